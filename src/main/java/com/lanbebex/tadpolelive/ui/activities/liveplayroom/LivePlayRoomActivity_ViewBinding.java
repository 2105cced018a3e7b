/*
 * Connects LivePlayRoomActivity's view fields to the views of its layout. The constructor finds
 * each view by id in source and stores it on the activity, and unbind sets each of those fields
 * back to null. Both lists name the same fields in the same order, so a field added to one must be
 * added to the other. Lookups throw when an id is missing or a view has another class, so the
 * layout passed in must contain every id used here.
 */
package com.lanbebex.tadpolelive.ui.activities.liveplayroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.ui.views.liveplayroom.LuckyView;
import com.lanbebex.tadpolelive.ui.views.liveplayroom.OffScreenLinearLayout;
import com.lanbebex.tadpolelive.ui.views.liveplayroom.TopMarqueeLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;

public class LivePlayRoomActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind. Null here marks the bindings as already
   * released.
   */
  private LivePlayRoomActivity target;

  @UiThread
  public LivePlayRoomActivity_ViewBinding(LivePlayRoomActivity target, View source) {
    // Storing target first lets unbind later reach the activity whose fields it must clear.
    this.target = target;

    // The quoted string names the field in the exception thrown when the view is missing or of
    // another class. That message points to the layout id that needs checking.
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", RelativeLayout.class);
    // mVideoSurfaceView is bound to the id sv_play and must be a SurfaceView or a subclass, since
    // the lookup casts to that class.
    target.mVideoSurfaceView = Utils.findRequiredViewAsType(source, R.id.sv_play, "field 'mVideoSurfaceView'", SurfaceView.class);
    target.rv_live_home_chat = Utils.findRequiredViewAsType(source, R.id.rv_live_home_chat, "field 'rv_live_home_chat'", RecyclerView.class);
    // findRequiredView without a class returns a plain View, so v_player_inside gets no type
    // check. The same holds for v_red_point and v_webview_replace.
    target.v_player_inside = Utils.findRequiredView(source, R.id.v_player_inside, "field 'v_player_inside'");
    target.protect_List_rv = Utils.findRequiredViewAsType(source, R.id.rv_protect_list, "field 'protect_List_rv'", RecyclerView.class);
    target.player_right_close_iv = Utils.findRequiredViewAsType(source, R.id.iv_player_right_close, "field 'player_right_close_iv'", ImageView.class);
    target.player_avatar_iv = Utils.findRequiredViewAsType(source, R.id.iv_player_avatar, "field 'player_avatar_iv'", RoundedImageView.class);
    target.player_follow_iv = Utils.findRequiredViewAsType(source, R.id.iv_player_follow, "field 'player_follow_iv'", ImageView.class);
    target.player_follow_num_iv = Utils.findRequiredViewAsType(source, R.id.iv_player_follow_num, "field 'player_follow_num_iv'", ImageView.class);
    target.live_home_bottom_gift_iv = Utils.findRequiredViewAsType(source, R.id.iv_live_home_bottom_gift, "field 'live_home_bottom_gift_iv'", ImageView.class);
    target.live_home_bottom_love_iv = Utils.findRequiredViewAsType(source, R.id.iv_live_home_bottom_love, "field 'live_home_bottom_love_iv'", ImageView.class);
    target.live_home_bottom_more_iv = Utils.findRequiredViewAsType(source, R.id.iv_live_home_bottom_more, "field 'live_home_bottom_more_iv'", ImageView.class);
    // Field and id names differ here: live_home_bottom_chat_iv is bound to
    // iv_live_home_bottom_email, so search the layout by the id rather than the field name.
    target.live_home_bottom_chat_iv = Utils.findRequiredViewAsType(source, R.id.iv_live_home_bottom_email, "field 'live_home_bottom_chat_iv'", ImageView.class);
    target.player_name_tv = Utils.findRequiredViewAsType(source, R.id.tv_player_name, "field 'player_name_tv'", TextView.class);
    target.player_line_num_tv = Utils.findRequiredViewAsType(source, R.id.tv_player_line_num, "field 'player_line_num_tv'", TextView.class);
    target.live_home_money_tv = Utils.findRequiredViewAsType(source, R.id.tv_live_home_money, "field 'live_home_money_tv'", TextView.class);
    target.live_project_num_tv = Utils.findRequiredViewAsType(source, R.id.tv_live_project_num, "field 'live_project_num_tv'", TextView.class);
    target.live_home_bottom_write_tv = Utils.findRequiredViewAsType(source, R.id.tv_live_home_bottom_write, "field 'live_home_bottom_write_tv'", TextView.class);
    target.v_red_point = Utils.findRequiredView(source, R.id.v_red_point, "field 'v_red_point'");
    target.rl_content_root = Utils.findRequiredViewAsType(source, R.id.rl_content_root, "field 'rl_content_root'", RelativeLayout.class);
    target.ll_runway_bg = Utils.findRequiredViewAsType(source, R.id.ll_runway_bg, "field 'll_runway_bg'", LinearLayout.class);
    // tv_live_runway_content is bound to marquee_view and typed as TopMarqueeLayout, not TextView,
    // so code using it must treat it as that layout class.
    target.tv_live_runway_content = Utils.findRequiredViewAsType(source, R.id.marquee_view, "field 'tv_live_runway_content'", TopMarqueeLayout.class);
    target.ll_system_broad = Utils.findRequiredViewAsType(source, R.id.ll_system_broad, "field 'll_system_broad'", LinearLayout.class);
    target.tv_broadcast_message = Utils.findRequiredViewAsType(source, R.id.tv_broadcast_message, "field 'tv_broadcast_message'", TextView.class);
    // wv_activity must be a WebView. The next lookup, v_webview_replace, is untyped and can be any
    // View.
    target.wv_activity = Utils.findRequiredViewAsType(source, R.id.wv_activity, "field 'wv_activity'", WebView.class);
    target.v_webview_replace = Utils.findRequiredView(source, R.id.v_webview_replace, "field 'v_webview_replace'");
    // rl_activity is typed as OffScreenLinearLayout and ll_luck_small below as LuckyView. The
    // layout entries must be of these classes or subclasses, or the lookup throws.
    target.rl_activity = Utils.findRequiredViewAsType(source, R.id.rl_activity, "field 'rl_activity'", OffScreenLinearLayout.class);
    target.ll_luck_small = Utils.findRequiredViewAsType(source, R.id.ll_luck_small, "field 'll_luck_small'", LuckyView.class);
    target.rl_pk = Utils.findRequiredViewAsType(source, R.id.rl_pk, "field 'rl_pk'", RelativeLayout.class);
    target.tv_pk_my = Utils.findRequiredViewAsType(source, R.id.tv_pk_my, "field 'tv_pk_my'", TextView.class);
    target.tv_pk_enemy = Utils.findRequiredViewAsType(source, R.id.tv_pk_enemy, "field 'tv_pk_enemy'", TextView.class);
    // The PK progress field is a SeekBar, so the layout entry for pg_pk_progress must be a SeekBar
    // or a subclass.
    target.pg_pk_progress = Utils.findRequiredViewAsType(source, R.id.pg_pk_progress, "field 'pg_pk_progress'", SeekBar.class);
    target.tv_pk_time = Utils.findRequiredViewAsType(source, R.id.tv_pk_time, "field 'tv_pk_time'", TextView.class);
    target.tv_pk_time2 = Utils.findRequiredViewAsType(source, R.id.tv_pk_time2, "field 'tv_pk_time2'", TextView.class);
    target.rl_pk_right_info = Utils.findRequiredViewAsType(source, R.id.rl_pk_right_info, "field 'rl_pk_right_info'", RelativeLayout.class);
    target.riv_pk_right_avatar = Utils.findRequiredViewAsType(source, R.id.riv_pk_right_avatar, "field 'riv_pk_right_avatar'", RoundedImageView.class);
    target.tv_pk_right_name = Utils.findRequiredViewAsType(source, R.id.tv_pk_right_name, "field 'tv_pk_right_name'", TextView.class);
    target.rl_update = Utils.findRequiredViewAsType(source, R.id.rl_update, "field 'rl_update'", RelativeLayout.class);
    target.iv_update_avatar = Utils.findRequiredViewAsType(source, R.id.iv_update_avatar, "field 'iv_update_avatar'", RoundedImageView.class);
    target.tv_update_name = Utils.findRequiredViewAsType(source, R.id.tv_update_name, "field 'tv_update_name'", TextView.class);
    target.tv_no_anchor = Utils.findRequiredViewAsType(source, R.id.tv_no_anchor, "field 'tv_no_anchor'", TextView.class);
    // bgiv_big_gift_json is bound to the id bgiv_big_gift_gif and must be a LottieAnimationView.
    // The driver-seat pair below is split the same way, with bgiv_driver_seat as a Lottie view and
    // svg_driver_seat as an SVGA view.
    target.bgiv_big_gift_json = Utils.findRequiredViewAsType(source, R.id.bgiv_big_gift_gif, "field 'bgiv_big_gift_json'", LottieAnimationView.class);
    // Gift, PK and entry animations use SVGAImageView, so each of those ids must name a view of
    // that class.
    target.svg_gift_image_view = Utils.findRequiredViewAsType(source, R.id.svg_gift_image_view, "field 'svg_gift_image_view'", SVGAImageView.class);
    target.bgiv_driver_seat = Utils.findRequiredViewAsType(source, R.id.bgiv_driver_seat, "field 'bgiv_driver_seat'", LottieAnimationView.class);
    target.svg_driver_seat = Utils.findRequiredViewAsType(source, R.id.svg_driver_seat, "field 'svg_driver_seat'", SVGAImageView.class);
    target.svg_pk_image_view = Utils.findRequiredViewAsType(source, R.id.svg_pk_image_view, "field 'svg_pk_image_view'", SVGAImageView.class);
    target.tv_close_animation = Utils.findRequiredViewAsType(source, R.id.tv_close_animation, "field 'tv_close_animation'", TextView.class);
    // into_svga is bound to the id svg_into, with the words in the reverse order of the field
    // name.
    target.into_svga = Utils.findRequiredViewAsType(source, R.id.svg_into, "field 'into_svga'", SVGAImageView.class);
    target.rl_green_info = Utils.findRequiredViewAsType(source, R.id.rl_green_info, "field 'rl_green_info'", RelativeLayout.class);
    target.iv_green_avatar = Utils.findRequiredViewAsType(source, R.id.iv_green_avatar, "field 'iv_green_avatar'", RoundedImageView.class);
    target.tv_green_name = Utils.findRequiredViewAsType(source, R.id.tv_green_name, "field 'tv_green_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePlayRoomActivity target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at the check above instead of
    // walking the list again.
    this.target = null;

    // Each field set in the constructor is set back to null here, in the same order. After this
    // the activity's view fields are null until a new binding is made.
    target.ll_root = null;
    target.mVideoSurfaceView = null;
    target.rv_live_home_chat = null;
    target.v_player_inside = null;
    target.protect_List_rv = null;
    target.player_right_close_iv = null;
    target.player_avatar_iv = null;
    target.player_follow_iv = null;
    target.player_follow_num_iv = null;
    target.live_home_bottom_gift_iv = null;
    target.live_home_bottom_love_iv = null;
    target.live_home_bottom_more_iv = null;
    target.live_home_bottom_chat_iv = null;
    target.player_name_tv = null;
    target.player_line_num_tv = null;
    target.live_home_money_tv = null;
    target.live_project_num_tv = null;
    target.live_home_bottom_write_tv = null;
    target.v_red_point = null;
    target.rl_content_root = null;
    target.ll_runway_bg = null;
    target.tv_live_runway_content = null;
    target.ll_system_broad = null;
    target.tv_broadcast_message = null;
    target.wv_activity = null;
    target.v_webview_replace = null;
    target.rl_activity = null;
    target.ll_luck_small = null;
    target.rl_pk = null;
    target.tv_pk_my = null;
    target.tv_pk_enemy = null;
    target.pg_pk_progress = null;
    target.tv_pk_time = null;
    target.tv_pk_time2 = null;
    target.rl_pk_right_info = null;
    target.riv_pk_right_avatar = null;
    target.tv_pk_right_name = null;
    target.rl_update = null;
    target.iv_update_avatar = null;
    target.tv_update_name = null;
    target.tv_no_anchor = null;
    target.bgiv_big_gift_json = null;
    target.svg_gift_image_view = null;
    target.bgiv_driver_seat = null;
    target.svg_driver_seat = null;
    target.svg_pk_image_view = null;
    target.tv_close_animation = null;
    target.into_svga = null;
    target.rl_green_info = null;
    target.iv_green_avatar = null;
    // tv_green_name is the last field in both lists. Any new field belongs in the constructor and
    // here alike.
    target.tv_green_name = null;
  }
}
