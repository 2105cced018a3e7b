/*
 * ButterKnife Unbinder for VIPFragment. The constructor looks up four views in source and assigns
 * them to the target's fields, failing if any view is missing or has the wrong type. It also
 * routes clicks on the buy view through a debouncing listener to onViewClicked. unbind clears
 * those fields and the click listener, and it throws if called a second time.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;

public class VIPFragment_ViewBinding implements Unbinder {
  private VIPFragment target;

  /**
   * Kept separately so that unbind can remove the click listener after the target's tv_vip_buy
   * field has been nulled.
   */
  private View viewTvVipBuy;

  @UiThread
  public VIPFragment_ViewBinding(final VIPFragment target, View source) {
    this.target = target;

    View view;
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.tv_vip_time = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'tv_vip_time'", TextView.class);
    target.tv_vip_price = Utils.findRequiredViewAsType(source, R.id.tv_vip_price, "field 'tv_vip_price'", TextView.class);
    // The buy view is looked up as a plain View first, because both the field and the click
    // listener need it.
    view = Utils.findRequiredView(source, R.id.tv_vip_buy, "field 'tv_vip_buy' and method 'onViewClicked'");
    target.tv_vip_buy = Utils.castView(view, R.id.tv_vip_buy, "field 'tv_vip_buy'", TextView.class);
    viewTvVipBuy = view;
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
    VIPFragment target = this.target;
    // A null target means unbind already ran; a second call throws instead of clearing things
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_vip = null;
    target.tv_vip_time = null;
    target.tv_vip_price = null;
    target.tv_vip_buy = null;

    viewTvVipBuy.setOnClickListener(null);
    viewTvVipBuy = null;
  }
}
