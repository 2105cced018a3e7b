/*
 * Fetches the upgrade policy, keeps its Android phone entry, and shows the upgrade dialog only
 * when that entry asks for an update and its version is newer than the installed one.
 * isCheckTooFrequent is a separate throttle the caller can consult; checkUpgrade does not call it.
 */
package com.lanbebex.tadpolelive.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lanbebex.tadpolelive.MainActivity;
import com.lanbebex.tadpolelive.bootstrap.AppDataManager;
import com.lanbebex.tadpolelive.entity.server.AppUpgradeInfo;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.view.UpgradeView;
import com.lanbebex.tadpolelive.util.AppUtils;
import com.lanbebex.tadpolelive.util.LogUtils;

public class UpgradePresenter extends BasePresenter<UpgradeView> {

    // 两次检查升级的最小间隔
    // ms
    private long checkIntervalMs = 2000;
    // 上次获取升级策略时间
    private long lastCheckTime = 0;
    // 机升级策略
    private AppUpgradeInfo.PhoneInfo phoneInfo;

    public UpgradePresenter(UpgradeView view) {

        super(view);
    }

    /**
     * 获取app机升级信息
     **/
    public void checkUpgrade() {

        AppDataManager.getInstance().doQueryAppUpgradeInfo(new OnResponseListener() {

            public void handleUpgradeInfo(AppUpgradeInfo appUpgradeInfo) {
                // Any missing level of the policy ends the check silently, and no error is shown.
                if (appUpgradeInfo == null || appUpgradeInfo.getAndroid() == null || appUpgradeInfo.getAndroid().getPhone() == null) {
                    return;
                }

                phoneInfo = appUpgradeInfo.getAndroid().getPhone();
                showUpgradeIfNeeded();
            }

            @Override
            public void onSuccessResponse(Object response) {

                // This listener receives the AppUpgradeInfo itself rather than an ApiResponse
                // wrapper, and no failure handler is overridden.
                handleUpgradeInfo((AppUpgradeInfo) response);
            }
        });
    }


    /**
     * 判断距上次检查是否过于频繁
     */
    public boolean isCheckTooFrequent() {

        // The first call only records the time and allows the check.
        if (0 == lastCheckTime) {
            lastCheckTime = System.currentTimeMillis();
            return false;
        }

        long tempCheckTimeIntervalMs = System.currentTimeMillis();
        // Too frequent means under 2000 ms since the last allowed check, and only allowed checks
        // move the timestamp. Example: first call at T, then T+1500 returns true, and T+2500
        // returns false and stores T+2500.
        boolean isNeedCheck = !((tempCheckTimeIntervalMs - lastCheckTime) >= checkIntervalMs);
        if (!isNeedCheck) {
            lastCheckTime = tempCheckTimeIntervalMs;
        }

        return isNeedCheck;
    }

    /**
     * 展示是否需要更新
     **/
    private void showUpgradeIfNeeded() {

        // 无需升级直接返回
        if (!(phoneInfo.getIsUpdate() == 1) || TextUtils.isEmpty(phoneInfo.getAppUrl()) ||
                TextUtils.isEmpty(phoneInfo.getVersionName())) {

            return;
        }

        // The view must be a MainActivity, since it is cast to one to read the installed version
        // name.
        String currentVersion = AppUtils.getVersionName((Context) (MainActivity) view);
        LogUtils.logVerbose("version is :", phoneInfo.getVersionName() + "  " + currentVersion);

        if (TextUtils.equals(phoneInfo.getVersionName(), currentVersion)) {
            return;
        }


        // Versions are compared part by part as numbers, so "1.10.0" is larger than "1.9.0". Only
        // the leading digits of each part count; a missing or non-numeric part counts as 0.
        if (compareVersions(phoneInfo.getVersionName(), currentVersion) > 0) {
            view.showUpgradeDialog(phoneInfo, "");
        }
    }

    private static String leadingDigits(String part) {
        int end = 0;
        while (end < part.length() && part.charAt(end) >= '0' && part.charAt(end) <= '9') {
            end++;
        }
        // Leading zeros are stripped so the digit-string length reflects size: "007b" gives "7",
        // and "000" gives "", the same as a missing part.
        return part.substring(0, end).replaceFirst("^0+", "");
    }

    private static int compareVersions(String v1, String v2) {
        String[] p1 = v1.split("\\.");
        String[] p2 = v2.split("\\.");
        for (int i = 0; i < Math.max(p1.length, p2.length); i++) {
            String d1 = i < p1.length ? leadingDigits(p1[i].trim()) : "";
            String d2 = i < p2.length ? leadingDigits(p2[i].trim()) : "";
            // With no leading zeros a longer digit string is the larger number, and equal lengths
            // compare correctly character by character, so parts of any length compare without
            // parsing. Only the sign of the result matters. Example: "10" against "9" returns 1.
            if (d1.length() != d2.length()) {
                return d1.length() - d2.length();
            }
            int c = d1.compareTo(d2);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
