/*
 * Connects ShoppingActivity's annotated fields to views in the inflated layout and routes taps on
 * the three tabs and the back button to onViewClicked. The constructor does all the lookups and
 * listener setup; unbind reverses it once, clearing the activity's fields and the listeners. Each
 * clickable view is kept in its own handle so unbind can detach its listener, including the back
 * button, which has no field on the activity.
 */
package com.lanbebex.tadpolelive.ui.activities.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;

public class ShoppingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ShoppingActivity target;

  private View shoppingVipView;

  private View shoppingView;

  private View greenCardView;

  private View backView;

  @UiThread
  public ShoppingActivity_ViewBinding(final ShoppingActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if the id is missing from source or the view has the wrong
    // type; the description string names the field in that error.
    target.vp_shopping = Utils.findRequiredViewAsType(source, R.id.vp_shopping, "field 'vp_shopping'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_shopping_vip, "field 'tv_shopping_vip' and method 'onViewClicked'");
    target.tv_shopping_vip = Utils.castView(view, R.id.tv_shopping_vip, "field 'tv_shopping_vip'", TextView.class);
    shoppingVipView = view;
    // The debouncing listener ignores further clicks until the one just handled is re-enabled by a
    // posted callback, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shopping, "field 'tv_shopping' and method 'onViewClicked'");
    target.tv_shopping = Utils.castView(view, R.id.tv_shopping, "field 'tv_shopping'", TextView.class);
    shoppingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.v_line_vip = Utils.findRequiredView(source, R.id.v_line_vip, "field 'v_line_vip'");
    target.v_line_shop = Utils.findRequiredView(source, R.id.v_line_shop, "field 'v_line_shop'");
    view = Utils.findRequiredView(source, R.id.tv_green_card, "field 'tv_green_card' and method 'onViewClicked'");
    target.tv_green_card = Utils.castView(view, R.id.tv_green_card, "field 'tv_green_card'", TextView.class);
    greenCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.v_line_card = Utils.findRequiredView(source, R.id.v_line_card, "field 'v_line_card'");
    // iv_back is bound only for its click method, so it gets no activity field, only the backView
    // handle.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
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
    ShoppingActivity target = this.target;
    // A second call throws IllegalStateException instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_shopping = null;
    target.tv_shopping_vip = null;
    target.tv_shopping = null;
    target.v_line_vip = null;
    target.v_line_shop = null;
    target.tv_green_card = null;
    target.v_line_card = null;

    // Listeners are removed before the handles are dropped, so the views no longer reach the
    // activity through onViewClicked.
    shoppingVipView.setOnClickListener(null);
    shoppingVipView = null;
    shoppingView.setOnClickListener(null);
    shoppingView = null;
    greenCardView.setOnClickListener(null);
    greenCardView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
