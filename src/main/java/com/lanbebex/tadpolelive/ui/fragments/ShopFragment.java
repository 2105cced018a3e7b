/*
 * Shows a shop web page in a WebView and passes the signed-in user's data to it through
 * JavaScript. initViews configures the WebView and its client, then loads an empty page. loadData
 * asks the server for the HTML config and loads the returned royalUrl, which it also stores as
 * shopUrl. Each page that finishes loading on the same scheme, host and port as shopUrl receives a
 * message('...') call holding a JSON "userData" object. Navigation to other schemes is handed to
 * external apps through an intent.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.util.AppUtils;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.util.ToastUtils;
import com.lanbebex.tadpolelive.entity.local.WebJsData;
import com.lanbebex.tadpolelive.entity.local.WebNeedInfo;
import com.lanbebex.tadpolelive.entity.server.HtmlInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.views.HorizonScrollWebView;

import java.util.HashMap;
import java.util.Map;

public class ShopFragment extends BaseFragment{

    @BindView(R.id.wv_shop)
    HorizonScrollWebView wv_shop;

    /**
     * Stays null until the config response arrives; until then isShopOrigin returns false, so no
     * page gets user data.
     */
    private String shopUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_shop_fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        WebSettings webSettings = wv_shop.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        webSettings.setDisplayZoomControls(false);    //隐藏缩放按钮
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setAllowContentAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(false);
        // This cache mode is overwritten by the second block below, which also turns content
        // access off; the later value of each repeated setter is the one in effect.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先的使用缓存:
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setGeolocationEnabled(false);

        // Asks the WebView to take focus so that input fields on the page can receive touch focus.
        wv_shop.requestFocusFromTouch();
        wv_shop.setHorizontalScrollBarEnabled(false); // 隐藏水平滚动条
        wv_shop.setVerticalScrollBarEnabled(false);   //隐藏垂直滚动条

        wv_shop.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // With a null URL, false lets the WebView handle the load itself.
                if (url == null) return false;

                // Web, file and about:blank addresses stay inside this WebView; any other scheme
                // is treated as a link meant for another app.
                if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://") || url.equals("about:blank")) {
                    view.loadUrl(url);
                    return true;
                } else {
                    try {

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Pages from a different origin, such as links followed away from the shop, never
                // receive the user data.
                if (!isShopOrigin(url)) {
                    return;
                }
                // The script call is posted to the view's queue, so it runs after this callback
                // returns rather than inside it.
                wv_shop.post(new Runnable() {
                    @Override
                    public void run() {
                        // The JSON is placed inside single quotes as the one argument of the
                        // page's message function.
                        wv_shop.loadUrl("javascript:message('" + buildUserDataJson(getActivity()) + "')");
                    }
                });
            }
        });

        // Starts from an empty document until loadData supplies the real shop address.
        wv_shop.loadData("", "text/html", "UTF-8");
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        // The server chooses the page by these two values; royalUrl in its HtmlInfo is the address
        // used below.
        params.put("action", "common/getHtml");
        params.put("clientType", "android");

        ApiRequestManager.doQueryHtmlConfigInfo(params)
                .subscribe(new ApiSubscriberObserver(new OnResponseListener() {
                    @Override
                    public void onSuccessResponse(Object o) {
                        handleHtmlInfo((ApiResponse<HtmlInfo>) o);
                    }

                    @Override
                    public void onMergeFailedResponse(int errorCode, String errorMessage) {
                        ToastUtils.showToast(CommonUtils.errorMessageOr(errorCode, errorMessage));
                    }

                    public void handleHtmlInfo(ApiResponse<HtmlInfo> response) {
                        try {
                            // If the response carries no data, the exception is printed and
                            // shopUrl and the page both stay unchanged.
                            String royalUrl = response.getData().getRoyalUrl();
                            shopUrl = royalUrl;
                            wv_shop.loadUrl(royalUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Scheme and host are compared ignoring case, and ports must match exactly; Uri.getPort gives
     * -1 when no port is written, so the same address with an explicit port 443 does not count as
     * the same origin.
     */
    private boolean isShopOrigin(String url) {
        if (TextUtils.isEmpty(shopUrl) || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri expected = Uri.parse(shopUrl);
        Uri actual = Uri.parse(url);
        String expectedHost = expected.getHost();
        String actualHost = actual.getHost();
        return expectedHost != null && actualHost != null
                && expectedHost.equalsIgnoreCase(actualHost)
                && expected.getScheme() != null
                && expected.getScheme().equalsIgnoreCase(actual.getScheme())
                && expected.getPort() == actual.getPort();
    }

    public WebNeedInfo buildWebNeedInfo(Context mContext) {
        WebNeedInfo webNeedInfo = new WebNeedInfo();
        String session_id = MainApplication.getInstance().getAccountInfo().getSession_id();
        // Missing session id, nickname and user type are sent as empty strings, not null; the user
        // id is passed through unchanged.
        webNeedInfo.setSessionId(TextUtils.isEmpty(session_id) ? "" : session_id);

        webNeedInfo.setUserId(MainApplication.getInstance().getAccountInfo().getUserId());

        String nickname = MainApplication.getInstance().getAccountInfo().getNickname();
        webNeedInfo.setNickName(TextUtils.isEmpty(nickname) ? "" : nickname);

        String userType = MainApplication.getInstance().getAccountInfo().getUserType();
        webNeedInfo.setUserType(TextUtils.isEmpty(userType) ? "" : userType);

        webNeedInfo.setVersion(AppUtils.getVersionName(mContext));

        webNeedInfo.setAppType("android");
        return webNeedInfo;
    }

    /**
     * Wraps the user info under the action "userData" and serialises it with Gson; this is the
     * text the page's message function receives.
     */
    public String buildUserDataJson(Context mContext) {
        WebJsData webJsData = new WebJsData();
        webJsData.setAction("userData");
        webJsData.setData(buildWebNeedInfo(mContext));
        return new Gson().toJson(webJsData);
    }
}
