/*
 * Shows the love-team rules page inside a styled WebView panel that has a title and a back button.
 * onCreateView inflates and binds the layout, restyles the title, the divider line, the background
 * and the back icon, and configures the WebView. It then sends an asynchronous config request, and
 * on success loads the love-team rule URL from the response into the WebView. A back click is
 * passed to the listener given through setOnIntentListener, so that listener has to be set before
 * the back view can be clicked. onDestroyView releases the view bindings.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.server.HtmlInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;

import java.util.HashMap;

public class LoveTeamRuleFragment extends Fragment {
    @BindView(R.id.rl_rule_root)
    RelativeLayout rl_rule_root;
    @BindView(R.id.wv_explore_rule)
    WebView wv_explore_rule;
    @BindView(R.id.iv_rule_back)
    ImageView iv_rule_back;
    @BindView(R.id.tv_rule_title)
    TextView tv_rule_title;
    @BindView(R.id.v_line)
    View v_line;

    private Unbinder unbinder;
    /**
     * Called from onViewClicked with no null check, so it must be set before the user can press
     * back.
     */
    private ExploreRuleFragment.RuleIntentListener backListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is the shared explore-rule layout. The lines below recolor and
        // retitle it for this screen.
        View view = inflater.inflate(R.layout.layout_explore_rule, container, false);
        unbinder = ButterKnife.bind(this, view);

        tv_rule_title.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.black));
        tv_rule_title.setText("真爱团规则");
        v_line.setBackgroundColor(MainApplication.getInstance().getResources().getColor(R.color.login_line_f0));
        rl_rule_root.setBackgroundResource(R.drawable.bg_love_team_radius);
        iv_rule_back.setImageResource(R.drawable.icon_black_back);

        //获取webSettings对象
        WebSettings settings = wv_explore_rule.getSettings();
        //设置编码
        settings.setDefaultTextEncodingName("utf-8");
        //禁止WebView访问内容提供者数据
        settings.setAllowContentAccess(false);
        //禁止地图定位
        settings.setGeolocationEnabled(false);

        //设置透明背景
        wv_explore_rule.setBackgroundColor(0);
        // The background alpha is cleared as well as the color, so the rounded panel background
        // set on rl_rule_root shows through the page.
        wv_explore_rule.getBackground().setAlpha(0);
        //拦截页面内的所有跳转
        wv_explore_rule.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            // Returning true stops the WebView from following links clicked inside the page. The
            // only navigation is the loadUrl call in loadRuleUrl.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
        // The request runs asynchronously, so the WebView stays empty until the success callback
        // loads the URL.
        loadRule();
        return view;
    }

    @OnClick({R.id.iv_rule_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_rule_back:
                backListener.onBack();
                break;
        }
    }

    private void loadRule() {
        HashMap<String, Object> params = new HashMap<>();
        // The action and client type together select which HTML config the server returns.
        params.put("action", "common/getHtml");
        params.put("clientType", "android");
        ApiRequestManager.doQueryHtmlConfigInfo(params)
                .subscribe(new ApiSubscriberObserver(new OnResponseListener() {
                    @Override
                    public void onSuccessResponse(Object data) {
                        // The listener receives data as Object, and this cast assumes the response
                        // carries an HtmlInfo payload.
                        loadRuleUrl((ApiResponse<HtmlInfo>) data);
                    }

                    @Override
                    public void onMergeFailedResponse(int code, String msg) {

                    }
                }));
    }

    private void loadRuleUrl(ApiResponse<HtmlInfo> data) {
        // This catches the exception thrown when the response data is null, or when the response
        // arrives after onDestroyView has nulled wv_explore_rule. The stack trace is printed and
        // the page stays blank.
        try {
            wv_explore_rule.loadUrl(data.getData().getLoveTeamRule());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls all bound view fields, so code that runs later must not touch the views.
        unbinder.unbind();
    }

    /**
     * Needs to be called before the back view is clicked.
     */
    public void setOnIntentListener(ExploreRuleFragment.RuleIntentListener backListener) {
        this.backListener = backListener;
    }
}
