/*
 * Tests WebViewActivity with the server's H5 pages and the JsBridge object the activity exposes to
 * scripts as app. open starts the activity and takes that bridge. fromPage calls the bridge on its
 * own thread, as WebView does, then idles the main looper. lastMessage parses the last
 * javascript:message(...) URL the app loaded to answer the page. The tests cover user data sent to
 * the page, jumps to rooms, recharge, bind and login, link handling, closing, and a guest who logs
 * in.
 */
package com.lanbebex.tadpolelive.web;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanbebex.tadpolelive.AppTestBase;
import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.bootstrap.AppDataManager;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.model.LoginModel;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.presenter.WebPresenter;
import com.lanbebex.tadpolelive.ui.activities.WebViewActivity;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.LivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.activities.login.LoginActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.AboutActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.PhoneBindActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.RechargeListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The H5 page and what it asks of the app through the `app` bridge. */
public class WebPageTest extends AppTestBase {

    /**
     * Set by open. Every helper reaches the WebView through it, so open must run first in each
     * test.
     */
    private WebViewActivity page;
    /**
     * The instance registered under the name app, taken from the WebView, so the calls reach the
     * same object a page script would.
     */
    private WebPresenter.JsBridge app;

    private ShadowWebView web() {
        return shadowOf((WebView) page.findViewById(R.id.wv_content));
    }

    private void open(Intent intent) {
        page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        app = (WebPresenter.JsBridge) web().getJavascriptInterface("app");
    }

    /** The bridge is called on WebView's own thread, as the page's script calls it. */
    private void fromPage(Runnable call) throws InterruptedException {
        Thread thread = new Thread(call, "JavaBridge");
        thread.start();
        thread.join();
        // Bridge calls hand their UI work to the main thread, and idling the looper runs that work
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The JSON last handed to the page's message() function. */
    private JSONObject lastMessage() throws Exception {
        String url = web().getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:message('") && url.endsWith("')"));
        // The answer is a javascript: URL wrapping single-quoted JSON. The prefix and the trailing
        // quote and parenthesis are cut off before parsing, so
        // javascript:message('{"action":"userData"}') gives an object whose action is userData.
        return new JSONObject(url.substring("javascript:message('".length(), url.length() - 2));
    }

    private Intent nextStarted(Class<?> screen) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A null next intent is compared as a null name, so a failure shows that nothing was
        // opened.
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    private void login(String userName) {
        // The current user id is taken first, so the await can tell when the new login has been
        // saved.
        int before = MainApplication.getInstance().getAccountInfo().getUserId();
        new LoginModel().doLogin(userName, "123456", new OnResponseListener<ApiResponse<AccountInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<AccountInfo> response) {
                AppDataManager.saveAccountInfo(response.getData(), true, false);
            }
        });
        await("user/login", () -> MainApplication.getInstance().getAccountInfo().getUserId() != before);
    }

    /**
     * After a WeChat login, the first tap on the protocol entry only starts common/getHtml, and
     * the second tap opens the web page once the info is loaded. The loaded URL must be the
     * server's h5 protocol page and must answer 200. Finishing the page must send it the user
     * data: user id, session id and app type android.
     */
    @Test
    public void aboutOpensServerPageWhichGetsTheUserData() throws Exception {
        WeChatCallbackTest.weChatLogin("wx-web-" + System.nanoTime());
        AccountInfo me = MainApplication.getInstance().getAccountInfo();
        // Clears the MainActivity start left by the login, so nextStarted sees only the web page.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.user_protocol_lly).performClick();
        await("common/getHtml", () -> AppDataManager.getInstance().getHtmlInfo() != null);
        about.findViewById(R.id.user_protocol_lly).performClick();
        open(nextStarted(WebViewActivity.class));

        String url = web().getLastLoadedUrl();
        assertEquals(AppDataManager.getInstance().getHtmlInfo().getUserProtocolUrl(), url);
        assertTrue(url, url.startsWith(server().getBaseUrl() + "h5/"));
        assertEquals("用户服务协议", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        // onPageFinished is called by hand because the shadow WebView loads nothing. That call is
        // what sends the user data to the page.
        web().getWebViewClient().onPageFinished((WebView) page.findViewById(R.id.wv_content), url);
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject message = lastMessage();
        assertEquals("userData", message.getString("action"));
        assertEquals(me.getUserId(), message.getJSONObject("data").getInt("userId"));
        assertEquals(me.getSession_id(), message.getJSONObject("data").getString("sessionId"));
        assertEquals("android", message.getJSONObject("data").getString("appType"));
    }

    @Test
    public void pageOpensRoomsRechargeAndClosesItself() throws Exception {
        WeChatCallbackTest.weChatLogin("wx-web-" + System.nanoTime());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        open(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "活动").putExtra("uri", server().getBaseUrl() + "h5/activity.html"));

        fromPage(() -> app.postMessage("{\"action\":\"jump\",\"page\":\"liveroom\",\"params\":{\"programId\":\"20001\"}}"));
        Intent room = nextStarted(LivePlayRoomActivity.class);
        assertEquals(20001, room.getIntExtra("programId", 0));
        // A jump message passes its programId with an empty idType, while enterLive below passes
        // the id with idType anchorId.
        assertEquals("", room.getStringExtra("idType"));
        fromPage(() -> app.enterLive(30001));
        room = nextStarted(LivePlayRoomActivity.class);
        assertEquals(30001, room.getIntExtra("programId", 0));
        assertEquals("anchorId", room.getStringExtra("idType"));
        fromPage(() -> app.recharge("h5"));
        nextStarted(RechargeListActivity.class);
        fromPage(() -> app.postMessage("{\"action\":\"jump\",\"page\":\"recharge\"}"));
        nextStarted(RechargeListActivity.class);

        // asks without a room, or for pages the app leaves alone: nothing opens
        fromPage(() -> app.postMessage("{\"action\":\"jump\",\"page\":\"liveroom\",\"params\":{}}"));
        fromPage(() -> app.postMessage("{\"action\":\"jump\",\"page\":\"liveroom\"}"));
        fromPage(() -> app.enterLive(0));
        fromPage(() -> app.postMessage("{\"action\":\"jump\",\"page\":\"vip\"}"));
        // One null check after all four calls shows that none of them started anything.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // the page that asks for the data, or asks a logged-in user to log in, gets the user data
        // again; a page from another address gets none
        WebView view = page.findViewById(R.id.wv_content);
        // about:blank is a different address from the server's h5 pages, so the data request gets
        // no answer and the last loaded URL stays about:blank.
        view.loadUrl("about:blank");
        fromPage(() -> app.postMessage("{\"action\":\"data\"}"));
        assertEquals("about:blank", web().getLastLoadedUrl());
        view.loadUrl(server().getBaseUrl() + "h5/activity.html");
        fromPage(() -> app.postMessage("{\"action\":\"data\"}"));
        assertEquals("userData", lastMessage().getString("action"));
        view.loadUrl(server().getBaseUrl() + "h5/activity.html");
        fromPage(() -> app.postMessage("{\"action\":\"jump\",\"page\":\"login\"}"));
        assertEquals("userData", lastMessage().getString("action"));
        // A logged-in user's login request is answered with data, and the login screen is not
        // opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // links inside the page: web pages load in place, other schemes go to the app that handles them
        assertTrue(web().getWebViewClient().shouldOverrideUrlLoading(view, server().getBaseUrl() + "h5/rank.html"));
        // Returning true means the client handled the link itself, here by loading the web page
        // into the same WebView.
        assertEquals(server().getBaseUrl() + "h5/rank.html", web().getLastLoadedUrl());
        assertTrue(web().getWebViewClient().shouldOverrideUrlLoading(view, "weixin://dl/business"));
        // Other schemes are handed to the system as an ACTION_VIEW intent that carries the link as
        // its data.
        Intent other = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("weixin://dl/business", other.getDataString());

        fromPage(() -> app.postMessage("{\"action\":\"jump\",\"page\":\"close\"}"));
        // The close jump finishes the web screen itself.
        assertTrue(page.isFinishing());
    }

    /**
     * With nobody logged in, recharge only toasts and opens nothing, while jumps to recharge, bind
     * or login, and the login call, open the login screen. After a WeChat login the page is
     * reloaded once. The next message it gets carries the new user's id.
     */
    @Test
    public void guestIsSentToLoginAndThePageGetsTheNewUser() throws Exception {
        open(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "活动").putExtra("uri", server().getBaseUrl() + "h5/activity.html"));
        fromPage(() -> app.recharge("h5"));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        for (String page : new String[]{"recharge", "bind", "login"}) {
            fromPage(() -> app.postMessage("{\"action\":\"jump\",\"page\":\"" + page + "\"}"));
            nextStarted(LoginActivity.class);
        }
        fromPage(() -> app.login("h5"));
        nextStarted(LoginActivity.class);

        WeChatCallbackTest.weChatLogin("wx-web-" + System.nanoTime());
        // The single reload and the message show that the page learns of the login without asking
        // for it.
        assertEquals(1, web().getReloadInvocations());
        assertEquals(MainApplication.getInstance().getAccountInfo().getUserId(),
                lastMessage().getJSONObject("data").getInt("userId"));
    }

    /**
     * A WeChat account without a mobile is sent to phone bind at step 1. After a login with an
     * account that has a mobile, bind only toasts the bound number, and the page stays open with
     * nothing started.
     */
    @Test
    public void bindOpensPhoneBindUnlessAPhoneIsBound() throws Exception {
        WeChatCallbackTest.weChatLogin("wx-web-" + System.nanoTime());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        open(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "活动").putExtra("uri", server().getBaseUrl() + "h5/activity.html"));
        fromPage(() -> app.postMessage("{\"action\":\"jump\",\"page\":\"bind\"}"));
        assertEquals(1, nextStarted(PhoneBindActivity.class).getIntExtra("bindStep", 0));

        login("10003");
        fromPage(() -> app.postMessage("{\"action\":\"jump\",\"page\":\"bind\"}"));
        assertEquals("已绑定" + MainApplication.getInstance().getAccountInfo().getMobile(), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
