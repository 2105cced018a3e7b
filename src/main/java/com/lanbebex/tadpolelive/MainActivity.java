/*
 * Hosts the home screen with two tabs and runs the first-launch consent flow. initPresenter
 * creates the presenter that initData, showUpgradeDialog and onBackPressed later call. initViews
 * builds and selects the tabs. Every tab click passes through onViewClicked into switchTab, which
 * keeps the TabHost page and the selected state of both tab layouts in step. Both consent dialogs
 * share the protocolDialog field, so at most one is referenced at a time.
 */
package com.lanbebex.tadpolelive;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.tadpolelive.bootstrap.AppDataManager;
import com.lanbebex.tadpolelive.bootstrap.NotificationHelper;
import com.lanbebex.tadpolelive.presenter.UpgradePresenter;
import com.lanbebex.tadpolelive.util.DialogUtils;
import com.lanbebex.tadpolelive.util.EventUtils;
import com.lanbebex.tadpolelive.util.PermissionUtils;
import com.lanbebex.tadpolelive.entity.events.FetchAccountInfoAndSocailDataEvent;
import com.lanbebex.tadpolelive.entity.events.HomeKeyPressedEvent;
import com.lanbebex.tadpolelive.entity.events.LoginedEvent;
import com.lanbebex.tadpolelive.entity.events.LogoutEvent;
import com.lanbebex.tadpolelive.entity.server.AppUpgradeInfo;
import com.lanbebex.tadpolelive.ui.view.UpgradeView;
import com.lanbebex.tadpolelive.ui.activities.BaseActivity;
import com.lanbebex.tadpolelive.ui.activities.login.LoginActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.RechargeListActivity;
import com.lanbebex.tadpolelive.ui.services.AppUpgradeService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<UpgradePresenter> implements UpgradeView {
    @BindView(android.R.id.tabhost)
    TabHost tabHost;
    @BindView(R.id.tab_menu_live_lly)
    LinearLayout tabMenuLive;
    @BindView(R.id.tab_menu_my_lly)
    LinearLayout tabMenuMy;

    /**
     * Holds whichever consent dialog is currently up. Both show methods assign it, and the dismiss
     * paths set it back to null.
     */
    private Dialog protocolDialog;

    @Override
    protected void initPresenter() {
        super.initPresenter();
        NotificationHelper.initChannels();
        // Must be assigned here, because initData calls presenter.checkUpgrade without a null
        // check.
        presenter = new UpgradePresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // setup must run before addTab when the TabHost is found by id. Tabs are added in order,
        // so live is index 0 and my is index 1, matching the indexes switchTab passes to
        // setCurrentTab.
        tabHost.setup();
        addTab("tab_menu_live", R.id.fg_live);
        addTab("tab_menu_my", R.id.fg_my);

        // Starting on the live tab makes the selected state of the tab layouts match the visible
        // page from the start.
        switchTab(R.id.tab_menu_live_lly);
    }

    @Override
    protected void initData() {
        super.initData();

        // The upgrade check starts first. A fresh install then shows the terms dialog after 500
        // ms, and its accept handler chains into the privacy dialog. A later launch without
        // recorded privacy consent goes straight to the privacy dialog. Once consent is recorded,
        // neither dialog appears.
        presenter.checkUpgrade();

        // 显示协议
        if (AppDataManager.isFirstSetup() ) {
            // 安装完成后首次显示协议弹框
            new Handler().postDelayed(this::showProtocolDialogDelayed, 500);
        } else if(!AppDataManager.isProtocolAgreed()){
            showPrivacyDialog();
        }
    }

    /**
     * Method-reference target for the delayed post in initData; it just forwards to
     * showProtocolDialog.
     */
    private void showProtocolDialogDelayed() {
        showProtocolDialog();
    }

    /**
     * All three bound views share this handler and pass their id unchanged to switchTab, where the
     * per-tab behaviour lives.
     */
    @OnClick({R.id.tab_menu_live_lly, R.id.tab_menu_my_lly, R.id.live_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab_menu_live_lly:
                switchTab(R.id.tab_menu_live_lly);
                break;
            case R.id.tab_menu_my_lly:
                switchTab(R.id.tab_menu_my_lly);
                break;
            case R.id.live_iv:
                switchTab(R.id.live_iv);
                break;
            default:
                break;
        }
    }

    @Override
    public void showUpgradeDialog(Object data, String msg) {
        super.showUpgradeDialog(data, msg);
        // Any payload other than a PhoneInfo gets only the base class handling.
        if (data instanceof AppUpgradeInfo.PhoneInfo) {
            final AppUpgradeInfo.PhoneInfo phoneInfo = (AppUpgradeInfo.PhoneInfo) data;
            // The file name comes from the version: version 2.1.0 gives kedou_2.1.0.apk, which the
            // download service then receives.
            final String fileName = "kedou_" + phoneInfo.getVersionName() + ".apk";
            upgradeDialog = DialogUtils.showAppUpgradeDialog(this, phoneInfo.getUpgradeDetail(), false, phoneInfo.getVersionName(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without write permission, a tap only requests it and shows a toast. No
                    // download is queued, so the user must tap again after granting.
                    if (!PermissionUtils.hasPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        requestPermission(null, permissions);
                        showToast("请授权写权限");
                    } else {
                        prepareUpgrade();

                        AppUpgradeService.startUpgrade(MainActivity.this, phoneInfo.getAppUrl(), fileName);
                    }
                }
            });
            upgradeDialog.show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent below read the new extras instead of those
        // from the original launch.
        setIntent(intent);

        // 跳转类型为3时切换到直播页
        if (3 == getIntent().getIntExtra("jump_type", -1)) {
            // jump_type 3 is the value onReceivedLogoutEvent sends. A missing extra reads as -1
            // and leaves the current tab as it is.
            switchTab(R.id.tab_menu_live_lly);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back does not finish this activity. Only when
        // the presenter reports isCheckTooFrequent does it run the home-key handler and move the
        // task back. Passing isTaskRoot means the task moves only when this activity is its root.
        if (presenter.isCheckTooFrequent()) {
            onReceivedHomeKeyPressedEvent(new HomeKeyPressedEvent());

            // 回到桌面
            moveTaskToBack(isTaskRoot());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedLoginedEvent(LoginedEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedHomeKeyPressedEvent(HomeKeyPressedEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedLogoutEvent(LogoutEvent event) {
        // Relaunches this activity with CLEAR_TOP, which clears any activities above it. The
        // jump_type extra is read by onNewIntent to show the live tab.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("jump_type", 3);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void addTab(String tag, int fgId) {
        // The tag also serves as the indicator text. The content is an existing child view id, so
        // each page is a view already in the layout.
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(tag).setContent(fgId));
    }

    /**
     * Only the live and my cases change the page. live_iv opens the recharge list, or the login
     * screen when signed out, and leaves the tab and selection unchanged. Unknown ids do nothing.
     */
    private void switchTab(int id) {
        switch (id) {
            case R.id.tab_menu_live_lly:
                tabHost.setCurrentTab(0);

                setTabSelected(tabMenuLive, true);
                setTabSelected(tabMenuMy, false);
                break;
            case R.id.live_iv:
                if (!checkLoggedIn()) {
                    return;
                }

                RechargeListActivity.start(this);
                EventUtils.recordEvent("tongji_11","点击首页充值按钮");
                break;
            case R.id.tab_menu_my_lly:
                // 自动从服务器获取账户信息
                if(MainApplication.getInstance().isLoggedIn()) {
                    // When logged in, opening the my tab broadcasts a request so subscribers
                    // refresh account and social data.
                    EventBus.getDefault().post(new FetchAccountInfoAndSocailDataEvent());
                }

                tabHost.setCurrentTab(1);

                setTabSelected(tabMenuLive, false);
                setTabSelected(tabMenuMy, true);
                break;
        }
    }

    private void setTabSelected(LinearLayout tabActLLy, boolean state) {
        // Assumes each tab layout has at least two children. Both children get the same selected
        // state so their selectors switch together.
        tabActLLy.getChildAt(0).setSelected(state);
        tabActLLy.getChildAt(1).setSelected(state);
    }

    /**
     * Opens the login screen as a side effect and returns false so the caller stops.
     */
    private boolean checkLoggedIn() {
        if (!MainApplication.getInstance().isLoggedIn()) {
            openActivity(LoginActivity.class);
            return false;
        }

        return true;
    }

    private void showProtocolDialog() {
        // The terms dialog has no negative listener. Accepting clears the first-setup flag, so
        // later launches skip this dialog, and then shows the privacy dialog if consent is still
        // missing.
        protocolDialog = DialogUtils.showPrivacyDialog(this, "",
                getString(R.string.used_protocal_tip), "", "接受", null,
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                protocolDialog.dismiss();
                protocolDialog = null;

                // 首次协议点接受后要要求也同意隐私协议
                AppDataManager.setFirstSetupDone();
                if(!AppDataManager.isProtocolAgreed()) {
                    showPrivacyDialog();
                }
            }
        }, false);
        protocolDialog.show();
    }

    private void showPrivacyDialog() {
        // Any dialog still showing is dismissed first so the field never loses track of a visible
        // one.
        dismissProtocolDialog();
        protocolDialog = DialogUtils.showPrivacyDialog(this, "",
                getString(R.string.used_pricacy_tip), "不同意", "同意", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Declining ends the process with no consent saved, so the privacy dialog
                        // returns on the next launch.
                        dismissProtocolDialog();

                        // 不修改状态，直接退出程序
                        System.exit(0);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After this is recorded, initData shows neither dialog on later launches.
                        dismissProtocolDialog();
                        // 记录已同意隐私协议
                       AppDataManager.setProtocolAgreed();

                    }
                }, false);
        protocolDialog.show();
    }

    private void dismissProtocolDialog() {
        // A failure while dismissing is only logged. The field is nulled only when the dialog was
        // showing.
        try {
            if(protocolDialog != null && protocolDialog.isShowing()) {
                protocolDialog.dismiss();
                protocolDialog = null;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }
}
