/*
 * Connects ConfirmOpenCardActivity's annotated view fields to views found under source and routes
 * clicks on the recharge button, both pay rows and the back icon to target.onViewClicked. Each
 * lookup is a required one, so a layout missing any of these ids fails during binding rather than
 * later. unbind undoes all of this: it clears the fields, detaches the four listeners and drops
 * the references, and it can run only once.
 */
package com.lanbebex.tadpolelive.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;

public class ConfirmOpenCardActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind; unbind sets it to null to detect a second call.
   */
  private ConfirmOpenCardActivity target;

  /**
   * The four clickable views are kept so unbind can remove their listeners.
   */
  private View rechargeView;
  private View wxPayView;
  private View aliPayView;
  private View backView;

  @UiThread
  public ConfirmOpenCardActivity_ViewBinding(final ConfirmOpenCardActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.account_tip_tv = Utils.findRequiredViewAsType(source, R.id.account_tip_tv, "field 'account_tip_tv'", TextView.class);
    target.id_tv = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'id_tv'", TextView.class);
    target.coin_tv = Utils.findRequiredViewAsType(source, R.id.coin_tv, "field 'coin_tv'", TextView.class);
    target.recharge_time_tv = Utils.findRequiredViewAsType(source, R.id.recharge_time_tv, "field 'recharge_time_tv'", TextView.class);
    target.wx_selected_iv = Utils.findRequiredViewAsType(source, R.id.wx_selected_iv, "field 'wx_selected_iv'", ImageView.class);
    target.ali_selected_iv = Utils.findRequiredViewAsType(source, R.id.ali_selected_iv, "field 'ali_selected_iv'", ImageView.class);
    // The view is looked up once and used both as the field value and as the click source.
    view = Utils.findRequiredView(source, R.id.recharge_tv, "field 'recharge_tv' and method 'onViewClicked'");
    target.recharge_tv = Utils.castView(view, R.id.recharge_tv, "field 'recharge_tv'", TextView.class);
    rechargeView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_pay_rl, "field 'wx_pay_rl' and method 'onViewClicked'");
    target.wx_pay_rl = Utils.castView(view, R.id.wx_pay_rl, "field 'wx_pay_rl'", RelativeLayout.class);
    wxPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ali_pay_rl, "field 'ali_pay_rl' and method 'onViewClicked'");
    target.ali_pay_rl = Utils.castView(view, R.id.ali_pay_rl, "field 'ali_pay_rl'", RelativeLayout.class);
    aliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // back_iv has no field in the activity; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backView = view;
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
    ConfirmOpenCardActivity target = this.target;
    // A second unbind fails here because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.account_tip_tv = null;
    target.id_tv = null;
    target.coin_tv = null;
    target.recharge_time_tv = null;
    target.wx_selected_iv = null;
    target.ali_selected_iv = null;
    target.recharge_tv = null;
    target.wx_pay_rl = null;
    target.ali_pay_rl = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and through
    // them the activity, reachable after unbind.
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    wxPayView.setOnClickListener(null);
    wxPayView = null;
    aliPayView.setOnClickListener(null);
    aliPayView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
