/*
 * Connects CommonListFragment to its inflated layout. The constructor looks up each required view
 * by id, casts it to the field's type and stores it on the fragment. It also routes clicks on the
 * five period tabs to onViewClicked. The tab views are kept here as well, so unbind can detach
 * their listeners. unbind clears every injected field and listener and may be called only once.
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

public class CommonListFragment_ViewBinding implements Unbinder {
  private CommonListFragment target;

  /**
   * The five tab views are held only so unbind can remove their click listeners.
   */
  private View lastWeekListView;

  private View dayListView;

  private View weekListView;

  private View lastMonthListView;

  private View monthListView;

  @UiThread
  public CommonListFragment_ViewBinding(final CommonListFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field when the layout lacks the id, so
    // layout ids and fields must stay in step.
    target.srl_common_list = Utils.findRequiredViewAsType(source, R.id.srl_common_list, "field 'srl_common_list'", SmartRefreshLayout.class);
    target.ll_list = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'll_list'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_last_week_list, "field 'tv_last_week_list' and method 'onViewClicked'");
    target.tv_last_week_list = Utils.castView(view, R.id.tv_last_week_list, "field 'tv_last_week_list'", TextView.class);
    lastWeekListView = view;
    // The debouncing listener drops a click that arrives before the main thread has handled the
    // previous one, so a quick second tap is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same pattern for each tab: find, cast, remember and send clicks to onViewClicked, which
    // tells the tabs apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_day_list, "field 'tv_day_list' and method 'onViewClicked'");
    target.tv_day_list = Utils.castView(view, R.id.tv_day_list, "field 'tv_day_list'", TextView.class);
    dayListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week_list, "field 'tv_week_list' and method 'onViewClicked'");
    target.tv_week_list = Utils.castView(view, R.id.tv_week_list, "field 'tv_week_list'", TextView.class);
    weekListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_last_month_list, "field 'tv_last_month_list' and method 'onViewClicked'");
    target.tv_last_month_list = Utils.castView(view, R.id.tv_last_month_list, "field 'tv_last_month_list'", TextView.class);
    lastMonthListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month_list, "field 'tv_month_list' and method 'onViewClicked'");
    target.tv_month_list = Utils.castView(view, R.id.tv_month_list, "field 'tv_month_list'", TextView.class);
    monthListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_list_bottom = Utils.findRequiredViewAsType(source, R.id.tv_list_bottom, "field 'tv_list_bottom'", TextView.class);
    target.iv_head_img = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'iv_head_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonListFragment target = this.target;
    // target is nulled before anything is cleared, so a second unbind throws rather than clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's null checks, in showHeadImage and the failure
    // callback, see the view as gone.
    target.srl_common_list = null;
    target.ll_list = null;
    target.tv_last_week_list = null;
    target.tv_day_list = null;
    target.tv_week_list = null;
    target.tv_last_month_list = null;
    target.tv_month_list = null;
    target.tv_list_bottom = null;
    target.iv_head_img = null;

    // Listeners are detached so the tab views no longer call into the fragment after unbind.
    lastWeekListView.setOnClickListener(null);
    lastWeekListView = null;
    dayListView.setOnClickListener(null);
    dayListView = null;
    weekListView.setOnClickListener(null);
    weekListView = null;
    lastMonthListView.setOnClickListener(null);
    lastMonthListView = null;
    monthListView.setOnClickListener(null);
    monthListView = null;
  }
}
