/*
 * Runs the live-play room against the test server: entering and refused entries, switching rooms
 * by swipe, banners, the PK opponent and the user card, chat lines and room events pushed over the
 * chat socket, sending public, @, paid and private messages, following the anchor and the activity
 * overlay. Rooms are opened the way a tile opens them, and their controllers are kept in OPEN so
 * leaveRooms can tear them all down after each test. enter holds the Choreographer still and steps
 * the main looper 20 ms at a time until the welcome line arrives. Tests then push raw socket
 * frames with server().pushToRoom and await what the room shows, and field reads private state by
 * reflection where no view shows it.
 */
package com.lanbebex.tadpolelive.room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ksyun.media.player.KSYMediaPlayer;
import com.lanbebex.tadpolelive.AppTestBase;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.bootstrap.AppDataManager;
import com.lanbebex.tadpolelive.entity.LiveHome.RunwayMsg;
import com.lanbebex.tadpolelive.entity.server.ChatInfo;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.model.LoginModel;
import com.lanbebex.tadpolelive.model.UserCardModel;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.presenter.LivePlayRoomPresenter;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.LivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.adapters.LiveHomeChatAdapter;
import com.lanbebex.tadpolelive.ui.fragments.PrivateChatFragment;
import com.lanbebex.tadpolelive.ui.fragments.PublicChatFragment;
import com.lanbebex.tadpolelive.ui.fragments.UserInfoCardDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers are static and package-visible. Every room opened through open or nextRoom is collected
 * in OPEN and closed after the test.
 */
public class LiveRoomTest extends AppTestBase {

    /** Opens the room as a tile does (LivePlayRoomActivity.start) and follows the started intent. */
    static LivePlayRoomActivity open(int id, String idType) {
        // A connected Wi-Fi network is made active before the room starts, so the room begins with
        // a working connection.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A plain Activity stands in as the tile's host; the intent that start launches is then
        // read back from that host's started-activity queue.
        Activity tileHost = Robolectric.buildActivity(Activity.class).setup().get();
        LivePlayRoomActivity.start(tileHost, id, idType);
        Intent intent = shadowOf(tileHost).getNextStartedActivity();
        // setup runs create, start and resume, so the room is running when it is returned. Adding
        // it to OPEN first means it is torn down even if the test fails later.
        ActivityController<LivePlayRoomActivity> c = Robolectric.buildActivity(LivePlayRoomActivity.class, intent).setup();
        OPEN.add(c);
        return c.get();
    }

    /**
     * Static and shared by every test in the class; leaveRooms empties it after each one.
     */
    static final List<ActivityController<LivePlayRoomActivity>> OPEN = new ArrayList<>();

    /** Leaves every room opened by the test (closes its chat socket) so the next test finds the rooms empty. */
    @After
    public void leaveRooms() {
        for (ActivityController<LivePlayRoomActivity> c : OPEN) {
            // Each room is driven through pause, stop and destroy in lifecycle order, so it runs
            // its normal teardown.
            c.pause().stop().destroy();
        }
        // Cleared so the next test does not tear down the same controllers again.
        OPEN.clear();
    }

    /**
     * Searches the runtime class and then each superclass, so inherited private fields are found,
     * and a subclass field hides a parent's of the same name. Primitive values come back boxed,
     * and NoSuchFieldException is thrown if no class in the chain declares the name.
     */
    static Object field(Object owner, String name) throws Exception {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    static String text(LivePlayRoomActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean chatHas(LivePlayRoomActivity a, String part) {
        RecyclerView rv = a.findViewById(R.id.rv_live_home_chat);
        // Returns false until the list has its LiveHomeChatAdapter, so await can poll before the
        // chat is set up.
        if (!(rv.getAdapter() instanceof LiveHomeChatAdapter)) return false;
        for (ChatInfo c : ((LiveHomeChatAdapter) rv.getAdapter()).getMessages()) {
            // A line matches when either its content or its sender's name contains the text, which
            // lets welcome lines be found by nickname.
            if ((c.content != null && c.content.contains(part)) || (c.fromUser != null && c.fromUser.contains(part))) return true;
        }
        return false;
    }

    /** Logs in a new user without a bound phone (WeChat sign-in) through the app's open-login request. */
    static int loginWithoutPhone(String code) {
        // A one-element array lets the anonymous listener hand back the account. If the login
        // fails it stays null and the await below never succeeds.
        final AccountInfo[] got = new AccountInfo[1];
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "user/openLogin");
        map.put("type", "weChat");
        map.put("code", code);
        ApiRequestManager.doOpenLogin(map).subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<AccountInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<AccountInfo> response) {
                // The account is saved as the app's current one, as after a normal login, so later
                // requests and rooms act as this user.
                AppDataManager.saveAccountInfo(response.getData(), true, false);
                got[0] = response.getData();
            }
        }));
        await("open login", () -> got[0] != null);
        return got[0].getUserId();
    }

    /**
     * Opens the room and waits for the welcome its chat socket brings. The socket's check reconnects a
     * socket that has had no message for 15 s of the looper's clock; a room's animations drive that clock
     * seconds ahead in one idle, so it moves a frame at a time until the socket is in.
     */
    static LivePlayRoomActivity enter(int programId, String who) {
        // With frames paused, room animations cannot push the looper clock ahead while it is
        // stepped below.
        ShadowChoreographer.setPaused(true);
        LivePlayRoomActivity a = open(programId, "");
        await("welcome of " + who, () -> {
            // Each poll moves the clock 20 ms. The welcome line carries the user's nickname, so
            // the who given here must be the logged-in user's name.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return chatHas(a, who);
        });
        // Frames run normally again once the socket is in.
        ShadowChoreographer.setPaused(false);
        // the frame asked for while the clock held still comes with it moving again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return a;
    }

    static PublicChatFragment openChatInput(LivePlayRoomActivity a) {
        // The write button opens the chat input. Idling lets the fragment transaction commit, so
        // the lookup by the "public_chat" tag finds it; it is null otherwise.
        a.findViewById(R.id.tv_live_home_bottom_write).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (PublicChatFragment) a.getSupportFragmentManager().findFragmentByTag("public_chat");
    }

    static void send(PublicChatFragment f, String text) {
        ((EditText) f.getView().findViewById(R.id.et_live_home_input)).setText(text);
        f.getView().findViewById(R.id.tv_normal_send).performClick();
        // Idling runs the work queued by the send click; the echo comes later over the socket, so
        // callers await it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void entersLiveRoom() throws Exception {
        loginWithPassword("13800000002", "123456");
        LivePlayRoomActivity a = enter(20001, "路人甲");
        // The anchor's name comes from the room data loaded after entry.
        await("anchor name", () -> "主播小美".equals(text(a, R.id.tv_player_name)));
        Object presenter = field(a, "presenter");
        // The player sits at presenter.playerView.player and is reached by reflection, since no
        // view shows its source.
        Object player = field(field(presenter, "playerView"), "player");
        // The stream address is the local RTMP server's live path followed by the program id.
        assertEquals("rtmp://localhost:1935/live/20001", ((KSYMediaPlayer) player).getDataSource());
        await("day rank shown", () -> text(a, R.id.tv_live_home_money).length() > 0);
        // Both timers are set once the room is running.
        assertTrue(field(presenter, "peopleTimer") != null && field(presenter, "rankTimer") != null);
    }

    @Test
    public void enterCheckRefusalsCloseTheRoomWithTheirMessage() throws Exception {
        // No one is logged in yet. Room 20004 needs a password, so opening it without one closes
        // the room and shows the refusal toast.
        LivePlayRoomActivity pw = open(20004, "");
        await("password refusal", () -> pw.isFinishing());
        assertEquals("进入直播间密码不正确", ShadowToast.getTextOfLatestToast());

        loginWithPassword("13800000003", "123456");
        // A first user enters 20005 and stays there, since OPEN keeps the room open until the test
        // ends. The next user is then refused because the room is full.
        enter(20005, "房管");
        loginWithPassword("13800000001", "123456");
        LivePlayRoomActivity full = open(20005, "");
        await("full refusal", () -> full.isFinishing());
        assertEquals("房间人数已满", ShadowToast.getTextOfLatestToast());

        // kicked from 20002 by its anchor: the enter check refuses with -1138
        String code = "wx" + System.nanoTime();
        // Open-login with a new code creates the user to be kicked; logging in with the same code
        // later brings the same user back.
        int userId = loginWithoutPhone(code);
        // The kick is done as the account that runs room 20002.
        loginWithPassword("13900000002", "123456");
        final boolean[] done = new boolean[1];
        // KICK names the room, the target's user id and the target's nickname.
        new UserCardModel().userOperate(20002, userId, "KICK", "微信用户", new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                done[0] = true;
            }
        });
        await("kick", () -> done[0]);
        // The kicked user logs in again and tries the room.
        loginWithoutPhone(code);
        LivePlayRoomActivity kicked = open(20002, "");
        await("kicked refusal", () -> kicked.isFinishing());
        assertEquals("你不能进入该直播间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchesRoomBySwipe() throws Exception {
        loginWithPassword("13800000002", "123456");
        LivePlayRoomActivity a = enter(20001, "路人甲");
        // The room list needs a room after this one before a swipe can move to it.
        await("room list", () -> ((List<?>) field(a, "roomList")).size() > 1);
        // An upward swipe of 800 px, from y 1200 to y 400, within 20 ms.
        a.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 1200, 0));
        a.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 400, 0));
        a.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 400, 0));
        // 800 ms of looper time lets the switch run before the new anchor name is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        await("next room's anchor", () -> "主播阿强".equals(text(a, R.id.tv_player_name)));
    }

    @Test
    public void switchesRoomFromRunwayAndBroadcastBanners() throws Exception {
        loginWithPassword("13800000002", "123456");
        LivePlayRoomActivity a = enter(20001, "路人甲");
        // Frames are the server's raw socket arrays; this one is a RUNWAY event on the broadcast
        // channel that names the receiving anchor, user id 10102.
        server().pushToRoom(20001, "[1102,\"0\",\"2\",\"broadcast\",{\"msgType\":\"EVENT\",\"eventCode\":\"RUNWAY\",\"context\":"
                + "{\"nickname\":\"土豪\",\"toNickname\":\"主播阿强\",\"toUserId\":10102,\"runwayPoint\":5000,\"goodsName\":\"跑车\","
                + "\"count\":1,\"goodsPicId\":301,\"seconds\":60}}]");
        // the pushed runway, not one still running on the server that the room loaded on entry
        await("runway shown", () -> {
            // The presenter keeps the latest runway message. Checking its receiver name tells the
            // pushed runway apart from one loaded on entry.
            RunwayMsg runway = ((LivePlayRoomPresenter) field(a, "presenter")).getRunwayMsg();
            return a.findViewById(R.id.ll_runway_bg).getVisibility() == View.VISIBLE && runway != null
                    && "主播阿强".equals(runway.getList().get(0).getToNickname());
        });
        a.findViewById(R.id.ll_runway_bg).performClick();
        // Clicking the runway opens a dialog, and its right_tv button carries the jump through.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_tv).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The runway jumps by anchor: programId holds the anchor's user id 10102, and idType is
        // anchorId.
        assertEquals(10102, next.getIntExtra("programId", 0));
        assertEquals("anchorId", next.getStringExtra("idType"));
        // The room being left finishes after the jump.
        assertTrue(a.isFinishing());

        // a paid broadcast's banner jumps to the room it names
        LivePlayRoomActivity b = enter(20001, "路人甲");
        // A BROADCAST event names its target by programId, 20002.
        server().pushToRoom(20001, "[1102,\"0\",\"2\",\"broadcast\",{\"msgType\":\"EVENT\",\"eventCode\":\"BROADCAST\",\"context\":"
                + "{\"nickname\":\"土豪\",\"message\":\"来玩\",\"programId\":20002}}]");
        await("broadcast banner", () -> text(b, R.id.tv_broadcast_message).contains("来玩"));
        b.findViewById(R.id.tv_broadcast_message).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.right_tv).performClick();
        next = shadowOf(b).getNextStartedActivity();
        assertEquals(20002, next.getIntExtra("programId", 0));
        // A jump by program id carries an empty idType instead of anchorId.
        assertEquals("", next.getStringExtra("idType"));
    }

    /** Opens the room the given one started, as the system would, and keeps it for clean-up. */
    static LivePlayRoomActivity nextRoom(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checks that the started screen is a room before building it.
        assertEquals(LivePlayRoomActivity.class.getName(), intent.getComponent().getClassName());
        // Built and added to OPEN just like open does, so it is torn down with the rest.
        ActivityController<LivePlayRoomActivity> c = Robolectric.buildActivity(LivePlayRoomActivity.class, intent).setup();
        OPEN.add(c);
        return c.get();
    }

    @Test
    public void switchesRoomFromPkOpponentAndUserCard() throws Exception {
        loginWithPassword("13800000002", "123456");
        LivePlayRoomActivity a = enter(20001, "路人甲");
        // A PK_ACCEPT event on the localroom channel makes user 10102 the opponent of the anchor
        // running this room.
        server().pushToRoom(20001, "[1102,\"0\",\"2\",\"localroom\",{\"msgType\":\"EVENT\",\"eventCode\":\"PK\",\"context\":"
                + "{\"busiCodeName\":\"PK_ACCEPT\",\"pkSeconds\":300,\"launchUserId\":10101,\"pkUserId\":10102,"
                + "\"pkUserNickname\":\"主播阿强\",\"pkUserLastUpdateTime\":0}}]");
        await("PK opponent shown", () -> a.findViewById(R.id.rl_pk_right_info).getVisibility() == View.VISIBLE);
        assertEquals("主播阿强", text(a, R.id.tv_pk_right_name));
        // Clicking the opponent's panel and the dialog's right_tv button leaves for the opponent's
        // room.
        click(a.findViewById(R.id.rl_pk_right_info));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.right_tv));
        assertTrue(a.isFinishing());
        LivePlayRoomActivity b = nextRoom(a);
        await("opponent's room", () -> "主播阿强".equals(text(b, R.id.tv_player_name)));

        // the anchor's card: "live home" opens the room of the card's anchor by anchor id
        click(b.findViewById(R.id.iv_player_avatar));
        // Clicking the anchor's avatar shows the user card under the "userDialog" tag.
        UserInfoCardDialogFragment card = (UserInfoCardDialogFragment) b.getSupportFragmentManager().findFragmentByTag("userDialog");
        View liveHome = card.getView().findViewById(R.id.tv_info_card_live_home);
        // The card's fields fill in only after its data loads, so the live-home entry is checked
        // after that.
        await("card loaded", () -> "主播阿强".equals(((TextView) card.getView().findViewById(R.id.tv_info_card_nickname)).getText().toString()));
        assertEquals(View.VISIBLE, liveHome.getVisibility());
        click(liveHome);
        assertTrue(b.isFinishing());
        LivePlayRoomActivity c = nextRoom(b);
        // The card jumps by anchor id, the same as the runway.
        assertEquals("anchorId", c.getIntent().getStringExtra("idType"));
        // The welcome line naming this user shows that the socket of the new room connected too.
        await("card anchor's room", () -> "主播阿强".equals(text(c, R.id.tv_player_name)) && chatHas(c, "路人甲"));
    }

    @Test
    public void showsIncomingChatAndRoomEvents() throws Exception {
        loginWithPassword("13800000002", "123456");
        LivePlayRoomActivity a = enter(20001, "路人甲");
        // A "common" channel frame is a plain chat line from user 10003 to everyone, with that
        // sender's user level in from_json.
        server().pushToRoom(20001, "[1102,\"0\",\"2\",\"common\",{\"from_uid\":\"10003\",\"from_nickname\":\"房管\",\"to_uid\":\"0\","
                + "\"to_nickname\":\"\",\"content\":\"大家好\",\"from_json\":{\"levelList\":[{\"levelType\":\"USER_LEVEL\",\"levelValue\":5}]}}]");
        server().pushToRoom(20001, "[1102,\"0\",\"2\",\"broadcast\",{\"msgType\":\"EVENT\",\"eventCode\":\"BROADCAST\",\"context\":"
                + "{\"nickname\":\"土豪\",\"message\":\"晚上好\",\"programId\":20002}}]");
        await("public chat line", () -> chatHas(a, "大家好"));
        await("broadcast banner", () -> text(a, R.id.tv_broadcast_message).contains("晚上好"));
        // JOIN_GREENCARD shows a fly-in inside rl_activity and not in the chat list.
        server().pushToRoom(20001, "[1102,\"0\",\"2\",\"broadcast\",{\"msgType\":\"EVENT\",\"eventCode\":\"JOIN_GREENCARD\",\"context\":"
                + "{\"nickname\":\"绿卡达人\",\"userId\":10003,\"lastUpdateTime\":0}}]");
        await("green card fly-in", () -> {
            List<String> texts = new ArrayList<>();
            // visibleTexts gathers the texts under the activity layer so the fly-in's name can be
            // looked for.
            visibleTexts(a.findViewById(R.id.rl_activity), texts);
            return texts.contains("绿卡达人");
        });
    }

    static void pushEvent(String channel, String code, String context) {
        // Always sends to room 20001. Channel and event code are spliced in unescaped, and context
        // is inserted as raw JSON, so it has to be a valid JSON object.
        server().pushToRoom(20001, "[1102,\"0\",\"2\",\"" + channel + "\",{\"msgType\":\"EVENT\",\"eventCode\":\""
                + code + "\",\"context\":" + context + "}]");
    }

    /** Whether a TextView under the view holds the text (banners hide again when their animation ends). */
    static boolean shows(View view, String part) {
        // Visibility is not checked, so a banner that has already hidden after its animation still
        // counts.
        if (view instanceof TextView) return ((TextView) view).getText().toString().contains(part);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), part)) return true;
            }
        }
        return false;
    }

    @Test
    public void showsLevelChangesActivityFlyInsAndSystemMessages() throws Exception {
        loginWithPassword("13800000002", "123456");
        LivePlayRoomActivity a = enter(20001, "路人甲");
        // A system message on the broadcast channel becomes a chat line.
        pushEvent("broadcast", "SEND_SYSTEM_MESSAGE", "{\"message\":\"系统维护通知\"}");
        // A user level change on the localroom channel becomes a chat line naming the user.
        pushEvent("localroom", "USER_LEVEL_CHANGE", "{\"userId\":10003,\"nickname\":\"升级达人\","
                + "\"levels\":[{\"levelType\":\"USER_LEVEL\",\"levelValue\":12}]}");
        await("system message in chat", () -> chatHas(a, "系统维护通知"));
        await("user level-up line", () -> chatHas(a, "升级达人"));

        pushEvent("broadcast", "ROYAL_LEVEL_CHANGE", "{\"userId\":10003,\"nickname\":\"皇帝\",\"lastUpdateTime\":0,"
                + "\"levels\":[{\"levelType\":\"ROYAL_LEVEL\",\"levelValue\":3}]}");
        // A royal level change shows a banner in the rl_update layer.
        await("royal level-up banner", () -> shows(a.findViewById(R.id.rl_update), "皇帝 升级到"));
        pushEvent("broadcast", "ANCHOR_LEVEL_CHANGE_BROADCAST", "{\"userId\":10102,\"nickname\":\"主播阿强\",\"lastUpdateTime\":0,"
                + "\"levels\":[{\"levelType\":\"ANCHOR_LEVEL\",\"levelValue\":8}]}");
        // An anchor level change uses the same message view as paid broadcasts.
        await("anchor level-up banner", () -> text(a, R.id.tv_broadcast_message).contains("主播阿强 升级到"));

        pushEvent("broadcast", "NATIONAL_DAY_QUEUE", "{\"userId\":10003,\"nickname\":\"国庆达人\",\"lastUpdateTime\":0,\"queueType\":\"NAVY\"}");
        // A queue event shows both a fly-in and a chat line naming the user.
        await("queue fly-in and chat line", () -> shows(a.findViewById(R.id.rl_activity), "加入海军列队") && chatHas(a, "国庆达人"));
    }

    @Test
    public void sendsPublicChat() throws Exception {
        loginWithPassword("13800000002", "123456");
        LivePlayRoomActivity a = enter(20001, "路人甲");
        send(openChatInput(a), "你好主播");
        await("own message echoed", () -> chatHas(a, "你好主播"));
    }

    @Test
    public void emptyMessageIsNotShownAndUnboundUserIsAskedToBindPhone() throws Exception {
        loginWithPassword("13800000002", "123456");
        LivePlayRoomActivity a = enter(20001, "路人甲");
        // An empty message is sent first, followed by a real one.
        send(openChatInput(a), "");
        send(openChatInput(a), "下一句");
        // Once the later message is back, anything the empty one produced would already have
        // arrived.
        await("next message", () -> chatHas(a, "下一句"));
        for (ChatInfo c : ((LiveHomeChatAdapter) ((RecyclerView) a.findViewById(R.id.rv_live_home_chat)).getAdapter()).getMessages()) {
            // No line from user 10002 may have empty content.
            assertFalse("empty message shown", c.fromUserId == 10002 && TextUtils.isEmpty(c.content));
        }

        loginWithoutPhone("wx" + System.nanoTime());
        // The new WeChat user enters another room, with no phone bound.
        LivePlayRoomActivity b = enter(20002, "微信用户");
        send(openChatInput(b), "没绑手机");
        List<String> texts = new ArrayList<>();
        visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        // Sending without a bound phone opens a dialog asking the user to bind one.
        assertTrue(texts.toString(), texts.contains("为了您的账号安全，请先绑定手机号"));
    }

    @Test
    public void sendsAtMessageFromUserCard() throws Exception {
        loginWithPassword("13800000002", "123456");
        LivePlayRoomActivity a = enter(20001, "路人甲");
        PublicChatFragment f = callFromCard(a);
        EditText input = f.getView().findViewById(R.id.et_live_home_input);
        // Calling from the card fills the input with @, the anchor's nickname and a space.
        assertEquals("@主播小美 ", input.getText().toString());
        input.append("晚上好");
        f.getView().findViewById(R.id.tv_normal_send).performClick();
        // atMessageShown checks the trimmed content and that the line is addressed to user 10101.
        await("@-message echoed", () -> atMessageShown(a, "晚上好"));

        // with the name taken out of the input, the words go as typed
        Thread.sleep(1100); // the room's buttons share a one-second debounce
        f = callFromCard(a);
        ((EditText) f.getView().findViewById(R.id.et_live_home_input)).setText("好");
        // The input's text was replaced, name and all, yet the check below still expects user
        // 10101 as the receiver.
        f.getView().findViewById(R.id.tv_normal_send).performClick();
        await("edited @-message echoed", () -> atMessageShown(a, "好"));
    }

    private static PublicChatFragment callFromCard(LivePlayRoomActivity a) {
        a.findViewById(R.id.iv_player_avatar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        UserInfoCardDialogFragment card = (UserInfoCardDialogFragment) a.getSupportFragmentManager().findFragmentByTag("userDialog");
        await("card loaded", () -> "主播小美".equals(((TextView) card.getView().findViewById(R.id.tv_info_card_nickname)).getText().toString()));
        // The card's call button closes over to the chat input already addressed to the card's
        // user.
        card.getView().findViewById(R.id.tv_info_card_call).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (PublicChatFragment) a.getSupportFragmentManager().findFragmentByTag("public_chat");
    }

    private static boolean atMessageShown(LivePlayRoomActivity a, String words) {
        for (ChatInfo c : ((LiveHomeChatAdapter) ((RecyclerView) a.findViewById(R.id.rv_live_home_chat)).getAdapter()).getMessages()) {
            // Content is trimmed, so spacing around the words does not matter; the receiver must
            // be user 10101.
            if (c.content != null && c.content.trim().equals(words) && c.toUserId == 10101) return true;
        }
        return false;
    }

    @Test
    public void paidBroadcastTakesCoinsAndShows() throws Exception {
        loginWithPassword("13800000001", "123456");
        LivePlayRoomActivity a = enter(20001, "小蝌蚪");
        // The sender's coins are read from the server before anything is sent.
        long start = server().coins(10001);
        for (String msg : new String[]{"第一条广播", "第二条广播"}) {
            PublicChatFragment f = openChatInput(a);
            // This button switches the input to paid-broadcast mode before the message is sent.
            f.getView().findViewById(R.id.iv_send_broad).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            send(f, msg);
            // Each broadcast must show in the banner before the next one is sent.
            await("broadcast banner " + msg, () -> text(a, R.id.tv_broadcast_message).contains(msg));
        }
        // the first broadcast of the day is free, the next costs 10000
        assertEquals(start - 10000, server().coins(10001));
    }

    @Test
    public void privateChatNeedsRights() throws Exception {
        loginWithPassword("13800000002", "123456");
        LivePlayRoomActivity plain = enter(20001, "路人甲");
        plain.findViewById(R.id.iv_live_home_bottom_email).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A user without rights gets this toast, and the private chat does not open.
        assertEquals("只有贵族、VIP、守护身份才可以私聊哦", ShadowToast.getTextOfLatestToast());

        loginWithPassword("13800000001", "123456");
        LivePlayRoomActivity a = enter(20001, "小蝌蚪");
        // The presenter's privileged flag must turn true before the click. The cast unboxes it, so
        // a null flag would throw.
        await("rights loaded", () -> (Boolean) field(field(a, "presenter"), "privileged"));
        a.findViewById(R.id.iv_live_home_bottom_email).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The private chat input is found by its "private_chat" tag.
        PrivateChatFragment f = (PrivateChatFragment) a.getSupportFragmentManager().findFragmentByTag("private_chat");
        ((EditText) f.getView().findViewById(R.id.et_private_chat)).setText("悄悄话");
        f.getView().findViewById(R.id.tv_private_send).performClick();
        await("private message echoed", () -> {
            // The fragment's own message list is read, because the echo shows there and not in the
            // public chat.
            for (Object c : (List<?>) field(f, "messages")) {
                if ("悄悄话".equals(((ChatInfo) c).content)) return true;
            }
            return false;
        });
    }

    @Test
    public void followsAnchorFromRoom() throws Exception {
        loginWithoutPhone("wx" + System.nanoTime());
        LivePlayRoomActivity a = enter(20002, "微信用户");
        View follow = a.findViewById(R.id.iv_player_follow);
        // The follow button shows once the room knows the user does not follow the anchor yet.
        await("follow button", () -> follow.getVisibility() == View.VISIBLE);
        follow.performClick();
        // After the follow succeeds the button is hidden.
        await("followed", () -> follow.getVisibility() == View.GONE);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activityOverlayLoadsItsPage() throws Exception {
        loginWithPassword("13800000002", "123456");
        // Opened without enter: the overlay page does not wait on the chat socket.
        LivePlayRoomActivity a = open(20001, "");
        WebView web = a.findViewById(R.id.wv_activity);
        // String.valueOf turns a not-yet-loaded null URL into the text "null", so endsWith can be
        // polled before any page loads.
        await("overlay page", () -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("h5/room-activity.html"));
        assertEquals(View.VISIBLE, web.getVisibility());
    }
}
