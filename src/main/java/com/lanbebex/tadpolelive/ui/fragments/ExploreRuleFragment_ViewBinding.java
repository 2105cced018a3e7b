/*
 * Connects ExploreRuleFragment to its inflated layout. The constructor finds the WebView and the
 * back icon by id and fails if either is missing. It sends back-icon clicks through a debouncing
 * listener to onViewClicked. unbind undoes this once, clearing the field and the listener.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;

public class ExploreRuleFragment_ViewBinding implements Unbinder {
  private ExploreRuleFragment target;

  private View ruleBackView;

  @UiThread
  public ExploreRuleFragment_ViewBinding(final ExploreRuleFragment target, View source) {
    this.target = target;

    View view;
    target.wv_explore_rule = Utils.findRequiredViewAsType(source, R.id.wv_explore_rule, "field 'wv_explore_rule'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_rule_back, "method 'onViewClicked'");
    ruleBackView = view;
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
    ExploreRuleFragment target = this.target;
    // A null target shows that unbind already ran, so a second call throws here and does not clear
    // anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv_explore_rule = null;

    ruleBackView.setOnClickListener(null);
    ruleBackView = null;
  }
}
