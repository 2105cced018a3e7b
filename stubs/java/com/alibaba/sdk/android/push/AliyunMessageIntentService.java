// Stand-in for AliYun push (not served): service form of the push callbacks. It hands the delivered
// intent to the app's callbacks by the same actions and extras as MessageReceiver (see there): "type",
// "title", "summary", "extraMap", "messageId", "content".
package com.alibaba.sdk.android.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

/**
 * Dispatches like MessageReceiver, but never calls onNotificationClickedWithNoAction or
 * onNotificationReceivedInApp, which the push SDK invokes for notifications clicked without an
 * action or shown in-app.
 */
public abstract class AliyunMessageIntentService extends IntentService {

    public AliyunMessageIntentService() {
        super("AliyunMessageIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String action = intent.getAction();
        if (MessageReceiver.RECEIVE.equals(action) && "notification".equals(intent.getStringExtra("type"))) {
            onNotification(this, intent.getStringExtra("title"), intent.getStringExtra("summary"), MessageReceiver.extraMap(intent));
        } else if (MessageReceiver.RECEIVE.equals(action) && "message".equals(intent.getStringExtra("type"))) {
            onMessage(this, MessageReceiver.message(intent));
        } else if (MessageReceiver.OPENED.equals(action)) {
            onNotificationOpened(this, intent.getStringExtra("title"), intent.getStringExtra("summary"), intent.getStringExtra("extraMap"));
        } else if (MessageReceiver.REMOVED.equals(action)) {
            onNotificationRemoved(this, intent.getStringExtra("messageId"));
        }
    }

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onMessage(Context context, CPushMessage cPushMessage);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl);

    protected abstract void onNotificationRemoved(Context context, String messageId);
}
