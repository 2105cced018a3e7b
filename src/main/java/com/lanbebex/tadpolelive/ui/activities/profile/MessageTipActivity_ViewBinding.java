/*
 * Connects MessageTipActivity to its layout. The constructor looks up the title text and three
 * clickable views in the given root view, and stores the two text views in the activity's fields.
 * Taps on the notification text, the back icon and the live-start row all go to the activity's
 * single onViewClicked handler. The three clickable views are kept here so unbind can detach their
 * listeners. unbind clears every field it set and may run only once.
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

public class MessageTipActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks that the bindings were cleared.
   */
  private MessageTipActivity target;

  private View notificationView;
  private View backView;
  private View liveStartView;

  @UiThread
  public MessageTipActivity_ViewBinding(MessageTipActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.notification_tv, "field 'notificationTv' and method 'onViewClicked'");
    target.notificationTv = Utils.castView(view, R.id.notification_tv, "field 'notificationTv'", TextView.class);
    notificationView = view;
    // The debouncing listener drops a tap that arrives before the previous tap's re-enable has
    // been posted back to the main thread, so a quick double tap calls onViewClicked once.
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
    view = Utils.findRequiredView(source, R.id.live_start_lly, "method 'onViewClicked'");
    liveStartView = view;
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
    MessageTipActivity target = this.target;
    // A second unbind finds target null and fails here instead of touching the view fields that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.notificationTv = null;

    notificationView.setOnClickListener(null);
    notificationView = null;
    backView.setOnClickListener(null);
    backView = null;
    liveStartView.setOnClickListener(null);
    liveStartView = null;
  }
}
