/*
 * Sets up app-wide services at process start and holds the signed-in account. initApp stores the
 * singleton first. It then reads the install channel, runs shared initialisation, registers the
 * activity stack tracker and sets default refresh views. Last, it starts the file downloader, push
 * and the WeChat API. The account is created lazily, and resetting it also clears the stored login
 * flag. Vendor push registration follows only a successful cloud push registration.
 */
package com.lanbebex.tadpolelive;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MeizuRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.liulishuo.filedownloader.FileDownloader;
import com.lanbebex.tadpolelive.bootstrap.AppDataManager;
import com.lanbebex.tadpolelive.bootstrap.AppInitializer;
import com.lanbebex.tadpolelive.util.ActivityStackManager;
import com.lanbebex.tadpolelive.util.AppUtils;
import com.lanbebex.tadpolelive.util.LogUtils;
import com.lanbebex.tadpolelive.util.PreferenceUtils;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.ui.views.CustomSmartRefreshFooter;
import com.lanbebex.tadpolelive.ui.views.CustomSmartRefreshHeader;
import com.lanbebex.tadpolelive.wxapi.WxApiManager;
import com.meituan.android.walle.WalleChannelReader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MainApplication extends Application {
    /**
     * Set at the start of initApp; getInstance returns null before then.
     */
    private static MainApplication instance;
    private AccountInfo accountInfo;
    /**
     * Empty until initChannel replaces it with the packaged channel or a fallback.
     */
    private String channelId = "";

    @Override
    public void onCreate() {
        super.onCreate();
        initApp();
    }

    @Override
    public void onTerminate() {
        // AppInitializer.release runs after the superclass call. Android invokes onTerminate only
        // in emulated processes, not on real devices.
        super.onTerminate();

        // 退出程序时释放资源
        AppInitializer.release();
    }

    public static MainApplication getInstance() {
        return instance;
    }

    public AccountInfo getAccountInfo() {
        // Lazy creation goes through resetAccountInfo, so the first read of a missing account also
        // marks the user logged out in stored data.
        if (null == accountInfo) {
            resetAccountInfo();
        }

        return accountInfo;
    }

    public void resetAccountInfo() {
        accountInfo = new AccountInfo();

        // 把登录标志改成未登录
        AppDataManager.getInstance().resetLogin();
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        // Unlike resetAccountInfo, this leaves the stored login flag unchanged, and isLoggedIn
        // needs that flag as well.
        this.accountInfo = accountInfo;
    }

    public String getChannelId() {
        return channelId;
    }

    public boolean isLoggedIn() {
        // Reads the field directly rather than through getAccountInfo, so checking login never
        // creates an account or resets the flag.
        return accountInfo != null && accountInfo.getUserId() != 0 && AppDataManager.getInstance().isLogined();
    }

    private void initApp() {
        // Must be set first, because initCrashLogger below passes getInstance().
        instance = this;

        initChannel();

        AppInitializer.init();

        initCrashLogger();

        // These creators become library-wide defaults, used by every SmartRefreshLayout that sets
        // no header or footer of its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((Context context, RefreshLayout layout) ->
                createRefreshHeader(context, layout)
        );

        SmartRefreshLayout.setDefaultRefreshFooterCreator((Context context, RefreshLayout layout) ->
                createRefreshFooter(context, layout));

        AppUtils.disableHiddenApiWarning();

        // 文件下载器
        FileDownloader.setup(this);

        // 初始化推送
        initPush(this);

        // 初始化微信API
        WxApiManager.getInstance().init(this);
    }

    private static RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        return new CustomSmartRefreshHeader(context);
    }

    private static RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
        return new CustomSmartRefreshFooter(context);
    }

    private void initChannel() {
        channelId = WalleChannelReader.getChannel(getApplicationContext());
        // isEmpty also covers null, so an APK with no channel info falls back to a_website.
        if (TextUtils.isEmpty(channelId)) {
            channelId = "a_website";
            System.out.print("initChannel empty");
        }

        System.out.print("channelId:" + channelId);
    }

    private void initPush(Context context) {

        // Channels exist only on API 26 and later. createNotificationChannel repeats this check
        // itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 创建通道
            createNotificationChannel();
        }

        // 初始化云推送通道
        PushServiceFactory.init(context);
        final CloudPushService cloudPushService = PushServiceFactory.getCloudPushService();
        // Registration is asynchronous. On success the device id is stored encrypted under
        // deviceId and vendor registration follows. On failure the error is only logged and vendor
        // registration is skipped.
        cloudPushService.register(context, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.logVerbose("application_id", cloudPushService.getDeviceId());
                PreferenceUtils.putEncryptedString("deviceId", cloudPushService.getDeviceId());
                registerVendorPush(context);
            }
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtils.logVerbose("application", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });

    }

    private void initCrashLogger() {
        // 注册activity堆栈管理器
        ActivityStackManager.register(MainApplication.getInstance());
    }

    /**
     * Registers with several phone makers' push channels, each with its own credentials.
     */
    private void registerVendorPush(Context context) {

        MiPushRegister.register(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY"); // 初始化小米辅助推送

        // 接入HAWEI推送
        HuaWeiRegister.register(this);

        //接入OPPO推送
        OppoRegister.register(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");

        //接入魅族推送
        MeizuRegister.register(context, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");

        //接入VIVO推送
        VivoRegister.register(context);
    }

    // 设置通道
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 通知渠道的id
            String channelId = "2";
            // 用户可以看到的通知渠道的名字.
            CharSequence name = "普通消息";
            // 用户可以看到的通知渠道的描述
            String description = "开播通知";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Channel id 2 gets high importance, a red light and vibration. Recreating an existing
            // channel keeps any settings the user changed, so repeated launches do not reset them.
            NotificationChannel mChannel = new NotificationChannel(channelId,name,importance);
            // 配置通知渠道的属性
            mChannel.setDescription(description);
            // 设置通知出现时的闪灯（如果 android 设备支持的话）
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            // 设置通知出现时的震动（如果 android 设备支持的话）
            mChannel.enableVibration(true);
            // The pattern alternates off and on durations in milliseconds, starting with a 100 ms
            // wait.
            mChannel.setVibrationPattern(new long[]{100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L});
            // 最后在notificationmanager中创建该通知渠道
            NotificationManager mNotificationManager = (NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }
}
