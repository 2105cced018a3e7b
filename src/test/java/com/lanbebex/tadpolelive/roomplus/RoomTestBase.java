/*
 * Shared support for the live-room tests. It signs in through the app's login model, starts
 * LivePlayRoomActivity from a plain activity as the app would, and waits for the room's detail and
 * chat socket. Every opened room goes into a static list, and after each test the chat socket of
 * each one is closed through reflection. frame() advances the main looper one 20 ms step and
 * returns true, so it can lead any await condition. The view and fragment finders, tag lookup and
 * frame builder are shared by the subclasses.
 */
package com.lanbebex.tadpolelive.roomplus;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbebex.tadpolelive.AppTestBase;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.bootstrap.AppDataManager;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.model.LoginModel;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.MyWebSocketClient;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.LivePlayRoomActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Signs in through the app's login request and opens a room the way the app starts it. */
abstract class RoomTestBase extends AppTestBase {

    static AccountInfo login(String mobile) {
        // A one-slot array lets the anonymous listener hand back the account. await polls it until
        // the success callback fills it.
        final AccountInfo[] got = new AccountInfo[1];
        new LoginModel().doLogin(mobile, "123456", new OnResponseListener<ApiResponse<AccountInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<AccountInfo> response) {
                got[0] = response.getData();
            }
        });
        await("user/login", () -> got[0] != null);
        // The account is stored as the app's signed-in user, so later requests and rooms run as
        // this mobile.
        AppDataManager.saveAccountInfo(got[0], true, false);
        return got[0];
    }

    /**
     * Static and shared by all tests in the class; leaveChats empties it after each test.
     */
    private static final List<LivePlayRoomActivity> ROOMS = new ArrayList<>();

    /** Closes the chat socket of each room the test opened, so the next test finds the rooms without its viewers. */
    @After
    public void leaveChats() throws Exception {
        for (LivePlayRoomActivity room : ROOMS) {
            // The socket is reached through the room's private presenter field, then its
            // socketClient field. It can still be null if the room never connected.
            MyWebSocketClient client = (MyWebSocketClient) field(field(room, "presenter"), "socketClient");
            if (client != null) {
                client.disConnect();
            }
        }
        ROOMS.clear();
    }

    /**
     * Opens the room and waits for its chat socket. The socket's check reconnects a socket that has had no
     * message for 15 s of the looper's clock; a room's animations drive that clock seconds ahead in one
     * idle, so it holds still (frames come with frame()) until the socket is open.
     */
    static LivePlayRoomActivity openRoom(int programId) throws Exception {
        // Pausing the choreographer stops animation frames from moving the looper clock on their
        // own, so only frame() moves it while the socket connects.
        ShadowChoreographer.setPaused(true);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The app's own start helper builds the intent, so the extras the room reads are the ones
        // the app sends.
        LivePlayRoomActivity.start(from, programId, null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        LivePlayRoomActivity activity = Robolectric.buildActivity(LivePlayRoomActivity.class, intent).setup().get();
        // Registered before any wait, so a room that fails to load still has its socket closed by
        // leaveChats.
        ROOMS.add(activity);
        // A non-null programInfo shows the room's detail request has been answered.
        await("room/getProgramDetail", () -> frame() && field(activity, "programInfo") != null);
        awaitChat(activity);
        ShadowChoreographer.setPaused(false);
        // the frame asked for while the clock held still comes with it moving again
        frame();
        return activity;
    }

    static Object field(Object target, String name) throws Exception {
        // getDeclaredField sees only fields declared on the target's own class, so a field
        // inherited from a superclass throws NoSuchFieldException.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    /** Lets the clock run one frame, so that views get laid out while await() polls. */
    static boolean frame() {
        // 20 ms is about one display frame. Posted work and layouts due within it run here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return true;
    }

    /** The first TextView under view whose text contains the given text, or null. */
    static TextView findText(View view, String text) {
        // Pre-order depth-first search, so a parent TextView matches before its children. contains
        // lets a partial text match a longer line.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first fragment of the class under a fragment manager, its children included. */
    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        // Searches each fragment's child manager before moving to the next sibling, so nested
        // pages are found. It returns null when none matches.
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T found = find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the confirm button of the latest DialogUtils confirm dialog. */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.right_tv).performClick();
    }

    /** A chat-socket frame of a room event, as the server sends it. */
    static String roomEvent(String code, String context) {
        // The context is placed into the JSON as it is, so it must already be a valid JSON value.
        // The header fields are the same for every room event.
        return "[1102,\"0\",\"2\",\"localroom\",{\"msgType\":\"EVENT\",\"eventCode\":\"" + code + "\",\"context\":" + context + "}]";
    }

    /** Waits until the room's chat socket is open. */
    static void awaitChat(LivePlayRoomActivity room) throws Exception {
        // A 40 s wall-clock limit, since the socket connects on a real thread while the looper
        // clock is held still.
        long end = System.currentTimeMillis() + 40000;
        while (System.currentTimeMillis() < end) {
            // Read again on each pass, because the presenter may create or replace its client
            // between passes.
            MyWebSocketClient client = (MyWebSocketClient) field(field(room, "presenter"), "socketClient");
            if (frame() && client != null && client.isOpen()) {
                return;
            }
            // The 50 ms sleep gives the socket's own thread time between looper steps.
            Thread.sleep(50);
        }
        throw new AssertionError("the chat socket did not open");
    }

    static Fragment dialog(LivePlayRoomActivity activity, String tag) {
        // Null when no fragment with that tag is added, which the callers' polls rely on.
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
