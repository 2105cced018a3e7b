/*
 * Shows whether the system lets the app post notifications and opens the app's page in system
 * settings so the user can change that. The status text is rewritten in every onResume, so a
 * change made in settings shows up on return.
 */
package com.lanbebex.tadpolelive.ui.activities.profile;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.ui.activities.BaseActivity;

/**
 * @desc 消息提醒：显示系统通知是否开启，开播提醒等通知在系统设置中开关
 */
public class MessageTipActivity extends BaseActivity {

    /**
     * Bound by ButterKnife in BaseActivity.onCreate before initViews runs.
     */
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.notification_tv)
    TextView notificationTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_tip;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleTv.setText("消息提醒");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从系统设置返回时刷新状态
        notificationTv.setText(NotificationManagerCompat.from(this).areNotificationsEnabled() ? "已开启" : "去开启");
    }

    /**
     * Handles the back button and two rows by view id. Any other id does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                goBack();
                break;
            case R.id.notification_tv:
            case R.id.live_start_lly:
                // Opens this app's details page in system settings, built from getPackageName.
                // Both the status text and the live-start row lead there.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                break;
        }
    }
}
