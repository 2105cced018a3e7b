/*
 * Binds MyMountFragment's RecyclerView, refresh layout and empty-state text from a root view,
 * throwing if any id is missing. unbind() nulls them and marks the binding cleared, so a second
 * call throws.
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

public class MyMountFragment_ViewBinding implements Unbinder {
  private MyMountFragment target;

  @UiThread
  public MyMountFragment_ViewBinding(MyMountFragment target, View source) {
    this.target = target;

    target.rv_mount = Utils.findRequiredViewAsType(source, R.id.rv_mount, "field 'rv_mount'", RecyclerView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so the guard above catches any repeat call.
    this.target = null;

    target.rv_mount = null;
    target.srl_refresh = null;
    target.tv_empty = null;
  }
}
