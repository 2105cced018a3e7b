/*
 * Wraps the Umeng analytics SDK: initAnalytics configures it once with the app's channel id and
 * manual page collection, after which screens report their own resume and pause through the two
 * record methods.
 */
package com.lanbebex.tadpolelive.util;

import android.content.Context;

import com.lanbebex.tadpolelive.MainApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class AnalyticsUtils {

    public static void initAnalytics(Context context, String appKey) {
        UMConfigure.init(context, appKey, MainApplication.getInstance().getChannelId(), UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(false);
        // In manual mode screens are not tracked automatically, so each screen must call
        // recordPageResume and recordPagePause itself.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
    }

    public static void recordPageResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void recordPagePause(Context context) {
        MobclickAgent.onPause(context);
    }
}
