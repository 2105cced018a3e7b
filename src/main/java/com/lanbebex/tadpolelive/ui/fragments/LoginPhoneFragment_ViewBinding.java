/*
 * Binds LoginPhoneFragment's seven annotated view fields by id when constructed and nulls them on
 * unbind. A second unbind throws IllegalStateException, because the target reference is cleared
 * before the fields.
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
 * ButterKnife finds this class through the fragment's name plus the _ViewBinding suffix and hands
 * it back as the fragment's Unbinder.
 */
public class LoginPhoneFragment_ViewBinding implements Unbinder {
  private LoginPhoneFragment target;

  @UiThread
  public LoginPhoneFragment_ViewBinding(LoginPhoneFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent from the layout
    // or the view has a different type.
    target.delete_all_iv = Utils.findRequiredViewAsType(source, R.id.iv_delete_all, "field 'delete_all_iv'", ImageView.class);
    target.get_code_tv = Utils.findRequiredViewAsType(source, R.id.tv_login_get_code, "field 'get_code_tv'", TextView.class);
    target.phone_login_go = Utils.findRequiredViewAsType(source, R.id.tv_phone_login_go, "field 'phone_login_go'", TextView.class);
    target.login_phone_et = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'login_phone_et'", EditText.class);
    target.login_code_et = Utils.findRequiredViewAsType(source, R.id.et_login_code, "field 'login_code_et'", EditText.class);
    target.login_bottom_protocol_tv = Utils.findRequiredViewAsType(source, R.id.tv_login_bottom_protocol, "field 'login_bottom_protocol_tv'", TextView.class);
    target.agreeCBox = Utils.findRequiredViewAsType(source, R.id.agree_cbox, "field 'agreeCBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPhoneFragment target = this.target;
    // Clearing the target before the fields is what makes a repeated unbind call fail at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the destroyed view hierarchy be released while the fragment itself
    // lives on.
    target.delete_all_iv = null;
    target.get_code_tv = null;
    target.phone_login_go = null;
    target.login_phone_et = null;
    target.login_code_et = null;
    target.login_bottom_protocol_tv = null;
    target.agreeCBox = null;
  }
}
