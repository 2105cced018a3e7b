/*
 * Butter Knife view binding for LineAudienceManagerFragment. The constructor finds the audience
 * list, the refresh layout and the empty-text view in the inflated source and stores them in the
 * fragment's fields, and unbind sets those fields back to null. Each lookup throws if the id is
 * missing or the view has another type.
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

public class LineAudienceManagerFragment_ViewBinding implements Unbinder {
  private LineAudienceManagerFragment target;

  @UiThread
  public LineAudienceManagerFragment_ViewBinding(LineAudienceManagerFragment target, View source) {
    this.target = target;

    target.line_audience_rv = Utils.findRequiredViewAsType(source, R.id.rv_line_audience, "field 'line_audience_rv'", RecyclerView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineAudienceManagerFragment target = this.target;
    // The first unbind call nulls target, so any later call fails here instead of clearing fields
    // a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line_audience_rv = null;
    target.srl_refresh = null;
    target.tv_empty = null;
  }
}
