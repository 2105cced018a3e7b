/*
 * Binds RetrieveActivity's four annotated views in the same way. The constructor looks up each id
 * in source and fails if a view is missing or has the wrong type, and unbind nulls all four
 * fields.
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

public class RetrieveActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; a second unbind finds it null and throws.
     */
    private RetrieveActivity target;

    @UiThread
    public RetrieveActivity_ViewBinding(RetrieveActivity target, View source) {
        this.target = target;

        target.login_back_iv = Utils.findRequiredViewAsType(source, R.id.iv_login_back, "field 'login_back_iv'", ImageView.class);
        target.login_sw_tv = Utils.findRequiredViewAsType(source, R.id.tv_login_sw, "field 'login_sw_tv'", TextView.class);
        target.retrieve_password_tv = Utils.findRequiredViewAsType(source, R.id.tv_retrieve_password, "field 'retrieve_password_tv'", TextView.class);
        target.retrieve_go_login_tv = Utils.findRequiredViewAsType(source, R.id.tv_retrieve_go_login, "field 'retrieve_go_login_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes unbind usable only once; after it the activity's view fields
        // are null and must not be used.
        RetrieveActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.login_back_iv = null;
        target.login_sw_tv = null;
        target.retrieve_password_tv = null;
        target.retrieve_go_login_tv = null;
    }
}
