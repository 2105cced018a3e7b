/*
 * Butter Knife view binding for LiveMainFragment. The constructor stores the tab layout, the pager
 * and the two header icons in the fragment, and routes clicks on the icons and on the empty-state
 * view to onViewClicked. unbind nulls the fields, detaches the listeners and may run only once.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;

public class LiveMainFragment_ViewBinding implements Unbinder {
  private LiveMainFragment target;

  /**
   * These references are kept only so unbind can remove the click listeners it set.
   */
  private View viewWeekStart;

  private View viewSearch;

  private View viewAllEmpty;

  @UiThread
  public LiveMainFragment_ViewBinding(final LiveMainFragment target, View source) {
    this.target = target;

    View view;
    target.titleIndicator = Utils.findRequiredViewAsType(source, R.id.title_indicator, "field 'titleIndicator'", TabLayout.class);
    target.channelsVp = Utils.findRequiredViewAsType(source, R.id.channels_vp, "field 'channelsVp'", ViewPager.class);
    // The description names both the field and the method, so a missing view's error message says
    // what depended on it.
    view = Utils.findRequiredView(source, R.id.iv_week_start, "field 'iv_week_start' and method 'onViewClicked'");
    target.iv_week_start = Utils.castView(view, R.id.iv_week_start, "field 'iv_week_start'", ImageView.class);
    viewWeekStart = view;
    // The debouncing listener filters rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onViewClicked'");
    target.iv_search = Utils.castView(view, R.id.iv_search, "field 'iv_search'", ImageView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // all_empty_lly has no field in the fragment; it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.all_empty_lly, "method 'onViewClicked'");
    viewAllEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleIndicator = null;
    target.channelsVp = null;
    target.iv_week_start = null;
    target.iv_search = null;

    // Removing the listeners drops the anonymous classes that hold the fragment.
    viewWeekStart.setOnClickListener(null);
    viewWeekStart = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewAllEmpty.setOnClickListener(null);
    viewAllEmpty = null;
  }
}
