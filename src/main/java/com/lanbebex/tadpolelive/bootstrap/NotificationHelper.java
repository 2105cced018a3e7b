/*
 * Creates one notification channel and posts notifications on it. Its id is CHANNEL_PREFIX plus
 * channelSuffix, and both methods build that id the same way, so changing channelSuffix moves both
 * to a new channel. On API 26 and above, showNotification creates the channel itself before it
 * builds the notification. Each notification gets a new id, so none replaces an earlier one.
 */
package com.lanbebex.tadpolelive.bootstrap;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;

/**
 * 通知渠道与通知：推送消息和升级下载都使用 "kedou.message." + channelSuffix 渠道
 */
public class NotificationHelper {

    // 渠道 id 后缀，渠道设置变化时修改它以创建新渠道
    public static String channelSuffix = "1";

    private static final String CHANNEL_PREFIX = "kedou.message.";

    /**
     * Shared counter for notification ids. It starts at 100 and increases after each notify, so
     * the ids run 100, 101, 102 and so on.
     */
    private static int notificationId = 100;

    public static void initChannels() {
        // Channels exist only from API 26 (O); on older versions nothing is created, and the
        // builder's priority is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_PREFIX + channelSuffix,
                    "消息通知", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("开播通知和升级下载");
            channel.enableVibration(true);
            // This runs again on every showNotification, so it is called while a channel with the
            // same id may already exist.
            getNotificationManager(MainApplication.getInstance()).createNotificationChannel(channel);
        }
    }

    public static void showNotification(Context context, String title, String summary, PendingIntent pendingIntent) {
        // 推送可能在首页创建渠道之前到达
        initChannels();
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_PREFIX + channelSuffix)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(summary)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .build();
        // The post-increment uses the current id and then advances it, so every notification in
        // this process gets a new id.
        getNotificationManager(context).notify(notificationId++, notification);
    }

    private static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
