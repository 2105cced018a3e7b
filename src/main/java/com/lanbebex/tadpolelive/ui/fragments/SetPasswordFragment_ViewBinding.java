/*
 * Connects SetPasswordFragment's three view fields to the views with matching ids in the inflated
 * layout. The unbind method clears those fields again and can run only once.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;

public class SetPasswordFragment_ViewBinding implements Unbinder {
  private SetPasswordFragment target;

  @UiThread
  public SetPasswordFragment_ViewBinding(SetPasswordFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and have the given type; if it does not, an exception
    // naming the field is thrown.
    target.set_password_password_et = Utils.findRequiredViewAsType(source, R.id.et_set_password_password, "field 'set_password_password_et'", EditText.class);
    target.set_password_visible_iv = Utils.findRequiredViewAsType(source, R.id.iv_set_password_visible, "field 'set_password_visible_iv'", ImageView.class);
    target.set_password_complete_tv = Utils.findRequiredViewAsType(source, R.id.tv_set_password_complete, "field 'set_password_complete_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPasswordFragment target = this.target;
    // A second unbind is refused with an IllegalStateException, because target is cleared on the
    // first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.set_password_password_et = null;
    target.set_password_visible_iv = null;
    target.set_password_complete_tv = null;
  }
}
