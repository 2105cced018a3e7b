/*
 * Binds the love team dialog's single pager into its fragment and clears it again on unbind.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import com.lanbebex.tadpolelive.ui.views.liveplayroom.NotScrollViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;

public class LoveTeamDialogFragment_ViewBinding implements Unbinder {
  private LoveTeamDialogFragment target;

  @UiThread
  public LoveTeamDialogFragment_ViewBinding(final LoveTeamDialogFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException when vp_love_team is missing from the layout or is not a
    // NotScrollViewPager.
    target.vp_love_team = Utils.findRequiredViewAsType(source, R.id.vp_love_team, "field 'vp_love_team'", NotScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoveTeamDialogFragment target = this.target;
    // A second unbind throws because target was already cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_love_team = null;
  }
}
