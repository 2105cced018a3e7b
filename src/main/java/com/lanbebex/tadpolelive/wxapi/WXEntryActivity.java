/*
 * Receives WeChat results for login and share requests and turns them into app actions. Intents
 * from onCreate and onNewIntent are passed to WxApiManager, which calls back onResp. A successful
 * authorization hands the code to WxApiManager.loginWithCode, with this activity as the
 * LoginCallback. onLogin then saves the account, posts LoginedEvent and returns to an earlier
 * screen. Share outcomes are posted as ShareResultEvent; other outcomes show a toast, and the
 * activity finishes.
 */
package com.lanbebex.tadpolelive.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.lanbebex.tadpolelive.MainActivity;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.bootstrap.AppDataManager;
import com.lanbebex.tadpolelive.entity.events.LoginedEvent;
import com.lanbebex.tadpolelive.entity.events.ShareResultEvent;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.util.ActivityStackManager;
import com.lanbebex.tadpolelive.util.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements LoginCallback, IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxApiManager.getInstance().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current, because the next line reads getIntent rather than the
        // parameter.
        setIntent(intent);
        WxApiManager.getInstance().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.logDebug("aaa","0");
        // Every path that leaves this at 0 is a share response, and share responses skip the
        // toast, so 0 is never shown.
        int result = 0;

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.send_success;
                // A successful response of any other type falls out of this inner switch with
                // send_success as the toast text.
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        WxApiManager.getInstance().loginWithCode((SendAuth.Resp) resp, this);
                        // Returns before the toast and finish() below; the rest of the login runs
                        // in onLogin once the server replies.
                        return;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        // Share events carry 200 on success and 1000 on every cancel or failure.
                        WxApiManager.getInstance().sendShareResult(new ShareResultEvent("分享成功",200, resp.transaction));
                        break;
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    result = R.string.share_cancel;
                    WxApiManager.getInstance().sendShareResult(new ShareResultEvent("分享取消",1000, resp.transaction));
                }
                else {
                    result = R.string.errcode_cancel;
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                if(resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
                    WxApiManager.getInstance().sendShareResult(new ShareResultEvent("分享被拒绝",1000, resp.transaction));
                }else {
                    result = R.string.errcode_deny;
                }
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                if(resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
                    WxApiManager.getInstance().sendShareResult(new ShareResultEvent("分享失败",1000, resp.transaction));
                }else {
                    result = R.string.errcode_unsupport;
                }
                break;
            case BaseResp.ErrCode.ERR_COMM:
            case BaseResp.ErrCode.ERR_SENT_FAILED:
            default:
                if(resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
                    WxApiManager.getInstance().sendShareResult(new ShareResultEvent("分享失败",1000, resp.transaction));
                }else {
                    result = R.string.errcode_unknown;
                }
                break;
        }
        // Share responses report only through ShareResultEvent; all other responses toast the
        // chosen text.
        if(resp.getType() != ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    @Override
    public void onLogin(ApiResponse<AccountInfo> response) {
        // Any exception thrown in this method is caught and printed by loginWithCode, which then
        // skips device binding.
        AppDataManager.saveAccountInfo(response.getData(), true, false);
        EventBus.getDefault().post(new LoginedEvent());
        // When that call returns false, MainActivity is started with CLEAR_TOP and SINGLE_TOP.
        // This reuses an existing instance and removes the activities above it instead of stacking
        // a new one.
        if (!ActivityStackManager.getInstance().finishActivitiesAboveLivePlayRoom()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

}
