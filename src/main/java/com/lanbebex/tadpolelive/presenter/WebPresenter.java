/*
 * Backs a web page screen. It reads the page title and address from the starting Intent, holds the
 * WebView set by the screen, and exposes a JsBridge whose methods the page calls from JavaScript.
 * Messages posted by the page are parsed as JSON and routed by action and page to login, live
 * room, phone binding, recharge or closing the screen. User session data is sent into the page
 * only when the current page passes isTrustedPage. setWebView must be called before any method
 * that posts to the WebView, and the view is cast to an Activity to start other screens.
 */
package com.lanbebex.tadpolelive.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.entity.local.WebJsData;
import com.lanbebex.tadpolelive.entity.local.WebNeedInfo;
import com.lanbebex.tadpolelive.ui.activities.WebViewActivity;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.LivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.activities.login.LoginActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.PhoneBindActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.RechargeListActivity;
import com.lanbebex.tadpolelive.ui.view.WebPageView;
import com.lanbebex.tadpolelive.util.ActivityStackManager;
import com.lanbebex.tadpolelive.util.AppUtils;
import com.lanbebex.tadpolelive.util.ToastUtils;

import org.json.JSONObject;

public class WebPresenter extends BasePresenter<WebPageView> {
    private String title = "";
    private String uri = "";
    private WebView webView;

    public WebPresenter(WebPageView view, Intent intent) {
        super(view);
        // If either extra is absent, the field becomes null despite its empty initial value.
        // isHttpUri treats a null address as not http.
        title = intent.getStringExtra("title");
        uri = intent.getStringExtra("uri");
    }

    /**
     * 属性访问区块
     */
    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public String getTitle() {
        return title;
    }

    public String getUri() {
        return uri;
    }

    public boolean isHttpUri() {
        // Any address starting with http counts, so https addresses already pass the first test.
        return !TextUtils.isEmpty(uri) && (uri.startsWith("http") || uri.startsWith("https"));
    }

    /**
     * 与JS通信
     */
    public void sendMessageToJs(final String message) {
        // Posting runs the script on the WebView's thread, which is needed because JsBridge
        // methods are called off that thread. The text is placed inside single quotes in a call to
        // the page's message function.
        webView.post(new Runnable() {
            public void run() {
                webView.loadUrl("javascript:message('" + message + "')");
            }
        });
    }

    /**
     * Hands the user data to the page shown when isTrustedPage accepts it.
     */
    public void sendUserDataToJs(final Context context) {
        webView.post(new Runnable() {
            public void run() {
                // The URL is read inside the posted task, so the check applies to whatever page is
                // loaded when the task runs, not when it was queued.
                if (isTrustedPage(webView.getUrl())) {
                    webView.loadUrl("javascript:message('" + buildUserDataJson(context) + "')");
                }
            }
        });
    }

    /**
     * A page is trusted when it has the scheme, host and port of the address the screen opened,
     * or, for an asset address, when it is an asset page.
     */
    public boolean isTrustedPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // When the start address is not http, including when it is missing, only pages under the
        // app's asset folder are trusted.
        if (!isHttpUri()) {
            return url.startsWith("file:///android_asset/");
        }
        Uri trusted = Uri.parse(uri);
        Uri page = Uri.parse(url);
        return TextUtils.equals(trusted.getScheme(), page.getScheme())
                && TextUtils.equals(trusted.getHost(), page.getHost())
                && trusted.getPort() == page.getPort();
    }

    public JsBridge getJsBridge() {
        // Returns a new bridge on each call; every bridge acts on this presenter's view.
        return new JsBridge();
    }

    public WebNeedInfo buildNeedInfo(Context context) {
        WebNeedInfo info = new WebNeedInfo();
        // An empty or null session, nickname or user type becomes an empty string; the user id and
        // version are copied as they are.
        String sessionId = MainApplication.getInstance().getAccountInfo().getSession_id();
        // 为空时使用空字符串
        info.setSessionId(TextUtils.isEmpty(sessionId) ? "" : sessionId);
        info.setUserId(MainApplication.getInstance().getAccountInfo().getUserId());
        String nickName = MainApplication.getInstance().getAccountInfo().getNickname();
        info.setNickName(TextUtils.isEmpty(nickName) ? "" : nickName);
        String userType = MainApplication.getInstance().getAccountInfo().getUserType();
        info.setUserType(TextUtils.isEmpty(userType) ? "" : userType);
        info.setVersion(AppUtils.getVersionName(context));
        info.setAppType("android");
        return info;
    }

    public String buildUserDataJson(Context context) {
        WebJsData jsData = new WebJsData();
        jsData.setAction("userData");
        jsData.setData(buildNeedInfo(context));
        // Gson writes the action "userData" with the WebNeedInfo under data.
        String result = new Gson().toJson(jsData);
        return result;
    }

    /**
     * 与网页交互逻辑处理
     */
    public String handleJsMessage(String data) {

        try {

            // Any parse or handling error is caught below and only logged. Every path returns an
            // empty string.
            JSONObject jsonObject = new JSONObject(data);
            String action = jsonObject.optString("action", "");
            if ("data".equals(action)) {
                // 准备绑定数据
                sendUserDataToJs(MainApplication.getInstance());
            } else if ("jump".equals(action)) {

                // 页面跳转
                String page = jsonObject.optString("page", "");
                // A user who is already logged in gets user data sent to the page instead of the
                // login screen.
                if (TextUtils.equals(page, "login")) {
                    if (!MainApplication.getInstance().isLoggedIn()) {
                        // 未登录，跳转登录页
                        LoginActivity.start((WebViewActivity)view);
                    }else{
                        // 已登录，进行绑定
                        sendUserDataToJs((WebViewActivity) view);
                    }
                } else if (TextUtils.equals(page, "liveroom")) {
                    // 进入直播间
                    JSONObject roomIdObject = jsonObject.getJSONObject("params");
                    // getJSONObject throws when params is missing, which lands in the catch. A
                    // missing or empty programId returns early.
                    if(roomIdObject==null||TextUtils.isEmpty(roomIdObject.optString("programId", "")))
                    {
                        // 房间ID不正确，返回直接return
                        return "";
                    }
                    String programId =roomIdObject.optString("programId");
                    // Integer.valueOf throws on a non-numeric id, which is also caught and only
                    // logged.
                    LivePlayRoomActivity.start((Activity) view,Integer.valueOf(programId),"");
                } else if (TextUtils.equals(page, "bind")) {
                    // 绑定手机号页
                    if (!MainApplication.getInstance().isLoggedIn()) {
                        LoginActivity.start((WebViewActivity)view);
                    } else if (!TextUtils.equals("BIND", MainApplication.getInstance().getAccountInfo().getMobileStatus())) {
                        PhoneBindActivity.start((Activity) view, 1);
                    } else {
                        String phone = MainApplication.getInstance().getAccountInfo().getMobile();
                        // When already bound, only the current number is shown.
                        view.showMessage("已绑定"+phone);
                    }
                } else if (TextUtils.equals(page, "profile") || TextUtils.equals(page, "vip")) {
                    // 个人资料页、会员页：不处理
                } else if (TextUtils.equals(page, "recharge")) {
                    // 充值页
                    if (!MainApplication.getInstance().isLoggedIn()) {
                        LoginActivity.start((WebViewActivity)view);
                    } else {
                        RechargeListActivity.start((WebViewActivity) view);
                    }
                } else if (TextUtils.equals(page, "close")) {
                    // 关闭当前页
                    view.goBack();
                }
            } else if ("sharedData".equals(action)) {
                // 数据共享：不处理
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * 与网页交互组件
     */
    public class JsBridge {

        JsBridge() {
        }

        @JavascriptInterface
        public String postMessage(String data) {
            // Empty input returns an empty string without parsing.
            if(TextUtils.isEmpty(data))
            {
                return  "";
            }
            return handleJsMessage(data);
        }

        /**
         * 直播间入口
         */
        @JavascriptInterface
        public void enterLive(int roomId) {
            try {
                // Room id 0 is ignored. Both ActivityStackManager calls run before the new room
                // starts, and any exception here, including a failed cast of the view, is only
                // logged.
                if (roomId == 0) {
                    return;
                }
                ActivityStackManager.getInstance().finishActivitiesAboveLivePlayRoom();
                ActivityStackManager.getInstance().finishLivePlayRoom();
                LivePlayRoomActivity.start((WebViewActivity) view, roomId, "anchorId");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Web登录入口（交由App统一认证）
         */
        @JavascriptInterface
        public void login(String channel) {
            // The channel argument is not used; this always opens the login screen.
            LoginActivity.start((WebViewActivity) view);
        }

        /**
         * Web充值入口（交由App统一支付）
         */
        @JavascriptInterface
        public void recharge(String channel) {
            // 进入充值页面
            if (MainApplication.getInstance().isLoggedIn()) {
                // Unlike the recharge page in handleJsMessage, a logged-out user gets a toast here
                // instead of the login screen.
                RechargeListActivity.start((WebViewActivity) view);
            } else {
                ToastUtils.showToast("请先登录");
            }
        }
    }
}
