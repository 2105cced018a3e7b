/*
 * Connects the views of an inflated layout to the fields of LoveTeamMainFragment, and later
 * disconnects them. The constructor looks up each required id under source and casts it to the
 * field's type. Six of those views also get a debouncing click listener, and every one of those
 * listeners forwards to the fragment's single onViewClicked method. The clickable views are also
 * stored in this object's own fields, so unbind can detach their listeners after the fragment's
 * fields have been nulled. unbind may run only once per binding, and a second call throws.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class LoveTeamMainFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind; a null value here marks the bindings as already
     * cleared.
     */
    private LoveTeamMainFragment target;

    /**
     * This and the five View fields below point to the same objects as the fragment's fields. They
     * are kept here so unbind can still reach the views to remove their listeners.
     */
    private View questionView;

    private View loveValueGoView;

    private View loveNumGoView;

    private View lovePowerView;

    private View loveTaskView;

    private View loveMemberView;

    @UiThread
    public LoveTeamMainFragment_ViewBinding(final LoveTeamMainFragment target, View source) {
        this.target = target;

        // Reused for each clickable view: it is found as a plain View, then cast for the
        // fragment's field, and then kept in this object's matching field.
        View view;
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.riv_avatar = Utils.findRequiredViewAsType(source, R.id.riv_avatar, "field 'riv_avatar'", RoundedImageView.class);
        // The description names both the field and the method, so the error raised for a missing
        // id points to both bindings.
        view = Utils.findRequiredView(source, R.id.iv_question, "field 'iv_question' and method 'onViewClicked'");
        target.iv_question = Utils.castView(view, R.id.iv_question, "field 'iv_question'", ImageView.class);
        questionView = view;
        // DebouncingOnClickListener passes each accepted click on through doClick, and it drops
        // clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six clickable views reach this same handler, so onViewClicked has to tell
                // them apart by v.getId().
                target.onViewClicked(v);
            }
        });
        target.tv_love_value = Utils.findRequiredViewAsType(source, R.id.tv_love_value, "field 'tv_love_value'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_love_value_go, "field 'tv_love_value_go' and method 'onViewClicked'");
        target.tv_love_value_go = Utils.castView(view, R.id.tv_love_value_go, "field 'tv_love_value_go'", TextView.class);
        loveValueGoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_love_num = Utils.findRequiredViewAsType(source, R.id.tv_love_num, "field 'tv_love_num'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_love_num_go, "field 'tv_love_num_go' and method 'onViewClicked'");
        target.tv_love_num_go = Utils.castView(view, R.id.tv_love_num_go, "field 'tv_love_num_go'", TextView.class);
        loveNumGoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_love_power, "field 'tv_love_power' and method 'onViewClicked'");
        target.tv_love_power = Utils.castView(view, R.id.tv_love_power, "field 'tv_love_power'", TextView.class);
        lovePowerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_love_task, "field 'tv_love_task' and method 'onViewClicked'");
        target.tv_love_task = Utils.castView(view, R.id.tv_love_task, "field 'tv_love_task'", TextView.class);
        loveTaskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_love_member, "field 'tv_love_member' and method 'onViewClicked'");
        target.tv_love_member = Utils.castView(view, R.id.tv_love_member, "field 'tv_love_member'", TextView.class);
        loveMemberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The pager is only bound to its field and gets no click listener, so it has no holder
        // field and no cleanup in unbind.
        target.vp_love_list = Utils.findRequiredViewAsType(source, R.id.vp_love_list, "field 'vp_love_list'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before the field is nulled, so the clearing below can
        // still reach the fragment.
        LoveTeamMainFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The field is nulled before any other cleanup, so any later call to unbind fails at the
        // check above.
        this.target = null;

        // Nulling the fragment's fields drops its references to views that belong to the destroyed
        // view hierarchy.
        target.tv_description = null;
        target.tv_name = null;
        target.riv_avatar = null;
        target.iv_question = null;
        target.tv_love_value = null;
        target.tv_love_value_go = null;
        target.tv_love_num = null;
        target.tv_love_num_go = null;
        target.tv_love_power = null;
        target.tv_love_task = null;
        target.tv_love_member = null;
        target.vp_love_list = null;

        // Each listener is removed before the view reference is dropped, so a stale view can no
        // longer call onViewClicked on the fragment.
        questionView.setOnClickListener(null);
        questionView = null;
        loveValueGoView.setOnClickListener(null);
        loveValueGoView = null;
        loveNumGoView.setOnClickListener(null);
        loveNumGoView = null;
        lovePowerView.setOnClickListener(null);
        lovePowerView = null;
        loveTaskView.setOnClickListener(null);
        loveTaskView = null;
        loveMemberView.setOnClickListener(null);
        loveMemberView = null;
    }
}
