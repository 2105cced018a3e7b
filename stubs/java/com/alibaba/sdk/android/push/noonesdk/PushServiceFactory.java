// Stand-in for AliYun push (not served): no push server is reached here. Registering answers success at
// once with a device id the stand-in makes once for this installation and keeps in its own
// SharedPreferences ("aliyun_push_stand_in"); getDeviceId gives the same id.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class PushServiceFactory {

    private static Context appContext;

    private static SharedPreferences preferences() {
        return appContext.getSharedPreferences("aliyun_push_stand_in", Context.MODE_PRIVATE);
    }

    private static final CloudPushService SERVICE = new CloudPushService() {
        @Override
        public void register(Context context, CommonCallback callback) {
            appContext = context.getApplicationContext();
            if (getDeviceId() == null) {
                preferences().edit().putString("deviceId", UUID.randomUUID().toString().replace("-", "")).commit();
            }
            callback.onSuccess(getDeviceId());
        }

        @Override
        public String getDeviceId() {
            return appContext == null ? null : preferences().getString("deviceId", null);
        }
    };

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
