/*
 * Runs startup in a fixed order. It starts analytics, puts the stored account back into
 * MainApplication, starts the html config request, and then checks the session. restoreAccountInfo
 * runs before checkSession, so the login check sees the account saved last time. Depending on the
 * server's answer, the check either refreshes the account or falls back to a visitor login that is
 * kept in memory only.
 */
package com.lanbebex.tadpolelive.bootstrap;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.entity.server.CheckLoginResult;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.model.AppModel;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.util.AnalyticsUtils;

/**
 * 应用启动初始化：统计、恢复帐号、加载 html 配置、校验登录状态
 */
public class AppInitializer {

    // 友盟 AppKey（占位）
    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

    public static void init() {
        MainApplication application = MainApplication.getInstance();

        AnalyticsUtils.initAnalytics(application, UMENG_APP_KEY);

        AppDataManager appDataManager = AppDataManager.getInstance();
        appDataManager.restoreAccountInfo();
        // loadHtml only starts an async request, so checkSession runs without waiting for it.
        appDataManager.loadHtml();

        checkSession();
    }

    public static void release() {
        // Drops the AppDataManager instance; the next getInstance reloads its state from storage.
        AppDataManager.release();
    }

    /**
     * 已登录时向服务端校验会话：有效则刷新帐号信息，失效则清除登录改用游客登录；未登录直接游客登录
     */
    private static void checkSession() {
        // Passed on to visitorLogin, so the fallback reuses the same model.
        final AppModel appModel = new AppModel();
        if (!MainApplication.getInstance().isLoggedIn()) {
            visitorLogin(appModel);
            return;
        }
        appModel.doCheckLogin(new OnResponseListener<ApiResponse<CheckLoginResult>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<CheckLoginResult> response) {
                // Only isLogin == 1 counts as a valid session. A null data or any other value
                // resets the account and logs in as a visitor.
                if (response.getData() != null && response.getData().getIsLogin() == 1) {
                    // A null listener means only the save and the ReloadAccountInfoEvent happen.
                    AppDataManager.getInstance().doQueryAccountInfo(null);
                } else {
                    MainApplication.getInstance().resetAccountInfo();
                    visitorLogin(appModel);
                }
            }
        });
    }

    private static void visitorLogin(AppModel appModel) {
        appModel.doVisitorLogin(new OnResponseListener<ApiResponse<AccountInfo>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<AccountInfo> response) {
                // 用户在请求期间已登录时不覆盖
                if (response.getData() != null && !MainApplication.getInstance().isLoggedIn()) {
                    // Saved as a visitor with logined false, so the account lives only in memory
                    // and nothing is written to storage.
                    AppDataManager.saveAccountInfo(response.getData(), false, true);
                }
            }
        });
    }
}
