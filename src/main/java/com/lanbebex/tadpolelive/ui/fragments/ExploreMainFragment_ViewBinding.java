/*
 * Binds the explore main fragment's views from its inflated layout and routes their clicks to the
 * fragment. The constructor looks up each required view by id, casts it into the matching fragment
 * field and gives clickable views a debouncing listener that calls target.onViewClicked. unbind
 * undoes all of this once: it clears the fragment's fields and detaches every listener. The
 * binding must therefore be created after the layout is inflated and unbound before the views are
 * dropped.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lanbebex.tadpolelive.ui.views.liveplayroom.NotScrollViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;

public class ExploreMainFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It stays non-null until unbind, where its null value
   * marks the binding as already cleared.
   */
  private ExploreMainFragment target;

  /**
   * These View fields exist only to detach the click listeners in unbind. The two views with no
   * matching fragment field, record and rule, are reachable only through their fields here.
   */
  private View ivExploreMoreView;

  private View ivExploreNumOneView;

  private View ivExploreNumTwoView;

  private View ivExploreNumThreeView;

  private View tvExploreOneNumView;

  private View tvExploreTwoNumView;

  private View tvExploreThreeNumView;

  private View tvExploreOneView;

  private View tvExploreTwoView;

  private View tvExploreThreeView;

  private View tvExploreUseView;

  private View tvExploreTwoUseView;

  private View tvExploreThreeUseView;

  private View tvExploreRecordView;

  private View tvExploreRuleView;

  private View tvBottomGetTicketView;

  @UiThread
  public ExploreMainFragment_ViewBinding(final ExploreMainFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view is reported with
    // everything that depends on it.
    view = Utils.findRequiredView(source, R.id.tv_explore_one, "field 'tv_explore_one' and method 'onViewClicked'");
    target.tv_explore_one = Utils.castView(view, R.id.tv_explore_one, "field 'tv_explore_one'", TextView.class);
    tvExploreOneView = view;
    // ButterKnife's DebouncingOnClickListener drops a second click that comes before the main
    // thread's next pass. The check is shared by all such listeners, so two rows tapped together
    // fire only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as above: bind the field, keep the view for unbind, and forward clicks to the
    // shared handler, which tells views apart by id.
    view = Utils.findRequiredView(source, R.id.tv_explore_two, "field 'tv_explore_two' and method 'onViewClicked'");
    target.tv_explore_two = Utils.castView(view, R.id.tv_explore_two, "field 'tv_explore_two'", TextView.class);
    tvExploreTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_explore_three, "field 'tv_explore_three' and method 'onViewClicked'");
    target.tv_explore_three = Utils.castView(view, R.id.tv_explore_three, "field 'tv_explore_three'", TextView.class);
    tvExploreThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only, with no listener, because the ticket count is display-only.
    target.tv_bottom_ticket_num = Utils.findRequiredViewAsType(source, R.id.tv_bottom_ticket_num, "field 'tv_bottom_ticket_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bottom_get_ticket, "field 'tv_bottom_get_ticket' and method 'onViewClicked'");
    target.tv_bottom_get_ticket = Utils.castView(view, R.id.tv_bottom_get_ticket, "field 'tv_bottom_get_ticket'", TextView.class);
    tvBottomGetTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The content pager must be a NotScrollViewPager, or the cast here throws.
    target.vp_explore_content = Utils.findRequiredViewAsType(source, R.id.vp_explore_content, "field 'vp_explore_content'", NotScrollViewPager.class);
    // The three count labels are also clickable and go through the same onViewClicked as the
    // explore buttons.
    view = Utils.findRequiredView(source, R.id.tv_explore_one_num, "field 'tv_explore_one_num' and method 'onViewClicked'");
    target.tv_explore_one_num = Utils.castView(view, R.id.tv_explore_one_num, "field 'tv_explore_one_num'", TextView.class);
    tvExploreOneNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_explore_two_num, "field 'tv_explore_two_num' and method 'onViewClicked'");
    target.tv_explore_two_num = Utils.castView(view, R.id.tv_explore_two_num, "field 'tv_explore_two_num'", TextView.class);
    tvExploreTwoNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_explore_three_num, "field 'tv_explore_three_num' and method 'onViewClicked'");
    target.tv_explore_three_num = Utils.castView(view, R.id.tv_explore_three_num, "field 'tv_explore_three_num'", TextView.class);
    tvExploreThreeNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three number images are bound as ImageView and share the same click handler.
    view = Utils.findRequiredView(source, R.id.iv_explore_num_one, "field 'iv_explore_num_one' and method 'onViewClicked'");
    target.iv_explore_num_one = Utils.castView(view, R.id.iv_explore_num_one, "field 'iv_explore_num_one'", ImageView.class);
    ivExploreNumOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_explore_num_two, "field 'iv_explore_num_two' and method 'onViewClicked'");
    target.iv_explore_num_two = Utils.castView(view, R.id.iv_explore_num_two, "field 'iv_explore_num_two'", ImageView.class);
    ivExploreNumTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_explore_num_three, "field 'iv_explore_num_three' and method 'onViewClicked'");
    target.iv_explore_num_three = Utils.castView(view, R.id.iv_explore_num_three, "field 'iv_explore_num_three'", ImageView.class);
    ivExploreNumThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three use buttons follow the same pattern and differ only by id.
    view = Utils.findRequiredView(source, R.id.tv_explore_use, "field 'tv_explore_use' and method 'onViewClicked'");
    target.tv_explore_use = Utils.castView(view, R.id.tv_explore_use, "field 'tv_explore_use'", TextView.class);
    tvExploreUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_explore_two_use, "field 'tv_explore_two_use' and method 'onViewClicked'");
    target.tv_explore_two_use = Utils.castView(view, R.id.tv_explore_two_use, "field 'tv_explore_two_use'", TextView.class);
    tvExploreTwoUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_explore_three_use, "field 'tv_explore_three_use' and method 'onViewClicked'");
    target.tv_explore_three_use = Utils.castView(view, R.id.tv_explore_three_use, "field 'tv_explore_three_use'", TextView.class);
    tvExploreThreeUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The more icon is clickable, while the ll_explore_more container bound next is a field only.
    view = Utils.findRequiredView(source, R.id.iv_explore_more, "field 'iv_explore_more' and method 'onViewClicked'");
    target.iv_explore_more = Utils.castView(view, R.id.iv_explore_more, "field 'iv_explore_more'", ImageView.class);
    ivExploreMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No listener is attached to this container, so only its field is set and later cleared.
    target.ll_explore_more = Utils.findRequiredViewAsType(source, R.id.ll_explore_more, "field 'll_explore_more'", LinearLayout.class);
    // Bound for its click only: the fragment has no field for this view, so the description
    // mentions just the method.
    view = Utils.findRequiredView(source, R.id.tv_explore_record, "method 'onViewClicked'");
    tvExploreRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the record view, the rule view is kept here only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_explore_rule, "method 'onViewClicked'");
    tvExploreRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and then nulling the field makes a second unbind throw instead
    // of silently running again.
    ExploreMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops it from holding views after its layout is gone; any
    // later use of these fields fails with a NullPointerException.
    target.tv_explore_one = null;
    target.tv_explore_two = null;
    target.tv_explore_three = null;
    target.tv_bottom_ticket_num = null;
    target.tv_bottom_get_ticket = null;
    target.vp_explore_content = null;
    target.tv_explore_one_num = null;
    target.tv_explore_two_num = null;
    target.tv_explore_three_num = null;
    target.iv_explore_num_one = null;
    target.iv_explore_num_two = null;
    target.iv_explore_num_three = null;
    target.tv_explore_use = null;
    target.tv_explore_two_use = null;
    target.tv_explore_three_use = null;
    target.iv_explore_more = null;
    target.ll_explore_more = null;

    // Removing each listener breaks the link from the view back to this binding and its fragment.
    // Every saved view, including record and rule, is detached.
    ivExploreMoreView.setOnClickListener(null);
    ivExploreMoreView = null;
    ivExploreNumOneView.setOnClickListener(null);
    ivExploreNumOneView = null;
    ivExploreNumTwoView.setOnClickListener(null);
    ivExploreNumTwoView = null;
    ivExploreNumThreeView.setOnClickListener(null);
    ivExploreNumThreeView = null;
    tvExploreOneNumView.setOnClickListener(null);
    tvExploreOneNumView = null;
    tvExploreTwoNumView.setOnClickListener(null);
    tvExploreTwoNumView = null;
    tvExploreThreeNumView.setOnClickListener(null);
    tvExploreThreeNumView = null;
    tvExploreOneView.setOnClickListener(null);
    tvExploreOneView = null;
    tvExploreTwoView.setOnClickListener(null);
    tvExploreTwoView = null;
    tvExploreThreeView.setOnClickListener(null);
    tvExploreThreeView = null;
    tvExploreUseView.setOnClickListener(null);
    tvExploreUseView = null;
    tvExploreTwoUseView.setOnClickListener(null);
    tvExploreTwoUseView = null;
    tvExploreThreeUseView.setOnClickListener(null);
    tvExploreThreeUseView = null;
    tvExploreRecordView.setOnClickListener(null);
    tvExploreRecordView = null;
    tvExploreRuleView.setOnClickListener(null);
    tvExploreRuleView = null;
    tvBottomGetTicketView.setOnClickListener(null);
    tvBottomGetTicketView = null;
  }
}
