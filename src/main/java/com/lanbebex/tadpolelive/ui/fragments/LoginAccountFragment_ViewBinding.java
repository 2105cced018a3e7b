/*
 * Binds LoginAccountFragment's annotated view fields to views found by id in the inflated layout,
 * and clears them again on unbind. The constructor fills seven fields and unbind nulls the same
 * seven, then drops its reference to the fragment. So the constructor must run first, and unbind
 * may run only once.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;

/**
 * ButterKnife locates this class by the fragment's name plus the _ViewBinding suffix and returns
 * an instance as the fragment's Unbinder.
 */
public class LoginAccountFragment_ViewBinding implements Unbinder {
  private LoginAccountFragment target;

  @UiThread
  public LoginAccountFragment_ViewBinding(LoginAccountFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // type; the quoted field name is used in that error message.
    target.delete_all = Utils.findRequiredViewAsType(source, R.id.iv_delete_all, "field 'delete_all'", ImageView.class);
    target.visible_password_iv = Utils.findRequiredViewAsType(source, R.id.tv_login_visible, "field 'visible_password_iv'", ImageView.class);
    target.account_login_go = Utils.findRequiredViewAsType(source, R.id.tv_account_login_go, "field 'account_login_go'", TextView.class);
    target.login_account_et = Utils.findRequiredViewAsType(source, R.id.et_login_account, "field 'login_account_et'", EditText.class);
    target.login_password_et = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'login_password_et'", EditText.class);
    target.login_bottom_protocol_tv = Utils.findRequiredViewAsType(source, R.id.tv_login_bottom_protocol, "field 'login_bottom_protocol_tv'", TextView.class);
    target.agreeCBox = Utils.findRequiredViewAsType(source, R.id.agree_cbox, "field 'agreeCBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginAccountFragment target = this.target;
    // The target reference is cleared before the fields, so a second call finds null and throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, so the fragment no longer holds the destroyed layout.
    target.delete_all = null;
    target.visible_password_iv = null;
    target.account_login_go = null;
    target.login_account_et = null;
    target.login_password_et = null;
    target.login_bottom_protocol_tv = null;
    target.agreeCBox = null;
  }
}
