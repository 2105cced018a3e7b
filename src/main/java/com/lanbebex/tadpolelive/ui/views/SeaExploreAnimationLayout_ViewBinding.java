/*
 * Connects a SeaExploreAnimationLayout to its inflated view tree through ButterKnife. The
 * constructor finds each annotated view by id in source and stores it in the matching field,
 * failing if a view is missing or has the wrong type. It also wires the start image to
 * onViewClicked through a debouncing listener. unbind undoes all of this by nulling every field
 * and detaching the click listener, and it may run only once.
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

public class SeaExploreAnimationLayout_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here marks the binding as already cleared.
   */
  private SeaExploreAnimationLayout target;

  /**
   * Kept so unbind can remove the click listener after the target's own field has been nulled.
   */
  private View exploreStartView;

  /**
   * The description strings only appear in ButterKnife's error message when a lookup fails.
   */
  @UiThread
  public SeaExploreAnimationLayout_ViewBinding(final SeaExploreAnimationLayout target,
      View source) {
    this.target = target;

    View view;
    target.iv_award_one = Utils.findRequiredViewAsType(source, R.id.iv_award_one, "field 'iv_award_one'", ImageView.class);
    target.iv_award_two = Utils.findRequiredViewAsType(source, R.id.iv_award_two, "field 'iv_award_two'", ImageView.class);
    target.iv_award_three = Utils.findRequiredViewAsType(source, R.id.iv_award_three, "field 'iv_award_three'", ImageView.class);
    target.iv_award_four = Utils.findRequiredViewAsType(source, R.id.iv_award_four, "field 'iv_award_four'", ImageView.class);
    target.iv_award_five = Utils.findRequiredViewAsType(source, R.id.iv_award_five, "field 'iv_award_five'", ImageView.class);
    target.iv_award_six = Utils.findRequiredViewAsType(source, R.id.iv_award_six, "field 'iv_award_six'", ImageView.class);
    target.iv_award_seven = Utils.findRequiredViewAsType(source, R.id.iv_award_seven, "field 'iv_award_seven'", ImageView.class);
    target.iv_award_eight = Utils.findRequiredViewAsType(source, R.id.iv_award_eight, "field 'iv_award_eight'", ImageView.class);
    target.iv_award_nine = Utils.findRequiredViewAsType(source, R.id.iv_award_nine, "field 'iv_award_nine'", ImageView.class);
    target.iv_award_ten = Utils.findRequiredViewAsType(source, R.id.iv_award_ten, "field 'iv_award_ten'", ImageView.class);
    // Found as a plain View first, so the same reference can take the click listener and also be
    // cast into the ImageView field.
    view = Utils.findRequiredView(source, R.id.iv_explore_start, "field 'iv_explore_start' and method 'onViewClicked'");
    target.iv_explore_start = Utils.castView(view, R.id.iv_explore_start, "field 'iv_explore_start'", ImageView.class);
    exploreStartView = view;
    // DebouncingOnClickListener ignores repeat taps until it re-enables itself on the next
    // main-thread pass, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_award_one_num = Utils.findRequiredViewAsType(source, R.id.tv_award_one_num, "field 'tv_award_one_num'", TextView.class);
    target.tv_award_two_num = Utils.findRequiredViewAsType(source, R.id.tv_award_two_num, "field 'tv_award_two_num'", TextView.class);
    target.tv_award_three_num = Utils.findRequiredViewAsType(source, R.id.tv_award_three_num, "field 'tv_award_three_num'", TextView.class);
    target.tv_award_four_num = Utils.findRequiredViewAsType(source, R.id.tv_award_four_num, "field 'tv_award_four_num'", TextView.class);
    target.tv_award_five_num = Utils.findRequiredViewAsType(source, R.id.tv_award_five_num, "field 'tv_award_five_num'", TextView.class);
    target.tv_award_six_num = Utils.findRequiredViewAsType(source, R.id.tv_award_six_num, "field 'tv_award_six_num'", TextView.class);
    target.tv_award_seven_num = Utils.findRequiredViewAsType(source, R.id.tv_award_seven_num, "field 'tv_award_seven_num'", TextView.class);
    target.tv_award_eight_num = Utils.findRequiredViewAsType(source, R.id.tv_award_eight_num, "field 'tv_award_eight_num'", TextView.class);
    target.tv_award_nine_num = Utils.findRequiredViewAsType(source, R.id.tv_award_nine_num, "field 'tv_award_nine_num'", TextView.class);
    target.tv_award_ten_num = Utils.findRequiredViewAsType(source, R.id.tv_award_ten_num, "field 'tv_award_ten_num'", TextView.class);
    target.iv_bg_explore_one = Utils.findRequiredViewAsType(source, R.id.iv_bg_explore_one, "field 'iv_bg_explore_one'", ImageView.class);
  }

  /**
   * A second call throws IllegalStateException, because the first call clears target.
   */
  @Override
  @CallSuper
  public void unbind() {
    SeaExploreAnimationLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call sees the binding as already
    // released.
    this.target = null;

    target.iv_award_one = null;
    target.iv_award_two = null;
    target.iv_award_three = null;
    target.iv_award_four = null;
    target.iv_award_five = null;
    target.iv_award_six = null;
    target.iv_award_seven = null;
    target.iv_award_eight = null;
    target.iv_award_nine = null;
    target.iv_award_ten = null;
    target.iv_explore_start = null;
    target.tv_award_one_num = null;
    target.tv_award_two_num = null;
    target.tv_award_three_num = null;
    target.tv_award_four_num = null;
    target.tv_award_five_num = null;
    target.tv_award_six_num = null;
    target.tv_award_seven_num = null;
    target.tv_award_eight_num = null;
    target.tv_award_nine_num = null;
    target.tv_award_ten_num = null;
    target.iv_bg_explore_one = null;

    // Removing the listener drops the anonymous class's hold on target, so the start view no
    // longer keeps the layout reachable.
    exploreStartView.setOnClickListener(null);
    exploreStartView = null;
  }
}
