/*
 * Binds RecommendFragment's refresh layout and list by view id, and routes taps on the empty-state
 * view to onViewClicked. unbind clears them again.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  private View allEmptyView;

  @UiThread
  public RecommendFragment_ViewBinding(final RecommendFragment target, View source) {
    this.target = target;

    View view;
    // If a required view is missing or has the wrong type, ButterKnife's lookup throws instead of
    // leaving the field null.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_recylerview, "field 'listRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.all_empty_lly, "method 'onViewClicked'");
    allEmptyView = view;
    // The debouncing listener drops a repeat click that comes in the same frame, so a fast double
    // tap runs only one retry.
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
    RecommendFragment target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.listRv = null;

    // The click listener is removed before the view reference is dropped, so the view no longer
    // points back at the fragment.
    allEmptyView.setOnClickListener(null);
    allEmptyView = null;
  }
}
