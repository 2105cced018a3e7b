/*
 * Handles the tap on a push notification by opening the live room for the pushed archive. It first
 * asks ActivityStackManager to finish any live play room already open, then starts
 * LivePlayRoomActivity with the archive id as programId.
 */
package com.lanbebex.tadpolelive.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanbebex.tadpolelive.ui.activities.liveplayroom.LivePlayRoomActivity;
import com.lanbebex.tadpolelive.util.ActivityStackManager;

/**
 * Notification点击广播处理类
 */

public class NotificationReceiver extends BroadcastReceiver {
    public NotificationReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs before the new start, so tapping a second notification replaces the current room
        // instead of stacking another one.
        ActivityStackManager.getInstance().finishLivePlayRoom();
        Intent playIntent = new Intent(context, LivePlayRoomActivity.class);
        // A missing archives_id falls back to 0, which is passed on as the programId.
        playIntent.putExtra("programId", intent.getIntExtra("archives_id", 0));
        playIntent.putExtra("idType", "");
        // Required because the context here is a receiver context, not an Activity, so the start
        // must create or join a task.
        playIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(playIntent);
    }
}
