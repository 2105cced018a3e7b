/*
 * Process-wide holder of the WeChat API object, plus the login, share and payment glue around it.
 * init must run first; until then handleIntent and isWeChatInstalled return false and login only
 * shows a toast. login sends the authorization request, and WXEntryActivity receives the reply and
 * calls loginWithCode. That method exchanges the code with the server, reports to a LoginCallback
 * and then binds the device. appId is separate from the registered id and is read by
 * WXPayEntryActivity.
 */
package com.lanbebex.tadpolelive.wxapi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanbebex.tadpolelive.entity.events.ShareResultEvent;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.util.LogUtils;
import com.lanbebex.tadpolelive.util.PreferenceUtils;
import com.lanbebex.tadpolelive.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WxApiManager {

    private IWXAPI wxApi;

    /**
     * Read and reset by WXPayEntryActivity; init does not use it.
     */
    private String appId = "";

    private static WxApiManager instance;

    /**
     * Created on first use under a class lock, with the null check repeated inside the lock.
     */
    public static WxApiManager getInstance() {
        if (instance == null) {
            synchronized (WxApiManager.class) {
                if (instance == null) {
                    instance = new WxApiManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (wxApi == null) {
            return false;
        }
        return wxApi.handleIntent(intent, handler);
    }

    public boolean isWeChatInstalled() {
        if (wxApi == null) {
            return false;
        }
        return wxApi.isWXAppInstalled();
    }

    public void login() {
        // isWeChatInstalled also returns false before init, so sendReq below is never reached with
        // a null API.
        if (!WxApiManager.getInstance().isWeChatInstalled()) {
            ToastUtils.showToastOnMainThread("您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "diandi_wx_login";
        // The reply arrives later in WXEntryActivity.onResp; this boolean only says whether the
        // request was handed over.
        boolean result = wxApi.sendReq(req);
        LogUtils.logVerbose("doLogin:", "" + result);
    }

    public void loginWithCode(SendAuth.Resp response, LoginCallback callback) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("action", "user/openLogin");
        paramMap.put("code", response.code);
        paramMap.put("platform", "android");
        paramMap.put("type", "weChat");
        ApiRequestManager.doOpenLogin(paramMap).subscribe(new ApiSubscriberObserver<ApiResponse<AccountInfo>>(new OnResponseListener<ApiResponse<AccountInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<AccountInfo> response) {
                super.onSuccessResponse(response);
                // If onLogin throws, or the response has no data, the exception is printed here
                // and bindDevice is skipped.
                try {
                    callback.onLogin(response);
                    //微信设备号绑定
                    bindDevice(response.getData().getUserId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMessage) {
                // Failures go only to the base listener and the callback is never called, so the
                // caller gets no login result.
                super.onMergeFailedResponse(errorCode, errorMessage);
            }
        }));
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void sendShareResult(ShareResultEvent shareResultEvent){
        // Posts on the default EventBus, so share outcomes reach subscribers without a direct
        // reference.
        EventBus.getDefault().post(shareResultEvent);
    }

    //微信设备号绑定
    private void bindDevice(int userId) {
        String deviceId = PreferenceUtils.getEncryptedString("deviceId", "");
        // With no stored device id nothing is sent; a failed bind is only logged and does not
        // affect the login.
        if(!TextUtils.isEmpty(deviceId)) {
            HashMap<String, Object> paramMap = new HashMap<>();
            paramMap.put("action", "user/bindDevice");
            paramMap.put("deviceNumer", deviceId);
            paramMap.put("userId", userId);
            ApiRequestManager.doBindDevices(paramMap)
                    .subscribe(new ApiSubscriberObserver<ApiResponse<String>>(new OnResponseListener<ApiResponse<String>>() {
                        @Override
                        public void onSuccessResponse(ApiResponse<String> response) {
                            super.onSuccessResponse(response);
                            LogUtils.logDebug("bind", "微信设备号绑定成功");
                        }

                        @Override
                        public void onMergeFailedResponse(int errorCode, String errorMessage) {
                            LogUtils.logDebug("bind", "微信设备号绑定失败");
                        }
                    }));
        }
    }
}
