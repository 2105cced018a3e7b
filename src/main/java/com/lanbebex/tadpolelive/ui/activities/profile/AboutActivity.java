/*
 * About screen that shows a fixed title and the app's version name. Its rows open the user
 * agreement or privacy page in WebViewActivity. Both page URLs come from AppDataManager's cached
 * page info through getPageUrl, and an empty URL leads to a retry toast instead of opening a page.
 */
package com.lanbebex.tadpolelive.ui.activities.profile;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.bootstrap.AppDataManager;
import com.lanbebex.tadpolelive.util.AppUtils;
import com.lanbebex.tadpolelive.entity.server.HtmlInfo;
import com.lanbebex.tadpolelive.ui.activities.BaseActivity;
import com.lanbebex.tadpolelive.ui.activities.WebViewActivity;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.version_tv)
    TextView versionTv;

    @Override
    protected void initPresenter() {
        super.initPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText("关于蝌蚪");

        // AppUtils reads the version name through this activity's context.
        versionTv.setText(AppUtils.getVersionName(this));
    }

    @OnClick({R.id.back_iv, R.id.user_protocol_lly, R.id.user_privacy_lly})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                goBack();
                break;
            case R.id.user_protocol_lly:
                // Example: a tap before the page info has loaded gets an empty URL, shows the
                // toast and starts loading, and a later tap once loading finishes opens the page.
                String protocolUrl = getPageUrl(true);
                if(TextUtils.isEmpty(protocolUrl)){
                    showToast("解析地址无效，请重试");
                    return;
                }
                WebViewActivity.start(this,"用户服务协议",protocolUrl);
                break;
            case R.id.user_privacy_lly:
                String privacyUrl = getPageUrl(false);
                if(TextUtils.isEmpty(privacyUrl)){
                    showToast("解析地址无效，请重试");
                    return;
                }
                WebViewActivity.start(this,"隐私政策",privacyUrl);
                break;
        }
    }

    /**
     * Returns an empty string when no page info is cached and starts loadHtml; otherwise
     * isProtocol picks the agreement URL when true and the privacy URL when false, which may
     * itself be empty.
     */
    private String getPageUrl(boolean isProtocol){
        HtmlInfo htmlInfo = AppDataManager.getInstance().getHtmlInfo();
        String url = "";
        if (htmlInfo == null) {
            AppDataManager.getInstance().loadHtml();
        } else {
            if (isProtocol)
                url = htmlInfo.getUserProtocolUrl();
            else
                url = htmlInfo.getPrivacy();
        }
        return url;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }
}
