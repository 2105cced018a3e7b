/*
 * Receives WeChat payment results, maps the error code to a status and a message, posts them as a
 * PayResultEvent and closes. The API object is created from the app id held by WxApiManager, and
 * that id is reset after each pay response.
 */
package com.lanbebex.tadpolelive.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanbebex.tadpolelive.entity.events.PayResultEvent;
import com.lanbebex.tadpolelive.util.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    /**
     * Starts at -1. Codes 0, -2 and -1 map to statuses 1, 3 and 2, and any other code leaves the
     * previous value in place.
     */
    private int payStatus = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this,  WxApiManager.getInstance().getAppId());
        api.handleIntent(this.getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Reuses the API object created in onCreate.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.logVerbose("onPayFinish:", "errCode = " + resp.errCode + " errStr=" + resp.errStr + " appId=" + WxApiManager.getInstance().getAppId());
        String payResult = "";
        switch (resp.errCode) {
            case 0:
                payResult = "支付成功";
                payStatus = 1;
                break;

            case -2:
                payResult = "您取消了支付";
                payStatus = 3;
                break;
            case -1:
                payResult = "支付发生错误";
                payStatus = 2;
                break;
            default:
                break;
        }
        // Only pay responses post the event and finish; responses of other types leave the
        // activity open with nothing posted.
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WxApiManager.getInstance().setAppId("");
            PayResultEvent event = new PayResultEvent(42, payStatus);
            event.setPayResult(payResult);
            EventBus.getDefault().post(event);
            finish();
        }
    }

}
