/*
 * Sends a notification-type push broadcast to the app's receiver. It then checks that exactly one
 * notification is posted, carrying the push's summary as its text. Firing that notification's
 * content intent must start the live room with programId taken from the extraMap's archives_id.
 */
package com.lanbebex.tadpolelive.ui.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lanbebex.tadpolelive.AppTestBase;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.LivePlayRoomActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A "went live" push: the push service broadcasts it to the app's receiver, tapping it opens the room. */
public class PushNotificationTest extends AppTestBase {

    @Test
    public void liveStartPushPostsNotificationThatOpensTheRoom() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // as the push service delivers it: a broadcast to the receiver the manifest declares
        context.sendBroadcast(new Intent("com.alibaba.sdk.android.push.RECEIVE").setPackage(context.getPackageName())
                .putExtra("type", "notification").putExtra("title", "主播小美").putExtra("summary", "开播啦")
                .putExtra("extraMap", "{\"archives_id\":\"20001\"}"));
        // The receiver's work and the notification it posts are handled on the main looper, so the
        // looper is idled before checking.
        idleMain();

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("开播啦", shadowOf(posted.get(0)).getContentText());

        // Sending the PendingIntent does what a tap on the notification does. The string
        // archives_id must arrive in the room intent as the integer 20001.
        posted.get(0).contentIntent.send();
        idleMain();
        Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LivePlayRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(20001, room.getIntExtra("programId", 0));
    }
}
