/*
 * Connects LoveMemberFragment's annotated fields to views found under a source view and routes two
 * click targets to its onViewClicked. The constructor looks up each view by id and fails if a view
 * is missing or has the wrong type. unbind later nulls those fields and removes both click
 * listeners. unbind may run only once per binding, because it clears target and throws on a second
 * call.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class LoveMemberFragment_ViewBinding implements Unbinder {
  private LoveMemberFragment target;

  /**
   * These views are kept only so unbind can detach the listeners set on them.
   */
  private View viewNotJoin;

  private View viewFansList;

  @UiThread
  public LoveMemberFragment_ViewBinding(final LoveMemberFragment target, View source) {
    this.target = target;

    View view;
    target.tv_first_name = Utils.findRequiredViewAsType(source, R.id.tv_first_name, "field 'tv_first_name'", TextView.class);
    target.riv_first_avatar = Utils.findRequiredViewAsType(source, R.id.riv_first_avatar, "field 'riv_first_avatar'", RoundedImageView.class);
    target.tv_first_value = Utils.findRequiredViewAsType(source, R.id.tv_first_value, "field 'tv_first_value'", TextView.class);
    target.tv_first_level = Utils.findRequiredViewAsType(source, R.id.tv_first_level, "field 'tv_first_level'", TextView.class);
    target.tv_second_name = Utils.findRequiredViewAsType(source, R.id.tv_second_name, "field 'tv_second_name'", TextView.class);
    target.riv_second_avatar = Utils.findRequiredViewAsType(source, R.id.riv_second_avatar, "field 'riv_second_avatar'", RoundedImageView.class);
    target.tv_second_value = Utils.findRequiredViewAsType(source, R.id.tv_second_value, "field 'tv_second_value'", TextView.class);
    target.tv_second_level = Utils.findRequiredViewAsType(source, R.id.tv_second_level, "field 'tv_second_level'", TextView.class);
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    view = Utils.findRequiredView(source, R.id.tv_not_join, "field 'tv_not_join' and method 'onViewClicked'");
    target.tv_not_join = Utils.castView(view, R.id.tv_not_join, "field 'tv_not_join'", TextView.class);
    viewNotJoin = view;
    // The debouncing listener drops a click that arrives too soon after the previous one, so a
    // quick double tap does not open two confirm dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_my_love_value = Utils.findRequiredViewAsType(source, R.id.tv_my_love_value, "field 'tv_my_love_value'", TextView.class);
    target.tv_my_love_position = Utils.findRequiredViewAsType(source, R.id.tv_my_love_position, "field 'tv_my_love_position'", TextView.class);
    target.tv_my_anchor_tip = Utils.findRequiredViewAsType(source, R.id.tv_my_anchor_tip, "field 'tv_my_anchor_tip'", TextView.class);
    // tv_fans_list has no field in the fragment; it exists here only as a click target.
    view = Utils.findRequiredView(source, R.id.tv_fans_list, "method 'onViewClicked'");
    viewFansList = view;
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
    // Clearing target before the fields makes a second unbind throw instead of writing to a
    // fragment that was already released.
    LoveMemberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_first_name = null;
    target.riv_first_avatar = null;
    target.tv_first_value = null;
    target.tv_first_level = null;
    target.tv_second_name = null;
    target.riv_second_avatar = null;
    target.tv_second_value = null;
    target.tv_second_level = null;
    target.line3 = null;
    target.tv_not_join = null;
    target.tv_my_love_value = null;
    target.tv_my_love_position = null;
    target.tv_my_anchor_tip = null;

    // Removing the listeners stops these views from keeping references back to the fragment after
    // unbinding.
    viewNotJoin.setOnClickListener(null);
    viewNotJoin = null;
    viewFansList.setOnClickListener(null);
    viewFansList = null;
  }
}
