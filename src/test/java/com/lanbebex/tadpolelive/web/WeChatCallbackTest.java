/*
 * Checks how WeChat's responses reach the app. fromWeChat builds the intent the WeChat SDK sends
 * to a wxapi entry activity, and the tests start WXEntryActivity or WXPayEntryActivity with it. A
 * login response must log in through user/openLogin, post a LoginedEvent, open MainActivity and
 * bind the push device id, while a refusal only toasts. Share responses become ShareResultEvents.
 * Pay responses toast, and a successful one finishes an open recharge screen.
 */
package com.lanbebex.tadpolelive.web;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.lanbebex.tadpolelive.AppTestBase;
import com.lanbebex.tadpolelive.MainActivity;
import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.entity.events.LoginedEvent;
import com.lanbebex.tadpolelive.entity.events.ShareResultEvent;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.ui.activities.profile.RechargeListActivity;
import com.lanbebex.tadpolelive.wxapi.WXEntryActivity;
import com.lanbebex.tadpolelive.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat's answers reach the app through the wxapi entry activities. */
public class WeChatCallbackTest extends AppTestBase {

    /** What WeChat starts: the SDK's intent to <pkg>.wxapi.<entry>, carrying the response's bundle. */
    static Intent fromWeChat(BaseResp resp, String entry) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // The response writes its fields into the bundle, which the entry activity reads back into
        // a response of the same kind.
        resp.toBundle(bundle);
        // Adds the SDK's token entry to the bundle, as the WeChat side adds it to the intents it
        // sends.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi." + entry;
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send starts the activity through the application. Robolectric records the start instead
        // of running it, so the intent is taken back from the started-activities queue.
        assertTrue(MMessageActV2.send(app, args));
        return shadowOf(app).getNextStartedActivity();
    }

    /** Logs in with a new WeChat account the way WeChat hands back an authorisation code. */
    static Activity weChatLogin(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "diandi_wx_login";
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp, "WXEntryActivity")).setup().get();
        // The entry activity only starts the login request, so the helper polls until its reply
        // has left the app logged in.
        await("user/openLogin", () -> MainApplication.getInstance().isLoggedIn());
        return entry;
    }

    /**
     * Subscribers for the default EventBus. They keep login and share events in arrival order, so
     * the tests can assert on positions.
     */
    public static class Events {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(LoginedEvent e) {
            got.add(e);
        }

        @Subscribe
        public void on(ShareResultEvent e) {
            got.add(e);
        }
    }

    @Test
    public void loginResponseLogsInThroughOpenLoginAndBindsTheDevice() {
        // Read before login, because the device is bound with this id after login and the server's
        // record is compared with it.
        String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
        Events events = new Events();
        EventBus.getDefault().register(events);

        weChatLogin("wx-code-" + System.nanoTime());

        AccountInfo account = MainApplication.getInstance().getAccountInfo();
        // The session the server knows for the saved session id must belong to the saved user.
        // Integer.valueOf boxes the id for the comparison.
        assertEquals(Integer.valueOf(account.getUserId()), server().sessionUser(account.getSession_id()));
        assertTrue(events.got.get(0) instanceof LoginedEvent);
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
        // Device binding follows the login asynchronously, so it is awaited rather than asserted
        // straight away.
        await("user/bindDevice", () -> deviceId.equals(server().deviceNumber(account.getUserId())));
    }

    @Test
    public void refusedLoginTellsWhyAndLogsNobodyIn() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        // A denied authorisation must finish the entry, toast the errcode_deny text, and leave
        // nobody logged in.
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp, "WXEntryActivity")).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(entry.isFinishing());
        assertEquals(entry.getString(com.lanbebex.tadpolelive.R.string.errcode_deny), ShadowToast.getTextOfLatestToast());
        assertFalse(MainApplication.getInstance().isLoggedIn());
    }

    @Test
    public void shareResponsesGoOutAsShareResultEvents() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        // Success maps to state 200, and both cancel and send failure map to 1000. The transaction
        // comes back as the event's position, which matches each event to its response.
        int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_SENT_FAILED};
        for (int code : codes) {
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = code;
            resp.transaction = "share-" + code;
            Activity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp, "WXEntryActivity")).setup().get();
            assertTrue(entry.isFinishing());
        }
        assertEquals(3, events.got.size());
        int[] states = {200, 1000, 1000};
        for (int k = 0; k < 3; k++) {
            ShareResultEvent e = (ShareResultEvent) events.got.get(k);
            assertEquals(states[k], e.getStateCode());
            assertEquals("share-" + codes[k], e.getPosition());
        }
    }

    @Test
    public void payResponseReachesTheRechargeScreen() {
        weChatLogin("wx-pay-" + System.nanoTime());
        // The recharge screen is open before the pay answers arrive, so it can be seen to stay
        // open or to finish.
        RechargeListActivity recharge = Robolectric.buildActivity(RechargeListActivity.class).setup().get();

        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Activity pay = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(cancelled, "WXPayEntryActivity")).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(pay.isFinishing());
        assertEquals("您取消了支付", ShadowToast.getTextOfLatestToast());
        // A cancelled payment toasts and finishes only the pay entry, leaving recharge open.
        assertFalse(recharge.isFinishing());

        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(paid, "WXPayEntryActivity")).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // A successful payment reaches the recharge screen, which finishes.
        assertTrue(recharge.isFinishing());
    }
}
