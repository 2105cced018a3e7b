/*
 * Connects OpenSuccessActivity's title and description fields to its layout. Taps on the back icon
 * and the confirm button go to the same onViewClicked, which tells them apart by view id. unbind
 * clears the fields and both listeners, and it throws if called twice.
 */
package com.lanbebex.tadpolelive.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;

public class OpenSuccessActivity_ViewBinding implements Unbinder {
  private OpenSuccessActivity target;

  private View backView;

  private View confirmView;

  @UiThread
  public OpenSuccessActivity_ViewBinding(OpenSuccessActivity target, View view) {
    this.target = target;

    target.title_tv = Utils.findRequiredViewAsType(view, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(view, R.id.tv_description, "field 'tv_description'", TextView.class);

    // This view is held only here and never in the activity, so unbind can still detach its
    // listener. The message text appears only if the id is missing.
    View backiv = Utils.findRequiredView(view, R.id.back_iv, "method 'onViewClicked'");
    backView = backiv;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View confirmtv = Utils.findRequiredView(view, R.id.tv_confirm, "method 'onViewClicked'");
    confirmView = confirmtv;
    confirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenSuccessActivity target = this.target;
    // Target is nulled before the fields are cleared, so any later unbind throws instead of
    // touching the released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.tv_description = null;

    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
