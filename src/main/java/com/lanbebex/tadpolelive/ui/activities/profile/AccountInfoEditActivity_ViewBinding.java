/*
 * Binds AccountInfoEditActivity's five view fields from the layout and sends clicks on the save
 * and back views to onViewClicked through debouncing listeners. complete_tv is both the completeTv
 * field and a click target, so it is looked up once and then cast. unbind nulls the fields and
 * listeners, and throws if called a second time.
 */
package com.lanbebex.tadpolelive.ui.activities.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.lanbebex.tadpolelive.R;

public class AccountInfoEditActivity_ViewBinding implements Unbinder {
  private AccountInfoEditActivity target;

  private View completeView;

  private View backView;

  @UiThread
  public AccountInfoEditActivity_ViewBinding(final AccountInfoEditActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.inputRtly = Utils.findRequiredViewAsType(source, R.id.input_rtly, "field 'inputRtly'", RadiusRelativeLayout.class);
    target.textEt = Utils.findRequiredViewAsType(source, R.id.text_et, "field 'textEt'", EditText.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'numberTv'", TextView.class);
    // One lookup serves both the field and the listener; castView checks that the view is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.complete_tv, "field 'completeTv' and method 'onViewClicked'");
    target.completeTv = Utils.castView(view, R.id.complete_tv, "field 'completeTv'", TextView.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountInfoEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.titleTv = null;
    target.inputRtly = null;
    target.textEt = null;
    target.numberTv = null;
    target.completeTv = null;

    completeView.setOnClickListener(null);
    completeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
