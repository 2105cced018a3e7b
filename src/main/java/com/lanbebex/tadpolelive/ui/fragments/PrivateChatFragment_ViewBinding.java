/*
 * Binds PrivateChatFragment's eleven view fields from the inflated layout and sends clicks on five
 * of them to the fragment's single onViewClicked handler: clear, close, send, the recipient name
 * and the emoji toggle. The constructor needs source to hold every listed id. unbind reverses the
 * binding once, nulling all eleven fields and removing the five listeners. The fragment binds in
 * onCreateView and unbinds in onDestroyView, so its fields are valid only between those two calls.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;

public class PrivateChatFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind to mark the binding as used up.
   */
  private PrivateChatFragment target;

  /**
   * The five stored views are the clickable ones, kept so unbind can detach their listeners.
   */
  private View clearView;

  private View closeView;

  private View sendView;

  private View choiceNameView;

  private View expressionView;

  @UiThread
  public PrivateChatFragment_ViewBinding(final PrivateChatFragment target, View source) {
    this.target = target;

    View view;
    // Fails with this description when source lacks the id, so a layout without this control
    // cannot be bound.
    view = Utils.findRequiredView(source, R.id.tv_private_clear, "field 'tv_private_clear' and method 'onViewClicked'");
    target.tv_private_clear = Utils.castView(view, R.id.tv_private_clear, "field 'tv_private_clear'", TextView.class);
    clearView = view;
    // The debounced listener forwards to onViewClicked, which dispatches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_private_close, "field 'iv_private_close' and method 'onViewClicked'");
    target.iv_private_close = Utils.castView(view, R.id.iv_private_close, "field 'iv_private_close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound by type with no listener; the fragment sets up these views itself.
    target.rv_private_chat = Utils.findRequiredViewAsType(source, R.id.rv_private_chat, "field 'rv_private_chat'", RecyclerView.class);
    target.et_private_chat = Utils.findRequiredViewAsType(source, R.id.et_private_chat, "field 'et_private_chat'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_private_send, "field 'tv_private_send' and method 'onViewClicked'");
    target.tv_private_send = Utils.castView(view, R.id.tv_private_send, "field 'tv_private_send'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Starts with whatever visibility the layout declares; the fragment then toggles it between
    // VISIBLE and GONE.
    target.rv_private_choice = Utils.findRequiredViewAsType(source, R.id.rv_private_choice, "field 'rv_private_choice'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_private_choice_name, "field 'tv_private_choice_name' and method 'onViewClicked'");
    target.tv_private_choice_name = Utils.castView(view, R.id.tv_private_choice_name, "field 'tv_private_choice_name'", TextView.class);
    choiceNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_private_expression, "field 'iv_private_expression' and method 'onViewClicked'");
    target.iv_private_expression = Utils.castView(view, R.id.iv_private_expression, "field 'iv_private_expression'", ImageView.class);
    expressionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rl_private_expression = Utils.findRequiredViewAsType(source, R.id.rl_private_expression, "field 'rl_private_expression'", RelativeLayout.class);
    target.vp_choice_expression = Utils.findRequiredViewAsType(source, R.id.vp_choice_expression, "field 'vp_choice_expression'", ViewPager.class);
    target.ll_indicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'll_indicator'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateChatFragment target = this.target;
    // A repeated unbind throws here rather than reaching the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_private_clear = null;
    target.iv_private_close = null;
    target.rv_private_chat = null;
    target.et_private_chat = null;
    target.tv_private_send = null;
    target.rv_private_choice = null;
    target.tv_private_choice_name = null;
    target.iv_private_expression = null;
    target.rl_private_expression = null;
    target.vp_choice_expression = null;
    target.ll_indicator = null;

    // Detaching the listeners drops the views' references back to this fragment.
    clearView.setOnClickListener(null);
    clearView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    choiceNameView.setOnClickListener(null);
    choiceNameView = null;
    expressionView.setOnClickListener(null);
    expressionView = null;
  }
}
