/*
 * Keeps session data in three places: fields of a lazily created singleton, two public static
 * flags, and PreferenceUtils entries, some of them encrypted. The constructor reads the stored
 * flags, and release drops the instance so that the next getInstance reads them again. Accounts go
 * both to MainApplication, which holds the live copy, and to storage, except for visitors. A
 * shared AppModel runs the network requests, and their callbacks refresh htmlInfo and the account.
 */
package com.lanbebex.tadpolelive.bootstrap;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.entity.events.ReloadAccountInfoEvent;
import com.lanbebex.tadpolelive.entity.server.AppUpgradeInfo;
import com.lanbebex.tadpolelive.entity.server.HtmlInfo;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.model.AppModel;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.util.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 会话数据：登录帐号、登录标志、html 配置、首次启动与协议、流量与后台播放等设置
 */
public class AppDataManager {

    /**
     * Preference keys. Renaming one leaves values saved under the old name unread, and the getters
     * then fall back to their defaults.
     */
    private static final String KEY_ACCOUNT_INFO = "accountInfo";
    private static final String KEY_LOGINED = "isLogined";
    private static final String KEY_ACCOUNT_NAME = "accountName";
    private static final String KEY_FIRST_SETUP = "isFirstSetup";
    private static final String KEY_PROTOCOL_AGREED = "isProtocolAgreed";
    private static final String KEY_PUBLIC_CHAT_TIMES = "publicChatTimes";
    private static final String KEY_AGREE_MOBILE_DATA = "agreeMobileData";
    private static final String KEY_AGREE_BACKGROUND_PLAY = "agreeBackgroundPlay";

    // 是否允许后台继续播放
    public static boolean agreeBackgroundPlay;

    // 是否同意用移动网络观看
    public static boolean agreeMobileData;

    /**
     * Created and cleared only inside the synchronized getInstance and release.
     */
    private static AppDataManager instance;

    /**
     * One AppModel per manager instance, shared by the html, account and upgrade requests.
     */
    private final AppModel appModel = new AppModel();
    /**
     * Starts from the stored flag, but can differ from it later, because a visitor save changes
     * only this field.
     */
    private boolean logined;
    private HtmlInfo htmlInfo;
    /**
     * True from the start of loadHtml until either callback runs, so that calls in between send no
     * second request.
     */
    private boolean htmlLoading;

    /**
     * The static flags are reloaded every time an instance is built, including the first
     * getInstance after release.
     */
    private AppDataManager() {
        logined = PreferenceUtils.getBoolean(KEY_LOGINED, false);
        agreeMobileData = PreferenceUtils.getBoolean(KEY_AGREE_MOBILE_DATA, false);
        agreeBackgroundPlay = PreferenceUtils.getBoolean(KEY_AGREE_BACKGROUND_PLAY, false);
    }

    /**
     * Synchronized, so two threads that call this first at the same moment still get one shared
     * instance.
     */
    public static synchronized AppDataManager getInstance() {
        if (instance == null) {
            instance = new AppDataManager();
        }
        return instance;
    }

    /**
     * 丢弃内存中的会话数据，下次 getInstance 时重新从配置读取
     */
    static synchronized void release() {
        // The static agree flags keep their current values until the next instance is constructed
        // and reloads them.
        instance = null;
    }

    /**
     * 保存帐号并设置登录标志。游客帐号只放在内存中，不写入配置
     */
    public static void saveAccountInfo(AccountInfo accountInfo, boolean logined, boolean visitor) {
        // The in-memory account is set first and for every caller, visitors included.
        MainApplication.getInstance().setAccountInfo(accountInfo);
        // This may build the manager, which reads the stored flags before the new value replaces
        // logined.
        getInstance().logined = logined;
        if (visitor) {
            // Visitors return before any write, so the stored account, the stored login flag and
            // the stored name keep their previous values.
            return;
        }
        // The whole account is stored as Gson JSON through the encrypted string store;
        // restoreAccountInfo reads it back.
        PreferenceUtils.putEncryptedString(KEY_ACCOUNT_INFO, new Gson().toJson(accountInfo));
        PreferenceUtils.putBoolean2(KEY_LOGINED, logined);
        // The name is written only when it is non-empty, so an account without a user name keeps
        // the last stored name for getAccountName.
        if (!TextUtils.isEmpty(accountInfo.getUserName())) {
            PreferenceUtils.putEncryptedString(KEY_ACCOUNT_NAME, accountInfo.getUserName());
        }
    }

    /**
     * 把保存的帐号恢复到 MainApplication，没有保存的帐号时什么也不做
     */
    void restoreAccountInfo() {
        // The default "" takes the early return when nothing was ever saved.
        String json = PreferenceUtils.getEncryptedString(KEY_ACCOUNT_INFO, "");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // A parse failure is printed and swallowed, which leaves the account in MainApplication
        // unchanged.
        try {
            AccountInfo accountInfo = new Gson().fromJson(json, AccountInfo.class);
            // Gson returns null for input such as the JSON literal null, so this check guards that
            // case.
            if (accountInfo != null) {
                MainApplication.getInstance().setAccountInfo(accountInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isLogined() {
        return logined;
    }

    /**
     * Clears only the login flag. The stored account and the account name stay in place.
     */
    public void resetLogin() {
        logined = false;
        PreferenceUtils.putBoolean2(KEY_LOGINED, false);
    }

    /**
     * 最近一次登录所用的帐号名，没有时为 ""
     */
    public static String getAccountName() {
        return PreferenceUtils.getEncryptedString(KEY_ACCOUNT_NAME, "");
    }

    /**
     * Stays true until setFirstSetupDone stores false.
     */
    public static boolean isFirstSetup() {
        return PreferenceUtils.getBoolean(KEY_FIRST_SETUP, true);
    }

    public static void setFirstSetupDone() {
        PreferenceUtils.putBoolean2(KEY_FIRST_SETUP, false);
    }

    public static boolean isProtocolAgreed() {
        return PreferenceUtils.getBoolean(KEY_PROTOCOL_AGREED, false);
    }

    public static void setProtocolAgreed() {
        PreferenceUtils.putBoolean2(KEY_PROTOCOL_AGREED, true);
    }

    /**
     * 公聊上报次数，格式 "yyyy-MM-dd,次数"
     */
    public static String getPublicChatTimes() {
        // Returned exactly as it was stored; splitting the date from the count is up to the
        // caller.
        return PreferenceUtils.getEncryptedString(KEY_PUBLIC_CHAT_TIMES, "");
    }

    public static void setPublicChatTimes(String times) {
        PreferenceUtils.putEncryptedString(KEY_PUBLIC_CHAT_TIMES, times);
    }

    public static void setMobileDataAgree(boolean agree) {
        // The static field and the stored value are updated together, so the next constructor load
        // reads the same value.
        agreeMobileData = agree;
        PreferenceUtils.putBoolean2(KEY_AGREE_MOBILE_DATA, agree);
    }

    /**
     * html 配置（图片域名、协议地址等），未加载完成时为 null
     */
    public HtmlInfo getHtmlInfo() {
        return htmlInfo;
    }

    /**
     * 请求 common/getHtml，已在请求中时不重复请求
     */
    public void loadHtml() {
        // A call made while a request is pending returns at once. Either callback clears the flag,
        // so a later call can retry.
        if (htmlLoading) {
            return;
        }
        htmlLoading = true;
        appModel.doQueryHtml(new OnResponseListener<ApiResponse<HtmlInfo>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<HtmlInfo> response) {
                htmlLoading = false;
                // Replaces any earlier htmlInfo, even when the response data is null.
                htmlInfo = response.getData();
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                // On failure the previous htmlInfo stays.
                htmlLoading = false;
            }
        });
    }

    /**
     * 刷新当前帐号信息并通知界面（ReloadAccountInfoEvent），listener 可为 null
     */
    public void doQueryAccountInfo(final OnResponseListener<ApiResponse<AccountInfo>> listener) {
        // Wraps the caller's listener, so the account is saved and the event is posted before the
        // listener hears of the result.
        appModel.doQueryAccountInfo(new OnResponseListener<ApiResponse<AccountInfo>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<AccountInfo> response) {
                AccountInfo accountInfo = response.getData();
                if (accountInfo != null) {
                    // user/getUserInfo 不一定带会话和登录名，沿用当前帐号的
                    AccountInfo current = MainApplication.getInstance().getAccountInfo();
                    // If the response lacks a session id or user name, the values are copied from
                    // the current account so that saving does not blank them.
                    if (TextUtils.isEmpty(accountInfo.getSession_id())) {
                        accountInfo.setSession_id(current.getSession_id());
                    }
                    if (TextUtils.isEmpty(accountInfo.getUserName())) {
                        accountInfo.setUserName(current.getUserName());
                    }
                    // Passes !logined as the visitor flag. For example, with logined false the
                    // call becomes saveAccountInfo(info, false, true), so the refreshed account
                    // stays in memory only.
                    saveAccountInfo(accountInfo, logined, !logined);
                    // Posted only when data is present; the listener below is still called when
                    // data is null.
                    EventBus.getDefault().post(new ReloadAccountInfoEvent());
                }
                if (listener != null) {
                    listener.onSuccessResponse(response);
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                // Failures skip the save and the event and go straight to the caller's listener
                // when one is given.
                if (listener != null) {
                    listener.onMergeFailedResponse(code, msg);
                }
            }
        });
    }

    /**
     * 查询升级信息，监听器收到的是 AppUpgradeInfo（UpgradePresenter 按此读取）
     */
    public void doQueryAppUpgradeInfo(final OnResponseListener listener) {
        appModel.doQueryAppUpgradeInfo(new OnResponseListener<ApiResponse<AppUpgradeInfo>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<AppUpgradeInfo> response) {
                // The listener gets the unwrapped AppUpgradeInfo, not the ApiResponse, so callers
                // must cast to that type.
                listener.onSuccessResponse(response.getData());
            }
        });
    }
}
