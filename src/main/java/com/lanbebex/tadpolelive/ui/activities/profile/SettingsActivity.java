/*
 * Runs the settings screen. initViews hides the login-only rows from guests and sends every row
 * click to onViewClicked, which dispatches on the view id. Logout takes two steps: a confirmation
 * dialog, then a server call. Only after the server call succeeds are the local account cleared, a
 * LogoutEvent posted and the screen closed.
 */
package com.lanbebex.tadpolelive.ui.activities.profile;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.events.LogoutEvent;
import com.lanbebex.tadpolelive.entity.server.profile.ExitAppResult;
import com.lanbebex.tadpolelive.model.AppModel;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.activities.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 设置：账号设置、消息提醒、关于、退出登录
 */
public class SettingsActivity extends BaseActivity {

    /**
     * Passes the given context straight to startActivity with no extra intent flags, so callers
     * normally pass an Activity.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ((TextView) findViewById(R.id.title_tv)).setText("设置");
        // 账号设置与退出登录只对已登录用户显示
        int loginVisibility = MainApplication.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE;
        // The visibility is worked out only here in initViews, so a login or logout while this
        // screen stays open does not show or hide these rows again.
        findViewById(R.id.account_setting_lly).setVisibility(loginVisibility);
        findViewById(R.id.logout_tv).setVisibility(loginVisibility);
        // All five rows share one handler that tells them apart by id; the hidden rows keep their
        // listeners, but a GONE view cannot receive clicks.
        findViewById(R.id.back_iv).setOnClickListener(this::onViewClicked);
        findViewById(R.id.account_setting_lly).setOnClickListener(this::onViewClicked);
        findViewById(R.id.message_tip_lly).setOnClickListener(this::onViewClicked);
        findViewById(R.id.about_lly).setOnClickListener(this::onViewClicked);
        findViewById(R.id.logout_tv).setOnClickListener(this::onViewClicked);
    }

    public void onViewClicked(View view) {
        // An id not listed below falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.back_iv:
                goBack();
                break;
            case R.id.account_setting_lly:
                openActivity(AccountSettingActivity.class);
                break;
            case R.id.message_tip_lly:
                openActivity(MessageTipActivity.class);
                break;
            case R.id.about_lly:
                openActivity(AboutActivity.class);
                break;
            case R.id.logout_tv:
                // The confirm action closes the dialog before starting the request, so the dialog
                // is gone while the network call runs.
                showConfirmDialog("确定退出登录吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                        logout();
                    }
                });
                break;
        }
    }

    private void logout() {
        // Only the success callback is overridden, so the account is cleared and the screen left
        // only after the server accepts the logout.
        new AppModel().doLogout(new OnResponseListener<ApiResponse<ExitAppResult>>() {
            @Override
            public void onSuccessResponse(ApiResponse<ExitAppResult> response) {
                // 清除帐号并把登录标志改成未登录，各页面收到 LogoutEvent 后切换到未登录状态
                MainApplication.getInstance().resetAccountInfo();
                EventBus.getDefault().post(new LogoutEvent());
                // The event is posted before leaving, so subscribers get it while this activity is
                // still finishing.
                goBack();
            }
        });
    }
}
