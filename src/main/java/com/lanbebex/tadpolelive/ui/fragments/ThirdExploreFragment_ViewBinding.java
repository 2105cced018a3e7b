/*
 * Connects ThirdExploreFragment's root LinearLayout and marquee view fields to the views with
 * matching ids in the inflated layout. The unbind method sets both fields back to null and cannot
 * run twice.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.ui.views.MyVerticalMarqueeView;

public class ThirdExploreFragment_ViewBinding implements Unbinder {
  private ThirdExploreFragment target;

  @UiThread
  public ThirdExploreFragment_ViewBinding(ThirdExploreFragment target, View source) {
    this.target = target;

    // Each required lookup checks the type and throws an exception naming the field when the view
    // is missing or has a different type.
    target.ll_explore_one_root = Utils.findRequiredViewAsType(source, R.id.ll_explore_one_root, "field 'll_explore_one_root'", LinearLayout.class);
    target.verticalMarqueeView = Utils.findRequiredViewAsType(source, R.id.mv_explore_broadcast, "field 'verticalMarqueeView'", MyVerticalMarqueeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThirdExploreFragment target = this.target;
    // The first unbind clears target, so any later call fails with IllegalStateException instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_explore_one_root = null;
    target.verticalMarqueeView = null;
  }
}
