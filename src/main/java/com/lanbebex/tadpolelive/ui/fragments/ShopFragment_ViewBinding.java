/*
 * Connects ShopFragment's web view field to the view with the wv_shop id. The unbind method clears
 * the field and cannot run twice.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.ui.views.HorizonScrollWebView;

public class ShopFragment_ViewBinding implements Unbinder {
  private ShopFragment target;

  @UiThread
  public ShopFragment_ViewBinding(ShopFragment target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the layout has no such view or it is not a
    // HorizonScrollWebView.
    target.wv_shop = Utils.findRequiredViewAsType(source, R.id.wv_shop, "field 'wv_shop'", HorizonScrollWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopFragment target = this.target;
    // target is cleared on the first unbind, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv_shop = null;
  }
}
