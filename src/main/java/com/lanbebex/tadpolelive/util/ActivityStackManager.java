/*
 * Tracks the app's live activities through lifecycle callbacks so other code can close every
 * screen above the live room, or the room itself. Activities are appended on creation and removed
 * on destruction, so the last entry is always the newest one still alive.
 */
package com.lanbebex.tadpolelive.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lanbebex.tadpolelive.ui.activities.liveplayroom.LivePlayRoomActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 堆栈管理：通过生命周期回调记录已创建、未销毁的 Activity（栈顶在末尾）
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityStackManager instance = new ActivityStackManager();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return instance;
    }

    /**
     * Clears entries left in the static list from an earlier application before hooking the
     * callbacks to the new one.
     */
    public static void register(Application application) {
        instance.activities.clear();
        application.registerActivityLifecycleCallbacks(instance);
    }

    /**
     * 关闭直播间之上的所有 Activity，回到直播间。栈中没有直播间时返回 false，由调用方回到首页
     */
    public boolean finishActivitiesAboveLivePlayRoom() {
        int roomIndex = -1;
        // Searching from the end picks the newest live room when several are open.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i) instanceof LivePlayRoomActivity) {
                roomIndex = i;
                break;
            }
        }
        if (roomIndex < 0) {
            return false;
        }
        // finish only asks the framework to close; entries leave the list later in
        // onActivityDestroyed, so the indices stay valid during the loop. Example: with Main,
        // Room, Gift, Pay in the list, Pay and then Gift are finished.
        for (int i = activities.size() - 1; i > roomIndex; i--) {
            activities.get(i).finish();
        }
        return true;
    }

    /**
     * 关闭栈中的直播间
     */
    public void finishLivePlayRoom() {
        // Unlike the method above, this closes every live room in the list, not just the newest.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i) instanceof LivePlayRoomActivity) {
                activities.get(i).finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
