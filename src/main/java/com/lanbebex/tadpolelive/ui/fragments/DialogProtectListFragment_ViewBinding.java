/*
 * Binds the pager of DialogProtectListFragment by id, failing if the layout lacks it. unbind nulls
 * the pager again and throws if the binding was already cleared.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.ui.views.liveplayroom.NotScrollViewPager;

public class DialogProtectListFragment_ViewBinding implements Unbinder {
  private DialogProtectListFragment target;

  @UiThread
  public DialogProtectListFragment_ViewBinding(DialogProtectListFragment target, View source) {
    this.target = target;

    target.vp_protect_dialog = Utils.findRequiredViewAsType(source, R.id.vp_protect_dialog, "field 'vp_protect_dialog'", NotScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogProtectListFragment target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of touching a released
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_protect_dialog = null;
  }
}
