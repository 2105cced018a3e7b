/*
 * Connects the views of the rule layout to the fields of LoveTeamRuleFragment and sends clicks on
 * the back icon to its onViewClicked method. The constructor looks up each required id and casts
 * it to the field's type. unbind nulls those fields, detaches the click listener and marks the
 * binding as cleared, so a second call throws.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;

public class LoveTeamRuleFragment_ViewBinding implements Unbinder {
    private LoveTeamRuleFragment target;

    /**
     * Kept so unbind can remove the back icon's listener after the fragment's field has been
     * nulled.
     */
    private View ruleBackView;

    @UiThread
    public LoveTeamRuleFragment_ViewBinding(final LoveTeamRuleFragment target, View source) {
        this.target = target;

        View view;
        target.rl_rule_root = Utils.findRequiredViewAsType(source, R.id.rl_rule_root, "field 'rl_rule_root'", RelativeLayout.class);
        target.wv_explore_rule = Utils.findRequiredViewAsType(source, R.id.wv_explore_rule, "field 'wv_explore_rule'", WebView.class);
        // Looked up as a plain View first, because the same object serves as the click target and
        // as the value of the typed field.
        view = Utils.findRequiredView(source, R.id.iv_rule_back, "field 'iv_rule_back' and method 'onViewClicked'");
        target.iv_rule_back = Utils.castView(view, R.id.iv_rule_back, "field 'iv_rule_back'", ImageView.class);
        ruleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_rule_title = Utils.findRequiredViewAsType(source, R.id.tv_rule_title, "field 'tv_rule_title'", TextView.class);
        // The field's type is View, so no cast is needed, unlike the other lookups.
        target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        LoveTeamRuleFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the fields are cleared, so a repeated unbind fails at the check above.
        this.target = null;

        target.rl_rule_root = null;
        target.wv_explore_rule = null;
        target.iv_rule_back = null;
        target.tv_rule_title = null;
        target.v_line = null;

        // Removing the listener stops the destroyed view from calling onViewClicked on the
        // fragment.
        ruleBackView.setOnClickListener(null);
        ruleBackView = null;
    }
}
