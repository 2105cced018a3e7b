/*
 * Shows a rules page in a transparent WebView with a back button. onCreateView inflates and binds
 * the layout before it configures and loads the WebView, because the WebView field stays null
 * until the binding runs. A back tap goes to a RuleIntentListener that the host registers through
 * setOnIntentListener.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanbebex.tadpolelive.R;

public class ExploreRuleFragment extends Fragment {

    @BindView(R.id.wv_explore_rule)
    WebView wv_explore_rule;
    private Unbinder unbinder;
    /**
     * onViewClicked calls this directly, so the host must set it before the back icon can be
     * tapped.
     */
    private RuleIntentListener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_explore_rule,container,false);
        unbinder = ButterKnife.bind(this,view);
        initWebView();
        return view;
    }

    @OnClick({R.id.iv_rule_back})
    public void onViewClicked(View view){
        if (view.getId() == R.id.iv_rule_back){
            listener.onBack();
        }
    }


    //初始化WebView
    private void initWebView(){
        WebSettings webSettings = wv_explore_rule.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAllowContentAccess(false);
        //禁止地址定位
        webSettings.setGeolocationEnabled(false);
        // A zero color plus a zero-alpha background make the WebView transparent, so the
        // fragment's layout shows through behind the page.
        wv_explore_rule.setBackgroundColor(0);
        wv_explore_rule.getBackground().setAlpha(0);
        wv_explore_rule.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            // Returning true marks the navigation as handled, and nothing here loads the URL, so
            // tapped links stay on the rules page.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
        wv_explore_rule.loadUrl("https://static.example/other-html/assets/static/html5/common/explore_rule.html");
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The Unbinder throws if unbind runs twice, so this must stay paired with the one bind in
        // onCreateView.
        unbinder.unbind();
    }

    public void setOnIntentListener(RuleIntentListener listener) {
        this.listener = listener;
    }

    public interface RuleIntentListener{
        void onBack();
    }
}
