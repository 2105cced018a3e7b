/*
 * Binds LoginActivity's annotated views. The constructor finds each view in source by id and
 * assigns it to the matching package-private field, and unbind clears them again.
 * findRequiredViewAsType fails at bind time if a view is missing or has the wrong type, so the
 * layout must contain every id listed.
 */
package com.lanbebex.tadpolelive.ui.activities.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a repeated call.
     */
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // Each lookup passes a description naming the field, which appears in the error if the
        // view cannot be bound.
        target.login_back_iv = Utils.findRequiredViewAsType(source, R.id.iv_login_back, "field 'login_back_iv'", ImageView.class);
        target.login_phone_tv = Utils.findRequiredViewAsType(source, R.id.tv_login_phone, "field 'login_phone_tv'", TextView.class);
        target.login_account_tv = Utils.findRequiredViewAsType(source, R.id.tv_login_account, "field 'login_account_tv'", TextView.class);
        target.login_sw_tv = Utils.findRequiredViewAsType(source, R.id.tv_login_sw, "field 'login_sw_tv'", TextView.class);
        target.tv_login_wx = Utils.findRequiredViewAsType(source, R.id.tv_login_wx, "field 'tv_login_wx'", TextView.class);
        target.tv_login_qq = Utils.findRequiredViewAsType(source, R.id.tv_login_qq, "field 'tv_login_qq'", TextView.class);
        target.tv_noregister_tip = Utils.findRequiredViewAsType(source, R.id.tv_noregister_tip, "field 'tv_noregister_tip'", TextView.class);
        target.tv_go_live_home = Utils.findRequiredViewAsType(source, R.id.tv_go_live_home, "field 'tv_go_live_home'", TextView.class);
        target.phone_login_forget = Utils.findRequiredViewAsType(source, R.id.tv_login_forget_password, "field 'phone_login_forget'", TextView.class);
        target.phone_login_register = Utils.findRequiredViewAsType(source, R.id.tv_phone_login_register, "field 'phone_login_register'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before the fields, so a second unbind throws instead of clearing the
        // fields again; the activity must not use these views after this point.
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.login_back_iv = null;
        target.login_phone_tv = null;
        target.login_account_tv = null;
        target.login_sw_tv = null;
        target.tv_login_wx = null;
        target.tv_login_qq = null;
        target.tv_noregister_tip = null;
        target.tv_go_live_home = null;
        target.phone_login_forget = null;
        target.phone_login_register = null;
    }
}
