/*
 * Sends the account requests for login, quick login, registration, code checks, password update
 * and device binding. Each one is an action-keyed parameter map sent through ApiRequestManager,
 * with the listener wrapped in an ApiSubscriberObserver, so results come back asynchronously and
 * no state is kept between calls. Passwords and the app code are MD5-hashed with CommonUtils.md5
 * before sending, while phone numbers and verification codes are sent as typed.
 */
package com.lanbebex.tadpolelive.model;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.model.imodel.ILoginModel;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.util.CommonUtils;

import java.util.HashMap;

public class LoginModel implements ILoginModel{

    @Override
    public void doLogin(String username,String password, OnResponseListener<ApiResponse<AccountInfo>> listener) {
        HashMap<String,Object>params=new HashMap<>();
        params.put("action", "user/login");
        params.put("username",username);
        // Only the MD5 hash of the password is sent, never the plain text.
        params.put("password",CommonUtils.md5(password));
        params.put("platform", "android");
        // Every login variant tags the request with the application's channel id.
        params.put("channelId" , MainApplication.getInstance().getChannelId());
        ApiRequestManager.doLogin(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doLoginBySW(String token,String appCode, OnResponseListener<ApiResponse<AccountInfo>> listener) {
        HashMap<String,Object>params=new HashMap<>();
        params.put("action", "user/loginBySW");
        // The token goes under username and the MD5 of appCode goes under password, so this
        // request has the same shape as a normal login.
        params.put("username",token);
        params.put("password", CommonUtils.md5(appCode));
        params.put("platform", "android");
        params.put("channelId" , MainApplication.getInstance().getChannelId());
        ApiRequestManager.doLoginBySW(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQuickLogin(String mobile, String code, OnResponseListener<ApiResponse<AccountInfo>> listener) {
        HashMap<String,Object>params=new HashMap<>();
        params.put("action", "user/quickLogin");
        // Quick login sends the verification code instead of a password, so nothing is hashed
        // here.
        params.put("code",code);
        params.put("mobileNumber",mobile);
        params.put("platform", "android");
        params.put("channelId" , MainApplication.getInstance().getChannelId());
        ApiRequestManager.doQuickLogin(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doRegister(String mobile, String code, String password, OnResponseListener<ApiResponse<AccountInfo>> listener) {
        HashMap<String,Object>params=new HashMap<>();
        params.put("action", "user/regByMobile");
        params.put("mobileNumber",mobile);
        params.put("code",code);
        params.put("platform" , "android");
        // Registration hashes the password like login does, but the map carries no channelId.
        params.put("password",CommonUtils.md5(password));
        ApiRequestManager.doRegister(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doCheckCode(String mobile, String code, OnResponseListener<ApiResponse<Object>> listener) {
        HashMap<String,Object>params=new HashMap<>();
        // This route checks a code only for the forgotten-password case.
        params.put("action", "user/checkMobileCodeForgetPassword");
        params.put("mobileNumber",mobile);
        params.put("code",code);
        ApiRequestManager.doCheckCode(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doUpdatePassword(String mobile, String code, String password, OnResponseListener<ApiResponse<Object>> listener) {
        HashMap<String,Object>params=new HashMap<>();
        params.put("action", "user/updatePassword");
        // Here the phone number goes under mobile, whereas the other requests in this class use
        // mobileNumber.
        params.put("mobile",mobile);
        params.put("code",code);
        params.put("password",CommonUtils.md5(password));
        ApiRequestManager.doUpdatePassword(params).subscribe(new ApiSubscriberObserver<>(listener));
    }


    @Override
    public void doGetCodeForRegister(String mobile, OnResponseListener<ApiResponse<Object>> listener) {
        HashMap<String,Object>params=new HashMap<>();
        params.put("action", "user/sendCodeForRegister");
        params.put("mobileNumber",mobile);
        ApiRequestManager.doGetRegisterCode(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doGetCodeForForgetPassword(String mobile, OnResponseListener<ApiResponse<Object>> listener) {
        HashMap<String,Object>params=new HashMap<>();
        params.put("action", "user/sendCodeForForgetPassword");
        params.put("mobileNumber",mobile);
        ApiRequestManager.doGetForgetPasswordCode(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void bindDevices(int userId, String deviceNumer, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String,Object> params=new HashMap<>();
        params.put("action","user/bindDevice");
        // The key is spelled deviceNumer; renaming it changes what the request sends.
        params.put("deviceNumer",deviceNumer);
        params.put("userId",userId);
        ApiRequestManager.doBindDevices(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

}
