/*
 * Connects GiveGiftFragment's view fields to the views of an inflated layout, and sends clicks on
 * twelve of those views to the fragment's single onViewClicked(View) handler, which has to tell
 * them apart by view id. The constructor looks up each required view by resource id, casts it to
 * the declared widget type and assigns it to the fragment's field. Each view that gets a click
 * listener is also kept in one of this class's own fields. unbind() undoes both steps: it clears
 * the fragment's fields and removes each stored listener, and it may run only once per binding.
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

public class GiveGiftFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind() sets it to null, which is how a second
   * unbind() call is detected and rejected.
   */
  private GiveGiftFragment target;

  /**
   * These twelve View fields each hold one clickable view, so that unbind() can still detach its
   * listener after the fragment's own field has been nulled.
   */
  private View viewGiveGiftRecharge;

  private View viewChoiceNum;

  private View viewGiveGift;

  private View viewChoice1;

  private View viewChoice10;

  private View viewChoice66;

  private View viewChoice520;

  private View viewChoice1314;

  private View viewChoice9999;

  private View viewChoiceWantonly;

  private View viewRunwayStatus;

  private View viewConfirmNum;

  /**
   * Must run on the UI thread after a layout containing every listed id has been inflated into
   * source. Utils.findRequiredView and findRequiredViewAsType throw IllegalStateException naming
   * the field when an id is missing, and castView throws when the view has a different widget
   * type.
   */
  @UiThread
  public GiveGiftFragment_ViewBinding(final GiveGiftFragment target, View source) {
    this.target = target;

    // Reused for each clickable view. The view is first found as a plain View so that the same
    // instance can be cast into the fragment field and also stored here for listener removal.
    View view;
    target.ll_title_choice = Utils.findRequiredViewAsType(source, R.id.ll_title_choice, "field 'll_title_choice'", LinearLayout.class);
    target.tv_give_gift_run_round = Utils.findRequiredViewAsType(source, R.id.tv_give_gift_run_round, "field 'tv_give_gift_run_round'", TextView.class);
    target.tv_give_gift_money = Utils.findRequiredViewAsType(source, R.id.tv_give_gift_money, "field 'tv_give_gift_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_give_gift_recharge, "field 'tv_give_gift_recharge' and method 'onViewClicked'");
    target.tv_give_gift_recharge = Utils.castView(view, R.id.tv_give_gift_recharge, "field 'tv_give_gift_recharge'", TextView.class);
    viewGiveGiftRecharge = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable has been posted back to
    // the main thread, so a rapid double tap does not reach onViewClicked twice. Each listener
    // passes on the tapped view so the handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choice_num, "field 'tv_choice_num' and method 'onViewClicked'");
    target.tv_choice_num = Utils.castView(view, R.id.tv_choice_num, "field 'tv_choice_num'", TextView.class);
    viewChoiceNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_give_gift_player = Utils.findRequiredViewAsType(source, R.id.tv_give_gift_player, "field 'tv_give_gift_player'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_give_gift, "field 'iv_give_gift' and method 'onViewClicked'");
    target.iv_give_gift = Utils.castView(view, R.id.iv_give_gift, "field 'iv_give_gift'", ImageView.class);
    viewGiveGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_choice_gift_num = Utils.findRequiredViewAsType(source, R.id.ll_choice_gift_num, "field 'll_choice_gift_num'", LinearLayout.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    // The layout id tv_choice_1 is stored in the field tv_gift_num_1. The same id-to-field pairing
    // holds for the 10, 66, 520, 1314 and 9999 choices below, so a handler switching on ids must
    // use the R.id.tv_choice_* ids.
    view = Utils.findRequiredView(source, R.id.tv_choice_1, "field 'tv_gift_num_1' and method 'onViewClicked'");
    target.tv_gift_num_1 = Utils.castView(view, R.id.tv_choice_1, "field 'tv_gift_num_1'", TextView.class);
    viewChoice1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choice_10, "field 'tv_gift_num_10' and method 'onViewClicked'");
    target.tv_gift_num_10 = Utils.castView(view, R.id.tv_choice_10, "field 'tv_gift_num_10'", TextView.class);
    viewChoice10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choice_66, "field 'tv_gift_num_66' and method 'onViewClicked'");
    target.tv_gift_num_66 = Utils.castView(view, R.id.tv_choice_66, "field 'tv_gift_num_66'", TextView.class);
    viewChoice66 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choice_520, "field 'tv_gift_num_520' and method 'onViewClicked'");
    target.tv_gift_num_520 = Utils.castView(view, R.id.tv_choice_520, "field 'tv_gift_num_520'", TextView.class);
    viewChoice520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choice_1314, "field 'tv_gift_num_1314' and method 'onViewClicked'");
    target.tv_gift_num_1314 = Utils.castView(view, R.id.tv_choice_1314, "field 'tv_gift_num_1314'", TextView.class);
    viewChoice1314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choice_9999, "field 'tv_gift_num_9999' and method 'onViewClicked'");
    target.tv_gift_num_9999 = Utils.castView(view, R.id.tv_choice_9999, "field 'tv_gift_num_9999'", TextView.class);
    viewChoice9999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Like the fixed-count choices above it, this view only forwards its click and carries no
    // value of its own in the binding.
    view = Utils.findRequiredView(source, R.id.tv_choice_wantonly, "field 'tv_choice_wantonly' and method 'onViewClicked'");
    target.tv_choice_wantonly = Utils.castView(view, R.id.tv_choice_wantonly, "field 'tv_choice_wantonly'", TextView.class);
    viewChoiceWantonly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The indicator container is bound without a listener, so any taps on it never reach
    // onViewClicked.
    target.ll_indicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'll_indicator'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_runway_status, "field 'iv_runway_status' and method 'onViewClicked'");
    target.iv_runway_status = Utils.castView(view, R.id.iv_runway_status, "field 'iv_runway_status'", ImageView.class);
    viewRunwayStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The input container and the EditText at the end of the constructor get no listener. In this
    // group only tv_confirm_num reports a click.
    target.rl_input_num = Utils.findRequiredViewAsType(source, R.id.rl_input_num, "field 'rl_input_num'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_num, "field 'tv_confirm_num' and method 'onViewClicked'");
    target.tv_confirm_num = Utils.castView(view, R.id.tv_confirm_num, "field 'tv_confirm_num'", TextView.class);
    viewConfirmNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.et_input_gift_num = Utils.findRequiredViewAsType(source, R.id.et_input_gift_num, "field 'et_input_gift_num'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiveGiftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the destroyed view hierarchy. Any
    // fragment code that runs after unbind() will see null in these fields.
    target.ll_title_choice = null;
    target.tv_give_gift_run_round = null;
    target.tv_give_gift_money = null;
    target.tv_give_gift_recharge = null;
    target.tv_choice_num = null;
    target.tv_give_gift_player = null;
    target.iv_give_gift = null;
    target.ll_choice_gift_num = null;
    target.vp_content = null;
    target.tv_gift_num_1 = null;
    target.tv_gift_num_10 = null;
    target.tv_gift_num_66 = null;
    target.tv_gift_num_520 = null;
    target.tv_gift_num_1314 = null;
    target.tv_gift_num_9999 = null;
    target.tv_choice_wantonly = null;
    target.ll_indicator = null;
    target.iv_runway_status = null;
    target.rl_input_num = null;
    target.tv_confirm_num = null;
    target.et_input_gift_num = null;

    // Listeners are removed before the stored views are released, because each anonymous listener
    // captures target and would keep the fragment reachable from any view that is still alive.
    viewGiveGiftRecharge.setOnClickListener(null);
    viewGiveGiftRecharge = null;
    viewChoiceNum.setOnClickListener(null);
    viewChoiceNum = null;
    viewGiveGift.setOnClickListener(null);
    viewGiveGift = null;
    viewChoice1.setOnClickListener(null);
    viewChoice1 = null;
    viewChoice10.setOnClickListener(null);
    viewChoice10 = null;
    viewChoice66.setOnClickListener(null);
    viewChoice66 = null;
    viewChoice520.setOnClickListener(null);
    viewChoice520 = null;
    viewChoice1314.setOnClickListener(null);
    viewChoice1314 = null;
    viewChoice9999.setOnClickListener(null);
    viewChoice9999 = null;
    viewChoiceWantonly.setOnClickListener(null);
    viewChoiceWantonly = null;
    viewRunwayStatus.setOnClickListener(null);
    viewRunwayStatus = null;
    viewConfirmNum.setOnClickListener(null);
    viewConfirmNum = null;
  }
}
