/*
 * Binds GreenCardFragment's thirteen view fields from an inflated layout and sends clicks on
 * tv_green_open_tip, ll_open_green and v_bottom_green to the fragment's onViewClicked(View). The
 * three clickable views are also kept here so that unbind() can remove their listeners after it
 * clears the fragment's fields. unbind() works once and throws on a second call.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;

public class GreenCardFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(). A null here is how a repeated unbind() is detected.
   */
  private GreenCardFragment target;

  private View viewGreenOpenTip;

  private View viewOpenGreen;

  private View viewBottomGreen;

  @UiThread
  public GreenCardFragment_ViewBinding(final GreenCardFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_green_open_tip, "field 'tv_green_open_tip' and method 'onViewClicked'");
    target.tv_green_open_tip = Utils.castView(view, R.id.tv_green_open_tip, "field 'tv_green_open_tip'", TextView.class);
    viewGreenOpenTip = view;
    // The debouncing listener drops a repeat tap until its re-enable is posted, so one tap on the
    // tip opens at most one service dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_green_content_1 = Utils.findRequiredViewAsType(source, R.id.tv_green_content_1, "field 'tv_green_content_1'", TextView.class);
    target.tv_green_content_3 = Utils.findRequiredViewAsType(source, R.id.tv_green_content_3, "field 'tv_green_content_3'", TextView.class);
    target.tv_green_content_2 = Utils.findRequiredViewAsType(source, R.id.tv_green_content_2, "field 'tv_green_content_2'", TextView.class);
    target.tv_card_title_4 = Utils.findRequiredViewAsType(source, R.id.tv_card_title_4, "field 'tv_card_title_4'", TextView.class);
    target.tv_card_title_3 = Utils.findRequiredViewAsType(source, R.id.tv_card_title_3, "field 'tv_card_title_3'", TextView.class);
    target.tv_card_title_2 = Utils.findRequiredViewAsType(source, R.id.tv_card_title_2, "field 'tv_card_title_2'", TextView.class);
    target.tv_card_title_1 = Utils.findRequiredViewAsType(source, R.id.tv_card_title_1, "field 'tv_card_title_1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_open_green, "field 'll_open_green' and method 'onViewClicked'");
    target.ll_open_green = Utils.castView(view, R.id.ll_open_green, "field 'll_open_green'", LinearLayout.class);
    viewOpenGreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // v_bottom_green is declared as a plain View, so the found view is assigned without a cast.
    view = Utils.findRequiredView(source, R.id.v_bottom_green, "field 'v_bottom_green' and method 'onViewClicked'");
    target.v_bottom_green = view;
    viewBottomGreen = view;
    // Both open-card views feed the same handler, which treats them as one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_open_card = Utils.findRequiredViewAsType(source, R.id.tv_open_card, "field 'tv_open_card'", TextView.class);
    target.tv_old_price = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tv_old_price'", TextView.class);
    target.iv_activity = Utils.findRequiredViewAsType(source, R.id.iv_activity, "field 'iv_activity'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first makes any later call fail at once,
    // while this call still clears the fragment.
    GreenCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_green_open_tip = null;
    target.tv_green_content_1 = null;
    target.tv_green_content_3 = null;
    target.tv_green_content_2 = null;
    target.tv_card_title_4 = null;
    target.tv_card_title_3 = null;
    target.tv_card_title_2 = null;
    target.tv_card_title_1 = null;
    target.ll_open_green = null;
    target.v_bottom_green = null;
    target.tv_open_card = null;
    target.tv_old_price = null;
    target.iv_activity = null;

    // Removing the listeners breaks the link from these views to the fragment that each anonymous
    // listener captured.
    viewGreenOpenTip.setOnClickListener(null);
    viewGreenOpenTip = null;
    viewOpenGreen.setOnClickListener(null);
    viewOpenGreen = null;
    viewBottomGreen.setOnClickListener(null);
    viewBottomGreen = null;
  }
}
