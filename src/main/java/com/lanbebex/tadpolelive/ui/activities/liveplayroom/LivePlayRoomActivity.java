/*
 * Runs one live-streaming room screen and swaps rooms in place when the user swipes vertically.
 * The screen binds its views, sizes the video surface to 16:9 and hands playback and all network
 * work to LivePlayRoomPresenter. The presenter reports back through the LivePlayRoomView callbacks
 * to fill the anchor header, chat extras, PK battle panel, broadcasts, gift animations and an
 * activity web overlay. Most handlers read the shared programInfo, which setProgramInfo supplies.
 * Gift and Lottie sounds share one MediaPlayer, entrance animations play in order from
 * queuedSvgaUrls, and roomList orders the rooms for the path onTouchEvent → playSlideAnimation →
 * switchRoom → presenter.loadLiveHome.
 */
package com.lanbebex.tadpolelive.ui.activities.liveplayroom;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.FileDownloader;
import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.chat.parser.FaceManager;
import com.lanbebex.tadpolelive.chat.parser.LevelIcons;
import com.lanbebex.tadpolelive.util.chat.span.LevelSpan;
import com.lanbebex.tadpolelive.presenter.LivePlayRoomPresenter;
import com.lanbebex.tadpolelive.util.AppUtils;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.util.DialogUtils;
import com.lanbebex.tadpolelive.util.EventUtils;
import com.lanbebex.tadpolelive.util.FileUtils;
import com.lanbebex.tadpolelive.util.ImageLoadUtils;
import com.lanbebex.tadpolelive.util.ListUtils;
import com.lanbebex.tadpolelive.util.LogUtils;
import com.lanbebex.tadpolelive.entity.LiveHome.GiftInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.LuckGiftInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.PKResultInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomActivityInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomListInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RunwayMsg;
import com.lanbebex.tadpolelive.entity.events.LoginedEvent;
import com.lanbebex.tadpolelive.entity.local.WebJsData;
import com.lanbebex.tadpolelive.entity.local.WebNeedInfo;
import com.lanbebex.tadpolelive.entity.server.LiveHomeInfo;
import com.lanbebex.tadpolelive.entity.server.LiveHomeUserListInfo;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.QQBaseUiListener;
import com.lanbebex.tadpolelive.ui.contract.LivePlayRoomView;
import com.lanbebex.tadpolelive.ui.activities.BaseActivity;
import com.lanbebex.tadpolelive.ui.activities.WebViewActivity;
import com.lanbebex.tadpolelive.ui.views.liveplayroom.GifRelativeLayout;
import com.lanbebex.tadpolelive.ui.views.liveplayroom.LuckyView;
import com.lanbebex.tadpolelive.ui.views.liveplayroom.OffScreenLinearLayout;
import com.lanbebex.tadpolelive.ui.views.liveplayroom.TopMarqueeLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every bottom-bar and header control, routing them through one
 * onClick switch. As the LivePlayRoomView it is also the callback target through which the
 * presenter pushes loaded data and socket events into the UI.
 */
public class LivePlayRoomActivity extends BaseActivity<LivePlayRoomPresenter> implements View.OnClickListener, LivePlayRoomView {

    /**
     * Created in initPresenter; initView only wires the player and starts loading when this is
     * already set, while most click and lifecycle handlers call it without a null check.
     */
    private LivePlayRoomPresenter presenter;

    @BindView(R.id.sv_play)
    SurfaceView mVideoSurfaceView;
    @BindView(R.id.rv_live_home_chat)
    RecyclerView rv_live_home_chat;
    @BindView(R.id.rv_protect_list)
    RecyclerView protect_List_rv;
    @BindView(R.id.iv_player_right_close)
    ImageView player_right_close_iv;
    @BindView(R.id.iv_player_avatar)
    RoundedImageView player_avatar_iv;
    @BindView(R.id.tv_player_name)
    TextView player_name_tv;
    @BindView(R.id.tv_player_line_num)
    TextView player_line_num_tv;
    @BindView(R.id.iv_player_follow_num)
    ImageView player_follow_num_iv;
    @BindView(R.id.tv_live_project_num)
    TextView live_project_num_tv;
    @BindView(R.id.tv_live_home_money)
    TextView live_home_money_tv;
    @BindView(R.id.iv_live_home_bottom_more)
    ImageView live_home_bottom_more_iv;
    @BindView(R.id.iv_live_home_bottom_love)
    ImageView live_home_bottom_love_iv;
    @BindView(R.id.iv_player_follow)
    ImageView player_follow_iv;
    @BindView(R.id.iv_live_home_bottom_email)
    ImageView live_home_bottom_chat_iv;
    @BindView(R.id.iv_live_home_bottom_gift)
    ImageView live_home_bottom_gift_iv;
    @BindView(R.id.tv_live_home_bottom_write)
    TextView live_home_bottom_write_tv;
    @BindView(R.id.tv_broadcast_message)
    TextView tv_broadcast_message;
    @BindView(R.id.marquee_view)
    TopMarqueeLayout tv_live_runway_content;
    @BindView(R.id.rl_content_root)
    RelativeLayout rl_content_root;
    @BindView(R.id.bgiv_big_gift_gif)
    LottieAnimationView bgiv_big_gift_json;
    @BindView(R.id.svg_into)
    SVGAImageView into_svga;
    @BindView(R.id.svg_gift_image_view)
    SVGAImageView svg_gift_image_view;
    @BindView(R.id.tv_close_animation)
    TextView tv_close_animation;
    @BindView(R.id.bgiv_driver_seat)
    LottieAnimationView bgiv_driver_seat;
    @BindView(R.id.svg_driver_seat)
    SVGAImageView svg_driver_seat;
    /**
     * Not bound through ButterKnife; initView looks it up by id, and showGift queues each incoming
     * gift into it.
     */
    private GifRelativeLayout giftGifLayout;
    @BindView(R.id.pg_pk_progress)
    SeekBar pg_pk_progress;
    @BindView(R.id.tv_pk_my)
    TextView tv_pk_my;
    @BindView(R.id.tv_pk_enemy)
    TextView tv_pk_enemy;
    @BindView(R.id.tv_pk_time)
    TextView tv_pk_time;
    @BindView(R.id.tv_pk_time2)
    TextView tv_pk_time2;
    @BindView(R.id.riv_pk_right_avatar)
    RoundedImageView riv_pk_right_avatar;
    @BindView(R.id.v_red_point)
    View v_red_point;
    @BindView(R.id.rl_pk_right_info)
    RelativeLayout rl_pk_right_info;
    @BindView(R.id.svg_pk_image_view)
    SVGAImageView svg_pk_image_view;
    @BindView(R.id.v_player_inside)
    View v_player_inside;
    @BindView(R.id.tv_pk_right_name)
    TextView tv_pk_right_name;
    @BindView(R.id.rl_pk)
    RelativeLayout rl_pk;
    @BindView(R.id.wv_activity)
    WebView wv_activity;
    @BindView(R.id.v_webview_replace)
    View v_webview_replace;
    @BindView(R.id.ll_luck_small)
    LuckyView ll_luck_small;
    @BindView(R.id.ll_runway_bg)
    LinearLayout ll_runway_bg;
    @BindView(R.id.ll_root)
    RelativeLayout ll_root;
    @BindView(R.id.rl_update)
    RelativeLayout rl_update;
    @BindView(R.id.iv_update_avatar)
    RoundedImageView iv_update_avatar;
    @BindView(R.id.ll_system_broad)
    LinearLayout ll_system_broad;
    @BindView(R.id.rl_activity)
    OffScreenLinearLayout rl_activity;
    @BindView(R.id.tv_update_name)
    TextView tv_update_name;
    @BindView(R.id.rl_green_info)
    RelativeLayout rl_green_info;
    @BindView(R.id.iv_green_avatar)
    RoundedImageView iv_green_avatar;
    @BindView(R.id.tv_green_name)
    TextView tv_green_name;
    @BindView(R.id.tv_no_anchor)
    TextView tv_no_anchor;

    /**
     * One player shared by streamed SVGA gift audio and bundled Lottie audio; onPause and
     * animation ends can release it and set it to null, so every path that plays sound recreates
     * it when it finds null and resets it before setting a new source.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    // A gift's sound starts once prepareAsync has it ready. The listener is then cleared, so the
    // Lottie sound, prepared synchronously, still waits for its animation to start.
    private final MediaPlayer.OnPreparedListener startWhenPrepared = mp -> {
        mp.setOnPreparedListener(null);
        mp.start();
    };
    /**
     * A single debounce timestamp shared by several buttons, so a tap on one blocks a tap on
     * another for 1000 ms; for example, gift at t=0 ms then more at t=600 ms ignores the second
     * tap, and at t=1200 ms it is accepted.
     */
    private long lastClickTime = 0L;

    //主播信息
    private ProgramInfo programInfo;
    /**
     * Holds the most recently started PK countdown; resetPkView cancels this one when the PK ends
     * or the room is swiped away.
     */
    private CountDownTimer pkCountDownTimer;
    /**
     * Holds the latest confirm dialog from a broadcast or PK-opponent click so its inner confirm
     * handler can dismiss it.
     */
    private Dialog dialog;
    /**
     * Last time a login event triggered a room reload; login ignores events arriving within 5000
     * ms of it.
     */
    private long lastLoginTime;
    private Tencent tencentAuth;
    private QQBaseUiListener qqUiListener;


    // 滑动类型
    private final int constantOne = 1;
    /**
     * touchState uses constantOne while a drag is below the switch threshold and constantTwo once
     * past it; slideDirection uses constantZero for a downward drag and constantOne for an upward
     * one.
     */
    private final int constantTwo = 2;
    private final int constantZero = 0;
    /**
     * Set only when a drag passes 500 px; switchRoom reads it to move to the previous room (0) or
     * the next room (1) in roomList.
     */
    private int slideDirection = 0;
    // 触摸状态
    private int touchState = 0;
    /**
     * Raw screen Y of the finger at ACTION_DOWN; each move is measured from it.
     */
    private float touchStartY;
    /**
     * Swipe order of rooms, filled once by onRoomList; switchRoom finds the current programId here
     * and steps to its neighbour.
     */
    private ArrayList<RoomListInfo.ListBean> roomList = new ArrayList<>();
    /**
     * Extra distance added to screenHeight so the slide animation carries the whole layout past
     * the screen edge.
     */
    private final int slideOffsetPx = AppUtils.dpToPx(62.0F);
    /**
     * Full display height from initView, used as the slide distance in playSlideAnimation.
     */
    private int screenHeight;


    @Override
    public int getLayoutId() {
        return R.layout.activity_live_play_room;
    }

    /**
     * Wires clicks, starts the player and the first room load, and sizes both video areas; any
     * exception is printed and the remaining setup steps are skipped.
     */
    @Override
    protected void initView() {
        try {
            giftGifLayout = findViewById(R.id.grl_gift_gif);
            player_right_close_iv.setOnClickListener(this);
            player_avatar_iv.setOnClickListener(this);
            live_project_num_tv.setOnClickListener(this);
            player_follow_num_iv.setOnClickListener(this);
            live_home_money_tv.setOnClickListener(this);
            live_home_bottom_more_iv.setOnClickListener(this);
            live_home_bottom_love_iv.setOnClickListener(this);
            player_follow_iv.setOnClickListener(this);
            live_home_bottom_chat_iv.setOnClickListener(this);
            live_home_bottom_gift_iv.setOnClickListener(this);
            ll_luck_small.setOnClickListener(this);
            ll_runway_bg.setOnClickListener(this);
            tv_close_animation.setOnClickListener(this);

            // A missing programId extra yields 0; any non-empty idType switches the load to
            // anchor-id mode, so start(ctx, 42, "anchorId") loads by anchor 42 and start(ctx, 42,
            // "") loads by program 42.
            int id = getIntent().getIntExtra("programId", 0);
            String type = getIntent().getStringExtra("idType");

            // The presenter must get the surface holder and both lists before loadLiveHome, since
            // its callbacks fill those views.
            if (presenter != null) {
                //初始化播放器
                presenter.initView(mVideoSurfaceView.getHolder(), this, rv_live_home_chat, protect_List_rv, getSupportFragmentManager());
                //加载接口数据
                //接口有以programId和anchorId 区分 缺省为programId
                presenter.loadLiveHome(id, android.text.TextUtils.isEmpty(type) ? "programId" : "anchorId");
            }

            // Width is the full screen width and height is width*9/16 with integer division; a
            // 1080 px wide screen gives 9720/16 = 607 px.
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            ViewGroup.LayoutParams params = mVideoSurfaceView.getLayoutParams();
            screenHeight = dm.heightPixels;
            params.width = dm.widthPixels;
            params.height = dm.widthPixels * 9 / 16;
            mVideoSurfaceView.setLayoutParams(params);

            //pk播放器
            DisplayMetrics dm2 = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm2);
            // The inner PK player area gets the same 16:9 box as the main surface so the two stay
            // aligned.
            ViewGroup.LayoutParams pkParams = v_player_inside.getLayoutParams();
            pkParams.width = dm2.widthPixels;
            pkParams.height = dm2.widthPixels * 9 / 16;
            v_player_inside.setLayoutParams(pkParams);

            // Disabled so viewers cannot drag the PK bar; only setPkProgress moves it.
            pg_pk_progress.setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new LivePlayRoomPresenter(this);
        live_home_bottom_write_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_live_home_bottom_more:     //更多
                // Inside the debounce, a logged-out user gets the login dialog, while a logged-in
                // user gets the more menu once programInfo has loaded.
                if ((System.currentTimeMillis() - lastClickTime) > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    if (MainApplication.getInstance().isLoggedIn()) {
                        if (programInfo != null) {
                            presenter.showLiveRoomMore(programInfo.getProgramId(), programInfo.getAnchorId());
                        }
                    } else {
                        presenter.showLoginDialog();
                    }
                }

                // Recorded on every tap, including taps dropped by the debounce or sent to login.
                EventUtils.recordEvent("tongji_18", "直播间点击更多按钮");

                break;
            case R.id.tv_live_home_money:       //荣贡值
                // Opens the contribution ranking for the current program; needs no login.
                if ((System.currentTimeMillis() - lastClickTime) > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    if (programInfo != null) {
                        ContributeValueActivity.start(this, programInfo.getProgramId());
                    }
                }
                break;
            case R.id.iv_live_home_bottom_email:    //私聊
                // No debounce here; the unread red point is cleared before the anchor's private
                // chat opens.
                if (MainApplication.getInstance().isLoggedIn()) {
                    updateRedPoint(0);
                    if (programInfo != null) {
                        openPrivateChat(programInfo.getAnchorId(), programInfo.getNickname());
                    }
                } else {
                    presenter.showLoginDialog();
                }

                EventUtils.recordEvent("tongji_17", "直播间点击私聊按钮");
                break;
            case R.id.iv_live_home_bottom_gift:     //送礼
                // Opens the gift panel with program, anchor id and anchor name; all three come
                // from programInfo, so nothing opens before the room loads.
                if ((System.currentTimeMillis() - lastClickTime) > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    if (MainApplication.getInstance().isLoggedIn()) {
                        if (programInfo != null) {
                            presenter.showGiveGift(programInfo.getProgramId(), programInfo.getAnchorId(), programInfo.getNickname());
                        }
                    } else {
                        presenter.showLoginDialog();
                    }
                }
                break;
            case R.id.iv_live_home_bottom_love:     //情侣
                // Passes the anchor level, whether the love team is open and the anchor avatar to
                // the presenter's dialog.
                if ((System.currentTimeMillis() - lastClickTime) > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    if (MainApplication.getInstance().isLoggedIn()) {
                        if (programInfo != null) {
                            presenter.showLoveTeamDialog(programInfo.getProgramId(), programInfo.getAnchorLevelValue(), programInfo.isOpenLoveTeam(), programInfo.getAnchorAvatar());
                        }
                    } else {
                        presenter.showLoginDialog();
                    }
                }
                break;
            case R.id.tv_live_home_bottom_write:    //写字
                if (MainApplication.getInstance().isLoggedIn()) {
                    if (programInfo != null) {
                        // Passes the program id and the logged-in user id as the first two
                        // arguments; showChatInput forwards them unchanged to
                        // presenter.showPublicChat, with empty content and type 0.
                        showChatInput(programInfo.getProgramId(), MainApplication.getInstance().getAccountInfo().getUserId(), "", 0);
                    }
                } else {
                    presenter.showLoginDialog();
                }
                break;
            case R.id.tv_live_project_num:
                if ((System.currentTimeMillis() - lastClickTime) > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    // Hands the whole ProgramInfo to the presenter, which builds the protector
                    // list from it.
                    presenter.showProtectList(programInfo);
                }
                break;
            case R.id.iv_player_right_close:       //关闭
                // The event is logged after finish(), which only schedules the close, so the
                // record still runs.
                finish();
                EventUtils.recordEvent("tongji_16", "直播间点击关闭按钮");
                break;
            case R.id.iv_player_follow:      //关注
                if ((System.currentTimeMillis() - lastClickTime) > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    if (MainApplication.getInstance().isLoggedIn()) {
                        if (programInfo != null) {
                            // Follow requires login and a loaded room; the result arrives later
                            // through updateFollowState.
                            presenter.followAnchor(programInfo.getProgramId(), MainApplication.getInstance().getAccountInfo().getUserId());
                        }
                    } else {
                        presenter.showLoginDialog();
                    }
                }

                EventUtils.recordEvent("tongji_12", "直播间点击关注");
                break;
            case R.id.iv_player_follow_num:
                if ((System.currentTimeMillis() - lastClickTime) > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    if (programInfo != null) {
                        // Opens the online-audience list for the current program; needs no login.
                        presenter.showLineAudienceDialog(programInfo.getProgramId());
                    }
                }
                break;
            case R.id.iv_player_avatar:     //主播头像
                if ((System.currentTimeMillis() - lastClickTime) > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    if (programInfo != null) {
                        // Goes through openAnchorInfo, which drops non-positive ids.
                        openAnchorInfo(programInfo.getAnchorId());
                    }
                }
                break;
            case R.id.ll_luck_small:     //幸运礼物
                if ((System.currentTimeMillis() - lastClickTime) > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    // Passes the lucky view's current list and its old queue so the prize dialog
                    // shows both.
                    presenter.showLuckPrize(ll_luck_small.getLuckyList(), ll_luck_small.getOldQueue());
                }
                break;
            case R.id.ll_runway_bg:     //礼物跑道
                // Only the first runway entry is used; a null message or empty list makes the tap
                // do nothing.
                if (presenter.getRunwayMsg() != null && ListUtils.isNotEmpty(presenter.getRunwayMsg().getList())) {
                    RunwayMsg.ListBean runwayBean = (RunwayMsg.ListBean) presenter.getRunwayMsg().getList().get(0);
                    String nickName = runwayBean.getToNickname();
                    int anchorId = runwayBean.getAnchorId();
                    showConfirmDialog("确定要跳转到主播\n(" + nickName + ")的直播间吗？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissDialog();
                            // Confirming a jump to the room already shown only toasts; a different
                            // anchor is entered through the presenter.
                            if (programInfo != null && programInfo.getAnchorId() == anchorId) {
                                showToast("您已在该直播间");
                            } else {
                                presenter.enterRoom(anchorId);
                                EventUtils.recordEvent("tongji_13", "点击跑道跳转直播间");
                            }
                        }
                    });
                }
                break;
            case R.id.tv_close_animation:
                // Ends the full-screen gift animation early; the close text is also hidden there.
                stopGiftAnimation();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resumePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The shared player is released and nulled only when it is playing at that moment; an idle
        // prepared player is kept for reuse.
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (svg_gift_image_view != null) {
            // Passing true also clears the last frame, so no frozen gift image is left when the
            // screen returns.
            svg_gift_image_view.stopAnimation(true);
        }

        presenter.onPause();
    }

    @Override
    protected void onStop() {
        // Delegates stop handling to the presenter's onEmpty after the platform stop.
        super.onStop();
        presenter.onEmpty();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Final teardown of player, timers and sockets is left to the presenter.
        presenter.release();
    }


    /**
     * Launches a room screen; a non-empty type makes initView treat the id as an anchor id, an
     * empty or null type as a program id.
     */
    public static void start(Context context, int programId, String type) {
        Intent intent = new Intent(context, LivePlayRoomActivity.class);
        intent.putExtra("programId", programId);
        intent.putExtra("idType", type);
        context.startActivity(intent);
    }

    @Override
    public void closeRoom() {
        finish();
    }

    @Override
    public void showGiftAnimation(String giftUrl, String url, int className, int measure, int giftId, String giftName) {
        if (className == 2) {
            if (measure == 1) {
                if (tv_close_animation.getVisibility() == View.GONE) {
                    tv_close_animation.setVisibility(View.VISIBLE);
                }
                playGiftSvga(giftUrl, url, giftId);
            } else if (measure == 2) {
                presenter.showRoyalAnimation(giftUrl, giftId, svg_driver_seat);
            }
        } else {
            playSpecialGiftAnimation(measure, giftName);
        }
    }

    @Override
    public void onAnchorStateChanged(int type, String streamUrl) {
        if (type == 0) {
            if (tv_no_anchor.getVisibility() == View.VISIBLE) {
                tv_no_anchor.setVisibility(View.GONE);
            }
        } else if (type == 1) {
            if (tv_no_anchor.getVisibility() == View.GONE) {
                tv_no_anchor.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showChatInput(int anchorId, int programId, String content, int type) {
        presenter.showPublicChat(anchorId, programId, content, type);
    }

    // 处理不同状态
    @Override
    public void onPkResult(PKResultInfo result, int pkPhase) {
        try {
            if (pkPhase != 0) {
                showPkRightInfo(result.getRightUserId());
                tv_pk_my.setText("我方 " + String.valueOf(result.getLeftScore()));
                tv_pk_enemy.setText(String.valueOf(result.getRightScore()) + " 对方");
                tv_pk_right_name.setText(result.getRightNickname());
                ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(),
                        result.getRightAvatarUrl(), riv_pk_right_avatar);
                setPkProgress(result.getPkProgress());

                if (pkPhase == 1) {//pk中
                    tv_pk_time.setText("PK时间");
                    // Server seconds become milliseconds for formatting and the timer; 95 s
                    // becomes 95000 ms.
                    tv_pk_time2.setText(CommonUtils.formatMinuteSecond(result.getPkRemindSeconds() * 1000));
                    // The last-10-seconds hint is armed only when at least 10 s remain, since a
                    // shorter countdown could never pass that window.
                    startPkCountDown(result.getPkRemindSeconds() * 1000, result.getPkRemindSeconds() >= 10);//开始倒计时
                    playPkSvga("pk_vs.svga", true);
                }

                if (pkPhase == 3) {//惩罚
                    tv_pk_time.setText("惩罚时间");
                    tv_pk_time2.setText(CommonUtils.formatMinuteSecond(result.getPunishRemindSeconds() * 1000));
                    startPkCountDown(result.getPunishRemindSeconds() * 1000, false);//开始倒计时

                    // The left side is always this room's side, matching the "our side" score
                    // label above, so isLeftIsWin picks win or fail directly.
                    boolean winFlag = result.isLeftIsWin();
                    if (winFlag) {
                        playPkSvga("pk_win.svga", false);
                    } else {
                        playPkSvga("pk_fail.svga", false);
                    }
                }

                if (pkPhase == 4) {//平局
                    tv_pk_time.setText("平局时间");
                    tv_pk_time2.setText(CommonUtils.formatMinuteSecond(result.getDrawRemindSeconds() * 1000));
                    startPkCountDown(result.getDrawRemindSeconds() * 1000, false);//开始倒计时
                    playPkSvga("pk_all_win.svga", false);
                }
            } else {
                resetPkView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 开始或发起时,收到socket
    @Override
    public void onPkMessage(JSONObject jsonObject) {
        // Handles live PK socket events keyed by busiCodeName; unknown codes are ignored. Which
        // participant is "us" comes from comparing programInfo's anchor id to the launch and
        // target ids; if neither matches, only shared timer and animation work runs. A null
        // programInfo or missing key throws and is caught, which may leave the panel partly
        // updated.
        try {
            String pk = jsonObject.getString("busiCodeName");
            switch (pk) {
                case "PK_ACCEPT"://pk 开始
                    playPkSvga("pk_start.svga", true);
                    tv_pk_time.setText("PK时间");
                    // A fresh fight always gets the last-10-seconds hint armed.
                    startPkCountDown(jsonObject.getInt("pkSeconds") * 1000, true);
                    int launchUserId = jsonObject.getInt("launchUserId");
                    int pkUserId = jsonObject.getInt("pkUserId");
                    // When this anchor launched the PK, the opponent shown on the right is the
                    // target user, and the reverse when this anchor is the target.
                    if (programInfo.getAnchorId() == launchUserId) {//我是发起者
                        showPkRightInfo(pkUserId);

                        tv_pk_right_name.setText(jsonObject.getString("pkUserNickname"));
                        // The avatar URL is built from the user id plus its last update time, so a
                        // changed avatar gets a new URL.
                        String url = CommonUtils.getAvatarUrl(jsonObject.getInt("pkUserId"), jsonObject.getLong("pkUserLastUpdateTime"));
                        ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), url, riv_pk_right_avatar);
                    } else if (programInfo.getAnchorId() == pkUserId) {//我是被发起者
                        showPkRightInfo(launchUserId);

                        String url = CommonUtils.getAvatarUrl(jsonObject.getInt("launchUserId"),
                                jsonObject.getLong("launchUserLastUpdateTime"));
                        tv_pk_right_name.setText(jsonObject.getString("launchUserNickname"));
                        ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), url, riv_pk_right_avatar);
                    }
                    break;
                case "PK_SCORE_MSG"://pk 中的分数
                    int launchUserId2 = jsonObject.getInt("launchUserId");
                    int pkUserId2 = jsonObject.getInt("pkUserId");
                    // Scores are read as int but held as long so the sum cannot overflow; launcher
                    // 300 and target 100 give all = 400, and the launcher's room then shows 75 on
                    // the bar.
                    long launchUserScore = jsonObject.getInt("launchUserScore");
                    long pkUserScore = jsonObject.getInt("pkUserScore");
                    long all = launchUserScore + pkUserScore;

                    if (programInfo.getAnchorId() == launchUserId2) {//我是发起者
                        tv_pk_my.setText("我方 " + String.valueOf(jsonObject.getInt("launchUserScore")));
                        tv_pk_enemy.setText(String.valueOf(jsonObject.getInt("pkUserScore")) + " 对方");
                        updatePkProgress(all, launchUserScore);
                    } else if (programInfo.getAnchorId() == pkUserId2) {//我是被发起者
                        tv_pk_my.setText("我方 " + String.valueOf(jsonObject.getInt("pkUserScore")));
                        tv_pk_enemy.setText(String.valueOf(jsonObject.getInt("launchUserScore")) + " 对方");
                        updatePkProgress(all, pkUserScore);
                    }
                    break;
                case "PK_CRIT_MSG"://有人打暴击
                    a_playCrit();
                    break;
                case "PK_RESULT_MSG":// 结果返回
                    // Having both winUserId and punishSeconds marks a decided battle that enters
                    // punishment; anything else is handled as a draw, which requires drawSeconds.
                    if (jsonObject.has("winUserId") && jsonObject.has("punishSeconds")) {//惩罚阶段
                        tv_pk_time.setText("惩罚时间");
                        tv_pk_time2.setText(CommonUtils.formatMinuteSecond(jsonObject.getInt("punishSeconds") * 1000));
                        startPkCountDown(jsonObject.getInt("punishSeconds") * 1000, false);

                        int launcherId = jsonObject.getInt("launcherId");
                        int pkUserId3 = jsonObject.getInt("pkUserId");
                        if (programInfo.getAnchorId() == launcherId) {//我是发起者
                            // A win means the winner id equals this room's own side (launcherId
                            // here, pkUserId in the next branch); a winUserId matching neither
                            // side plays fail.
                            boolean winFlag = jsonObject.getInt("winUserId") == launcherId;
                            if (winFlag) {
                                playPkSvga("pk_win.svga", false);
                            } else {
                                playPkSvga("pk_fail.svga", false);
                            }
                        } else if (programInfo.getAnchorId() == pkUserId3) {//我是被发起者
                            boolean winFlag = jsonObject.getInt("winUserId") == pkUserId3;
                            if (winFlag) {
                                playPkSvga("pk_win.svga", false);
                            } else {
                                playPkSvga("pk_fail.svga", false);
                            }
                        }
                    } else {//平局
                        // The draw animation starts before drawSeconds is read, so a message
                        // without it still shows the animation but throws before the timer starts.
                        playPkSvga("pk_all_win.svga", false);

                        tv_pk_time.setText("平局时间");
                        tv_pk_time2.setText(CommonUtils.formatMinuteSecond(jsonObject.getInt("drawSeconds") * 1000));
                        startPkCountDown(jsonObject.getInt("drawSeconds") * 1000, false);
                    }
                    break;
                case "PK_PUNISH_STOP"://惩罚时间结束
                    // Every stop code, automatic or manual, returns the panel to its idle state
                    // the same way.
                    resetPkView();
                    break;
                case "PK_DRAW_STOP"://平局时间结束
                    resetPkView();
                    break;
                case "PK_PUNISH_MANUAL_STOP"://手动关闭pk 惩罚阶段结束
                    resetPkView();
                    break;
                case "PK_DRAW_MANUAL_STOP"://手动关闭pk 持平阶段平局时间结束
                    resetPkView();
                    break;
                case "PK_MANUAL_STOP"://手动关闭pk 压礼物阶段结束
                    resetPkView();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the critical-hit animation once and clears it when done.
     */
    private void a_playCrit() {
        playPkSvga("pk_crit.svga", true);
    }

    // 活动消息飘屏
    @Override
    public void showActivityMessage(JSONObject msgObject, int type) {
        try {
            if (rl_activity.getVisibility() == View.GONE) {
                rl_activity.setVisibility(View.VISIBLE);
            }
            // Clearing first keeps a new message from stacking on top of a banner still animating.
            rl_activity.removeAllViews();
            View view;
            if (type == 0) {
                view = View.inflate(this, R.layout.layout_activity_message_fly, null);

                TextView userNameView = (TextView) view.findViewById(R.id.tv_user_name);
                TextView anchorNameView = (TextView) view.findViewById(R.id.tv_anchor_name);
                ImageView userAvatarView = (ImageView) view.findViewById(R.id.iv_user_avatar);
                ImageView anchorAvatarView = (ImageView) view.findViewById(R.id.iv_anchor_avatar);
                // Both avatars are built from id plus last update time; a missing key throws and
                // the whole banner is skipped by the catch.
                String userUrl = CommonUtils.getAvatarUrl(msgObject.getInt("userId"), msgObject.getLong("userLastUpdateTime"));
                ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), userUrl, userAvatarView);
                userNameView.setText(msgObject.getString("userNickname"));
                String anchorUrl = CommonUtils.getAvatarUrl(msgObject.getInt("targetId"), msgObject.getLong("targetLastUpdateTime"));
                ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), anchorUrl, anchorAvatarView);
                anchorNameView.setText(msgObject.getString("targetNickname"));
            } else {
                view = View.inflate(this, R.layout.layout_green_fly, null);
                TextView tipView = (TextView) view.findViewById(R.id.tv_tip_gov);
                RoundedImageView avatarView = (RoundedImageView) view.findViewById(R.id.iv_avatar);
                TextView nicknameView = (TextView) view.findViewById(R.id.tv_nickname);
                TextView contentView = (TextView) view.findViewById(R.id.tv_content);
                // optString returns an empty string instead of throwing when nickname is absent,
                // while userId and lastUpdateTime are still required.
                nicknameView.setText(msgObject.optString("nickname"));
                String singleUrl = CommonUtils.getAvatarUrl(msgObject.getInt("userId"), msgObject.getLong("lastUpdateTime"));
                ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), singleUrl, avatarView);
                if (type == 1) {
                    rl_activity.setBackgroundResource(R.drawable.bg_green_open_msg);
                    tipView.setVisibility(View.GONE);
                    contentView.setText("成功开通蝌蚪绿卡，尊享特权，低调是不存在的");
                }
                if (type == 2) {
                    rl_activity.setBackgroundResource(R.drawable.bg_green_birth_msg);
                    if (tipView.getVisibility() == View.GONE) {
                        tipView.setVisibility(View.VISIBLE);
                    }
                    tipView.setText("蝌蚪官方祝 ");
                    contentView.setText("蝌蚪居民认证日快乐");
                    // Type 2 also plays a fixed full-screen SVGA with its own sound; the fixed
                    // gift id means that SVGA is cached under that id's file name like any other
                    // gift.
                    playGiftSvga("https://media.example/svga/birthday_green_card.svga",
                            "https://media.example/svga/birthday_green_card.mp3",
                            1001024);
                    // The card with the user's avatar and name stays up until the gift SVGA's
                    // onFinished hides it.
                    if (rl_green_info.getVisibility() == View.GONE) {
                        rl_green_info.setVisibility(View.VISIBLE);
                    }
                    String birth = CommonUtils.getAvatarUrl(msgObject.getInt("userId"), msgObject.getLong("lastUpdateTime"));
                    ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), birth, iv_green_avatar);
                    tv_green_name.setText(msgObject.optString("nickname"));
                }
                if (type == 3) {
                    rl_activity.setBackgroundResource(R.drawable.bg_country_party);
                    tipView.setVisibility(View.GONE);
                    // The three known queue codes become display names; any other value appears in
                    // the sentence unchanged, and a missing one appears as empty text.
                    String queueType = msgObject.optString("queueType");
                    if (TextUtils.equals("NAVY", queueType)) {
                        queueType = "海军";
                    }
                    if (TextUtils.equals("ARMY", queueType)) {
                        queueType = "陆军";
                    }
                    if (TextUtils.equals("AIR_FORCE", queueType)) {
                        queueType = "空军";
                    }
                    contentView.setText("加入" + queueType + "列队，共享此刻荣耀，胜利属于" + queueType + "列队");
                }
            }
            rl_activity.addView(view);
            // A fresh animation is loaded each call, so the hasStarted reset only matters if the
            // utility returns a started instance.
            Animation animation = AnimationUtils.loadAnimation(MainApplication.getInstance().getApplicationContext(), R.anim.broadcast_anim);
            if (animation.hasStarted()) {
                animation.reset();
            }
            // The banner stays visible for 2000 ms before the animation begins.
            animation.setStartOffset(2000);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The container, not the inflated child, is hidden, so the next message must
                    // make it visible again, as the top of this method does.
                    rl_activity.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            rl_activity.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //聊天活动浮层
    @Override
    public void onRoomActivity(ApiResponse<RoomActivityInfo> roomActivityInfoApiResponse) {
        // Shows the activity overlay web page for the room, with a transparent view on top that
        // opens the activity's full page. A null response, data or grand entry throws and is
        // caught after the views are already visible.
        try {
            if (wv_activity.getVisibility() == View.GONE) {
                wv_activity.setVisibility(View.VISIBLE);
            }
            if (v_webview_replace.getVisibility() == View.GONE) {
                v_webview_replace.setVisibility(View.VISIBLE);
            }
            final RoomActivityInfo.GrandBean grand = roomActivityInfoApiResponse.getData().getGrand();
            // Zero colour plus zero background alpha makes the page float over the video without a
            // backdrop.
            wv_activity.setBackgroundColor(0);
            wv_activity.getBackground().setAlpha(0);
            WebSettings webSettings = wv_activity.getSettings();
            webSettings.setDefaultTextEncodingName("utf-8");
            //本地的不加载js
            if (grand.getUrl().startsWith("file://")) {
                webSettings.setJavaScriptEnabled(false);
            } else {
                webSettings.setJavaScriptEnabled(true);
            }
            // Never reads the HTTP cache, so every load fetches the activity page fresh; DOM
            // storage and the database stay on for the page's scripts.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // 设置dom缓存
            webSettings.setDomStorageEnabled(true);
            // 设置数据库缓存
            webSettings.setDatabaseEnabled(true);
            //关闭应用缓存
            webSettings.setAppCacheEnabled(false);
            webSettings.setAllowContentAccess(false);
            //关闭定位
            webSettings.setGeolocationEnabled(false);
            wv_activity.loadUrl(grand.getUrl());
            wv_activity.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://") || url.equals("about:blank")) {
                        webView.loadUrl(url);
                        return true;
                    }
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Posted so the script runs after the finished callback returns; the page
                    // receives a message call with the user data JSON placed inside single quotes.
                    wv_activity.post(new Runnable() {
                        @Override
                        public void run() {
                            wv_activity.loadUrl("javascript:message('" + buildWebJsDataJson() + "')");
                        }
                    });
                }
            });

            // Taps on the overlay open the activity's jump URL in a full WebViewActivity titled
            // with the activity name.
            v_webview_replace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebViewActivity.start(LivePlayRoomActivity.this, grand.getName(), grand.getJumpUrl());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //滑动切换使用的房间列表
    @Override
    public void onRoomList(List<RoomListInfo.ListBean> listInfoApiResponse) {
        // Fills the swipe order from the server list and makes sure the current program is in it.
        // If it is missing, a placeholder carrying only its programId goes first; current 3 with
        // list [5, 8] gives [3, 5, 8]. If programInfo is not set yet, the loop throws and roomList
        // stays empty.
        try {
            roomList.clear();
            boolean isIn = false;
            for (RoomListInfo.ListBean bean : listInfoApiResponse) {
                if (bean.getProgramId() == programInfo.getProgramId()) {
                    isIn = true;
                    break;
                }
            }
            if (!isIn) {
                RoomListInfo.ListBean beanTemp = new RoomListInfo.ListBean();
                beanTemp.setProgramId(programInfo.getProgramId());
                roomList.add(beanTemp);
            }
            roomList.addAll(listInfoApiResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void loginWithQQ() {
        tencentAuth = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        qqUiListener = new QQBaseUiListener(tencentAuth);
        tencentAuth.login(LivePlayRoomActivity.this, "all", qqUiListener);
    }

    //队列播放进场svga
    @Override
    public void onIntoSvgaList(List<String> svgList) {
        // The head of the queue is the item playing now: with an idle view and [a, b] arriving, a
        // starts, and playIntoSvga's onFinished drops a and plays b. While an animation runs, new
        // items only wait in line.
        queuedSvgaUrls.addAll(svgList);
        if (!into_svga.isAnimating() && queuedSvgaUrls.size() > 0) {
            playIntoSvga(queuedSvgaUrls.get(0));
        }
    }

    @Override
    public void onLiveHomeInfo(ApiResponse<LiveHomeInfo> liveHomeInfoApiResponse) {
        try {
            LiveHomeInfo liveHomeInfo = liveHomeInfoApiResponse.getData();
            presenter.checkEnterRoom(liveHomeInfo.getProgramId(), MainApplication.getInstance().getAccountInfo().getUserId());
            presenter.loadRoomRank(liveHomeInfo.getProgramId(), "day", 10);
            presenter.startTimers(liveHomeInfo.getProgramId(), 0);
            presenter.loadRoomActivity(liveHomeInfo.getProgramId(), 0);
            presenter.loadLuckyGiftInfo(liveHomeInfo.getProgramId(), 0);
            presenter.loadRunwayMessage();

            presenter.loadPkStatus(liveHomeInfo.getProgramId(), liveHomeInfo.getOwnerAnchor().getAnchorId());
            presenter.loadFollowState(liveHomeInfo.getProgramId(), liveHomeInfo.getOwnerAnchor().getAnchorId());
            // Rooms reached by swiping keep the list built on first entry, so the swipe order
            // stays stable.
            if (roomList.size() == 0) {
                presenter.loadRoomList(liveHomeInfo.getProgramId(), 30);
            }

            LiveHomeInfo.OwnerAnchorBean userInfo = liveHomeInfoApiResponse.getData().getOwnerAnchor();

            ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(),
                    liveHomeInfoApiResponse.getData().getOwnerAnchor().getAvatar(), player_avatar_iv);

            player_name_tv.setText(userInfo.getNickname());

            if (liveHomeInfoApiResponse.getData().getProgramStatus() == 1) {
                // Only the first RTMP address is used; an empty address list throws and the notice
                // state stays unchanged.
                presenter.updateStreamUrl((String) liveHomeInfoApiResponse.getData().getStreamInfo().getStreamAddress().getRtmp().get(0));
                if (tv_no_anchor.getVisibility() == View.VISIBLE) {
                    tv_no_anchor.setVisibility(View.GONE);
                }
            } else {
                if (tv_no_anchor.getVisibility() == View.GONE) {
                    tv_no_anchor.setVisibility(View.VISIBLE);
                }
                presenter.stopPlay();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLiveHomeUserList(ApiResponse<LiveHomeUserListInfo> liveHomeUserListInfoApiResponse) {
        // The online count and the protector summary come from the same response; a null data
        // object throws here, since there is no catch.
        player_line_num_tv.setText(liveHomeUserListInfoApiResponse.getData().getTotal() + "在线");
        // The presenter turns the user list into the protector text shown on the protector button.
        live_project_num_tv.setText(presenter.getProtectString(liveHomeUserListInfoApiResponse.getData()));
    }

    @Override
    public void setContributeValue(String values) {
        live_home_money_tv.setText(values);
    }

    @Override
    public void openAnchorInfo(int id) {    //跳转到主播页面
        if (id > 0) {
            if (presenter != null && programInfo != null) {
                presenter.showUserInfoCard(programInfo.getProgramId(), id);
            }
        }
    }

    @Override
    public void openPrivateChat(int id, String toName) {    //跳转到私聊页面
        if (presenter != null && programInfo != null) {
            presenter.openPrivateChat(id, toName);
        }
    }

    @Override
    public void updateRedPoint(int num) {       //私聊消息小红点显示
        if (num == 0) {
            if (v_red_point.getVisibility() == View.VISIBLE) {
                v_red_point.setVisibility(View.GONE);
            }
        } else {
            if (v_red_point.getVisibility() == View.GONE) {
                v_red_point.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showGift(GiftInfo giftinfo) {
        giftGifLayout.addGift(giftinfo);
    }

    @Override
    public void updateFollowState(int follow) {
        if (follow == 0) {
            if (player_follow_iv.getVisibility() == View.VISIBLE) {
                player_follow_iv.setVisibility(View.GONE);
            }
        } else {
            if (player_follow_iv.getVisibility() == View.GONE) {
                player_follow_iv.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 显示系统广播，点击可跳转到对应主播的直播间
     */
    @Override
    public void showBroadcast(final String runwayMsg, final int length, final int anchorId) {
        try {
            Animation animation = AnimationUtils.loadAnimation(MainApplication.getInstance().getApplicationContext(), R.anim.broadcast_anim);
            if (animation.hasStarted()) {
                animation.reset();
            }
            // FaceManager turns emoji codes in the text into image spans before the colour span is
            // added.
            SpannableString ss = FaceManager.getInstance().toSpannableString(tv_broadcast_message, runwayMsg);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa600")), 0, length + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (ll_system_broad.getVisibility() == View.GONE) {
                ll_system_broad.setVisibility(View.VISIBLE);
            }
            tv_broadcast_message.setText(ss);
            tv_broadcast_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//跳转直播间
                    dialog = DialogUtils.showConfirmDialog(LivePlayRoomActivity.this, "温馨提示", "是否跳转到该主播直播间？", "", "", null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (anchorId > 0) {
                                        finish();
                                        // The empty type makes the new screen treat this id as a
                                        // program id.
                                        start(LivePlayRoomActivity.this, anchorId, "");
                                        dialog.dismiss();
                                        EventUtils.recordEvent("tongji_14", "点击广播跳转直播间");
                                    }
                                }
                            }, false);
                    dialog.show();
                }
            });
            // A movement method is needed for clickable spans in the text to receive taps.
            tv_broadcast_message.setMovementMethod(LinkMovementMethod.getInstance());
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ll_system_broad.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            tv_broadcast_message.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showRunwayMessage(RunwayMsg runwayMsg) {
        if (!ListUtils.isNotEmpty(runwayMsg.getList())) {
            return;
        }
        // The marquee decides when the runway background appears or hides, for example when it
        // runs out of messages.
        tv_live_runway_content.setListener(new TopMarqueeLayout.RunwayListener() {
            @Override
            public void onStateChanged(boolean isShow) {
                if (isShow) {
                    ll_runway_bg.setVisibility(View.VISIBLE);
                } else {
                    ll_runway_bg.setVisibility(View.GONE);
                }
            }
        });
        tv_live_runway_content.setRunwayMessage(runwayMsg);
    }

    @Override
    public void showLuckyGift(LuckGiftInfo luckGiftInfo) {
        // The presenter is set again before every add so the view can call back, for example when
        // prize info is needed.
        ll_luck_small.setPresenter(presenter);
        ll_luck_small.addLuckyGift(luckGiftInfo);
    }

    @Override
    public void showLevelUpMessage(JSONObject jsonObject, int type) {
        if (type == 0) {
            try {
                if (ll_system_broad.getVisibility() == View.GONE) {
                    ll_system_broad.setVisibility(View.VISIBLE);
                }
                final Animation broadMic = AnimationUtils.loadAnimation(MainApplication.getInstance().getApplicationContext(), R.anim.broadcast_anim);
                if (broadMic.hasStarted()) {
                    broadMic.reset();
                }
                broadMic.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ll_system_broad.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                String nickName = jsonObject.getString("nickname");
                JSONArray queues = jsonObject.getJSONArray("levels");
                // Defaults to level 1 when no ANCHOR_LEVEL entry exists; if several match, the
                // last one wins.
                int anchorLevel = 1;
                for (int k = 0; k < queues.length(); k++) {
                    JSONObject object = queues.getJSONObject(k);
                    if (TextUtils.equals("ANCHOR_LEVEL", object.getString("levelType"))) {
                        anchorLevel = object.getInt("levelValue");
                    }
                }
                // Index 0 is a placeholder space for the avatar, the name fills 1..n, and the tail
                // holds the level icon slot. For the name "Ann" (n = 3) the text is 10 characters
                // and the icon covers 8..9, the first trailing space.
                final SpannableString spannableString = new SpannableString(" " + nickName + " 升级到  ");
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa600")), 1, nickName.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new LevelSpan(MainApplication.getInstance().getApplicationContext(),
                        LevelIcons.getAnchorLevelBitmap(anchorLevel, 32), 1),
                        nickName.length() + 5, nickName.length() + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                String userUrl = CommonUtils.getAvatarUrl(jsonObject.getInt("userId"), jsonObject.getLong("lastUpdateTime"));
                Glide.with(MainApplication.getInstance().getApplicationContext())
                        .asBitmap()
                        .load(userUrl)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                                // A scale of 1 on both axes keeps the bitmap at its loaded size.
                                Matrix matrix = new Matrix();
                                matrix.setScale(1f, 1f);
                                Bitmap img = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, false);
                                LevelSpan imageSpan = new LevelSpan(MainApplication.getInstance().getApplicationContext(), img, 1);
                                // The avatar replaces the leading placeholder space, so the line
                                // reads avatar, name, text, level icon.
                                spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                tv_broadcast_message.setText(spannableString);
                                tv_broadcast_message.setMovementMethod(LinkMovementMethod.getInstance());
                                // The animation starts only after the image arrives; its end hides
                                // the broadcast bar.
                                tv_broadcast_message.startAnimation(broadMic);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 1) {
            if (rl_update.getVisibility() == View.GONE) {
                rl_update.setVisibility(View.VISIBLE);
            }
            final Animation updateLevel = AnimationUtils.loadAnimation(MainApplication.getInstance().getApplicationContext(), R.anim.broadcast_anim);
            if (updateLevel.hasStarted()) {
                updateLevel.reset();
            }
            updateLevel.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rl_update.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            try {
                //升级公告
                String nickName = jsonObject.getString("nickname");
                JSONArray queues = jsonObject.getJSONArray("levels");
                // Defaults to level 1 when no ROYAL_LEVEL entry exists; the last match wins.
                int anchorLevel = 1;
                for (int k = 0; k < queues.length(); k++) {
                    JSONObject object = queues.getJSONObject(k);
                    if (TextUtils.equals("ROYAL_LEVEL", object.getString("levelType"))) {
                        anchorLevel = object.getInt("levelValue");
                    }
                }
                // Here the name starts at 0 with no avatar slot; for n = 3 the text is 9
                // characters and the icon covers 8..9, the last space.
                SpannableString spannableString = new SpannableString(nickName + " 升级到  ");
                // Enlarges only the name to 1.2 times the text size.
                spannableString.setSpan(new RelativeSizeSpan(1.2f), 0, nickName.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new LevelSpan(MainApplication.getInstance().getApplicationContext(),
                        LevelIcons.getNobleLargeBitmap(anchorLevel), 1),
                        nickName.length() + 5, nickName.length() + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_update_name.setText(spannableString);
                tv_update_name.setMovementMethod(LinkMovementMethod.getInstance());
                rl_update.startAnimation(updateLevel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setProgramInfo(ProgramInfo programInfo) {
        this.programInfo = programInfo;
    }

    /**
     * Plays a full-screen gift SVGA once from a local cache when available. The cache file is the
     * files directory plus the gift id and ".svga", so gift 42 maps to ".../42.svga". On a miss
     * the SVGA streams from its URL while FileDownloader saves it to that path for later plays.
     */
    private void playGiftSvga(final String giftSvgUrl, final String giftAudioUrl, final int giftId) {
        // Plays a single loop and clears the last frame when done.
        svg_gift_image_view.setLoops(1);
        svg_gift_image_view.setClearsAfterStop(true);
        final String path = MainApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + giftId + ".svga";
        final File file = new File(path);
        if (file.exists()) {
            playGiftSvgaFromFile(file, giftAudioUrl);
        } else {
            playGiftSvgaFromUrl(giftSvgUrl, giftAudioUrl);
            FileDownloader.getImpl().create(giftSvgUrl).setPath(path).start();
        }
    }

    /**
     * 播放assets中的Lottie礼物动画 (measure 2 为座驾)
     *
     * @param measure
     * @param giftName
     */
    private void playSpecialGiftAnimation(int measure, String giftName) {
        // Lottie gifts come from bundled assets: measure 1 uses the big gift view with the close
        // button, measure 2 the seat view. Only the gift name checked in each branch has an asset
        // folder; any other name makes the view visible but starts no animation.
        if (measure == 1) {
            if (bgiv_big_gift_json.getVisibility() == View.GONE) {
                bgiv_big_gift_json.setVisibility(View.VISIBLE);
            }
            if (tv_close_animation.getVisibility() == View.GONE) {
                tv_close_animation.setVisibility(View.VISIBLE);
            }
            if (TextUtils.equals("浪漫跑车", giftName)) {
                playLottieWithAudio(bgiv_big_gift_json, measure, "10080");
            }
        }

        if (measure == 2) {
            if (bgiv_driver_seat.getVisibility() == View.GONE) {
                bgiv_driver_seat.setVisibility(View.VISIBLE);
            }
            if (TextUtils.equals("奔驰SL", giftName)) {
                playLottieWithAudio(bgiv_driver_seat, measure, "royal_4");
            }
        }
    }

    /**
     * Parses the cached SVGA, starts it when parsing completes and, in parallel, prepares the gift
     * sound asynchronously. The sound starts through startWhenPrepared as soon as it is ready,
     * independent of the animation start. A file that vanished after the exists check is logged
     * and nothing plays.
     */
    private void playGiftSvgaFromFile(File file, final String giftAudioUrl) {
        try {
            SVGAParser mSVGAParser = new SVGAParser(LivePlayRoomActivity.this);
            mSVGAParser.parse(new FileInputStream(file), file.getAbsolutePath(), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    drawable.setScaleType(ImageView.ScaleType.CENTER);
                    svg_gift_image_view.setImageDrawable(drawable);
                    svg_gift_image_view.setCallback(new SVGACallback() {
                        @Override
                        public void onFinished() {
                            // The hide-and-stop-sound step applies only when the view is set to
                            // loop forever and keep its last frame.
                            if (svg_gift_image_view.getLoops() == 0 && !svg_gift_image_view.getClearsAfterStop()) {
                                svg_gift_image_view.setVisibility(View.GONE);
                                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                    mediaPlayer.stop();
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                }
                            }

                            // At the end of every gift, the close button and any birthday card are
                            // hidden.
                            if (tv_close_animation.getVisibility() == View.VISIBLE) {
                                tv_close_animation.setVisibility(View.GONE);
                            }

                            if (rl_green_info.getVisibility() == View.VISIBLE) {
                                rl_green_info.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onRepeat() {
                        }


                        @Override
                        public void onStep(int i, double v) {

                        }
                    });
                    svg_gift_image_view.startAnimation();
                }

                @Override
                public void onError() {

                    LogUtils.logWarning("error", "onError: ");
                }
            }, true);
            // An empty audio URL means a silent gift.
            if (!TextUtils.isEmpty(giftAudioUrl)) {
                try {
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                    }
                    // reset returns a reused player to idle, which it must be before a new data
                    // source is set.
                    mediaPlayer.reset();
                    if (!TextUtils.isEmpty(giftAudioUrl)) {
                        mediaPlayer.setDataSource(giftAudioUrl);
                    }
                    mediaPlayer.setOnPreparedListener(startWhenPrepared);
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            LogUtils.logWarning("file", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Same playback as the cached path but parses from the network URL. The sound preparation sits
     * outside the URL try, so a malformed animation URL still plays the sound.
     */
    private void playGiftSvgaFromUrl(String giftSvgUrl, final String giftAudioUrl) {
        try {
            final SVGAParser mAsyncSVGAParser = new SVGAParser(LivePlayRoomActivity.this);
            mAsyncSVGAParser.parse(new URL(giftSvgUrl), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    drawable.setScaleType(ImageView.ScaleType.CENTER);
                    svg_gift_image_view.setImageDrawable(drawable);
                    svg_gift_image_view.setCallback(new SVGACallback() {
                        @Override
                        public void onFinished() {
                            if (svg_gift_image_view.getLoops() == 0 && !svg_gift_image_view.getClearsAfterStop()) {
                                svg_gift_image_view.setVisibility(View.GONE);
                                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                    mediaPlayer.stop();
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                }
                            }
                            if (tv_close_animation.getVisibility() == View.VISIBLE) {
                                tv_close_animation.setVisibility(View.GONE);
                            }

                            if (rl_green_info.getVisibility() == View.VISIBLE) {
                                rl_green_info.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onRepeat() {
                        }

                        @Override
                        public void onStep(int i, double v) {

                        }
                    });
                    svg_gift_image_view.startAnimation();
                }

                @Override
                public void onError() {
                    LogUtils.logWarning("error", "onError: ");
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The sound is prepared on the shared player independently of the animation parse, so it
        // may start before the animation appears.
        if (!TextUtils.isEmpty(giftAudioUrl)) {
            try {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                mediaPlayer.reset();
                if (!TextUtils.isEmpty(giftAudioUrl)) {
                    mediaPlayer.setDataSource(giftAudioUrl);
                }
                mediaPlayer.setOnPreparedListener(startWhenPrepared);
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Plays a bundled Lottie animation whose folder holds data.json, an images folder and, for
     * measure 1, a same-named mp3; "10080" reads "10080/10080.mp3". The sound is prepared
     * synchronously and starts in onAnimationStart; when the animation ends, the view hides and
     * the player is released. A missing folder skips everything.
     */
    private void playLottieWithAudio(final LottieAnimationView lottieView, final int measure, final String lottieFolder) {
        if (FileUtils.assetExists(lottieFolder + "", this)) {
            if (lottieView.getVisibility() == View.GONE) {
                lottieView.setVisibility(View.VISIBLE);
            }
            try {
                if (measure == 1) {//带mp3音效
                    AssetFileDescriptor assetFileDescriptor = getAssets().openFd(lottieFolder + "/" + lottieFolder + ".mp3");
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                    }
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                    // Blocking prepare, so the player is ready by the time the animation start
                    // callback fires; startWhenPrepared is not set here, so nothing starts early.
                    mediaPlayer.prepare();
                }
                lottieView.setImageAssetsFolder(lottieFolder + "/images");
                // Parses on the calling thread; a null composition keeps whatever the view showed
                // before.
                LottieComposition composition = LottieComposition.Factory.fromFileSync(this, lottieFolder + "/data.json");
                if (composition != null) {
                    lottieView.setComposition(composition);
                }
                lottieView.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (measure == 1 && mediaPlayer != null) {
                            mediaPlayer.start();
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Seat and big gift views both hide themselves when their run ends, so the
                        // next gift must make them visible again.
                        lottieView.setVisibility(View.GONE);
                        if (measure == 1 && mediaPlayer != null) {
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }

                        if (tv_close_animation.getVisibility() == View.VISIBLE) {
                            tv_close_animation.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                lottieView.playAnimation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginedEvent event) {
        if (System.currentTimeMillis() - lastLoginTime > 5000) {
            presenter.loadLiveHome(programInfo.getProgramId(), android.text.TextUtils.isEmpty(programInfo.getType()) ? "programId" : "anchorId");
            lastLoginTime = System.currentTimeMillis();
        }
    }

    /**
     * Stops the full-screen SVGA, cancels and hides a running big Lottie gift, and hides the close
     * button. The shared sound player is not touched here.
     */
    private void stopGiftAnimation() {
        if (svg_gift_image_view.isAnimating()) {
            svg_gift_image_view.stopAnimation();
        }
        if (bgiv_big_gift_json.isAnimating()) {
            bgiv_big_gift_json.cancelAnimation();
            bgiv_big_gift_json.clearAnimation();
            if (bgiv_big_gift_json.getVisibility() == View.VISIBLE) {
                bgiv_big_gift_json.setVisibility(View.GONE);
            }
        }
        if (tv_close_animation.getVisibility() == View.VISIBLE) {
            tv_close_animation.setVisibility(View.GONE);
        }
    }

    /**
     * Used before swiping to another room, so a seat entrance from the old room does not continue
     * over the new one.
     */
    private void stopDriverSeatAnimation() {
        if (bgiv_driver_seat.isAnimating()) {
            bgiv_driver_seat.cancelAnimation();
            bgiv_driver_seat.clearAnimation();
            if (bgiv_driver_seat.getVisibility() == View.VISIBLE) {
                bgiv_driver_seat.setVisibility(View.GONE);
            }
        }

        if (svg_driver_seat.isAnimating()) {
            svg_driver_seat.stopAnimation();
        }

    }


    private void setPkProgress(int progress) {
        //代码兼容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pg_pk_progress.setProgress(progress, true);
        } else {
            pg_pk_progress.setProgress(progress);
        }
    }

    /**
     * Plays one PK animation once by name; flag decides whether the final frame is cleared when it
     * stops. Win, fail and draw pass false so the result stays on screen. When an animation
     * finishes it is stopped and its view animation cleared.
     */
    private void playPkSvga(final String pkSvg, boolean flag) {
        final SVGAParser mSVGAParser = new SVGAParser(LivePlayRoomActivity.this);
        svg_pk_image_view.setLoops(1);
        svg_pk_image_view.setClearsAfterStop(flag);
        mSVGAParser.parse(pkSvg, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                drawable.setScaleType(ImageView.ScaleType.CENTER);
                svg_pk_image_view.setImageDrawable(drawable);
                svg_pk_image_view.setCallback(new SVGACallback() {
                    @Override
                    public void onFinished() {
                        //清理
                        svg_pk_image_view.stopAnimation();
                        svg_pk_image_view.clearAnimation();
                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int i, double v) {

                    }
                });
                svg_pk_image_view.startAnimation();
            }

            @Override
            public void onError() {
                LogUtils.logWarning("error", "onError: ");
            }
        });
    }

    //pk完成后的默认UI
    private void resetPkView() {
        tv_pk_time.setText("PK时间 ");
        tv_pk_time2.setText(" 00:00");
        tv_pk_my.setText("我方 0");
        tv_pk_enemy.setText("0 对方");
        if (rl_pk.getVisibility() == View.VISIBLE) {
            rl_pk.setVisibility(View.GONE);
        }
        if (rl_pk_right_info.getVisibility() == View.VISIBLE) {
            rl_pk_right_info.setVisibility(View.GONE);
        }
        if (svg_pk_image_view.getVisibility() == View.VISIBLE) {
            svg_pk_image_view.clearAnimation();
            svg_pk_image_view.setVisibility(View.GONE);
        }
        if (pkCountDownTimer != null) {
            pkCountDownTimer.cancel();
        }
        setPkProgress(50);
    }


    /**
     * Shows the PK panel and the opponent card. The click listener is attached only when the card
     * goes from hidden to visible, so the opponent id captured then stays the jump target until
     * resetPkView hides the card again.
     */
    private void showPkRightInfo(final int anchorId) {
        if (rl_pk.getVisibility() == View.GONE) {
            rl_pk.setVisibility(View.VISIBLE);
        }
        if (rl_pk_right_info.getVisibility() == View.GONE) {
            rl_pk_right_info.setVisibility(View.VISIBLE);
            rl_pk_right_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//跳转直播间
                    dialog = DialogUtils.showConfirmDialog(LivePlayRoomActivity.this, "温馨提示", "是否跳转到该主播直播间？", "", "", null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    closeRoom();
                                    // The "anchorId" type makes the new screen load the opponent's
                                    // room by anchor id.
                                    start(LivePlayRoomActivity.this, anchorId, "anchorId");
                                    dialog.dismiss();
                                }
                            }, false);
                    dialog.show();
                }
            });
        }
        if (svg_pk_image_view.getVisibility() == View.GONE) {
            // When the animation view is first revealed, it is set to clear its last frame and any
            // old view animation is dropped.
            svg_pk_image_view.setClearsAfterStop(true);
            svg_pk_image_view.clearAnimation();
            svg_pk_image_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Entrance animations waiting to play; index 0 is the one playing, and it is removed only in
     * onFinished.
     */
    private ArrayList<String> queuedSvgaUrls = new ArrayList<>();


    /**
     * Plays one entrance animation and chains the next queued entry when it finishes. On a parse
     * error the head stays in the queue, and the next onIntoSvgaList call retries it because the
     * view is idle.
     */
    private void playIntoSvga(final String giftSvgUrl) {
        final SVGAParser mAsyncSVGAParser = new SVGAParser(LivePlayRoomActivity.this);
        into_svga.setLoops(1);
        mAsyncSVGAParser.parse(giftSvgUrl, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                drawable.setScaleType(ImageView.ScaleType.CENTER);
                into_svga.setImageDrawable(drawable);
                into_svga.setCallback(new SVGACallback() {
                    @Override
                    public void onFinished() {
                        try {
                            // Drops the finished head before looking at the new head, so each
                            // entry plays once.
                            if (queuedSvgaUrls.size() > 0) {
                                if (queuedSvgaUrls.get(0) != null) {
                                    queuedSvgaUrls.remove(0);
                                }
                            }
                            if (queuedSvgaUrls.size() > 0) {
                                if (queuedSvgaUrls.get(0) != null) {
                                    playIntoSvga(queuedSvgaUrls.get(0));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int i, double v) {

                    }
                });
                into_svga.startAnimation();
            }

            @Override
            public void onError() {
                LogUtils.logWarning("error", "onError: ");
            }
        });
    }


    /**
     * Converts a score share into the bar position, truncating to a whole percent; 300 of 400
     * gives 75. Exactly 100 becomes 85 and 0 becomes 15, so one-sided scores still show a sliver
     * of the other side, while 99 or 1 stay as computed. A zero total centres the bar at 50.
     */
    private void updatePkProgress(long all, long progress) {
        int temp = 0;
        if (all > 0) {
            temp = (int) ((double) progress / all * 100.0);
            if (temp == 100) {
                temp = 85;
            }
            if (temp == 0) {
                temp = 15;
            }
            setPkProgress(temp);
        } else {
            setPkProgress(50);
        }
    }

    // 创建倒计时类
    private void startPkCountDown(int temp, boolean flag) {
        pkCountDownTimer = new CountDownTimer(temp, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tv_pk_time2 != null) {
                    tv_pk_time2.setText(" " + CommonUtils.formatMinuteSecond(millisUntilFinished));
                    if (flag) {//pk时间最后10秒提示
                        if (millisUntilFinished <= 11000 && millisUntilFinished >= 10000) {
                            if (!svg_pk_image_view.isAnimating()) {
                                playPkSvga("pk_count_down.svga", true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFinish() {//如果计时器正常执行完毕，完成倒计之后会回调
                // The timer is cancelled at the end; the last shown time stays until the next
                // phase or a reset replaces it.
                cancel();
            }
        };
        pkCountDownTimer.start();
    }

    /**
     * Collects the current anchor, program and user ids for the activity page; it needs
     * programInfo to be set.
     */
    public WebNeedInfo buildWebNeedInfo() {
        WebNeedInfo webNeedInfo = new WebNeedInfo();
        webNeedInfo.setAnchorId(programInfo.getAnchorId());
        webNeedInfo.setProgramId(programInfo.getProgramId());
        webNeedInfo.setUserId(MainApplication.getInstance().getAccountInfo().getUserId());
        return webNeedInfo;
    }

    /**
     * Wraps the ids in a "userData" action and serialises it with Gson; onPageFinished inserts the
     * string into the page's message call.
     */
    public String buildWebJsDataJson() {
        WebJsData webJsData = new WebJsData();
        webJsData.setAction("userData");
        webJsData.setData(buildWebNeedInfo());
        return new Gson().toJson(webJsData);
    }


    /**
     * 重写这个方法实现滑动
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchState = constantOne;
                touchStartY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moved down; scrolling by -moveY moves the content in
                // the same direction as the finger.
                int moveY = (int) (event.getRawY() - touchStartY);
                ll_root.scrollTo(0, -moveY);
                if (moveY > 0) {
                    if (moveY < 500) {
                        touchState = constantOne;
                    } else {
                        touchState = constantTwo;
                        slideDirection = constantZero;
                    }
                } else {
                    if (moveY > -500) {
                        touchState = constantOne;
                    } else {
                        // Dragging up more than 500 px selects the next room.
                        touchState = constantTwo;
                        slideDirection = constantOne;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchState == constantOne) {
                    resetScroll();
                } else if (touchState == constantTwo) {
                    // PK, stream, gift and seat animations are stopped before the slide, so
                    // nothing from the old room plays over the new one.
                    resetPkView();//销毁PK
                    presenter.resetPlayer();
                    stopGiftAnimation();//销毁礼物动画
                    stopDriverSeatAnimation();//销毁座驾动画
                    playSlideAnimation();
                }
                break;
        }
        return true;
    }

    /**
     * 整体布局 实现复位
     */
    private void resetScroll() {
        // Returns the root to its resting position after an aborted drag or once a switch has
        // loaded.
        try {
            ll_root.scrollTo(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 手势滑动时执行，手势动画
    private void playSlideAnimation() {
        try {
            if (slideDirection == constantZero) {
                TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 0f, screenHeight + slideOffsetPx);
                translateAnimation.setDuration(700);
                translateAnimation.setFillBefore(false);
                ll_root.startAnimation(translateAnimation);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ll_root.scrollTo(0, -(screenHeight + slideOffsetPx));
                        switchRoom();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            } else {
                TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 0f, 0 - (screenHeight + slideOffsetPx));
                translateAnimation.setDuration(700);
                ll_root.startAnimation(translateAnimation);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ll_root.scrollTo(0, screenHeight + slideOffsetPx);
                        switchRoom();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //滑动后切换直播间，并复位布局
    private void switchRoom() {
        if (presenter != null) {
            if (roomList.size() > 0) {
                for (int i = 0; i < roomList.size(); i++) {
                    if (roomList.get(i).getProgramId() == programInfo.getProgramId() && i < roomList.size()) {
                        if (slideDirection == constantOne) {
                            int cut = i;
                            if (i == roomList.size() - 1) {
                                cut = 0;
                            } else {
                                cut += 1;
                            }
                            presenter.initView(mVideoSurfaceView.getHolder(), this, rv_live_home_chat, protect_List_rv, getSupportFragmentManager());
                            presenter.loadLiveHome(roomList.get(cut).getProgramId(), "programId");
                            break;
                        } else {
                            int cut = i;
                            if (i <= 0) {
                                cut = roomList.size() - 1;
                            } else {
                                cut -= 1;
                            }
                            presenter.initView(mVideoSurfaceView.getHolder(), this, rv_live_home_chat, protect_List_rv, getSupportFragmentManager());
                            presenter.loadLiveHome(roomList.get(cut).getProgramId(), "programId");
                            break;
                        }
                    }
                }
            }
        }
        // The one-second delay gives the new room time to start loading before the layout slides
        // back into view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                resetScroll();
            }
        }, 1000);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // QQ登录回调
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqUiListener);
        }
    }


}
