/*
 * Drives the WeChat and QQ login paths end to end against the test server. In the WeChat case a
 * response is delivered through the SDK's message channel into WXEntryActivity. In the QQ case a
 * result is fed to LoginActivity's onActivityResult. Both cases wait until the application counts
 * as logged in, then check the nickname prefix and that MainActivity is started next. They finish
 * by waiting until the server holds the push device id for the new user. The last case checks that
 * no installed WeChat client and a cancelled QQ result leave the app logged out.
 */
package com.lanbebex.tadpolelive.login;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.lanbebex.tadpolelive.AppTestBase;
import com.lanbebex.tadpolelive.MainActivity;
import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.ui.activities.login.LoginActivity;
import com.lanbebex.tadpolelive.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat and QQ login. */
public class ThirdPartyLoginTest extends AppTestBase {

    /** WeChat answers through the SDK's own channel (MMessageActV2), sent from its package with its token. */
    @Test
    public void weChatAuthResponseLogsInThroughOpenLogin() {
        // The device id is read before logging in so the final await can compare it with what the
        // server recorded for the new user.
        String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-14";
        resp.state = "diandi_wx_login";
        // The Args target this app's WXEntryActivity, and toBundle writes the response fields into
        // the bundle the message carries.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // The wrapper reports WeChat's package name as the sender, and assertTrue requires send to
        // report success.
        assertTrue(MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
            }
        }, args));
        // Robolectric records started activities instead of running them, so the recorded Intent
        // is handed to buildActivity to create WXEntryActivity with the delivered extras.
        Intent delivered = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, delivered).setup().get();

        // Login finishes asynchronously against the server, so the test polls instead of asserting
        // at once.
        await("WeChat login", () -> MainApplication.getInstance().isLoggedIn());
        int userId = MainApplication.getInstance().getAccountInfo().getUserId();
        assertTrue(MainApplication.getInstance().getAccountInfo().getNickname().startsWith("微信用户"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Binding the device is a separate request after login, checked by polling the server's
        // record for userId.
        await("device bound", () -> deviceId.equals(server().deviceNumber(userId)));
    }

    @Test
    public void qqResultLogsInThroughOpenLogin() {
        String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The tap prepares the QQ request. No QQ app runs, so the result is injected directly:
        // request code 11101 with a key_response JSON holding openid, access_token and expires_in.
        activity.findViewById(R.id.tv_login_qq).performClick();
        shadowOf(activity).callOnActivityResult(11101, Activity.RESULT_OK, new Intent().putExtra("key_response",
                "{\"openid\":\"qq-open-14\",\"access_token\":\"qq-token\",\"expires_in\":\"7776000\"}"));

        await("QQ login", () -> MainApplication.getInstance().isLoggedIn());
        int userId = MainApplication.getInstance().getAccountInfo().getUserId();
        assertTrue(MainApplication.getInstance().getAccountInfo().getNickname().startsWith("QQ用户"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        await("device bound", () -> deviceId.equals(server().deviceNumber(userId)));
    }

    @Test
    public void withoutWeChatOrQqAnswerNothingLogsIn() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no WeChat client installed the tap only shows a toast, and idling the main looper
        // lets posted work run before the toast is read.
        activity.findViewById(R.id.tv_login_wx).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.tv_login_qq).performClick();
        // A cancelled QQ result with null data must not start a login.
        shadowOf(activity).callOnActivityResult(11101, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MainApplication.getInstance().isLoggedIn());
    }
}
