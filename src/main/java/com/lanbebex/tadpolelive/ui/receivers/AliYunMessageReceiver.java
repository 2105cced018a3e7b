/*
 * Receives Aliyun push callbacks and turns a pushed notification into an app notification that
 * reopens a specific live room. onNotification reads the archives_id extra, wraps it with the
 * title in a broadcast intent for NotificationReceiver, and hands that PendingIntent to
 * NotificationHelper for display. Every other callback only writes a debug log. The id doubles as
 * the PendingIntent request code, so each archive gets its own pending broadcast.
 */
package com.lanbebex.tadpolelive.ui.receivers;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.lanbebex.tadpolelive.bootstrap.NotificationHelper;
import com.lanbebex.tadpolelive.util.LogUtils;

import java.util.Map;

public class AliYunMessageReceiver extends MessageReceiver {
    public AliYunMessageReceiver() {
        super();
    }

    /**
     * 推送通知的回调方法
     *
     * @param context 上下文
     * @param title   标题
     * @param summary 内容
     * @param extraMap 附加參數
     */
    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // Logged before parsing, so the raw extras are visible even when the parse below fails.
        LogUtils.logDebug("AliYunReceiver", "notification, title: " + title + ", summary: " + summary + ", extraMap: " + extraMap);

        // Any failure is caught and only printed: a missing extraMap, a missing archives_id
        // (Integer.valueOf on null throws NumberFormatException) or a non-numeric value all mean
        // no notification is shown.
        try {
        // Example: archives_id "42" becomes 42, which is both the extra passed on and the request
        // code below.
        int id = Integer.valueOf(extraMap.get("archives_id"));
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.putExtra("archives_id", id);
        // The title travels as nickname; NotificationReceiver as shown reads only archives_id.
        intent.putExtra("nickname", title);
        // With request code 42 and FLAG_CANCEL_CURRENT, a newer push for the same archive cancels
        // the earlier PendingIntent and replaces it, while pushes for other archives keep their
        // own.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationHelper.showNotification(context, title, summary, pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 推送消息的回调方法
     */
    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        // Plain messages carry no display behaviour here; they are only logged.
        LogUtils.logDebug("AliYunReceiver", "onMessage, messageId: " + cPushMessage.getMessageId() +
                ", title: " + cPushMessage.getTitle() +
                ", content:" + cPushMessage.getContent());
    }

    /**
     * 从通知栏打开通知的回调
     */
    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        LogUtils.logDebug("AliYunReceiver", "Opened, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
    }

    /**
     * 无动作通知点击回调
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        LogUtils.logDebug("AliYunReceiver", "ClickedWithNoAction, title: " + title + ", summary: " + summary + ", extraMap: " + extraMap);
    }

    /**
     * 应用内收到通知的回调
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                               int openType, String openActivity, String openUrl) {
        LogUtils.logDebug("AliYunReceiver", "ReceivedInApp, title: " + title + ", summary: " + summary + ", extraMap: " + extraMap);
    }

    /**
     * 通知删除回调
     */
    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        // Only a fixed label is logged; messageId is not included.
        LogUtils.logDebug("AliYunReceiver", "Removed, title: " + "");
    }


}
