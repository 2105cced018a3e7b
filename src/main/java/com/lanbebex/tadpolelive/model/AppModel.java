/*
 * Builds request maps for account and app-level server calls and passes each to the matching
 * ApiRequestManager method, subscribing an ApiSubscriberObserver that wraps the caller's listener
 * so the response goes back to that listener. Every map carries an "action" key naming the server
 * endpoint, alongside that call's own fields. Methods that send a userId read it from
 * MainApplication's current account info, so an account must be stored there before they are
 * called; the two login calls need none.
 */
package com.lanbebex.tadpolelive.model;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.util.LogUtils;
import com.lanbebex.tadpolelive.entity.server.AppUpgradeInfo;
import com.lanbebex.tadpolelive.entity.server.CheckLoginResult;
import com.lanbebex.tadpolelive.entity.server.HtmlInfo;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.entity.server.profile.ExitAppResult;
import com.lanbebex.tadpolelive.model.imodel.IAppModel;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;

import java.util.HashMap;

public class AppModel implements IAppModel {

    @Override
    public void doVisitorLogin(OnResponseListener<ApiResponse<AccountInfo>> listener) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("platform", "android");
        param.put("deviceNumber","");
        param.put("action", "user/loginVisitor");
        // Visitor login sends only the platform, an empty deviceNumber and the action, with no
        // username or password, unlike doLogin.
        ApiRequestManager.doVisitorLogin(param).subscribe(new ApiSubscriberObserver(listener));
    }

    @Override
    public void doLogin(String account, String password, OnResponseListener<ApiResponse<AccountInfo>> listener) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("action", "user/login");
        param.put("username", account);
        // The password is not sent as typed but as the digest returned by CommonUtils.md5, while
        // the account name goes unchanged.
        param.put("password", CommonUtils.md5(password));
        param.put("platform", "android");
        // The channel id comes from the application instance, so each login reports the channel
        // the app was set up with rather than a caller-supplied value.
        param.put("channelId",MainApplication.getInstance().getChannelId());
        ApiRequestManager.doLogin(param).subscribe(new ApiSubscriberObserver(listener));
    }

    @Override
    public void doQueryAccountInfo(OnResponseListener<ApiResponse<AccountInfo>> listener) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("action", "user/getUserInfo");
        // The stored account's id picks whose info is fetched; the reply will carry that same
        // account's data.
        param.put("userId", MainApplication.getInstance().getAccountInfo().getUserId());
        ApiRequestManager.doQueryAccountInfo(param).subscribe(new ApiSubscriberObserver(listener));
    }
    @Override
    public void doCheckLogin(OnResponseListener<ApiResponse<CheckLoginResult>> listener) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("action", "user/checkLogin");
        param.put("userId", MainApplication.getInstance().getAccountInfo().getUserId());
        // Concatenating with an empty string turns the user id into text for the debug log before
        // the check request is sent.
        LogUtils.logDebug("AppDataManager","" + MainApplication.getInstance().getAccountInfo().getUserId());
        LogUtils.logDebug("AppDataManager","user/checkLogin");
        ApiRequestManager.doCheckLogin(param).subscribe(new ApiSubscriberObserver(listener));
    }
    @Override
    public void doQueryHtml(OnResponseListener<ApiResponse<HtmlInfo>> listener) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("action", "common/getHtml");
        param.put("clientType","android");
        ApiRequestManager.doQueryHtmlConfigInfo(param).subscribe(new ApiSubscriberObserver(listener));
    }

    @Override
    public void doQueryAppUpgradeInfo(OnResponseListener<ApiResponse<AppUpgradeInfo>> listener) {
        HashMap<String, Object> param = new HashMap<>();
        // Only the action is sent, so the server gets no platform or current-version field from
        // this call.
        param.put("action", "version/version");
        ApiRequestManager.doQueryAppUpgradeInfo(param).subscribe(new ApiSubscriberObserver(listener));
    }

    @Override
    public void doLogout(OnResponseListener<ApiResponse<ExitAppResult>> listener) {
        HashMap<String,Object> param = new HashMap<>();
        param.put("action", "user/logout");
        // Logout names the user by the stored account id, which must still be present when this
        // runs.
        param.put("userId", MainApplication.getInstance().getAccountInfo().getUserId());
        ApiRequestManager.doLogout(param).subscribe(new ApiSubscriberObserver(listener));
    }

    @Override
    public void bindDevices(int userId,String deviceNumber,OnResponseListener<ApiResponse<String>> listener){
        HashMap<String, Object> param = new HashMap<>();
        param.put("action", "user/bindDevice");
        // The userId sent here is the argument passed in, not the stored account's id used by the
        // other methods, so a caller can bind a device for any given id.
        param.put("deviceNumer",deviceNumber);
        param.put("userId",userId);
        ApiRequestManager.doBindDevices(param).subscribe(new ApiSubscriberObserver(listener));
    }
}
