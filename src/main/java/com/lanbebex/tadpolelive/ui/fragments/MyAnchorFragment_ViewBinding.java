/*
 * Butter Knife view binding for MyAnchorFragment. The constructor finds the refresh layout, the
 * list and the empty-hint view by id and assigns them to the fragment's fields; it throws if any
 * view is missing or of another type. unbind nulls those fields. A second unbind throws
 * IllegalStateException because the target is cleared first.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyAnchorFragment_ViewBinding implements Unbinder {
  private MyAnchorFragment target;

  @UiThread
  public MyAnchorFragment_ViewBinding(MyAnchorFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAnchorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.listRv = null;
    target.emptyTv = null;
  }
}
