/*
 * Binds MyFragmentActivity's views. The back button and the two tab labels are each stored in a
 * field and routed to onViewClicked; the ViewPager and the two line views are only stored. unbind
 * clears every field and detaches the three listeners. A second unbind call throws.
 */
package com.lanbebex.tadpolelive.ui.activities.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;

public class MyFragmentActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private MyFragmentActivity target;

  /**
   * These three view fields exist only so unbind can remove the listeners it set.
   */
  private View ivBackView;

  private View tvFragmentHeView;

  private View tvMyFragmentView;

  @UiThread
  public MyFragmentActivity_ViewBinding(final MyFragmentActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener. castView throws, with the quoted
    // description, when the view is not of the expected type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a click that follows another too quickly, so onViewClicked
    // runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The three views share onViewClicked, which has to tell them apart by the view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fragment_he, "field 'tv_fragment_he' and method 'onViewClicked'");
    target.tv_fragment_he = Utils.castView(view, R.id.tv_fragment_he, "field 'tv_fragment_he'", TextView.class);
    tvFragmentHeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_fragment, "field 'tv_my_fragment' and method 'onViewClicked'");
    target.tv_my_fragment = Utils.castView(view, R.id.tv_my_fragment, "field 'tv_my_fragment'", TextView.class);
    tvMyFragmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pager and the two line views get fields but no listeners.
    target.vp_fragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vp_fragment'", ViewPager.class);
    target.v_he_line = Utils.findRequiredViewAsType(source, R.id.v_he_line, "field 'v_he_line'", View.class);
    target.v_fragment_line = Utils.findRequiredViewAsType(source, R.id.v_fragment_line, "field 'v_fragment_line'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means code that reads them after unbind sees null rather than views from
    // a destroyed layout.
    target.iv_back = null;
    target.tv_fragment_he = null;
    target.tv_my_fragment = null;
    target.vp_fragment = null;
    target.v_he_line = null;
    target.v_fragment_line = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvFragmentHeView.setOnClickListener(null);
    tvFragmentHeView = null;
    tvMyFragmentView.setOnClickListener(null);
    tvMyFragmentView = null;
  }
}
