/*
 * Sends one custom Umeng analytics event, with the given string as its only attribute under the
 * key action, using the application context.
 */
package com.lanbebex.tadpolelive.util;

import com.lanbebex.tadpolelive.MainApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class EventUtils {

    public static void recordEvent(String eventId, String action) {
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("action", action);
        MobclickAgent.onEvent(MainApplication.getInstance().getApplicationContext(), eventId, eventMap);
    }
}
