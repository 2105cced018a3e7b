/*
 * Connects the two views of the prize dialog to the fields of LuckPrizeFragment and sends clicks
 * on the close icon to its onViewClicked method. unbind nulls both fields and removes the
 * listener, and a second call throws because the target has already been cleared.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;

public class LuckPrizeFragment_ViewBinding implements Unbinder {
    private LuckPrizeFragment target;

    /**
     * Kept so the close icon's listener can still be removed after the fragment's field has been
     * nulled.
     */
    private View luckCloseView;

    @UiThread
    public LuckPrizeFragment_ViewBinding(final LuckPrizeFragment target, View source) {
        this.target = target;

        View view;
        target.rv_luck_prize_list = Utils.findRequiredViewAsType(source, R.id.rv_luck_prize_list, "field 'rv_luck_prize_list'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_luck_close, "field 'iv_luck_close' and method 'onViewClicked'");
        target.iv_luck_close = Utils.castView(view, R.id.iv_luck_close, "field 'iv_luck_close'", ImageView.class);
        luckCloseView = view;
        // Clicks arriving in quick succession are dropped, so a double tap leads to only one
        // dismiss call.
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
        LuckPrizeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the fields are cleared, so a repeated unbind fails at the check above.
        this.target = null;

        target.rv_luck_prize_list = null;
        target.iv_luck_close = null;

        // Detaching the listener stops the destroyed view from calling the fragment.
        luckCloseView.setOnClickListener(null);
        luckCloseView = null;
    }
}
