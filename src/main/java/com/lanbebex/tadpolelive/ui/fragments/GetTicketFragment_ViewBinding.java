/*
 * Connects GetTicketFragment's view fields and click handling to an inflated layout, and undoes
 * that on unbind. The constructor looks up each id in the source view and assigns the eleven view
 * fields on the fragment. It also attaches a debouncing listener that forwards to onViewClicked on
 * six views, keeping those six in its own fields. unbind nulls the fragment's fields, detaches
 * those listeners and may run only once.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;

public class GetTicketFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private GetTicketFragment target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  private View tvNumSendView;

  private View etNumSelfView;

  private View tvNum10View;

  private View tvNum500View;

  private View tvNum1000View;

  private View ivCloseView;

  @UiThread
  public GetTicketFragment_ViewBinding(final GetTicketFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id and casts the view to the class, failing with the
    // quoted field name in its message if the view is missing.
    target.iv_gift_img = Utils.findRequiredViewAsType(source, R.id.iv_gift_img, "field 'iv_gift_img'", ImageView.class);
    target.tv_gift_name = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tv_gift_name'", TextView.class);
    target.tv_gift_value = Utils.findRequiredViewAsType(source, R.id.tv_gift_value, "field 'tv_gift_value'", TextView.class);
    target.tv_gift_sp = Utils.findRequiredViewAsType(source, R.id.tv_gift_sp, "field 'tv_gift_sp'", TextView.class);
    target.tv_gift_tips = Utils.findRequiredViewAsType(source, R.id.tv_gift_tips, "field 'tv_gift_tips'", TextView.class);
    // Views that are both fields and click targets are found once, cast for the field, then given
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_num_send, "field 'tv_num_send' and method 'onViewClicked'");
    target.tv_num_send = Utils.castView(view, R.id.tv_num_send, "field 'tv_num_send'", TextView.class);
    tvNumSendView = view;
    // DebouncingOnClickListener drops a click that comes before the previous one has been
    // re-enabled, then forwards to onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    // The edit field gets a click listener too, which onViewClicked uses to restyle it as the
    // chosen option.
    view = Utils.findRequiredView(source, R.id.et_num_self, "field 'et_num_self' and method 'onViewClicked'");
    target.et_num_self = Utils.castView(view, R.id.et_num_self, "field 'et_num_self'", EditText.class);
    etNumSelfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num_10, "field 'tv_num_10' and method 'onViewClicked'");
    target.tv_num_10 = Utils.castView(view, R.id.tv_num_10, "field 'tv_num_10'", TextView.class);
    tvNum10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num_500, "field 'tv_num_500' and method 'onViewClicked'");
    target.tv_num_500 = Utils.castView(view, R.id.tv_num_500, "field 'tv_num_500'", TextView.class);
    tvNum500View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num_1000, "field 'tv_num_1000' and method 'onViewClicked'");
    target.tv_num_1000 = Utils.castView(view, R.id.tv_num_1000, "field 'tv_num_1000'", TextView.class);
    tvNum1000View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The close button is looked up only for its click; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GetTicketFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled; the local copy keeps the fragment reachable
    // for the rest of the method.
    this.target = null;

    target.iv_gift_img = null;
    target.tv_gift_name = null;
    target.tv_gift_value = null;
    target.tv_gift_sp = null;
    target.tv_gift_tips = null;
    target.tv_num_send = null;
    target.tv_money = null;
    target.et_num_self = null;
    target.tv_num_10 = null;
    target.tv_num_500 = null;
    target.tv_num_1000 = null;

    // Removing the listeners means these views no longer hold the anonymous listeners, which
    // capture the fragment.
    tvNumSendView.setOnClickListener(null);
    tvNumSendView = null;
    etNumSelfView.setOnClickListener(null);
    etNumSelfView = null;
    tvNum10View.setOnClickListener(null);
    tvNum10View = null;
    tvNum500View.setOnClickListener(null);
    tvNum500View = null;
    tvNum1000View.setOnClickListener(null);
    tvNum1000View = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
