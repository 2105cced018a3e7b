/*
 * Connects the fragment's view fields to views of the inflated card layout by id, and routes
 * clicks on its six action views to onViewClicked. The fragment keeps this object as its Unbinder
 * and calls unbind when its view is destroyed. The constructor fills every field and fails if the
 * layout lacks any required id. It keeps each clickable view so that unbind can remove the
 * listeners and null every field.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.tadpolelive.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class UserInfoCardDialogFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. unbind sets it to null, which also marks the binding
     * as cleared.
     */
    private UserInfoCardDialogFragment target;

    /**
     * These views are kept only so unbind can detach their listeners after the fragment's fields
     * have been nulled.
     */
    private View moreView;
    private View callView;
    private View privateView;
    private View giftView;
    private View followView;
    private View liveHomeView;

    @UiThread
    public UserInfoCardDialogFragment_ViewBinding(UserInfoCardDialogFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the layout or the view has
        // another type. The quoted text names the field in that error.
        target.nickname = Utils.findRequiredViewAsType(source, R.id.tv_info_card_nickname, "field 'nickname'", TextView.class);
        target.prettyIdLly = Utils.findRequiredViewAsType(source, R.id.pretty_id_lly, "field 'prettyIdLly'", LinearLayout.class);
        target.userId_tv = Utils.findRequiredViewAsType(source, R.id.tv_info_card_user_id, "field 'userId_tv'", TextView.class);
        target.location = Utils.findRequiredViewAsType(source, R.id.tv_info_card_location, "field 'location'", TextView.class);
        target.playerUpdate = Utils.findRequiredViewAsType(source, R.id.tv_info_card_player_update, "field 'playerUpdate'", TextView.class);
        target.userUpdate = Utils.findRequiredViewAsType(source, R.id.tv_info_card_user_update, "field 'userUpdate'", TextView.class);
        target.message = Utils.findRequiredViewAsType(source, R.id.tv_info_card_message, "field 'message'", TextView.class);
        target.avatarImage = Utils.findRequiredViewAsType(source, R.id.iv_info_card_avatar, "field 'avatarImage'", RoundedImageView.class);
        View view;
        // Clickable views are first found untyped so the same view can receive the listener.
        // castView then checks the type before assigning the field, and the message names both the
        // field and the click method.
        view = Utils.findRequiredView(source, R.id.iv_info_card_more, "field 'iv_info_card_more' and method 'onViewClicked'");
        target.iv_info_card_more = Utils.castView(view, R.id.iv_info_card_more, "field 'iv_info_card_more'", ImageView.class);
        moreView = view;
        // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
        // double tap gives a single callback. All six listeners forward to onViewClicked, which
        // branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.player_level_iv = Utils.findRequiredViewAsType(source, R.id.iv_info_card_player_level, "field 'player_level_iv'", ImageView.class);
        target.user_level_iv = Utils.findRequiredViewAsType(source, R.id.iv_info_card_user_level, "field 'user_level_iv'", ImageView.class);
        target.ll_medal_image = Utils.findRequiredViewAsType(source, R.id.ll_medal_image, "field 'll_medal_image'", LinearLayout.class);
        target.ll_medal_image2 = Utils.findRequiredViewAsType(source, R.id.ll_medal_image2, "field 'll_medal_image2'", LinearLayout.class);
        View view2;
        view2 = Utils.findRequiredView(source, R.id.tv_info_card_call, "field 'tv_info_card_call' and method 'onViewClicked'");
        target.tv_info_card_call = Utils.castView(view2, R.id.tv_info_card_call, "field 'tv_info_card_call'", TextView.class);
        callView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View view3;
        view3 = Utils.findRequiredView(source, R.id.tv_info_card_private, "field 'tv_info_card_private' and method 'onViewClicked'");
        target.tv_info_card_private = Utils.castView(view3, R.id.tv_info_card_private, "field 'tv_info_card_private'", TextView.class);
        privateView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View view4;
        view4 = Utils.findRequiredView(source, R.id.tv_info_card_gift, "field 'tv_info_card_gift' and method 'onViewClicked'");
        target.tv_info_card_gift = Utils.castView(view4, R.id.tv_info_card_gift, "field 'tv_info_card_gift'", TextView.class);
        giftView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View view5;
        view5 = Utils.findRequiredView(source, R.id.tv_info_card_follow, "field 'tv_info_card_follow' and method 'onViewClicked'");
        target.tv_info_card_follow = Utils.castView(view5, R.id.tv_info_card_follow, "field 'tv_info_card_follow'", TextView.class);
        followView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View view6;
        view6 = Utils.findRequiredView(source, R.id.tv_info_card_live_home, "field 'tv_info_card_live_home' and method 'onViewClicked'");
        target.tv_info_card_live_home = Utils.castView(view6, R.id.tv_info_card_live_home, "field 'tv_info_card_live_home'", TextView.class);
        liveHomeView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // This is the last required field. Each lookup stands alone, so the order of bindings does
        // not affect the result.
        target.tv_xunzhang_empty = Utils.findRequiredViewAsType(source, R.id.tv_xunzhang_empty, "field 'tv_xunzhang_empty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoCardDialogFragment target = this.target;
        // The target is cleared before anything else, so a second call to unbind fails here
        // instead of touching nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields drops its references to the destroyed layout. Code that
        // touches these views afterwards finds null.
        target.nickname = null;
        target.prettyIdLly = null;
        target.userId_tv = null;
        target.location = null;
        target.playerUpdate = null;
        target.userUpdate = null;
        target.message = null;
        target.avatarImage = null;
        target.iv_info_card_more = null;
        target.player_level_iv = null;
        target.user_level_iv = null;
        target.ll_medal_image = null;
        target.ll_medal_image2 = null;
        target.tv_info_card_call = null;
        target.tv_info_card_private = null;
        target.tv_info_card_gift = null;
        target.tv_info_card_follow = null;
        target.tv_info_card_live_home = null;
        target.tv_xunzhang_empty = null;

        // Removing the listeners means the views no longer hold listener objects that reference
        // the fragment.
        moreView.setOnClickListener(null);
        moreView = null;
        callView.setOnClickListener(null);
        callView = null;
        privateView.setOnClickListener(null);
        privateView = null;
        giftView.setOnClickListener(null);
        giftView = null;
        followView.setOnClickListener(null);
        followView = null;
        liveHomeView.setOnClickListener(null);
        liveHomeView = null;
    }
}
