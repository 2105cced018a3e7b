/*
 * Binds ContributeValueActivity's five view fields to views found by id in the given root view,
 * and clears them again in unbind. Each lookup throws an exception naming the field when the id is
 * absent or the view is not of the expected class.
 */
package com.lanbebex.tadpolelive.ui.activities.liveplayroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;

public class ContributeValueActivity_ViewBinding implements Unbinder {
  private ContributeValueActivity target;

  @UiThread
  public ContributeValueActivity_ViewBinding(ContributeValueActivity target, View source) {
    this.target = target;

    target.contribute_vp = Utils.findRequiredViewAsType(source, R.id.vp_contribute, "field 'contribute_vp'", ViewPager.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back_iv'", ImageView.class);
    target.scene_value_tv = Utils.findRequiredViewAsType(source, R.id.tv_scene_value, "field 'scene_value_tv'", TextView.class);
    target.week_value_tv = Utils.findRequiredViewAsType(source, R.id.tv_week_value, "field 'week_value_tv'", TextView.class);
    target.month_value_tv = Utils.findRequiredViewAsType(source, R.id.tv_month_value, "field 'month_value_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContributeValueActivity target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind fail at the check above instead
    // of running the clearing again.
    this.target = null;

    target.contribute_vp = null;
    target.back_iv = null;
    target.scene_value_tv = null;
    target.week_value_tv = null;
    target.month_value_tv = null;
  }
}
