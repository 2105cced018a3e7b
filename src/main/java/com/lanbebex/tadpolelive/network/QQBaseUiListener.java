/*
 * Turns a QQ login from the Tencent SDK into an app account. onComplete stores the returned openid
 * and access token on the shared Tencent instance and asks the SDK for the union id, then
 * openLogin sends all of these to the server. On a successful server reply the account is saved, a
 * LoginedEvent is posted on the EventBus, and any stored device id is bound to the new user id.
 * Each step starts only from the callback of the step before it. The SDK cancel and error
 * callbacks do nothing, so those outcomes end the chain.
 */
package com.lanbebex.tadpolelive.network;

import android.text.TextUtils;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.bootstrap.AppDataManager;
import com.lanbebex.tadpolelive.entity.events.LoginedEvent;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.util.LogUtils;
import com.lanbebex.tadpolelive.util.PreferenceUtils;
import com.lanbebex.tadpolelive.util.ToastUtils;
import com.tencent.connect.UnionInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class QQBaseUiListener implements IUiListener {
    private Tencent mTencent;

    private LoginListener loginListener;

    public QQBaseUiListener(Tencent mTencent) {
        this.mTencent = mTencent;
    }

    @Override
    public void onComplete(Object o) {
        try {
            // The cast and the getString calls throw if the payload is not a JSONObject or lacks a
            // key, and the catch below then ends the login with only a stack trace.
            JSONObject response = (JSONObject) o;
            String openId = response.getString("openid");
            // The open id and token must be set on mTencent before getQQToken is read, because the
            // union-id request is built from that token.
            mTencent.setOpenId(openId);
            mTencent.setAccessToken(response.getString("access_token"), response.getString("expires_in"));
            // The union-id query is asynchronous. openLogin runs only from its completion
            // callback, using the captured openId and the token values now held by mTencent.
            new UnionInfo(MainApplication.getInstance().getApplicationContext(), mTencent.getQQToken()).getUnionId(new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    try {
                        String responseString = ((JSONObject) response).getString("unionid");
                        openLogin(openId, responseString, mTencent.getAccessToken(), mTencent.getExpiresIn());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(UiError uiError) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openLogin(String openId, String unionId, String accessToken, long expiresIn) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "user/openLogin");
        params.put("accessToken", accessToken);
        // Takes the long from mTencent.getExpiresIn, not the "expires_in" string read from the
        // response.
        params.put("expiresIn", expiresIn);
        params.put("openId", openId);
        params.put("platform", "android");
        params.put("type", "qq");
        params.put("unionId", unionId);

        // ApiSubscriberObserver routes a successful reply to onSuccessResponse, and a non-success
        // reply or a stream error to the failure callbacks.
        ApiRequestManager.doOpenLogin(params).subscribe(new ApiSubscriberObserver<ApiResponse<AccountInfo>>(new OnResponseListener<ApiResponse<AccountInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<AccountInfo> response) {
                super.onSuccessResponse(response);
                try {
                    // The account is saved before LoginedEvent is posted and before binding, which
                    // takes the user id from the same data.
                    AppDataManager.saveAccountInfo(response.getData(), true, false);
                    EventBus.getDefault().post(new LoginedEvent());

                    // An exception from saving, posting or binding is caught here, so it never
                    // reaches the observer's onError.
                    bindDevices(response.getData().getUserId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                super.onMergeFailedResponse(code, msg);
                ToastUtils.showToastOnMainThread(msg);
            }
        }));
    }

    private void bindDevices(final int userId) {
        // Binding is skipped when nothing is stored under "deviceId".
        String deviceId = PreferenceUtils.getEncryptedString("deviceId", "");
        if (!TextUtils.isEmpty(deviceId)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("action", "user/bindDevice");
            params.put("deviceNumer", deviceId);
            params.put("userId", userId);
            ApiRequestManager.doBindDevices(params).subscribe(new ApiSubscriberObserver<ApiResponse<String>>(new OnResponseListener<ApiResponse<String>>() {
                @Override
                public void onSuccessResponse(ApiResponse<String> response) {
                    super.onSuccessResponse(response);

                    LogUtils.logDebug("bind", "QQ设备号绑定成功");
                }

                // Without a super call, this path only logs. The logs record whether the device
                // bind succeeded or failed. onFailedResponse and onError are not overridden, so
                // the base class can still show a toast for them.
                @Override
                public void onMergeFailedResponse(int code, String msg) {
                    LogUtils.logDebug("bind", "QQ设备号绑定失败");

                }
            }));

        }
    }

    /**
     * A login error from the SDK ends here with nothing done, so neither openLogin nor the login
     * event runs.
     */
    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }

    // 请求回调
    public interface LoginListener{
        void QQLoginSuccess();
    }
    public void setLoginListener(LoginListener loginListener){
        this.loginListener = loginListener;
    }
}
