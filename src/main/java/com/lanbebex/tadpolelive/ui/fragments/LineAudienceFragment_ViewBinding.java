/*
 * Fills LineAudienceFragment's three view fields from the inflated layout through ButterKnife's
 * required lookups, which need each id to be present with the stated type. unbind clears the
 * fields again.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LineAudienceFragment_ViewBinding implements Unbinder {
  private LineAudienceFragment target;

  @UiThread
  public LineAudienceFragment_ViewBinding(LineAudienceFragment target, View source) {
    this.target = target;

    target.line_audience_rv = Utils.findRequiredViewAsType(source, R.id.rv_line_audience, "field 'line_audience_rv'", RecyclerView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineAudienceFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Because these fields are set to null here, the fragment's late network callbacks check
    // srl_refresh before using it.
    target.line_audience_rv = null;
    target.srl_refresh = null;
    target.tv_empty = null;
  }
}
