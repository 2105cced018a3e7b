/*
 * Hosts an H5 page in a WebView whose title and address come from the launching intent through
 * WebPresenter. initPresenter builds the presenter first, then initViews configures the WebView
 * and attaches a JavaScript bridge named "app", and loadContent loads either a web URL or a
 * bundled asset. After each page finishes, the presenter decides whether that page keeps the
 * bridge; if it does, the page receives user data as JSON. The back key walks the web history
 * before leaving the screen, and a login event reloads the page.
 */
package com.lanbebex.tadpolelive.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.presenter.WebPresenter;
import com.lanbebex.tadpolelive.entity.events.LoginedEvent;
import com.lanbebex.tadpolelive.ui.view.WebPageView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 显示h5页面的WebView
 */
public class WebViewActivity extends BaseActivity<WebPresenter> implements WebPageView{

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.wv_content)
    WebView wvContent;

    private WebPresenter presenter;

    /**
     * WebPresenter reads the title and uri extras set here from the intent to supply getTitle and
     * getUri.
     */
    public static void start(Context contex, String title,String uri) {
        Intent intent = new Intent(contex, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("uri",uri);
        contex.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // initViews and the WebView callbacks call presenter directly, so this must run before
        // them.
        presenter = new WebPresenter(this,getIntent());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initViews() {
        super.initViews();
        WebSettings webSettings = wvContent.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);//允许webview对web的解析（如js脚本等）
        // The bridge is attached before any page loads. onPageFinished removes it again for any
        // page the presenter does not trust.
        wvContent.addJavascriptInterface(presenter.getJsBridge(), "app");
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);//适应内容大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);//开启DOM缓存
        webSettings.setGeolocationEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持js开启新窗口
        webSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        // This replaces the cache mode set above, so pages are loaded from the network rather than
        // from the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置缓存模式
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(false);
        //是否阻塞加载网络图片  协议http or https
        webSettings.setBlockNetworkImage(false);
        //是否保存表单数据
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        // This overrides the earlier setAllowContentAccess(true), because the last call is the one
        // that takes effect.
        webSettings.setAllowContentAccess(false);
        webSettings.setGeolocationEnabled(false);

        wvContent.requestFocusFromTouch();

        //隐藏webview滚动条
        wvContent.setHorizontalScrollBarEnabled(false);
        wvContent.setVerticalScrollBarEnabled(false);
        presenter.setWebView(wvContent);
        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null url returns false, which leaves the WebView to handle the load itself.
                if (url == null)
                    return false;
                // Web, file and about:blank addresses load in this same view. The final return
                // true tells the WebView that the load was already handled here.
                if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://") || url.equals("about:blank")) {
                    view.loadUrl(url);
                } else {//处理非网络url
                    try {
                        // Any other scheme, for example tel:123, is handed to whatever app can
                        // view it, in a new task.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent); /** 打开其他应用 */
                        return true;
                    } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                        e.printStackTrace();
                        return true;//没有安装该app时，返回true，表示拦截自定义链接，但不跳转，避免弹出上面的错误页面
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The check runs on every finished page. Moving from a trusted page to an
                // untrusted one drops the bridge, and going back re-adds it before user data is
                // sent.
                if (!presenter.isTrustedPage(url)) {
                    wvContent.removeJavascriptInterface("app");
                    return;
                }
                wvContent.addJavascriptInterface(presenter.getJsBridge(), "app");
                presenter.sendMessageToJs(presenter.buildUserDataJson(WebViewActivity.this));
            }
        });

        wvContent.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Returning false leaves alert dialogs to the WebView's default handling.
                return false;
            }


        });
        wvContent.loadData("", "text/html", "UTF-8");
    }

    @Override
    protected void loadContent() {
        super.loadContent();
        titleTv.setText(presenter.getTitle());
        if(presenter.isHttpUri()){
            wvContent.loadUrl(presenter.getUri());
        }else{
            wvContent.loadUrl("file:///android_asset/" + presenter.getUri());
        }
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                goBack();
                break;
            case R.id.refresh_iv:
                reloadPage();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps through the page history, and the activity handles it only when
        // no history is left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wvContent.canGoBack()) {
            wvContent.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 刷新
     */
    public void reloadPage() {
        if (wvContent != null) {
            wvContent.reload();
            // reload only starts the load, so this call does not wait for the new page.
            // onPageFinished also sends user data once the page is done.
            presenter.sendUserDataToJs(this);
        }
    }

    /**
     * 登录成功
     */
    @Subscribe
    public void onReceivedLoginedEvent(LoginedEvent loginedEvent) {
        // EventBus calls this when a LoginedEvent is posted, provided this activity is registered,
        // so the page reloads with the logged-in user's data.
        reloadPage();
    }

}
