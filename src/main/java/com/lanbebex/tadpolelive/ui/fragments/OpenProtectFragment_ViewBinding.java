/*
 * Binds the views of an OpenProtectFragment layout into the fragment's fields and sends clicks on
 * the open button and the back text to its onViewClicked method. The constructor fills all ten
 * fields from source and installs two debounced click listeners. unbind reverses this once,
 * nulling the fields and detaching those listeners. A second unbind on the same binding throws.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class OpenProtectFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind call is detected.
   */
  private OpenProtectFragment target;

  /**
   * Kept only so unbind can remove the click listener installed on the open button.
   */
  private View openView;

  private View backView;

  @UiThread
  public OpenProtectFragment_ViewBinding(final OpenProtectFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when source lacks this id, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_bt_open_protect, "field 'open_iv' and method 'onViewClicked'");
    target.open_iv = Utils.castView(view, R.id.iv_bt_open_protect, "field 'open_iv'", ImageView.class);
    openView = view;
    // The debouncing listener suppresses a repeat click that arrives right after another, so rapid
    // taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'onViewClicked'");
    target.tv_back = Utils.castView(view, R.id.tv_back, "field 'tv_back'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These views get no click handling, so unbind only has to null them.
    target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.rv_avatar, "field 'roundedImageView'", RoundedImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.iv_user_level = Utils.findRequiredViewAsType(source, R.id.iv_user_level, "field 'iv_user_level'", ImageView.class);
    target.tv_my_money = Utils.findRequiredViewAsType(source, R.id.tv_my_money, "field 'tv_my_money'", TextView.class);
    target.tv_user_id = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tv_user_id'", TextView.class);
    target.tv_open_time = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tv_open_time'", TextView.class);
    target.tv_open_money = Utils.findRequiredViewAsType(source, R.id.tv_open_money, "field 'tv_open_money'", TextView.class);
    target.tv_exp_value = Utils.findRequiredViewAsType(source, R.id.tv_exp_value, "field 'tv_exp_value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenProtectFragment target = this.target;
    // A second unbind finds target already null and throws instead of touching the listeners
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.open_iv = null;
    target.tv_back = null;
    target.roundedImageView = null;
    target.tv_nickname = null;
    target.iv_user_level = null;
    target.tv_my_money = null;
    target.tv_user_id = null;
    target.tv_open_time = null;
    target.tv_open_money = null;
    target.tv_exp_value = null;

    // Removing the listener drops the view's reference back to the fragment through the anonymous
    // listener.
    openView.setOnClickListener(null);
    openView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
