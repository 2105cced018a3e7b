/*
 * Binds WebViewActivity's title and WebView fields to its layout and sends back-icon taps to
 * onViewClicked. unbind clears the fields and the listener, and it throws if run twice.
 */
package com.lanbebex.tadpolelive.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View backView;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View view) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(view, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.wvContent = Utils.findRequiredViewAsType(view, R.id.wv_content, "field 'wvContent'", WebView.class);

    // Only the back icon gets a listener here, so onViewClicked receives only that view.
    View view1 = Utils.findRequiredView(view, R.id.back_iv, "method 'onViewClicked'");
    backView = view1;
    // The debouncing listener ignores rapid repeat taps, so the back action runs once per burst of
    // taps.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.wvContent = null;

    // Detaching the listener stops a late tap from reaching the cleared activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
