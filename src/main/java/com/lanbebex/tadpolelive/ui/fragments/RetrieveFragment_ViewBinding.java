/*
 * Binds RetrieveFragment's seven view fields by id when the fragment's layout is inflated, and
 * sets all of them back to null in unbind. Click handling is not bound here, because the fragment
 * sets its own listeners in initViews.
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

public class RetrieveFragment_ViewBinding implements Unbinder {
  private RetrieveFragment target;

  @UiThread
  public RetrieveFragment_ViewBinding(RetrieveFragment target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has a different type, so the fragment can use
    // these fields without null checks once binding succeeds.
    target.retrieve_phone_et = Utils.findRequiredViewAsType(source, R.id.et_retrieve_phone, "field 'retrieve_phone_et'", EditText.class);
    target.retrieve_code_et = Utils.findRequiredViewAsType(source, R.id.et_retrieve_code, "field 'retrieve_code_et'", EditText.class);
    target.delete_all_iv = Utils.findRequiredViewAsType(source, R.id.iv_delete_all, "field 'delete_all_iv'", ImageView.class);
    target.retrieve_get_code_tv = Utils.findRequiredViewAsType(source, R.id.tv_retrieve_get_code, "field 'retrieve_get_code_tv'", TextView.class);
    target.retrieve_next_tv = Utils.findRequiredViewAsType(source, R.id.tv_retrieve_next, "field 'retrieve_next_tv'", TextView.class);
    target.login_bottom_protocol_tv = Utils.findRequiredViewAsType(source, R.id.tv_login_bottom_protocol, "field 'login_bottom_protocol_tv'", TextView.class);
    target.agreeCBox = Utils.findRequiredViewAsType(source, R.id.agree_cbox, "field 'agreeCBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RetrieveFragment target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields from a late timer tick or listener would see null. This
    // is why the fragment cancels its timer in onDestroy, right after calling unbind.
    target.retrieve_phone_et = null;
    target.retrieve_code_et = null;
    target.delete_all_iv = null;
    target.retrieve_get_code_tv = null;
    target.retrieve_next_tv = null;
    target.login_bottom_protocol_tv = null;
    target.agreeCBox = null;
  }
}
