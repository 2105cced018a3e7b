/*
 * Connects MyTaskFragment's list and sign-bar fields to views in its inflated layout and clears
 * them again. The constructor fills both fields with type-checked lookups, and unbind, which works
 * only once, sets them back to null.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;

public class MyTaskFragment_ViewBinding implements Unbinder {
  private MyTaskFragment target;

  @UiThread
  public MyTaskFragment_ViewBinding(MyTaskFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view type raises an exception naming the field, so layout mistakes
    // show up when the fragment binds.
    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
    target.signLly = Utils.findRequiredViewAsType(source, R.id.sign_lly, "field 'signLly'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTaskFragment target = this.target;
    // Throws on a second unbind, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // MyTaskFragment code that runs after unbind would see these fields as null.
    target.listRv = null;
    target.signLly = null;
  }
}
