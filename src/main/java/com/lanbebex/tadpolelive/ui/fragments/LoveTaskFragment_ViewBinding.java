/*
 * Connects LoveTaskFragment's annotated view fields to the views found under a source view, and
 * sends clicks on the join button to onViewClicked. The constructor looks up every field and
 * attaches the click handler; unbind nulls those fields and detaches the handler. unbind may run
 * only once per instance, because a second call throws.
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

public class LoveTaskFragment_ViewBinding implements Unbinder {
  /**
   * Set to null on the first unbind, which is how a repeated unbind is detected.
   */
  private LoveTaskFragment target;

  /**
   * Kept so that unbind can remove the click listener even after the fragment's field has been
   * cleared.
   */
  private View notJoinView;

  /**
   * Each lookup throws if the id is missing or the view has the wrong type, and the message names
   * the field. A layout without any one of these views fails at bind time.
   */
  @UiThread
  public LoveTaskFragment_ViewBinding(final LoveTaskFragment target, View source) {
    this.target = target;

    View view;
    target.iv_task_ic = Utils.findRequiredViewAsType(source, R.id.iv_task_ic, "field 'iv_task_ic'", ImageView.class);
    target.love_task_one = Utils.findRequiredViewAsType(source, R.id.love_task_one, "field 'love_task_one'", TextView.class);
    target.tv_task_progress = Utils.findRequiredViewAsType(source, R.id.tv_task_progress, "field 'tv_task_progress'", TextView.class);
    target.tv_love_task_day = Utils.findRequiredViewAsType(source, R.id.tv_love_task_day, "field 'tv_love_task_day'", TextView.class);
    target.tv_my_love_value = Utils.findRequiredViewAsType(source, R.id.tv_my_love_value, "field 'tv_my_love_value'", TextView.class);
    target.tv_love_level = Utils.findRequiredViewAsType(source, R.id.tv_love_level, "field 'tv_love_level'", TextView.class);
    target.ll_love_task = Utils.findRequiredViewAsType(source, R.id.ll_love_task, "field 'll_love_task'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_not_join, "field 'tv_not_join' and method 'onViewClicked'");
    target.tv_not_join = Utils.castView(view, R.id.tv_not_join, "field 'tv_not_join'", TextView.class);
    notJoinView = view;
    // ButterKnife's DebouncingOnClickListener ignores extra clicks that follow immediately, so a
    // quick double tap opens the join dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.v_bottom_line = Utils.findRequiredView(source, R.id.v_bottom_line, "field 'v_bottom_line'");
    target.tv_my_love_level = Utils.findRequiredViewAsType(source, R.id.tv_my_love_level, "field 'tv_my_love_level'", TextView.class);
    target.tv_anchor_tip = Utils.findRequiredViewAsType(source, R.id.tv_anchor_tip, "field 'tv_anchor_tip'", TextView.class);
  }

  /**
   * After this call the fragment's view fields are null, so any code that touches them later will
   * throw.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoveTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_task_ic = null;
    target.love_task_one = null;
    target.tv_task_progress = null;
    target.tv_love_task_day = null;
    target.tv_my_love_value = null;
    target.tv_love_level = null;
    target.ll_love_task = null;
    target.tv_not_join = null;
    target.v_bottom_line = null;
    target.tv_my_love_level = null;
    target.tv_anchor_tip = null;

    notJoinView.setOnClickListener(null);
    notJoinView = null;
  }
}
