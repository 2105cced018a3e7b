// Stand-in for AliYun push (not served): receiver of push callbacks. It hands what the push service
// delivers to the app's callbacks, by the intent's action and these extras:
// - "com.alibaba.sdk.android.push.RECEIVE" with "type" "notification": onNotification with "title",
//   "summary" and "extraMap" (a JSON object of strings); with "type" "message": onMessage with a
//   CPushMessage of "messageId", "title" and "content";
// - "com.alibaba.push2.action.NOTIFICATION_OPENED": onNotificationOpened with "title", "summary" and
//   "extraMap" as it came;
// - "com.alibaba.push2.action.NOTIFICATION_REMOVED": onNotificationRemoved with "messageId".
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {

    static final String RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    static final String OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    static final String REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (RECEIVE.equals(action) && "notification".equals(intent.getStringExtra("type"))) {
            onNotification(context, intent.getStringExtra("title"), intent.getStringExtra("summary"), extraMap(intent));
        } else if (RECEIVE.equals(action) && "message".equals(intent.getStringExtra("type"))) {
            onMessage(context, message(intent));
        } else if (OPENED.equals(action)) {
            onNotificationOpened(context, intent.getStringExtra("title"), intent.getStringExtra("summary"), intent.getStringExtra("extraMap"));
        } else if (REMOVED.equals(action)) {
            onNotificationRemoved(context, intent.getStringExtra("messageId"));
        }
    }

    static Map<String, String> extraMap(Intent intent) {
        Map<String, String> map = new LinkedHashMap<>();
        String json = intent.getStringExtra("extraMap");
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, object.getString(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    static CPushMessage message(Intent intent) {
        CPushMessage message = new CPushMessage();
        message.setMessageId(intent.getStringExtra("messageId"));
        message.setTitle(intent.getStringExtra("title"));
        message.setContent(intent.getStringExtra("content"));
        return message;
    }

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onMessage(Context context, CPushMessage cPushMessage);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl);

    protected abstract void onNotificationRemoved(Context context, String messageId);
}
