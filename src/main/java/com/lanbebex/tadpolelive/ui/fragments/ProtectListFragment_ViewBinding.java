/*
 * Fills and later clears the five view fields of ProtectListFragment that carry @BindView, looking
 * each one up by ID in the inflated layout.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProtectListFragment_ViewBinding implements Unbinder {
  private ProtectListFragment target;

  /**
   * Each lookup requires the view to exist and have the stated type. ButterKnife's
   * findRequiredViewAsType throws otherwise, naming the quoted field in its message.
   */
  @UiThread
  public ProtectListFragment_ViewBinding(ProtectListFragment target, View source) {
    this.target = target;

    target.rv_project_list = Utils.findRequiredViewAsType(source, R.id.rv_project_list, "field 'rv_project_list'", RecyclerView.class);
    target.srl_layout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'srl_layout'", SmartRefreshLayout.class);
    target.iv_open_project = Utils.findRequiredViewAsType(source, R.id.iv_open_project, "field 'iv_open_project'", ImageView.class);
    target.num_tv = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'num_tv'", TextView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  /**
   * Works only once: the target reference is cleared first, so a second call throws. Every bound
   * field is then set to null, so the fragment holds no views after its view is destroyed.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProtectListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_project_list = null;
    target.srl_layout = null;
    target.iv_open_project = null;
    target.num_tv = null;
    target.tv_empty = null;
  }
}
