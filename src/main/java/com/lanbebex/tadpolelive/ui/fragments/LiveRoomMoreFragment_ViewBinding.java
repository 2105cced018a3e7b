/*
 * Butter Knife view binding for LiveRoomMoreFragment: it stores the required RecyclerView from the
 * source view in the fragment, and unbind nulls it.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;

public class LiveRoomMoreFragment_ViewBinding implements Unbinder {
  private LiveRoomMoreFragment target;

  @UiThread
  public LiveRoomMoreFragment_ViewBinding(LiveRoomMoreFragment target, View source) {
    this.target = target;

    target.rv_live_room_more = Utils.findRequiredViewAsType(source, R.id.rv_live_room_more, "field 'rv_live_room_more'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRoomMoreFragment target = this.target;
    // The target is nulled on the first call, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_live_room_more = null;
  }
}
