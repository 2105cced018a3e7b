/*
 * Binds FirstExploreFragment's root LinearLayout and marquee view by id. Construction fails if
 * either view is absent or has another type. unbind clears both fields and may run only once.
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

public class FirstExploreFragment_ViewBinding implements Unbinder {
  private FirstExploreFragment target;

  @UiThread
  public FirstExploreFragment_ViewBinding(FirstExploreFragment target, View source) {
    this.target = target;

    target.ll_explore_one_root = Utils.findRequiredViewAsType(source, R.id.ll_explore_one_root, "field 'll_explore_one_root'", LinearLayout.class);
    target.verticalMarqueeView = Utils.findRequiredViewAsType(source, R.id.mv_explore_broadcast, "field 'verticalMarqueeView'", MyVerticalMarqueeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstExploreFragment target = this.target;
    // A second unbind finds target already null and throws, so the fields are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_explore_one_root = null;
    target.verticalMarqueeView = null;
  }
}
