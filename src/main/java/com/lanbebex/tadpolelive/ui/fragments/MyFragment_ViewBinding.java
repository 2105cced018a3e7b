/*
 * Connects a MyFragment instance to views found under a given root view. The constructor looks up
 * each required view by resource id, casts it to its field's widget type and stores it on the
 * fragment. For thirteen clickable containers it also keeps a private reference and installs a
 * debouncing click listener that forwards the click to the fragment's single onViewClicked(View)
 * handler. unbind() reverses all of this: it clears every fragment field, detaches each listener
 * and drops the private references. It can run only once per binding, because a second call finds
 * the target already null and throws.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;

/**
 * Holds the fragment plus each clickable view, so that unbind() can undo exactly what the
 * constructor attached.
 */
public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null afterwards marks the binding as cleared.
   */
  private MyFragment target;

  /**
   * These View fields refer to the same objects that are cast into the fragment's fields, kept
   * here as plain View so unbind() can still remove listeners after the fragment's fields are
   * nulled.
   */
  private View loginedView;

  private View unloginView;

  private View levelView;

  private View rechargeView;

  private View coinView;

  private View shoppingView;

  private View taskView;

  private View anchorView;

  private View historyAnchorView;

  private View settingsView;

  private View packageView;

  private View fragmentView;

  private View ticketView;

  /**
   * Must run on the UI thread with source being the inflated root; a missing id makes the lookup
   * throw, and the quoted description names the field (and method) in that error, so layout ids
   * and fragment fields must stay in step.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
    target.anchorLevelIv = Utils.findRequiredViewAsType(source, R.id.anchor_level_iv, "field 'anchorLevelIv'", ImageView.class);
    target.idTv = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'idTv'", TextView.class);
    target.attentionNumberTv = Utils.findRequiredViewAsType(source, R.id.attention_number_tv, "field 'attentionNumberTv'", TextView.class);
    target.fansNumberTv = Utils.findRequiredViewAsType(source, R.id.fans_number_tv, "field 'fansNumberTv'", TextView.class);
    // Clickable views are fetched untyped first so the one View can be both cast into the
    // fragment's field and kept locally for listener removal; a failed lookup is reported against
    // both the field and the click method.
    view = Utils.findRequiredView(source, R.id.logined_rtly, "field 'loginedRtly' and method 'onViewClicked'");
    target.loginedRtly = Utils.castView(view, R.id.logined_rtly, "field 'loginedRtly'", RelativeLayout.class);
    loginedView = view;
    // Each listener calls the same handler, so onViewClicked must tell the views apart by v; the
    // ButterKnife debouncing base ignores further clicks on any view using it until the main
    // thread re-enables clicks after the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.unlogin_rtly, "field 'unloginRtly' and method 'onViewClicked'");
    target.unloginRtly = Utils.castView(view, R.id.unlogin_rtly, "field 'unloginRtly'", RelativeLayout.class);
    unloginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.levelUpTipTv = Utils.findRequiredViewAsType(source, R.id.level_up_tip_tv, "field 'levelUpTipTv'", TextView.class);
    target.levelIv = Utils.findRequiredViewAsType(source, R.id.level_iv, "field 'levelIv'", ImageView.class);
    target.levelRightArrowIv = Utils.findRequiredViewAsType(source, R.id.level_right_arrow_iv, "field 'levelRightArrowIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.level_lly, "field 'levelLly' and method 'onViewClicked'");
    target.levelLly = Utils.castView(view, R.id.level_lly, "field 'levelLly'", LinearLayout.class);
    levelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    target.coinRightArrowIv = Utils.findRequiredViewAsType(source, R.id.coin_right_arrow_iv, "field 'coinRightArrowIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.recharge_tv, "field 'rechargeTv' and method 'onViewClicked'");
    target.rechargeTv = Utils.castView(view, R.id.recharge_tv, "field 'rechargeTv'", TextView.class);
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.coin_lly, "field 'coinLly' and method 'onViewClicked'");
    target.coinLly = Utils.castView(view, R.id.coin_lly, "field 'coinLly'", LinearLayout.class);
    coinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The quoted strings here only feed error messages; the assignment itself writes the
    // fragment's shopping_lly field directly.
    view = Utils.findRequiredView(source, R.id.shopping_lly, "field 'shopping_lly' and method 'onViewClicked'");
    target.shopping_lly = Utils.castView(view, R.id.shopping_lly, "field 'shopping_lly'", LinearLayout.class);
    shoppingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_lly, "field 'taskLly' and method 'onViewClicked'");
    target.taskLly = Utils.castView(view, R.id.task_lly, "field 'taskLly'", LinearLayout.class);
    taskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.anchor_lly, "field 'anchorLly' and method 'onViewClicked'");
    target.anchorLly = Utils.castView(view, R.id.anchor_lly, "field 'anchorLly'", LinearLayout.class);
    anchorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_anchor_lly, "field 'historyAnchorLly' and method 'onViewClicked'");
    target.historyAnchorLly = Utils.castView(view, R.id.history_anchor_lly, "field 'historyAnchorLly'", LinearLayout.class);
    historyAnchorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_lly, "field 'settingsLly' and method 'onViewClicked'");
    target.settingsLly = Utils.castView(view, R.id.settings_lly, "field 'settingsLly'", LinearLayout.class);
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The package, fragment and ticket rows each bind a clickable RelativeLayout followed by an
    // indicator image and a tips text, which get no listener and so need no private reference.
    view = Utils.findRequiredView(source, R.id.my_package, "field 'my_package' and method 'onViewClicked'");
    target.my_package = Utils.castView(view, R.id.my_package, "field 'my_package'", RelativeLayout.class);
    packageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain, non-clickable views use findRequiredViewAsType, which looks up and casts in one step
    // without keeping a local reference.
    target.iv_package_red = Utils.findRequiredViewAsType(source, R.id.iv_package_red, "field 'iv_package_red'", ImageView.class);
    target.tv_package_tips = Utils.findRequiredViewAsType(source, R.id.tv_package_tips, "field 'tv_package_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_fragment, "field 'my_fragment' and method 'onViewClicked'");
    target.my_fragment = Utils.castView(view, R.id.my_fragment, "field 'my_fragment'", RelativeLayout.class);
    fragmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_fragment_red = Utils.findRequiredViewAsType(source, R.id.iv_fragment_red, "field 'iv_fragment_red'", ImageView.class);
    target.tv_fragment_tips = Utils.findRequiredViewAsType(source, R.id.tv_fragment_tips, "field 'tv_fragment_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_ticket, "field 'my_ticket' and method 'onViewClicked'");
    target.my_ticket = Utils.castView(view, R.id.my_ticket, "field 'my_ticket'", RelativeLayout.class);
    ticketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_ticket_red = Utils.findRequiredViewAsType(source, R.id.iv_ticket_red, "field 'iv_ticket_red'", ImageView.class);
    target.tv_ticket_tips = Utils.findRequiredViewAsType(source, R.id.tv_ticket_tips, "field 'tv_ticket_tips'", TextView.class);
  }

  /**
   * Reads target into a local and nulls the field first, so any repeat call hits the guard and
   * throws instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets views from a torn-down layout be collected while the
    // fragment object lives on; code reading these fields after unbind gets null.
    target.avatarIv = null;
    target.nicknameTv = null;
    target.anchorLevelIv = null;
    target.idTv = null;
    target.attentionNumberTv = null;
    target.fansNumberTv = null;
    target.loginedRtly = null;
    target.unloginRtly = null;
    target.levelUpTipTv = null;
    target.levelIv = null;
    target.levelRightArrowIv = null;
    target.levelLly = null;
    target.moneyTv = null;
    target.coinRightArrowIv = null;
    target.rechargeTv = null;
    target.coinLly = null;
    target.shopping_lly = null;
    target.taskLly = null;
    target.anchorLly = null;
    target.historyAnchorLly = null;
    target.settingsLly = null;
    target.my_package = null;
    target.iv_package_red = null;
    target.tv_package_tips = null;
    target.my_fragment = null;
    target.iv_fragment_red = null;
    target.tv_fragment_tips = null;
    target.my_ticket = null;
    target.iv_ticket_red = null;
    target.tv_ticket_tips = null;

    // Removing each listener drops the captured reference to the fragment held by the anonymous
    // listener, so the views no longer keep it reachable; the local reference is then nulled as
    // well.
    loginedView.setOnClickListener(null);
    loginedView = null;
    unloginView.setOnClickListener(null);
    unloginView = null;
    levelView.setOnClickListener(null);
    levelView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    coinView.setOnClickListener(null);
    coinView = null;
    shoppingView.setOnClickListener(null);
    shoppingView = null;
    taskView.setOnClickListener(null);
    taskView = null;
    anchorView.setOnClickListener(null);
    anchorView = null;
    historyAnchorView.setOnClickListener(null);
    historyAnchorView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    packageView.setOnClickListener(null);
    packageView = null;
    fragmentView.setOnClickListener(null);
    fragmentView = null;
    ticketView.setOnClickListener(null);
    ticketView = null;
  }
}
