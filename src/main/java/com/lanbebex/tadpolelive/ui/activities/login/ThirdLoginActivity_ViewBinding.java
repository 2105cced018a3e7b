/*
 * Butter Knife binding for ThirdLoginActivity. The constructor looks up each required view in the
 * given source view, checks its type and stores it in the activity's field. unbind drops those
 * references and may be called once only.
 */
package com.lanbebex.tadpolelive.ui.activities.login;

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

public class ThirdLoginActivity_ViewBinding implements Unbinder {
  private ThirdLoginActivity target;

  @UiThread
  public ThirdLoginActivity_ViewBinding(ThirdLoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name is used in that error.
    target.delete_all = Utils.findRequiredViewAsType(source, R.id.iv_delete_all, "field 'delete_all'", ImageView.class);
    target.sw_login_back_iv = Utils.findRequiredViewAsType(source, R.id.iv_sw_login_back, "field 'sw_login_back_iv'", ImageView.class);
    target.visible_password_iv = Utils.findRequiredViewAsType(source, R.id.iv_sw_login_visible, "field 'visible_password_iv'", ImageView.class);
    target.sw_login_go = Utils.findRequiredViewAsType(source, R.id.tv_sw_login_go, "field 'sw_login_go'", TextView.class);
    target.agreeCBox = Utils.findRequiredViewAsType(source, R.id.agree_cbox, "field 'agreeCBox'", CheckBox.class);
    target.login_bottom_protocol_tv = Utils.findRequiredViewAsType(source, R.id.tv_login_bottom_protocol, "field 'login_bottom_protocol_tv'", TextView.class);
    target.sw_login_account_et = Utils.findRequiredViewAsType(source, R.id.et_sw_login_account, "field 'sw_login_account_et'", EditText.class);
    target.sw_login_password_et = Utils.findRequiredViewAsType(source, R.id.et_sw_login_password, "field 'sw_login_password_et'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThirdLoginActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the activity's views be released after unbinding; the activity
    // must not touch them afterwards.
    target.delete_all = null;
    target.sw_login_back_iv = null;
    target.visible_password_iv = null;
    target.sw_login_go = null;
    target.agreeCBox = null;
    target.login_bottom_protocol_tv = null;
    target.sw_login_account_et = null;
    target.sw_login_password_et = null;
  }
}
