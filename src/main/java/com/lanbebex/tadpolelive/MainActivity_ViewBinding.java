/*
 * Binds MainActivity's views and click handlers from a view hierarchy and releases them later. The
 * constructor fills the activity's tab host and two tab-layout fields. It routes clicks on those
 * layouts and on live_iv to onViewClicked through debouncing listeners. Each clicked view is also
 * kept in a field so unbind can detach its listener.
 */
package com.lanbebex.tadpolelive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View tabMenuLiveView;
  private View tabMenuMyView;
  private View liveIvView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Required lookups throw when the id is absent from source, so the layout must contain all
    // four ids.
    target.tabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tabHost'", TabHost.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tab_menu_live_lly, "field 'tabMenuLive' and method 'onViewClicked'");
    target.tabMenuLive = Utils.castView(view, R.id.tab_menu_live_lly, "field 'tabMenuLive'", LinearLayout.class);
    tabMenuLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_menu_my_lly, "field 'tabMenuMy' and method 'onViewClicked'");
    target.tabMenuMy = Utils.castView(view, R.id.tab_menu_my_lly, "field 'tabMenuMy'", LinearLayout.class);
    tabMenuMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // live_iv has no field in the activity; it is looked up only so its click listener can be
    // attached.
    view = Utils.findRequiredView(source, R.id.live_iv, "method 'onViewClicked'");
    liveIvView = view;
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
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes the check above reject a second unbind with an
    // exception.
    this.target = null;

    target.tabHost = null;
    target.tabMenuLive = null;
    target.tabMenuMy = null;

    tabMenuLiveView.setOnClickListener(null);
    tabMenuLiveView = null;
    tabMenuMyView.setOnClickListener(null);
    tabMenuMyView = null;
    liveIvView.setOnClickListener(null);
    liveIvView = null;
  }
}
