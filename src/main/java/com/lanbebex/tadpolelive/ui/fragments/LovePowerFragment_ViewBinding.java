/*
 * Links a LovePowerFragment to its layout views through ButterKnife. The constructor looks up each
 * annotated view by id in the source view, assigns it to the matching fragment field and attaches
 * a DebouncingOnClickListener to the four clickable views that forwards to onViewClicked. It keeps
 * those four views so that unbind can detach their listeners. unbind nulls every fragment field
 * and clears target, so a second call throws IllegalStateException.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;

public class LovePowerFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses it to detect a repeated call.
     */
    private LovePowerFragment target;

    /**
     * References to the clickable views, held only so that unbind can remove their listeners.
     */
    private View viewLove30Day;
    private View viewLove180Day;
    private View viewLove90Day;
    private View viewNotJoin;

    @UiThread
    public LovePowerFragment_ViewBinding(final LovePowerFragment target, View source) {
        this.target = target;

        View view;
        // The lookup fails with an exception naming the field if the id is missing from the layout
        // or the view is not a TextView.
        target.tv_my_love_value = Utils.findRequiredViewAsType(source, R.id.tv_my_love_value, "field 'tv_my_love_value'", TextView.class);
        target.tv_love_level = Utils.findRequiredViewAsType(source, R.id.tv_love_level, "field 'tv_love_level'", TextView.class);
        target.tv_my_love_level = Utils.findRequiredViewAsType(source, R.id.tv_my_love_level, "field 'tv_my_love_level'", TextView.class);
        // The view is found and cast in two steps because the same view is also given a click
        // listener below.
        view = Utils.findRequiredView(source, R.id.tv_love_90_day, "field 'tv_love_90_day' and method 'onViewClicked'");
        target.tv_love_90_day = Utils.castView(view, R.id.tv_love_90_day, "field 'tv_love_90_day'", TextView.class);
        viewLove90Day = view;
        // ButterKnife's debouncing listener drops clicks that arrive while an earlier click is
        // still being dispatched, so a fast double tap triggers onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_love_180_day, "field 'tv_love_180_day' and method 'onViewClicked'");
        target.tv_love_180_day = Utils.castView(view, R.id.tv_love_180_day, "field 'tv_love_180_day'", TextView.class);
        viewLove180Day = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_love_30_day, "field 'tv_love_30_day' and method 'onViewClicked'");
        target.tv_love_30_day = Utils.castView(view, R.id.tv_love_30_day, "field 'tv_love_30_day'", TextView.class);
        viewLove30Day = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ll_love_power_content = Utils.findRequiredViewAsType(source, R.id.ll_love_power_content, "field 'll_love_power_content'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_not_join, "field 'tv_not_join' and method 'onViewClicked'");
        target.tv_not_join = Utils.castView(view, R.id.tv_not_join, "field 'tv_not_join'", TextView.class);
        viewNotJoin = view;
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
        // A local copy keeps the fragment reachable for clearing its fields after the target field
        // is nulled.
        LovePowerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_my_love_value = null;
        target.tv_love_level = null;
        target.tv_my_love_level = null;
        target.tv_love_90_day = null;
        target.tv_love_180_day = null;
        target.tv_love_30_day = null;
        target.ll_love_power_content = null;
        target.tv_not_join = null;

        // Removing the listeners drops the lambdas' references to the fragment.
        viewLove90Day.setOnClickListener(null);
        viewLove90Day = null;
        viewLove180Day.setOnClickListener(null);
        viewLove180Day = null;
        viewLove30Day.setOnClickListener(null);
        viewLove30Day = null;
        viewNotJoin.setOnClickListener(null);
        viewNotJoin = null;
    }
}
