/*
 * Wires FragmentHeFragment's RecyclerView, refresh layout and empty-text view to their layout ids.
 * The constructor fails if any of them is missing or has another type. unbind clears all three
 * fields and may run only once, and the fragment's response handlers check for srl_refresh being
 * null.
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

public class FragmentHeFragment_ViewBinding implements Unbinder {
  private FragmentHeFragment target;

  @UiThread
  public FragmentHeFragment_ViewBinding(FragmentHeFragment target, View source) {
    this.target = target;

    target.rv_ticket = Utils.findRequiredViewAsType(source, R.id.rv_ticket, "field 'rv_ticket'", RecyclerView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHeFragment target = this.target;
    // A null target means unbind already ran, so a repeated call throws and does not clear the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_ticket = null;
    target.srl_refresh = null;
    target.tv_empty = null;
  }
}
