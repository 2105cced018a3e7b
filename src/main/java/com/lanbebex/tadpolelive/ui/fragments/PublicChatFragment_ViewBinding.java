/*
 * Connects PublicChatFragment's annotated fields to views found by id under the given root, and
 * routes clicks on the four clickable views to onViewClicked. ButterKnife.bind in onCreateView
 * builds it, and the fragment keeps the returned Unbinder and calls it from onDestroyView. Clicks
 * pass through DebouncingOnClickListener, which drops rapid repeat clicks. unbind clears the
 * fragment's view fields and listeners and may run only once.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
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

public class PublicChatFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PublicChatFragment target;

  /**
   * The four clickable views are kept so unbind can remove their listeners.
   */
  private View view2131231108;
  private View view2131231733;
  private View view2131231107;
  private View view2131231595;

  @UiThread public PublicChatFragment_ViewBinding(final PublicChatFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of the wrong type fails with an exception
    // naming the field.
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_live_home_input, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_send_expression, "field 'iv_send_expression' and method 'onViewClicked'");
    target.iv_send_expression = Utils.castView(view, R.id.iv_send_expression, "field 'iv_send_expression'", ImageView.class);
    view2131231108 = view;
    // Every listener forwards to the same onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_normal_send, "field 'tv_normal_send' and method 'onViewClicked'");
    target.tv_normal_send = Utils.castView(view, R.id.tv_normal_send, "field 'tv_normal_send'", TextView.class);
    view2131231733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send_broad, "field 'iv_send_broad' and method 'onViewClicked'");
    target.iv_send_broad = Utils.castView(view, R.id.iv_send_broad, "field 'iv_send_broad'", ImageView.class);
    view2131231107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vp_choice_expression = Utils.findRequiredViewAsType(source, R.id.vp_choice_expression, "field 'vp_choice_expression'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_expression_normal, "field 'tv_expression_normal' and method 'onViewClicked'");
    target.tv_expression_normal = Utils.castView(view, R.id.tv_expression_normal, "field 'tv_expression_normal'", TextView.class);
    view2131231595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_indicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'll_indicator'", LinearLayout.class);
    target.rl_expression = Utils.findRequiredViewAsType(source, R.id.rl_expression, "field 'rl_expression'", RelativeLayout.class);
  }

  @Override @CallSuper public void unbind() {
    PublicChatFragment target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.iv_send_expression = null;
    target.tv_normal_send = null;
    target.iv_send_broad = null;
    target.vp_choice_expression = null;
    target.tv_expression_normal = null;
    target.ll_indicator = null;
    target.rl_expression = null;

    // Removing each listener drops its reference to the fragment before the stored view is
    // released.
    view2131231108.setOnClickListener(null);
    view2131231108 = null;
    view2131231733.setOnClickListener(null);
    view2131231733 = null;
    view2131231107.setOnClickListener(null);
    view2131231107 = null;
    view2131231595.setOnClickListener(null);
    view2131231595 = null;
  }
}
