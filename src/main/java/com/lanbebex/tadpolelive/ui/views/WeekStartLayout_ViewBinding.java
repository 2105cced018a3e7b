/*
 * Connects a WeekStartLayout to the views inside its inflated card. Each bound field is looked up
 * by id in the source view and cast to its declared type. The required lookup fails with the field
 * description in its message when the id is missing or the type does not match. The two toggle
 * labels also get click listeners that forward to the layout's onViewClicked. References to those
 * two views are kept so unbind can detach the listeners, and unbind nulls every field and may run
 * only once.
 */
package com.lanbebex.tadpolelive.ui.views;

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

public class WeekStartLayout_ViewBinding implements Unbinder {
  private WeekStartLayout target;

  private View volvoView;
  private View anchorView;

  /**
   * Fields must be assigned here before the layout reads them. For tv_volvo and tv_anchor,
   * findRequiredView followed by castView lets the same view instance be both stored in the field
   * and given a listener.
   */
  @UiThread
  public WeekStartLayout_ViewBinding(WeekStartLayout target, View source) {
    this.target = target;

    target.iv_gift_avatar = Utils.findRequiredViewAsType(source, R.id.iv_gift_avatar, "field 'iv_gift_avatar'", ImageView.class);
    target.tv_gift_name = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tv_gift_name'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_volvo, "field 'tv_volvo' and method 'onViewClicked'");
    target.tv_volvo = Utils.castView(view, R.id.tv_volvo, "field 'tv_volvo'", TextView.class);
    volvoView = view;
    // The debouncing listener drops clicks that arrive before it has re-enabled itself after a
    // click, so a fast double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Same pattern as tv_volvo, and both listeners route to the one onViewClicked, which tells
    // them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_anchor, "field 'tv_anchor' and method 'onViewClicked'");
    target.tv_anchor = Utils.castView(view, R.id.tv_anchor, "field 'tv_anchor'", TextView.class);
    anchorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The remaining fields are display-only, so they take a typed lookup and no listener.
    target.riv_head_first = Utils.findRequiredViewAsType(source, R.id.riv_head_first, "field 'riv_head_first'", RoundedImageView.class);
    target.tv_first_anchor_name = Utils.findRequiredViewAsType(source, R.id.tv_first_anchor_name, "field 'tv_first_anchor_name'", TextView.class);
    target.tv_first_anchor_num = Utils.findRequiredViewAsType(source, R.id.tv_first_anchor_num, "field 'tv_first_anchor_num'", TextView.class);
    target.iv_first_right_num = Utils.findRequiredViewAsType(source, R.id.iv_first_right_num, "field 'iv_first_right_num'", ImageView.class);
    target.riv_head_second = Utils.findRequiredViewAsType(source, R.id.riv_head_second, "field 'riv_head_second'", RoundedImageView.class);
    target.tv_second_anchor_name = Utils.findRequiredViewAsType(source, R.id.tv_second_anchor_name, "field 'tv_second_anchor_name'", TextView.class);
    target.tv_second_anchor_num = Utils.findRequiredViewAsType(source, R.id.tv_second_anchor_num, "field 'tv_second_anchor_num'", TextView.class);
    target.iv_second_right_num = Utils.findRequiredViewAsType(source, R.id.iv_second_right_num, "field 'iv_second_right_num'", ImageView.class);
    target.riv_head_third = Utils.findRequiredViewAsType(source, R.id.riv_head_third, "field 'riv_head_third'", RoundedImageView.class);
    target.tv_third_anchor_name = Utils.findRequiredViewAsType(source, R.id.tv_third_anchor_name, "field 'tv_third_anchor_name'", TextView.class);
    target.tv_third_anchor_num = Utils.findRequiredViewAsType(source, R.id.tv_third_anchor_num, "field 'tv_third_anchor_num'", TextView.class);
    target.iv_third_right_num = Utils.findRequiredViewAsType(source, R.id.iv_third_right_num, "field 'iv_third_right_num'", ImageView.class);
  }

  /**
   * Clearing target first makes a second call throw IllegalStateException instead of running
   * twice. Listeners are removed through the kept view references because the target's own fields
   * are already null by that point.
   */
  @Override
  @CallSuper
  public void unbind() {
    WeekStartLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_gift_avatar = null;
    target.tv_gift_name = null;
    target.tv_volvo = null;
    target.tv_anchor = null;
    target.riv_head_first = null;
    target.tv_first_anchor_name = null;
    target.tv_first_anchor_num = null;
    target.iv_first_right_num = null;
    target.riv_head_second = null;
    target.tv_second_anchor_name = null;
    target.tv_second_anchor_num = null;
    target.iv_second_right_num = null;
    target.riv_head_third = null;
    target.tv_third_anchor_name = null;
    target.tv_third_anchor_num = null;
    target.iv_third_right_num = null;

    volvoView.setOnClickListener(null);
    volvoView = null;
    anchorView.setOnClickListener(null);
    anchorView = null;
  }
}
