/*
 * Binds AccountSettingActivity's views. The constructor looks up two TextViews into the activity's
 * fields and routes clicks on the back button, phone-bind row and password row to the activity's
 * onViewClicked. unbind reverses all of this. The three clickable views are kept in fields only so
 * that unbind can detach their listeners.
 */
package com.lanbebex.tadpolelive.ui.activities.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;

public class AccountSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as the mark that bindings are
   * already cleared.
   */
  private AccountSettingActivity target;

  private View backIvView;

  private View phoneBindLlyView;

  private View passwordModifyLlyView;

  @UiThread
  public AccountSettingActivity_ViewBinding(final AccountSettingActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookup throws when the id is missing from source. The quoted text
    // names the field in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a double tap
    // runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three rows share one handler, which tells them apart by the view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_bind_lly, "method 'onViewClicked'");
    phoneBindLlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_modify_lly, "method 'onViewClicked'");
    passwordModifyLlyView = view;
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
    AccountSettingActivity target = this.target;
    // A second unbind call fails loudly here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.phoneTv = null;

    // Detaching the listeners stops these views from keeping a reference to the activity through
    // the anonymous classes.
    backIvView.setOnClickListener(null);
    backIvView = null;
    phoneBindLlyView.setOnClickListener(null);
    phoneBindLlyView = null;
    passwordModifyLlyView.setOnClickListener(null);
    passwordModifyLlyView = null;
  }
}
