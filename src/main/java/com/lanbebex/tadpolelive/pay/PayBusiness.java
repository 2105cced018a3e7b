/*
 * Starts an Alipay or WeChat payment and reports outcomes through the default EventBus. aliPay
 * runs the blocking PayTask on a new thread and maps the SDK's resultStatus to a PayResultEvent
 * code via toResultCode. It attaches the raw result string and posts the event from the main
 * thread. wxPay only registers the app id and sends a PayReq; its result arrives through another
 * class. The class holds no state, so one instance can serve any number of calls.
 */
package com.lanbebex.tadpolelive.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.lanbebex.tadpolelive.entity.events.PayResultEvent;
import com.lanbebex.tadpolelive.entity.local.AliPayResult;
import com.lanbebex.tadpolelive.entity.local.RechargeOrderInfo;
import com.lanbebex.tadpolelive.wxapi.WxApiManager;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付：支付宝结果以 PayResultEvent(40, code) 通知，原始结果串放在 payResult；
 * 微信支付结果由 WXPayEntryActivity 以 PayResultEvent(42, code) 通知
 */
public class PayBusiness {

    private static final int PAY_WAY_ALIPAY = 40;

    /**
     * 支付宝支付，orderString 为服务端返回的订单串。PayTask.pay 会阻塞，需在子线程中调用
     */
    public void aliPay(final Activity activity, final String orderString) {
        // Each call starts its own thread, so overlapping calls each post their own event, in
        // whatever order they finish.
        new Thread(() -> {
            String rawResult = new PayTask(activity).pay(orderString, true);
            final PayResultEvent event = new PayResultEvent(PAY_WAY_ALIPAY, toResultCode(new AliPayResult(rawResult).getResultStatus()));
            event.setPayResult(rawResult);
            // Posting through a main-looper Handler means EventBus subscribers using the posting
            // thread mode receive the event on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(event));
        }).start();
    }

    /**
     * 微信支付，WXPayEntryActivity 用 WxApiManager 中的 appId 接收结果
     */
    public void wxPay(RechargeOrderInfo orderInfo) {
        // The app id is stored before sendReq, so it is already in place by the time any result
        // comes back.
        WxApiManager.getInstance().setAppId(orderInfo.getAppid());
        PayReq req = new PayReq();
        req.appId = orderInfo.getAppid();
        req.partnerId = orderInfo.getPartnerid();
        req.prepayId = orderInfo.getPrepayid();
        req.nonceStr = orderInfo.getNoncestr();
        req.timeStamp = orderInfo.getTimestamp();
        req.packageValue = orderInfo.getPackageX();
        req.sign = orderInfo.getSign();
        WxApiManager.getInstance().getWxApi().sendReq(req);
    }

    // 9000 成功，8000 确认中，6001 取消，其它失败
    private static int toResultCode(String resultStatus) {
        if (TextUtils.equals(resultStatus, "9000")) {
            return PayResultEvent.PAY_SUCCESS;
        } else if (TextUtils.equals(resultStatus, "8000")) {
            return PayResultEvent.PAY_PROCESS;
        } else if (TextUtils.equals(resultStatus, "6001")) {
            return PayResultEvent.PAY_CANCEL;
        }
        return PayResultEvent.PAY_FAILED;
    }
}
