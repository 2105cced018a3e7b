/*
 * Wires WeekStarFragment's views and click handling to the inflated layout, then releases them
 * again on teardown. The constructor looks up each required view under the source view, assigns it
 * to the fragment's fields, and routes clicks on the two week tabs and the rule label to the
 * fragment's single onViewClicked(View). It keeps its own references to the three clickable views
 * so that unbind can detach their listeners. unbind clears the fragment fields and those
 * listeners, and may be called only once per binding.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WeekStarFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null value doubles as the already-unbound marker.
   */
  private WeekStarFragment target;

  /**
   * Held only so unbind can remove the click listener attached in the constructor.
   */
  private View thisWeekView;

  private View beforeWeekView;

  private View weekStartRuleView;

  @UiThread
  public WeekStarFragment_ViewBinding(final WeekStarFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // goes into that error message; the fragment never sees a partially bound state.
    view = Utils.findRequiredView(source, R.id.tv_this_week, "field 'tv_this_week' and method 'onViewClicked'");
    target.tv_this_week = Utils.castView(view, R.id.tv_this_week, "field 'tv_this_week'", TextView.class);
    thisWeekView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // dispatched, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three clickable views share this handler, so the fragment must tell them apart by
        // v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_before_week, "field 'tv_before_week' and method 'onViewClicked'");
    target.tv_before_week = Utils.castView(view, R.id.tv_before_week, "field 'tv_before_week'", TextView.class);
    beforeWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_week_start_list = Utils.findRequiredViewAsType(source, R.id.ll_week_start_list, "field 'll_week_start_list'", LinearLayout.class);
    target.srl_week_start = Utils.findRequiredViewAsType(source, R.id.srl_week_start, "field 'srl_week_start'", SmartRefreshLayout.class);
    target.iv_head_img = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'iv_head_img'", ImageView.class);
    // The rule label gets a click listener only and no fragment field, which is why unbind has no
    // target field to clear for it.
    view = Utils.findRequiredView(source, R.id.tv_week_start_rule, "method 'onViewClicked'");
    weekStartRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekStarFragment target = this.target;
    // Calling unbind a second time fails here instead of dereferencing the already-cleared view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_this_week = null;
    target.tv_before_week = null;
    target.ll_week_start_list = null;
    target.srl_week_start = null;
    target.iv_head_img = null;

    // The listeners hold the fragment through target, so clearing them lets the fragment be
    // collected while the views survive.
    thisWeekView.setOnClickListener(null);
    thisWeekView = null;
    beforeWeekView.setOnClickListener(null);
    beforeWeekView = null;
    weekStartRuleView.setOnClickListener(null);
    weekStartRuleView = null;
  }
}
