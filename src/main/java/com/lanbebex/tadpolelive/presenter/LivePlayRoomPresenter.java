/*
 * Drives one live room screen as the presenter for LivePlayRoomView. It owns the player
 * controller, the public chat and top-viewer lists, the room's web socket client and the dialogs
 * opened from the room. A typical entry runs initView to bind the surface and lists, and
 * loadLiveHome to fill anchorId and anchorNickname. Then checkEnterRoom picks the chat server,
 * opens the socket and, for logged-in users, loads the follow, mute and privilege flags, after
 * which startTimers polls viewers and the day rank. Socket frames arrive as LiveRoomChatEvent on
 * the main thread and become chat lines, gifts, runway, broadcast, PK and live-status updates for
 * the view, while release tears down the socket, player, timers and EventBus registration.
 */
package com.lanbebex.tadpolelive.presenter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ksyun.media.player.IMediaPlayer;
import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.config.ServerConfig;
import com.lanbebex.tadpolelive.bootstrap.AppDataManager;
import com.lanbebex.tadpolelive.entity.LiveHome.BroadMessageInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.EnterRoomUserInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.GiftInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.LuckGiftInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.PKInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.PKResultInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomActivityInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomListInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomRankInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RunwayMsg;
import com.lanbebex.tadpolelive.entity.events.ExploreResultShowEvent;
import com.lanbebex.tadpolelive.entity.events.LiveRoomChatEvent;
import com.lanbebex.tadpolelive.entity.events.OpenProtectEvent;
import com.lanbebex.tadpolelive.entity.events.ReloadMoneyEvent;
import com.lanbebex.tadpolelive.entity.server.ChatInfo;
import com.lanbebex.tadpolelive.entity.server.CheckTokenInfo;
import com.lanbebex.tadpolelive.entity.server.LiveHomeInfo;
import com.lanbebex.tadpolelive.entity.server.LiveHomeUserListInfo;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.model.LiveHomeModel;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.MyWebSocketClient;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.LivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.activities.login.LoginActivity;
import com.lanbebex.tadpolelive.ui.adapters.LiveHomeChatAdapter;
import com.lanbebex.tadpolelive.ui.adapters.LiveHomeProtectAdapter;
import com.lanbebex.tadpolelive.ui.adapters.clickable.TagClickListener;
import com.lanbebex.tadpolelive.ui.contract.LivePlayRoomView;
import com.lanbebex.tadpolelive.ui.fragments.CardMoreFragment;
import com.lanbebex.tadpolelive.ui.fragments.DialogProtectListFragment;
import com.lanbebex.tadpolelive.ui.fragments.GiveGiftFragment;
import com.lanbebex.tadpolelive.ui.fragments.LineAudienceDialogFragment;
import com.lanbebex.tadpolelive.ui.fragments.LiveRoomMoreFragment;
import com.lanbebex.tadpolelive.ui.fragments.LoveTeamDialogFragment;
import com.lanbebex.tadpolelive.ui.fragments.LuckPrizeFragment;
import com.lanbebex.tadpolelive.ui.fragments.PrivateChatFragment;
import com.lanbebex.tadpolelive.ui.fragments.PublicChatFragment;
import com.lanbebex.tadpolelive.ui.fragments.UserInfoCardDialogFragment;
import com.lanbebex.tadpolelive.ui.views.liveplayroom.KsyPlayerController;
import com.lanbebex.tadpolelive.ui.views.liveplayroom.PlayerEventListener;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.util.DialogUtils;
import com.lanbebex.tadpolelive.util.ImageLoadUtils;
import com.lanbebex.tadpolelive.util.ListUtils;
import com.lanbebex.tadpolelive.util.ToastUtils;
import com.lanbebex.tadpolelive.chat.parser.ChatMessageParser;
import com.lanbebex.tadpolelive.wxapi.WxApiManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频播放界面Presenter
 */

public class LivePlayRoomPresenter extends BasePresenter<LivePlayRoomView> implements SurfaceHolder.Callback, TagClickListener {

    /**
     * Created once in initView and reused on later calls. release sets it to null, after which the
     * null-checked playback helpers do nothing.
     */
    private KsyPlayerController playerView;
    /**
     * Current stream address, replaced by updateStreamUrl and by a live-status frame with status
     * 0. restartPlayer and resumePlayer do nothing while it is empty.
     */
    private String streamUrl;
    private Context context;
    /**
     * Mobile-data confirmation, built lazily by handleNetworkOrPhoneState and then kept, so later
     * mobile switches reshow this same dialog instead of building another.
     */
    private Dialog dialog;
    /**
     * Room anchor's id from the last successful loadLiveHome. It stays 0 until then, and
     * showUserInfoCard leaves it out of the bundle while it is not positive.
     */
    private int anchorId;
    /**
     * 直播间数据Model
     */
    private LiveHomeModel liveHomeModel;

    /**
     * Room chat connection, created in checkEnterRoom once the server list arrives. It is null
     * before that, so every send path checks it first.
     */
    private MyWebSocketClient socketClient;
    /**
     * 视频渲染
     */
    private SurfaceHolder surfaceHolder;
    /**
     * 聊天列表
     */
    private RecyclerView chatRecyclerView;
    /**
     * 公屏聊天Adapter
     */
    private LiveHomeChatAdapter chatAdapter;
    /**
     * 高能守护adapter
     */
    private LiveHomeProtectAdapter protectAdapter;
    /**
     * fragment管理器
     */
    private FragmentManager fragmentManager;
    /**
     * 跑道消息
     */
    private RunwayMsg runwayMsg;
    /**
     * 定时器
     */
    private Timer peopleTimer;
    /**
     * Polls the day rank. It is cancelled and recreated together with peopleTimer in startTimers.
     */
    private Timer rankTimer;

    /**
     * Value of networkState that means connected. onError restarts playback only while
     * networkState equals this value.
     */
    private final int defaultState = 0;
    private final int maxQueueSize = 2;
    /**
     * 高能守护
     */
    private ArrayList<LiveHomeUserListInfo.ViewerBean> viewers = new ArrayList<>();
    /**
     * A single instance for the whole room, so private messages added by the socket listener
     * accumulate in it across opens. loadLiveHome and openPrivateChat both refill its arguments.
     */
    private PrivateChatFragment privateChatFragment = new PrivateChatFragment();

    /**
     * Passed to ChatMessageParser together with anchorId on every frame, and used as the recipient
     * name for the love-team gift action.
     */
    private String anchorNickname;

    /**
     * Room identity code of the current user, as loaded by loadEnterUserInfo and 0 until then. It
     * is forwarded to the love-team and card-more dialogs and is part of the privilege check.
     */
    private int identity = 0;

    /**
     * Whether the current user follows the anchor. It is set by loadEnterUserInfo, followAnchor
     * and loadFollowState, read by the user card so that a second follow request is not sent, and
     * handed to the card as isFollowAnchor.
     */
    private boolean followingAnchor = false;

    /**
     * Private-chat right. Each path in loadEnterUserInfo only ever sets it to true, and
     * canChatPrivately returns it.
     */
    private boolean privileged;

    /**
     * Loaded by loadEnterUserInfo. While it is true, both socket send paths in the public chat
     * dialog show a toast instead of sending.
     */
    private boolean muted = false;

    /**
     * 网络状态：0 已连接，2 已断开
     */
    private volatile int networkState = 0;


    public LivePlayRoomPresenter(LivePlayRoomView view) {
        super(view);
        liveHomeModel = new LiveHomeModel();
        EventBus.getDefault().register(this);
    }

    /**
     * Attaches the newly created surface to the player and keeps the screen on while it plays.
     * This callback is registered in initView, after playerView has been created there.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (playerView.getPlayer() != null) {
            playerView.getPlayer().setDisplay(holder);
            playerView.getPlayer().setScreenOnWhilePlaying(true);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Detaches the display when the surface is destroyed, so the player no longer holds the
     * released surface.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (playerView.getPlayer() != null) {
            playerView.getPlayer().setDisplay(null);
        }
    }

    /**
     * 初始化部分控件
     *
     * @param surfaceHolder   用于播放视频
     * @param context         上下文
     * @param chatRecyclerView 聊天话术列表
     */
    public void initView(SurfaceHolder surfaceHolder, Context context, RecyclerView chatRecyclerView, RecyclerView rvProtect, FragmentManager fragmentManager) {

        // Must run before the dialog, list and scroll helpers, since it supplies the context,
        // fragmentManager, chatRecyclerView and both adapters they use.
        this.context = context;
        //视频播放渲染
        this.surfaceHolder = surfaceHolder;
        // The player controller is built only on the first call. Later calls rebind the lists and
        // the surface callback but keep the same player and its state listener.
        if (playerView == null) {
            playerView = new KsyPlayerController(context, surfaceHolder);
            playerView.setOnStateListener(playerListener);
            playerView.setEnabled(true);
        }
        // The presenter is added as surface callback on each call, so surface creation and
        // destruction are routed to the player.
        this.surfaceHolder.addCallback(this);
        //初始化聊天话术列表
        chatRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (this.chatAdapter != null) {
            this.chatAdapter = null;
        }
        // A fresh chat adapter on each call, so earlier chat lines are not carried into the new
        // list. Tag clicks in it come back through onTagClick.
        this.chatAdapter = new LiveHomeChatAdapter();
        this.chatAdapter.setListener(this);
        chatRecyclerView.setAdapter(this.chatAdapter);
        this.chatRecyclerView = chatRecyclerView;

        //初始化高能守护列表
        rvProtect.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        if (protectAdapter != null) {
            protectAdapter = null;
        }
        // The protect adapter is built on the viewers field. loadViewers later swaps its items
        // through replaceItems.
        protectAdapter = new LiveHomeProtectAdapter(viewers);
        rvProtect.setAdapter(protectAdapter);
        // Clicks in the top-viewer strip go to the view as a user-info request, not to
        // showUserInfoCard directly.
        protectAdapter.setOnItemClickListener(new LiveHomeProtectAdapter.OnProtectClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter hands on the viewer's user id; an id of 0 opens no user card.
                if (position != 0) {
                    view.openAnchorInfo(position);
                }

            }
        });
        this.fragmentManager = fragmentManager;
    }

    /**
     * 监听播放状态
     */
    private PlayerEventListener playerListener = new PlayerEventListener() {
        // Reacts to player info codes. The listed cases other than 701 only call getVideoView, and
        // the method always returns true to mark the info as handled.
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            switch (what) {
                case 701://视频缓冲开始
                    if (playerView != null) {
                        playerView.getVideoView();
                    }
                    // On this code, playback is started again from the stored streamUrl instead of
                    // waiting for the buffer.
                    playerView.startPlayback(streamUrl);
                    break;
                case 702://视频缓冲完成
                    if (playerView != null) {
                        playerView.getVideoView();
                    }
                    break;
                case 10002://音频开始渲染
                    if (playerView != null) {
                        playerView.getVideoView();
                    }
                    break;
                case 3://视频开始渲染
                    if (playerView != null) {
                        playerView.getVideoView();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

        @Override
        public void onPrepared(IMediaPlayer mp) {
            if (playerView != null) {
                playerView.getVideoView();
            }
        }

        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {

        }

        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            Log.i("PlayRoomPresenter", "onSeekComplete !");
        }

        @Override
        public void onCompletion(IMediaPlayer mp) {
            if (networkState != defaultState) {

            }

        }

        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {

        }

        // Errors are retried by restarting streamUrl only while networkState equals defaultState.
        // Once handleNetworkOrPhoneState has set it to 2, the error is swallowed and playback
        // waits for the next connectivity update. Returning true marks the error as handled.
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            if (networkState == defaultState) {
                playerView.startPlayback(streamUrl);
            }
            return true;
        }
    };

    /**
     * 加载直播间信息
     *
     * @param programId
     */
    public void loadLiveHome(int programId, String identify) {
        // An already open socket from an earlier room is closed before loading. A new one is
        // created only later, by checkEnterRoom.
        if (socketClient != null && socketClient.isOpen()) {
            socketClient.disConnect();
        }
        liveHomeModel.getLiveHomeDetail(programId, identify, new OnResponseListener<ApiResponse<LiveHomeInfo>>() {
            @Override
            public void onMergeFailedResponse(int errCode, String errMsg) {
                super.onMergeFailedResponse(errCode, errMsg);
                ToastUtils.showToast("获取直播间信息失败");
            }

            @Override
            public void onSuccessResponse(ApiResponse<LiveHomeInfo> response) {
                // The raw response reaches the view first, before the derived ProgramInfo below.
                super.onSuccessResponse(response);
                view.onLiveHomeInfo(response);
                // The model derives ProgramInfo from the response data. When it returns null,
                // anchorId and anchorNickname keep their old values.
                ProgramInfo programInfo = liveHomeModel.liveHomeInfoToProgramInfo(response.getData());
                if (programInfo != null) {
                    anchorId = programInfo.getAnchorId();
                    anchorNickname = programInfo.getNickname();
                    view.setProgramInfo(programInfo);
                }

                // Preloads the shared private chat fragment with the owning anchor as its default
                // recipient. openPrivateChat overwrites these arguments when it opens the fragment
                // for someone else.
                Bundle bundle = new Bundle();
                bundle.putInt("userId", response.getData().getOwnerAnchor().getAnchorId());
                bundle.putString("nickname", response.getData().getOwnerAnchor().getNickname());
                privateChatFragment.setArguments(bundle);
            }
        });
    }

    /**
     * 加载直播间在线成员
     *
     * @param programId
     */
    public void loadViewers(int programId, int pageSize) {
        // Called directly and also by peopleTimer's task, which runs on the Timer's background
        // thread.
        liveHomeModel.getLiveHomePeople(programId, pageSize, new OnResponseListener<ApiResponse<LiveHomeUserListInfo>>(false) {
            @Override
            public void onMergeFailedResponse(int errCode, String errMsg) {
                super.onMergeFailedResponse(errCode, errMsg);
            }

            @Override
            public void onSuccessResponse(ApiResponse<LiveHomeUserListInfo> response) {
                super.onSuccessResponse(response);
                view.onLiveHomeUserList(response);
                // Only the first four viewers go to the protect strip. A list of 7 is cut by
                // subList(0, 4) to indices 0 to 3, while a list of 3 is passed whole.
                if (response.getData().getViewer().size() <= 4){
                    protectAdapter.replaceItems(response.getData().getViewer());
                }else {
                    protectAdapter.replaceItems(response.getData().getViewer().subList(0,4));
                }

            }
        });
    }

    /**
     * 获取跑道消息
     */
    public void loadRunwayMessage() {
        // Initial runway load. Later runway frames from the socket replace the result through
        // onRunway.
        liveHomeModel.doQueryRunwayMessage(new OnResponseListener<ApiResponse<RunwayMsg>>() {
            @Override
            public void onSuccessResponse(ApiResponse<RunwayMsg> response) {
                // An empty list leaves the stored runwayMsg and the view untouched.
                if (ListUtils.isNotEmpty(response.getData().getList())) {
                    runwayMsg = response.getData();
                    view.showRunwayMessage(runwayMsg);
                }
            }
        });
    }

    /**
     * 获取房间活动
     */
    public void loadRoomActivity(int programId, int anchorId) {
        // Asks for the room's activities for this program and anchor.
        liveHomeModel.getActivity(programId, anchorId, new OnResponseListener<ApiResponse<RoomActivityInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<RoomActivityInfo> response) {
                // The activity is shown only when a grand entry with a non-empty url exists. Any
                // exception, such as a null data field, is caught and printed.
                try {
                    RoomActivityInfo.GrandBean grand = response.getData().getGrand();
                    if (grand != null && !TextUtils.isEmpty(grand.getUrl())) {
                        view.onRoomActivity(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 幸运礼物奖池：ApiService 没有查询奖池的接口，奖池只由 socket 的 LUCK_GIFT 消息（onLuckGift）填充
     */
    public void loadLuckyGiftInfo(int programId, int anchorId) {
    }

    /**
     * 加载房间排行
     *
     * @param programId 房间号
     * @param type      时间类型，如 day 日榜
     * @param limit     限制条数
     */
    public void loadRoomRank(int programId, String type, int limit) {
        // Also run every 15 seconds by rankTimer with type day and limit 10. The model turns the
        // rank data into the contribution text, and failures are ignored without a toast.
        liveHomeModel.getLiveHomeRank(programId, type, limit, new OnResponseListener<ApiResponse<RoomRankInfo>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<RoomRankInfo> response) {
                super.onSuccessResponse(response);
                view.setContributeValue(liveHomeModel.getLiveHomeRankString(response.getData()));
            }

            @Override
            public void onMergeFailedResponse(int errCode, String errMsg) {
            }
        });
    }

    /**
     * 加载直播间列表
     *
     * @param programId
     * @param type
     */
    public void loadRoomList(int programId, int type) {
        // Passes the returned room list straight to the view. A failure only runs the base
        // listener's handling.
        liveHomeModel.getRoomList(programId, type, new OnResponseListener<ApiResponse<RoomListInfo>>() {
            @Override
            public void onMergeFailedResponse(int errCode, String errMsg) {
                super.onMergeFailedResponse(errCode, errMsg);
            }

            @Override
            public void onSuccessResponse(ApiResponse<RoomListInfo> response) {
                super.onSuccessResponse(response);
                // The list itself is handed on, not the whole response.
                view.onRoomList(response.getData().getList());
            }
        });
    }

    /**
     * 显示公屏聊天弹窗
     *
     * @param type
     */
    public void showPublicChat(int programId, int identify, String nickName, int type) {
        // Builds a new chat fragment on each call. nickName is the addressee shown to the
        // fragment, and type is passed on as chatType.
        PublicChatFragment chatFragment = new PublicChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("nickname", nickName);
        bundle.putInt("chatType", type);
        // The VIP flag is read from the signed-in account held by MainApplication.
        bundle.putInt("isVip", MainApplication.getInstance().getAccountInfo().getIsVip());
        chatFragment.setArguments(bundle);
        chatFragment.setSendListener(new PublicChatFragment.OnSendListener() {
            @Override
            public void sendBroadcast(String msg) {
                // Broadcasts go through the HTTP model rather than the socket, and muted does not
                // block them. The returned coin balance is written into the account's wealth and
                // posted as a ReloadMoneyEvent for subscribers.
                liveHomeModel.sendBroadMessage(programId, identify, msg, new OnResponseListener<ApiResponse<BroadMessageInfo>>() {
                    @Override
                    public void onSuccessResponse(ApiResponse<BroadMessageInfo> response) {
                        super.onSuccessResponse(response);
                        try {
                            long coin = response.getData().getCoin();
                            MainApplication.getInstance().getAccountInfo().getWealth().setCoin(coin);
                            ReloadMoneyEvent reloadMoneyEvent = new ReloadMoneyEvent();
                            reloadMoneyEvent.setCoin(coin);
                            EventBus.getDefault().post(reloadMoneyEvent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMergeFailedResponse(int errCode, String errMsg) {
                        super.onMergeFailedResponse(errCode, errMsg);
                    }
                });
            }

            @Override
            public void sendToUser(String msg) {
                // A muted user, and a closed or missing socket, each get a toast instead of a
                // send. The statistics call follows only a message that was sent.
                if (!muted) {
                    if (socketClient != null && socketClient.isOpen()) {
                        // Strips the "@nickname " prefix that the input is filled with; a
                        // message whose prefix was edited away is sent as typed.
                        String prefix = "@" + nickName + " ";
                        String content = msg.startsWith(prefix) ? msg.substring(prefix.length()) : msg;
                        // Example: nickName Ann and msg "@Ann hello" send "hello" to the user
                        // identify, while "hi" is sent unchanged.
                        socketClient.sendNormalToSomeOneMessage(content, identify, nickName);
                        liveHomeModel.doStatisticsPubChatTimes();
                    } else {
                        ToastUtils.showToast("聊天已断开");
                    }
                } else {
                    ToastUtils.showToast("您已被禁言");
                }
            }

            @Override
            public void sendMessage(String msg) {
                if (!muted) {
                    if (socketClient != null && socketClient.isOpen()) {
                        socketClient.sendNormalMessage(msg);
                        liveHomeModel.doStatisticsPubChatTimes();
                    } else {
                        ToastUtils.showToast("聊天已断开");
                    }
                } else {
                    ToastUtils.showToast("您已被禁言");
                }
            }
        });
        chatFragment.show(fragmentManager, "public_chat");
    }

    /**
     * 打开私聊弹窗
     *
     * @param identify
     * @param nickname
     */
    public void openPrivateChat(int identify, String nickname) {
        // Only users marked privileged by loadEnterUserInfo may open private chat. Everyone else
        // gets the toast, including users whose info has not loaded yet.
        if (!canChatPrivately()) {
            CommonUtils.showToastOnMainThread("只有贵族、VIP、守护身份才可以私聊哦");
            return;
        }
        // The shared fragment is shown only when it is neither added nor found by tag. A second
        // open while it is up does nothing and keeps the current recipient.
        if (!privateChatFragment.isAdded() && !(fragmentManager.findFragmentByTag("private_chat") != null)) {
            Bundle bundle = new Bundle();
            bundle.putInt("userId", identify);
            bundle.putString("nickname", nickname);
            privateChatFragment.setArguments(bundle);
            // Each send uses whatever socketClient is current at that moment. With no socket the
            // message is dropped without a toast.
            privateChatFragment.setSendListener(new PrivateChatFragment.MessageSender() {
                @Override
                public void send(String msg, int uid, String name) {
                    if (socketClient != null) {
                        socketClient.sendPrivateMessage(msg, uid, name);
                    }
                }
            });
            // Shown under the tag private_chat, which the check above looks for.
            privateChatFragment.show(fragmentManager, "private_chat");
        }
    }

    /**
     * 登录
     */
    public void showLoginDialog() {
        // Bottom sheet offering three login choices, each of which dismisses the sheet. The QQ
        // choice is handed to the view, while WeChat and phone login are started from here.
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context, R.style.floatStyle2);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
        // The layout is inflated with the application context, while the sheet itself uses the
        // context given to initView.
        View layout = View.inflate(MainApplication.getInstance().getApplicationContext(), R.layout.dialog_live_home_login, null);
        TextView tv_wx_login = (TextView) layout.findViewById(R.id.tv_wx_login);
        TextView tv_phone_login = (TextView) layout.findViewById(R.id.tv_phone_login);
        TextView tv_qq_login = (TextView) layout.findViewById(R.id.tv_qq_login);
        tv_wx_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                WxApiManager.getInstance().login();
            }
        });
        tv_phone_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                LoginActivity.start(context);
            }
        });
        tv_qq_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.loginWithQQ();
                mBottomSheetDialog.dismiss();

            }
        });
        mBottomSheetDialog.setContentView(layout);
        mBottomSheetDialog.show();
    }

    /**
     * 情侣团
     */
    public void showLoveTeamDialog(int programId, int level, boolean loveTeamEnabled, String anchorAvatar) {
        // The love-team dialog opens only when level is at least 7 and the team is enabled.
        // Otherwise a tip is chosen instead: level 5 shows love_open_tip3 whatever the flag, and
        // level 8 with the team disabled shows love_open_tip1 when identity is 10 and
        // love_open_tip2 for any other identity.
        if (level >= 7 && loveTeamEnabled) {
            LoveTeamDialogFragment fragment = new LoveTeamDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("programId", programId);
            bundle.putInt("userIdentify", identity);
            bundle.putString("anchorAvatar", anchorAvatar);
            fragment.setArguments(bundle);
            fragment.show(fragmentManager, "loveTeam");
            // The dialog's action opens the gift sheet to the room anchor, using anchorId and
            // anchorNickname as loaded by loadLiveHome.
            fragment.setListener(new LoveTeamDialogFragment.DialogActionListener() {
                @Override
                public void onDialogAction() {
                    showGiveGift(programId, anchorId, anchorNickname);
                }
            });
        } else {
            String tip1 = identity == 10 ? MainApplication.getInstance().getResources().getString(R.string.love_open_tip1) : MainApplication.getInstance().getResources().getString(R.string.love_open_tip2);
            String tip = level < 7 ? MainApplication.getInstance().getResources().getString(R.string.love_open_tip3) : tip1;
            Dialog dialog = DialogUtils.showPrivacyDialog(context, "温馨提示", tip, "", "确定", null, null, true);
            dialog.show();
        }
    }

    /**
     * 连线观众
     *
     * @param programId
     */
    public void showLineAudienceDialog(final int programId) {
        // Ids of 0 or below from the audience list open nothing. A positive id opens that user's
        // card for this room.
        LineAudienceDialogFragment lineAudienceDialogFragment = new LineAudienceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("programId", programId);
        lineAudienceDialogFragment.setArguments(bundle);
        lineAudienceDialogFragment.setListener(new LineAudienceDialogFragment.LineAudienceListener() {
            @Override
            public void onAudienceAction(int id) {
                if (id > 0) {
                    showUserInfoCard(programId, id);
                }
            }
        });
        lineAudienceDialogFragment.show(fragmentManager, "linePeople");
    }


    /**
     * 守护列表
     *
     * @param programInfo
     */
    public void showProtectList(final ProgramInfo programInfo) {
        // Every anchor field comes from the given ProgramInfo, so it needs the info that
        // loadLiveHome handed to the view. Choosing a user with a positive id opens their card.
        DialogProtectListFragment dialogProtectListFragment = new DialogProtectListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("programId", programInfo.getProgramId());
        bundle.putString("anchorNickname", programInfo.getNickname());
        bundle.putInt("anchorId", programInfo.getAnchorId());
        bundle.putInt("anchorLevel", programInfo.getAnchorLevelValue());
        bundle.putString("anchorAvatar", programInfo.getAnchorAvatar());
        dialogProtectListFragment.setArguments(bundle);
        dialogProtectListFragment.setResultListener(new DialogProtectListFragment.ProtectResultListener() {
            @Override
            public void onProtectResult(final int userId) {
                if (userId > 0) {
                    showUserInfoCard(programInfo.getProgramId(), userId);
                }

            }
        });
        dialogProtectListFragment.show(fragmentManager, "protectDialog");
    }

    /**
     * 开通守护（高能守护）
     *
     * @param event
     */
    public void openProtect(OpenProtectEvent event) {
        // Builds a transparent notice dialog for a guard opening. It is used both for the socket's
        // open-guard frame and for OpenProtectEvent posts.
        Dialog dialog = new Dialog(context);
        View openResultView = View.inflate(context, R.layout.layout_open_protect_result, null);
        RoundedImageView riv_avatar = (RoundedImageView) openResultView.findViewById(R.id.iv_opener_avatar);
        ImageView iv_level = (ImageView) openResultView.findViewById(R.id.iv_opener_level);
        TextView tv_name = (TextView) openResultView.findViewById(R.id.tv_opener_name);
        TextView tv_anchor = (TextView) openResultView.findViewById(R.id.tv_open_anchor_name);
        ImageLoadUtils.loadUrlImage(context, event.getAvatarUrl(), riv_avatar);
        int level = event.getLevel();
        // The level badge is looked up by resource name: user_level_ followed by
        // CommonUtils.min(level, 29). getIdentifier returns 0 when no drawable of that name
        // exists.
        iv_level.setImageResource(context.getResources().getIdentifier("user_level_" + CommonUtils.min(level, 29), "drawable", context.getPackageName()));
        tv_name.setText(event.getNickname());
        SpannableString spanString = new SpannableString("对 " + event.getAnchorName() + " 开通了月守护");
        // The highlight starts at index 2, just after the two characters 对 and a space, and spans
        // the anchor name. For the name Ann the text is "对 Ann 开通了月守护", and indices 2 to 5 are
        // coloured.
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEE7B")), 2, event.getAnchorName().length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_anchor.setText(spanString);
        // A zero-valued ColorDrawable makes the window background transparent, and the dimAmount
        // of 0 below keeps the screen behind the dialog from darkening.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(openResultView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.dimAmount = 0.0f;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }


    /**
     * 用户信息卡片
     *
     * @param programId
     * @param identify  被点击者用户Id
     */
    public void showUserInfoCard(int programId, int identify) {
        final UserInfoCardDialogFragment userInfoFragment = new UserInfoCardDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("programId", programId);
        bundle.putInt("userId", identify);
        // anchorId goes into the bundle only once loadLiveHome has set a positive id. Before that,
        // the card receives no anchorId key.
        if (anchorId > 0) {
            bundle.putInt("anchorId", anchorId);
        }
        bundle.putBoolean("isFollowAnchor", followingAnchor);

        userInfoFragment.setArguments(bundle);
        userInfoFragment.setActionListener(new UserInfoCardDialogFragment.OnUserCardActionListener() {
            @Override
            public void onMoreClick(int id, boolean isAdmin, String nickName, boolean isMute) {
                // Passes the current user's identity from loadEnterUserInfo, together with the
                // target's admin and mute flags, to the more sheet.
                showCardMore(programId, id, identity, isAdmin, nickName, isMute);
            }

            // The private, call and gift actions share one pattern. A logged-out user gets the
            // login sheet, the user's own id gets a toast, and any other id proceeds.
            @Override
            public void onPrivateClick(int userId, String userName) {
                if (MainApplication.getInstance().isLoggedIn()) {
                    if (userId != MainApplication.getInstance().getAccountInfo().getUserId()) {
                        // Goes through the view rather than calling openPrivateChat here, and
                        // unlike the call and gift actions it leaves the card open.
                        view.openPrivateChat(userId, userName);
                    } else {
                        ToastUtils.showToast("不能与自己私聊");
                    }
                } else {
                    showLoginDialog();
                }

            }

            @Override
            public void onCallClick(int userId, String userName) {
                if (MainApplication.getInstance().isLoggedIn()) {
                    userInfoFragment.dismiss();
                    if (userId != MainApplication.getInstance().getAccountInfo().getUserId()) {
                        view.showChatInput(programId, userId, userName, 1);
                    } else {
                        ToastUtils.showToast("不能与自己说话");
                    }
                } else {
                    showLoginDialog();
                }

            }

            @Override
            public void onGiftClick(int userId, String userName) {
                if (MainApplication.getInstance().isLoggedIn()) {
                    userInfoFragment.dismiss();
                    if (userId != MainApplication.getInstance().getAccountInfo().getUserId()) {
                        showGiveGift(programId, userId, userName);
                    } else {
                        ToastUtils.showToast("不能送自己礼物");
                    }
                } else {
                    showLoginDialog();
                }

            }

            @Override
            public void onFollowClick(int userId) {
                // Follows only while followingAnchor is false, and dismisses the card only in that
                // case. The request carries the signed-in user's own id, not the clicked userId.
                if (MainApplication.getInstance().isLoggedIn()) {
                    if (userId != MainApplication.getInstance().getAccountInfo().getUserId()) {
                        if (!followingAnchor) {
                            followAnchor(programId, MainApplication.getInstance().getAccountInfo().getUserId());
                            userInfoFragment.dismiss();
                        }
                    } else {
                        ToastUtils.showToast("不能关注自己");
                    }
                } else {
                    showLoginDialog();
                }

            }

            @Override
            public void onLiveHomeClick(int userId, String userName) {
                // Closes this room first, then starts a LivePlayRoomActivity for the clicked user
                // with the key string anchorId, and finally dismisses the card.
                view.closeRoom();
                LivePlayRoomActivity.start(context, userId, "anchorId");
                userInfoFragment.dismiss();
            }
        });
        userInfoFragment.show(fragmentManager, "userDialog");
    }

    /**
     * 卡片更多操作
     *
     * @param programId
     * @param targetId
     * @param iAmIdentity
     * @param isAdmin
     * @param nickName
     * @param isMute
     */
    private void showCardMore(final int programId, int targetId, int iAmIdentity, boolean isAdmin, String nickName, boolean isMute) {
        // Hands the more sheet the target, the viewer's own identity, the room's anchorId and the
        // target's admin and mute state.
        CardMoreFragment moreFragment = new CardMoreFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("programId", programId);
        bundle.putInt("userId", targetId);
        bundle.putInt("identify", iAmIdentity);
        bundle.putBoolean("isMuted", isMute);
        bundle.putInt("roomAnchorId", anchorId);
        bundle.putBoolean("isRoomManager", isAdmin);
        bundle.putString("nickname", nickName);
        moreFragment.setArguments(bundle);
        moreFragment.setMuteListener(new CardMoreFragment.MuteListener() {
            @Override
            public void onMuteChanged(boolean muted) {
            }
        });
        moreFragment.show(fragmentManager, "cardMore");
    }

    /**
     * 送礼
     *
     * @param programId
     * @param toId
     * @param toName
     */
    public void showGiveGift(int programId, int toId, String toName) {
        // Opens a new gift sheet aimed at toId. The love-team action and the user card's gift
        // button both come through here.
        GiveGiftFragment giveGiftFragment = new GiveGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("programId", programId);
        bundle.putInt("userId", toId);
        bundle.putString("nickname", toName);
        giveGiftFragment.setArguments(bundle);
        giveGiftFragment.show(fragmentManager, "giveGift");
    }

    /**
     * 打开幸运礼物奖池
     */
    public void showLuckPrize(List<LuckGiftInfo> luckGiftInfo, List<LuckGiftInfo> luckGiftInfos) {
        // Both lists are cast to Serializable for the bundle, so the List objects passed in must
        // be serializable or the cast throws.
        LuckPrizeFragment luckPrizeFragment = new LuckPrizeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("luckGiftInfo", (Serializable) luckGiftInfo);
        bundle.putSerializable("oldQueue", (Serializable) luckGiftInfos);
        luckPrizeFragment.setArguments(bundle);
        luckPrizeFragment.show(fragmentManager, "luckPrize");
    }

    /**
     * 打开房间更多
     *
     * @param programId
     * @param anchorId
     */
    public void showLiveRoomMore(int programId, int anchorId) {
        LiveRoomMoreFragment liveRoomMoreFragment = new LiveRoomMoreFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("programId", programId);
        bundle.putInt("anchorId", anchorId);
        liveRoomMoreFragment.setArguments(bundle);
        liveRoomMoreFragment.setListener(new LiveRoomMoreFragment.LiveRoomMoreListener() {
            @Override
            public void onActivityClick(String name) {
                // Only the item named 深海探险 is handled. Any other activity name does nothing.
                if (TextUtils.equals("深海探险", name)) {
                    openHeightSeaExplore(programId, anchorId);
                }
            }
        });
        liveRoomMoreFragment.show(fragmentManager, "moreDialog");
    }

    /**
     * 深海探险
     *
     * @param programId
     * @param anchorId
     */
    public void openHeightSeaExplore(int programId, int anchorId) {

        // The model receives the fragment manager along with the ids.
        liveHomeModel.openHeightSeaExplore(fragmentManager, programId, anchorId);
    }

    /**
     * 关注
     */
    public void followAnchor(int programId, int userId) {
        // On success followingAnchor becomes true and the view gets state 0. On failure the view
        // gets state 1 and followingAnchor is left unchanged. These codes match loadEnterUserInfo,
        // where 0 goes with following and 1 with not following.
        liveHomeModel.followAnchor(userId, "subscribe", programId, 0, new OnResponseListener<ApiResponse<Object>>() {
            @Override
            public void onSuccessResponse(ApiResponse<Object> response) {
                super.onSuccessResponse(response);
                ToastUtils.showToast("关注成功");
                followingAnchor = true;
                view.updateFollowState(0);
            }

            @Override
            public void onMergeFailedResponse(int errCode, String errMsg) {
                super.onMergeFailedResponse(errCode, errMsg);
                view.updateFollowState(1);
            }
        });
    }

    /**
     * 进入直播间
     *
     * @param programId
     */
    public void enterRoom(int programId) {
        // Closes the current room first, then starts the activity for programId with the key
        // string anchorId, the same call the user card uses.
        view.closeRoom();
        LivePlayRoomActivity.start(context, programId, "anchorId");
    }

    /**
     * 获取进入直播间用户信息
     *
     * @param programId
     * @param identify
     */
    public void loadEnterUserInfo(int programId, int identify) {
        // Called from checkEnterRoom only for logged-in users. It fills followingAnchor, muted,
        // identity and privileged, which the chat, follow and card paths read.
        liveHomeModel.getEnterUserInfo(programId, identify, new OnResponseListener<ApiResponse<EnterRoomUserInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<EnterRoomUserInfo> response) {
                super.onSuccessResponse(response);
                // isSubs 1 means following. Any other value is treated as not following.
                if (response.getData().getIsSubs() == 1) {
                    view.updateFollowState(0);
                    followingAnchor = true;
                } else {
                    view.updateFollowState(1);
                    followingAnchor = false;
                }
                muted = response.getData().isMuted();
                identity = response.getData().getIdentity();
                // privileged becomes true when any one of these holds: the VIP flag is 1, the
                // guard flag is 1, a ROYAL_LEVEL entry has a value of 1 or more, or identity is
                // 10, 20, 30, 40 or 41. None of these checks sets it back to false.
                if (response.getData().getIsVip() == 1 || response.getData().getIsGuard() == 1) {
                    privileged = true;
                }
                List<EnterRoomUserInfo.LevelListBean> list = response.getData().getLevelList();
                for (EnterRoomUserInfo.LevelListBean bean : list) {
                    if (bean.getLevelType().equals("ROYAL_LEVEL") && bean.getLevelValue() >= 1) {
                        privileged = true;
                    }
                }

                if (identity == 10 || identity == 20
                        || identity == 30 || identity == 40
                        || identity == 41) {
                    privileged = true;
                }
            }

            @Override
            public void onMergeFailedResponse(int errCode, String errMsg) {
                super.onMergeFailedResponse(errCode, errMsg);
                ToastUtils.showToast("获取用户信息失败");
            }
        });
    }

    /**
     * 关注状态：登录用户的由 checkEnterRoom 里的 loadEnterUserInfo（isSubs）给出，未登录时显示关注按钮
     */
    public void loadFollowState(int programId, int anchorId) {
        // Acts only for logged-out users, showing the follow button. The programId and anchorId
        // arguments are not read.
        if (!MainApplication.getInstance().isLoggedIn()) {
            followingAnchor = false;
            view.updateFollowState(1);
        }
    }

    /**
     * PK 状态轮询
     *
     * @param programId
     */
    public void loadPkStatus(final int programId, final int userId) {
        // Polls the PK state once per call. Any exception while handling the result, such as a
        // null status string or user, is caught and printed.
        liveHomeModel.getPkStatus(programId, new OnResponseListener<ApiResponse<PKInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<PKInfo> response) {
                super.onSuccessResponse(response);
                try {
                    PKInfo pkInfo = response.getData();
                    int pkType = 0; //pk中 1  惩罚中 3  平局 4
                    PKResultInfo pkResultInfo = new PKResultInfo();
                    // The statuses are checked in the order PK, punishment, draw, each compared
                    // with T after upper-casing, so t matches too. The first match wins and only
                    // its remaining seconds are set. If none matches, pkType stays 0 and the view
                    // is not called.
                    if (TextUtils.equals("T", pkInfo.getPkStatus().toUpperCase())) {
                        pkType = 1;
                        pkResultInfo.setPkRemindSeconds(pkInfo.getPkLeftSeconds());
                    } else if (TextUtils.equals("T", pkInfo.getPunishStatus().toUpperCase())) {
                        pkType = 3;
                        pkResultInfo.setPunishRemindSeconds(pkInfo.getPunishLeftSeconds());
                    } else if (TextUtils.equals("T", pkInfo.getDrawStatus().toUpperCase())) {
                        pkType = 4;
                        pkResultInfo.setDrawRemindSeconds(pkInfo.getDrawLeftSeconds());
                    }
                    if (pkType != 0) {
                        // The left side is always the user whose userId was passed in. If that is
                        // the launcher, the launcher's score is on the left and the opponent on
                        // the right; if it is the PK user, the roles swap. A userId matching
                        // neither still reaches onPkResult with only the seconds filled.
                        if (userId == pkInfo.getLaunchUser().getUserId()) {
                            pkResultInfo.setLeftScore(pkInfo.getLaunchUserScore());
                            pkResultInfo.setRightScore(pkInfo.getPkUserScore());
                            pkResultInfo.setRightUserId(pkInfo.getPkUser().getUserId());
                            pkResultInfo.setRightNickname(pkInfo.getPkUser().getNickname());
                            pkResultInfo.setRightAvatarUrl(CommonUtils.getAvatarUrl(pkInfo.getPkUser().getUserId(), pkInfo.getPkUser().getLastUpdateTime()));
                            //pk进度
                            long total = pkInfo.getPkUserScore() + pkInfo.getLaunchUserScore();
                            if (total > 0) {
                                // Progress is the left side's share in percent, truncated, then
                                // kept off both ends. Launcher 300 and opponent 100 give 75. 100
                                // and 0 give 100, shown as 90. 1 and 999 give 0.1, truncated to 0
                                // and shown as 10. 999 and 1 give 99.9, truncated to 99 and left
                                // as is. A total of 0 shows 50.
                                int pkProgress = (int) (((double) pkInfo.getLaunchUserScore() / total) * 100);
                                if (pkProgress == 100) {
                                    pkProgress = 90;
                                }
                                if (pkProgress == 0) {
                                    pkProgress = 10;
                                }
                                pkResultInfo.setPkProgress(pkProgress);
                            } else {
                                pkResultInfo.setPkProgress(50);
                            }
                            // The left side wins only with a strictly higher score, so a tie gives
                            // false.
                            pkResultInfo.setLeftIsWin((pkInfo.getLaunchUserScore() - pkInfo.getPkUserScore()) > 0);
                        } else if (userId == pkInfo.getPkUser().getUserId()) {
                            pkResultInfo.setLeftScore(pkInfo.getPkUserScore());
                            pkResultInfo.setRightScore(pkInfo.getLaunchUserScore());
                            pkResultInfo.setRightUserId(pkInfo.getLaunchUser().getUserId());
                            pkResultInfo.setRightNickname(pkInfo.getLaunchUser().getNickname());
                            pkResultInfo.setRightAvatarUrl(CommonUtils.getAvatarUrl(pkInfo.getLaunchUser().getUserId(), pkInfo.getLaunchUser().getLastUpdateTime()));
                            //pk进度
                            long total = pkInfo.getPkUserScore() + pkInfo.getLaunchUserScore();
                            if (total > 0) {
                                int pkProgress = (int) (((double) pkInfo.getPkUserScore() / total) * 100);
                                if (pkProgress == 100) {
                                    pkProgress = 90;
                                }
                                if (pkProgress == 0) {
                                    pkProgress = 10;
                                }
                                pkResultInfo.setPkProgress(pkProgress);
                            } else {
                                pkResultInfo.setPkProgress(50);
                            }
                            pkResultInfo.setLeftIsWin((pkInfo.getPkUserScore() - pkInfo.getLaunchUserScore()) > 0);
                        }
                        view.onPkResult(pkResultInfo, pkType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int errCode, String errMsg) {
                super.onMergeFailedResponse(errCode, errMsg);
            }
        });
    }


    /**
     * 添加消息到公屏聊天列表中
     *
     * @param info
     */
    private void addChatInfo(ChatInfo info) {
        // Only chatType 0 lines go into the public list. This method adds nothing for chatType 1
        // or any other value.
        if (info.chatType == 0) {
            if (chatAdapter != null) {
                chatAdapter.addMessage(info);
            }
        } else if (info.chatType == 1) {

        }
    }

    /**
     * 是否有私聊权
     *
     * @return
     */
    private boolean canChatPrivately() {
        // Simply returns privileged, which stays false until loadEnterUserInfo finds one of its
        // qualifying flags.
        boolean chatPrivately = false;
        if (privileged) {
            chatPrivately = true;
        }
        return chatPrivately;
    }

    /**
     * 接收socket 数据
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveRoomChatEvent(final LiveRoomChatEvent event) {
        // Each socket frame is a JSON array whose first element is a type code. Frames with code
        // 1102 get the full listener and the gift and welcome handling, while every other code
        // only goes through parseMessage into the chat list. Errors anywhere are caught and
        // printed.
        try {
            final JSONArray array = new JSONArray(event.getMessage());
            if (array.getInt(0) == 1102) {
                // The listener is set before parseMessage, so this frame's callbacks (private
                // message, runway, broadcast...) already reach it.
                ChatMessageParser.setOnMessageListener(new ChatMessageParser.ChatEventListener() {
                    @Override
                    public void onPrivateMessage(ChatInfo chatInfo) {
                        try {
                            // The red point is raised only for messages from others. The user's
                            // own sent messages still go into the private chat fragment.
                            if (chatInfo.fromUserId != MainApplication.getInstance().getAccountInfo().getUserId()) {
                                view.updateRedPoint(1);
                            }
                            privateChatFragment.addMessage(chatInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRunway(JSONObject jsonObject) {
                        // A runway frame that lacks a required field parses to null and is
                        // ignored. Otherwise it replaces the stored runwayMsg that getRunwayMsg
                        // returns.
                        RunwayMsg runwayMsg = parseRunwayMsg(jsonObject);
                        if (runwayMsg != null) {
                            LivePlayRoomPresenter.this.runwayMsg = runwayMsg;
                            view.showRunwayMessage(runwayMsg);
                        }
                    }

                    @Override
                    public void onBroadcast(JSONObject jsonObject) {
                        try {
                            String nickname = jsonObject.getString("nickname");
                            String content = jsonObject.getString("message");
                            // programId defaults to 0 when the frame has none. The nickname length
                            // tells the view how long the sender part is, so "Ann: hi" passes 3.
                            int programId = 0;
                            if (jsonObject.has("programId")) {
                                programId = jsonObject.optInt("programId");
                            }
                            String broadcast = nickname + ": " + content;
                            view.showBroadcast(broadcast, nickname.length(), programId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLuckGift(JSONObject jsonObject) {
                        try {
                            Gson gson = new Gson();
                            // The whole frame object is converted to LuckGiftInfo with Gson
                            // through its string form.
                            final LuckGiftInfo luckGiftInfo = gson.fromJson(String.valueOf(jsonObject), LuckGiftInfo.class);
                            boolean isSend = false;
                            List<LuckGiftInfo.PrizesBean> prizesBeanList = luckGiftInfo.getPrizes();
                            int programId = 0;
                            long total = 0;
                            // The total is the sum of price times reward ratio times times over
                            // all prizes, so prizes (10, 500, 2) and (5, 2, 1) give 10000 + 10 =
                            // 10010. A broadcast is shown only when some prize has ratio 500 or
                            // 1000, while showLuckyGift is called for every frame that parses.
                            for (int i = 0; i < prizesBeanList.size(); i++) {
                                LuckGiftInfo.PrizesBean prizesBean = prizesBeanList.get(i);
                                total = total + prizesBean.getGiftPrice() * prizesBean.getRewardRatio() * prizesBean.getTimes();
                                if (prizesBean.getRewardRatio() == 500 || prizesBean.getRewardRatio() == 1000) {
                                    isSend = true;
                                }
                            }
                            if (isSend) {
                                String broadcast = luckGiftInfo.getNickname() + ": " + total + "蛙币";
                                if (jsonObject.has("programId")) {
                                    programId = jsonObject.optInt("programId");
                                }
                                view.showBroadcast(broadcast, luckGiftInfo.getNickname().length(), programId);
                            }
                            view.showLuckyGift(luckGiftInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onOpenGuard(JSONObject jsonObject) {
                        try {
                            String nickname = jsonObject.optString("nickname", "");
                            String toNickname = jsonObject.optString("toNickname", "");
                            int userId = jsonObject.optInt("userId", 0);
                            long lastUpdateTime = jsonObject.optLong("lastUpdateTime");
                            // userLevel is read as a JSON string and parsed into level entries.
                            // The first USER_LEVEL value becomes the badge level, and 0 is used
                            // when the string is empty or has no such entry.
                            String levelArray = jsonObject.optString("userLevel", "");
                            Type listType = new TypeToken<ArrayList<AccountInfo.LevelListBean>>() {
                            }.getType();
                            Gson g = new Gson();
                            List<AccountInfo.LevelListBean> levelListBeans = g.fromJson(levelArray, listType);
                            int iLevel = 0;
                            if (levelListBeans != null) {
                                for (AccountInfo.LevelListBean levelListBean : levelListBeans) {
                                    if (TextUtils.equals("USER_LEVEL", levelListBean.getLevelType())) {
                                        iLevel = levelListBean.getLevelValue();
                                        break;
                                    }
                                }
                            }
                            OpenProtectEvent event = new OpenProtectEvent();
                            event.setLevel(iLevel);
                            // The avatar URL is built from userId and lastUpdateTime, the same way
                            // as for gifts and PK opponents.
                            event.setAvatarUrl(CommonUtils.getAvatarUrl(userId, lastUpdateTime));
                            event.setNickname(nickname);
                            event.setAnchorName(toNickname);
                            openProtect(event);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLiveStatusChanged(int status, String url) {
                        // Status 1 stops playback, and status 0 stores the new url without
                        // starting it. The view is told in both cases and for any other status.
                        if (status == 1) {
                            playerView.stopPlayback();
                        } else if (status == 0) {
                            streamUrl = url;
                        }
                        view.onAnchorStateChanged(status, url);
                    }

                    @Override
                    public void onPk(JSONObject json) {
                        view.onPkMessage(json);
                    }

                    // Activity frames share showActivityMessage and are told apart by its second
                    // argument: 0 magpie, 1 join green card, 2 birthday green card, 3 national day
                    // queue.
                    @Override
                    public void onMagpieMessage(JSONObject jsonObject) {
                        view.showActivityMessage(jsonObject, 0);
                    }

                    @Override
                    public void onLotteryBatch(final JSONObject jsonObject) {
                        // The sea-explore results are added to the public chat after 8000 ms, on a
                        // Handler of the calling thread, which is the main thread for this
                        // subscriber. Example: nickname N, count 10 and a result entry with
                        // goodsName Pearl and num 2 give the line 【深海探险】 N 10连探得 Pearl*2.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONArray array = jsonObject.getJSONArray("result");
                                    for (int i = 0; i < array.length(); i++) {
                                        ChatInfo chatInfo = new ChatInfo();
                                        String nickname = jsonObject.getString("nickname");
                                        chatInfo.fromUser = nickname;
                                        chatInfo.type = ChatInfo.TYPE_ROOM_SEA_EXPLORE;
                                        chatInfo.content = "【深海探险】 " + nickname + " " + jsonObject.getInt("count") + "连探得 "
                                                + array.getJSONObject(i).getString("goodsName") + "*" + array.getJSONObject(i).getInt("num");
                                        addChatInfo(chatInfo);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 8000);
                    }

                    @Override
                    public void onJoinGreenCard(JSONObject json) {
                        view.showActivityMessage(json, 1);
                    }

                    @Override
                    public void onBirthdayGreenCard(JSONObject json) {
                        view.showActivityMessage(json, 2);
                    }

                    @Override
                    public void onNationalDayQueue(JSONObject jsonObject) {
                        view.showActivityMessage(jsonObject, 3);
                    }

                    @Override
                    public void onLevelChange(JSONObject jsonObject, int localLevel) {
                        view.showLevelUpMessage(jsonObject, localLevel);
                    }

                    @Override
                    public void onAnimation(String showName, String giftType, int seconds, int num, int type, String giftUrl) {
                        view.showGiftAnimation(showName, giftType, seconds, num,type,giftUrl);
                    }

                    @Override
                    public void onKicked() {
                        view.closeRoom();
                    }
                });
                // Parsed after the listener is set. A null result means the frame produced no chat
                // line, so nothing is added or scrolled.
                ChatInfo chatInfo = ChatMessageParser.parseMessage(array, anchorNickname, anchorId);

                if (chatInfo != null) {
                    addChatInfo(chatInfo);
                    if (chatInfo.type == ChatInfo.TYPE_GIFT) {
                        GiftInfo giftInfo = new GiftInfo();
                        giftInfo.count = chatInfo.giftCount;
                        giftInfo.userId = chatInfo.fromUserId;
                        giftInfo.userName = chatInfo.fromUser;
                        giftInfo.toUserId = chatInfo.toUserId;
                        giftInfo.giftId = chatInfo.giftId;
                        giftInfo.giftName = chatInfo.giftName;
                        // The sender's avatar URL is built from fromUserId and lastUpdateTime.
                        giftInfo.userUrl = CommonUtils.getAvatarUrl(chatInfo.fromUserId, chatInfo.lastUpdateTime);
                        giftInfo.giftUrl = chatInfo.gift144Url;
                        // A gift count of 66 or more is copied into typeCount, and smaller counts
                        // get -1: 99 gives 99, while 10 gives -1.
                        if (giftInfo.count >= 66) {
                            giftInfo.typeCount = giftInfo.count;
                        } else {
                            giftInfo.typeCount = -1;
                        }
                        view.showGift(giftInfo);
                    }

                    if (chatInfo.type == ChatInfo.TYPE_WELCOM) {
                        if (chatInfo.intoAnimation != null) {
                            view.onIntoSvgaList(chatInfo.intoAnimation);
                        }
                    }
                    // Scrolls to position item count minus one after each added line, which is the
                    // newest entry.
                    chatRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                }
            } else {
                // Non-1102 frames skip the gift and welcome handling and only add a chat line.
                ChatInfo chatInfo = ChatMessageParser.parseMessage(array, anchorNickname, anchorId);
                if (chatInfo != null) {
                    addChatInfo(chatInfo);
                    chatRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 守护开通
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenProtect(OpenProtectEvent event) {
        // Guard events posted elsewhere reuse the same notice dialog as the socket's open-guard
        // frame.
        openProtect(event);
    }


    /**
     * 深海探险抽奖结果
     *
     * @param exploreResultShowEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExploreResult(ExploreResultShowEvent exploreResultShowEvent) {
        // The model shows the explore result through the fragment manager from initView.
        liveHomeModel.showExploreResult(fragmentManager, exploreResultShowEvent);
    }

    /**
     * 核对进入直播间信息
     *
     * @param programId
     * @param userId
     */
    public void checkEnterRoom(final int programId, final int userId) {
        liveHomeModel.doCheckEnterRoom(programId, userId, new OnResponseListener<ApiResponse<CheckTokenInfo>>() {
            @Override
            public void onMergeFailedResponse(int errCode, String errMsg) {
                super.onMergeFailedResponse(errCode, errMsg);
                // Only codes -1138, -1137 and -1136 have their own toast. Every failure, listed or
                // not, closes the room.
                switch (errCode) {
                    case -1138:
                        ToastUtils.showToast("你不能进入该直播间");
                        break;
                    case -1137:
                        ToastUtils.showToast("房间人数已满");
                        break;
                    case -1136:
                        ToastUtils.showToast("进入直播间密码不正确");
                        break;
                }
                view.closeRoom();
            }

            @Override
            public void onSuccessResponse(ApiResponse<CheckTokenInfo> response) {
                super.onSuccessResponse(response);
                try {
                    CheckTokenInfo.RoomServerListBean serverInfo = response.getData().getRoomServerList().get(0);
                    ServerConfig.host = serverInfo.getServerDomain() + ":" + serverInfo.getWssJsonSocketPort();
                    ServerConfig.socketUrl = "wss://" + ServerConfig.host + "/json";
                    // User info is loaded only for logged-in users, so muted, identity and
                    // privileged keep their defaults for guests.
                    if (MainApplication.getInstance().isLoggedIn()) {
                        loadEnterUserInfo(programId, userId);
                    }
                    // A new socket is created for each successful check and connected with the
                    // response token and programId as a string. An exception earlier in this block
                    // leaves socketClient as it was.
                    socketClient = new MyWebSocketClient(URI.create(ServerConfig.socketUrl));
                    socketClient.socketConnect(response.getData().getToken(), programId + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 定时轮询在线人数与日榜，每15秒一次
     */
    public void startTimers(final int programId, final int pageSize) {
        // Earlier timers are cancelled first, so a repeated call does not add a second set of
        // polls.
        if (peopleTimer != null) {
            peopleTimer.cancel();
            peopleTimer.purge();
        }
        if (rankTimer != null) {
            rankTimer.cancel();
            rankTimer.purge();
        }
        //开始在线人数轮询
        TimerTask peopletask = new TimerTask() {
            @Override
            public void run() {
                loadViewers(programId, pageSize);
            }

        };
        peopleTimer = new Timer();
        // Viewers are first loaded after 10 seconds and then every 15 seconds. Each task runs on
        // its Timer's own background thread, not the main thread.
        peopleTimer.schedule(peopletask, 10 * 1000, 15 * 1000);

        //开始排行榜轮询
        TimerTask rankTask = new TimerTask() {
            @Override
            public void run() {
                loadRoomRank(programId, "day", 10);
            }
        };

        rankTimer = new Timer();
        // The rank is first loaded after 15 seconds and then every 15 seconds.
        rankTimer.schedule(rankTask, 15 * 1000, 15 * 1000);
    }


    public void onPause() {

    }

    public void onEmpty() {
        // Pauses the player controller when one exists. Unlike stopPlay, this does not stop
        // playback.
        if (playerView != null) {
            playerView.onPause();
        }
    }

    /**
     * 重新播放当前直播流
     */
    public void restartPlayer() {
        try {
            // Needs both a player and a non-empty streamUrl. It resets and then plays streamUrl,
            // starting the stream over, whereas resumePlayer only resumes.
            if (playerView != null && !TextUtils.isEmpty(streamUrl)) {
                playerView.reset();
                playerView.playUrl(streamUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复播放
     */
    public void resumePlayer() {
        try {
            // Resumes the existing player and its stream without a reset. It needs both a player
            // and a non-empty streamUrl.
            if (playerView != null && !TextUtils.isEmpty(streamUrl)) {
                playerView.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        try {
            // Tears down in order: socket, player, then timers. EventBus unregistration sits
            // inside the player check, so it runs only when playerView is non-null.
            if (socketClient != null) {
                socketClient.disConnect();
            }
            if (playerView != null) {
                playerView.release();
                EventBus.getDefault().unregister(this);
            }
            // From here on, every null-checked player helper does nothing.
            playerView = null;
            // The timers are cancelled only when both of them exist.
            if (peopleTimer != null && rankTimer != null) {
                peopleTimer.purge();
                peopleTimer.cancel();
                rankTimer.purge();
                rankTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Latest runway data from loadRunwayMessage or a runway socket frame; null until one has
     * arrived.
     */
    public RunwayMsg getRunwayMsg() {
        return runwayMsg;
    }

    /**
     * 公屏聊天列表点击事件
     *
     * @param tag
     * @param identify
     */
    @Override
    public void onTagClick(String tag, int identify) {
        // A tag click in the public chat passes the clicked user's id straight to the view.
        view.openAnchorInfo(identify);
    }

    /**
     * 解析跑道数据
     *
     * @param honey
     * @return
     */
    private RunwayMsg parseRunwayMsg(JSONObject honey) {

        // nickname, toNickname, runwayPoint, goodsName, count and goodsPicId are required, and a
        // missing one throws so the method returns null. dateLong, runwayAppend, toUserId and
        // seconds fall back to 0 or empty. The result holds a single-entry list.
        try {
            String nickname = honey.getString("nickname");
            String target_name = honey.getString("toNickname");
            long runwayPoint = honey.getLong("runwayPoint");
            String goodsName = honey.getString("goodsName");
            int count = honey.getInt("count");
            long time = honey.optLong("dateLong");
            String tag = honey.optString("runwayAppend", "");
            RunwayMsg runwayMsg = new RunwayMsg();
            RunwayMsg.ListBean listBean = new RunwayMsg.ListBean();
            listBean.setNickname(nickname);
            listBean.setToNickname(target_name);
            listBean.setDateLong(time);
            listBean.setCount(count);
            listBean.setGoodsName(goodsName);
            listBean.setRunwayAppend(tag);
            listBean.setRunwayPoint(runwayPoint);
            listBean.setAnchorId(honey.optInt("toUserId"));
            listBean.setGoodsPicId(honey.getInt("goodsPicId"));
            listBean.setSeconds(honey.optInt("seconds"));
            List<RunwayMsg.ListBean> list = new ArrayList<>();
            list.add(listBean);
            runwayMsg.setList(list);
            return runwayMsg;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 更新直播流地址
     *
     * @param url
     */
    public void updateStreamUrl(String url) {
        // Storing the url and then rerunning the connectivity check starts playback as the current
        // network allows.
        streamUrl = url;
        handleNetworkOrPhoneState("android.net.conn.CONNECTIVITY_CHANGE");
    }

    /**
     * 重置播放器
     */
    public void resetPlayer() {
        if (playerView != null) {
            playerView.reset();
        }
    }

    /**
     * 停止播放（主播未开播）
     */
    public void stopPlay() {
        if (playerView != null) {
            playerView.stopPlayback();
        }
    }

    /**
     * 响应网络或者电话改变
     *
     * @param action
     */
    private void handleNetworkOrPhoneState(String action) {
        // Connectivity handling: no active or connected network sets networkState to 2 and resets
        // the player. Wi-Fi sets 0, resets and plays streamUrl. Mobile sets 0 and plays only once
        // the user has agreed to mobile data. Other network types change nothing.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) MainApplication.getInstance()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                networkState = 2;
                if (playerView != null) {
                    playerView.reset();
                }
            } else {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    networkState = 0;
                    if (playerView != null) {
                        playerView.reset();
                        playerView.playUrl(streamUrl);
                    }
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    networkState = 0;
                    // Once the agreement has been recorded, mobile playback starts without a
                    // prompt and without a reset first.
                    if (AppDataManager.agreeMobileData) {
                        if (playerView != null) {
                            playerView.playUrl(streamUrl);
                        }
                    } else {
                        if (dialog == null) {
                            // The confirm button records the agreement through AppDataManager,
                            // plays streamUrl and closes the dialog.
                            dialog = DialogUtils.showConfirmDialog(context, "温馨提示", "当前处于3G/4G网络，继续观看将产生流量", "取消", "确定", null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppDataManager.setMobileDataAgree(true);
                                    if (playerView != null) {
                                        playerView.playUrl(streamUrl);
                                    }
                                    dialog.dismiss();
                                }
                            }, false);
                        }
                        // The kept dialog is shown again only when it is not already on screen.
                        if (dialog != null && !dialog.isShowing()) {
                            dialog.show();
                        }
                    }
                }
            }
        } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
            TelephonyManager telephonyManager = (TelephonyManager) MainApplication.getInstance()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            int callState = telephonyManager.getCallState();
            // Phone call states: idle restarts the stream through restartPlayer, off-hook resets
            // the player, and ringing pauses the underlying player.
            switch (callState) {
                case TelephonyManager.CALL_STATE_IDLE:
                    restartPlayer();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (playerView != null) {
                        playerView.reset();
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    if (playerView != null) {
                        playerView.getPlayer().pause();
                    }
                    break;
            }
        }
    }

    /**
     * 清理缓存
     */
    public void clearChat() {
        try {
            // Empties the list returned by getMessages and redraws the public chat, then clears
            // the private messages. Any exception, such as one thrown when chatAdapter has not
            // been created yet, is printed.
            chatAdapter.getMessages().clear();
            chatAdapter.notifyDataSetChanged();
            privateChatFragment.clearMessages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示守护文字
     *
     * @param bean
     */
    public SpannableString getProtectString(LiveHomeUserListInfo bean) {
        // The guard text is built entirely by the model.
        return liveHomeModel.getProtectString(bean);
    }

    /**
     * 显示进场动画
     *
     * @param url
     */
    public void showRoyalAnimation(final String url, final int royalLevel, final SVGAImageView royalImageView) {
        // Playback of the royal entry animation on the given view is left to the model.
        liveHomeModel.showRoyalSVGAAnimation(url, royalLevel, royalImageView);
    }
}
