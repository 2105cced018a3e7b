/*
 * Connects each view field of SceneListFragment to the view with the matching id inside a given
 * root view, and later releases those references. The constructor runs on the UI thread on an
 * already inflated root, and unbind is the single call that undoes it. The object holds its target
 * only between those two calls.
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
import com.makeramen.roundedimageview.RoundedImageView;

public class SceneListFragment_ViewBinding  implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as released.
     */
    private SceneListFragment target;

    @UiThread
    public SceneListFragment_ViewBinding(SceneListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, and the quoted field name goes into that message. A layout lacking any of
        // these fifteen ids therefore cannot be bound at all.
        target.scene_all_money = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'scene_all_money'", TextView.class);
        target.first_riv = Utils.findRequiredViewAsType(source, R.id.riv_first, "field 'first_riv'", RoundedImageView.class);
        target.second_riv = Utils.findRequiredViewAsType(source, R.id.riv_second, "field 'second_riv'", RoundedImageView.class);
        target.third_riv = Utils.findRequiredViewAsType(source, R.id.riv_third, "field 'third_riv'", RoundedImageView.class);
        target.tv_first_nickname = Utils.findRequiredViewAsType(source, R.id.tv_first_nickname, "field 'tv_first_nickname'", TextView.class);
        target.iv_first_level_image = Utils.findRequiredViewAsType(source, R.id.iv_first_level_image, "field 'iv_first_level_image'", ImageView.class);
        target.tv_first_money = Utils.findRequiredViewAsType(source, R.id.tv_first_money, "field 'tv_first_money'", TextView.class);
        target.tv_second_nickname = Utils.findRequiredViewAsType(source, R.id.tv_second_nickname, "field 'tv_second_nickname'", TextView.class);
        target.iv_second_level_image = Utils.findRequiredViewAsType(source, R.id.iv_second_level_image, "field 'iv_second_level_image'", ImageView.class);
        target.tv_second_money = Utils.findRequiredViewAsType(source, R.id.tv_second_money, "field 'tv_second_money'", TextView.class);
        target.tv_third_nickname = Utils.findRequiredViewAsType(source, R.id.tv_third_nickname, "field 'tv_third_nickname'", TextView.class);
        target.iv_third_level_image = Utils.findRequiredViewAsType(source, R.id.iv_third_level_image, "field 'iv_third_level_image'", ImageView.class);
        target.tv_third_money = Utils.findRequiredViewAsType(source, R.id.tv_third_money, "field 'tv_third_money'", TextView.class);
        target.rv_scene = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_scene'", RecyclerView.class);
        target.rv_empty_tv = Utils.findRequiredViewAsType(source, R.id.tv_rv_empty, "field 'rv_empty_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SceneListFragment target = this.target;
        // A second unbind throws instead of silently doing nothing, so a double release shows up
        // at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Clearing every field lets the fragment outlive its view hierarchy without holding on to
        // the views; any use of these fields after this point meets null.
        target.scene_all_money = null;
        target.first_riv = null;
        target.second_riv = null;
        target.third_riv = null;
        target.tv_first_nickname = null;
        target.iv_first_level_image = null;
        target.tv_first_money = null;
        target.tv_second_nickname = null;
        target.iv_second_level_image = null;
        target.tv_second_money = null;
        target.tv_third_nickname = null;
        target.iv_third_level_image = null;
        target.tv_third_money = null;
        target.rv_scene = null;
        target.rv_empty_tv = null;
    }
}
