/*
 * Connects HeightSeaExploreFragment to its layout: the constructor looks up the pager and two
 * images into the fragment's fields and routes clicks on the content image and the root view to
 * onViewClicked. unbind reverses all of it.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.ui.views.liveplayroom.NotScrollViewPager;

public class HeightSeaExploreFragment_ViewBinding implements Unbinder {
  private HeightSeaExploreFragment target;

  /**
   * The two clicked views are kept so unbind can remove their listeners.
   */
  private View ivBgContentView;

  private View fragmentRootView;

  @UiThread
  public HeightSeaExploreFragment_ViewBinding(HeightSeaExploreFragment target, View source) {
    this.target = target;

    target.vp_explore_dialog = Utils.findRequiredViewAsType(source, R.id.vp_explore_dialog, "field 'vp_explore_dialog'", NotScrollViewPager.class);
    View view;
    // A required lookup throws an exception naming this description when the id is absent from the
    // inflated layout.
    view = Utils.findRequiredView(source, R.id.iv_bg_content, "field 'iv_bg_content' and method 'onViewClicked'");
    target.iv_bg_content = Utils.castView(view, R.id.iv_bg_content, "field 'iv_bg_content'", ImageView.class);
    ivBgContentView = view;
    // Debouncing lets only one of several rapid clicks through to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fragment_root, "method 'onViewClicked'");
    fragmentRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeightSeaExploreFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_explore_dialog = null;
    target.iv_bg_content = null;
    target.iv_head = null;

    // Removing the listeners stops the views from keeping the fragment reachable after its view is
    // destroyed.
    ivBgContentView.setOnClickListener(null);
    ivBgContentView = null;
    fragmentRootView.setOnClickListener(null);
    fragmentRootView = null;
  }
}
