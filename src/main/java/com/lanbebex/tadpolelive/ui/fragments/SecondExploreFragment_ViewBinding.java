/*
 * Binds the root LinearLayout and the marquee of SecondExploreFragment to their views by id, and
 * clears both on unbind. SecondExploreFragment keeps the returned Unbinder and calls unbind from
 * onDestroyView.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.ui.views.MyVerticalMarqueeView;

public class SecondExploreFragment_ViewBinding implements Unbinder{
    private SecondExploreFragment target;

    @UiThread
    public SecondExploreFragment_ViewBinding(SecondExploreFragment target, View source){
        this.target = target;

        target.ll_explore_one_root = Utils.findRequiredViewAsType(source,R.id.ll_explore_one_root, "field 'll_explore_one_root'", LinearLayout.class);
        target.verticalMarqueeView = Utils.findRequiredViewAsType(source, R.id.mv_explore_broadcast, "field 'verticalMarqueeView'", MyVerticalMarqueeView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        SecondExploreFragment target = this.target;
        // A second unbind throws rather than passing silently, because the first one set the
        // target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_explore_one_root = null;
        target.verticalMarqueeView = null;
    }
}
