/*
 * Runs the recharge screen. It loads recharge items, payment channels and coupons from the model
 * into the view, remembers the chosen amount and the Wechat/Alipay choice, and turns them into a
 * server order. createOrder searches the channel list cached by loadRechargeChannels, so channels
 * must be loaded before an order can be placed. The order token is handed to PayBusiness, either
 * directly for Alipay or parsed into Wechat parameters. The payment result arrives later as a
 * PayResultEvent passed to doPayResult, which refreshes the account and closes the screen on
 * success.
 */
package com.lanbebex.tadpolelive.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.lanbebex.tadpolelive.pay.PayBusiness;
import com.lanbebex.tadpolelive.bootstrap.AppDataManager;
import com.lanbebex.tadpolelive.entity.events.PayResultEvent;
import com.lanbebex.tadpolelive.entity.local.AliPayResult;
import com.lanbebex.tadpolelive.entity.local.RechargeOrderInfo;
import com.lanbebex.tadpolelive.entity.server.profile.CouponInfo;
import com.lanbebex.tadpolelive.entity.server.profile.RechargeChannelList;
import com.lanbebex.tadpolelive.entity.server.profile.RechargeItemList;
import com.lanbebex.tadpolelive.model.RechargeModel;
import com.lanbebex.tadpolelive.model.imodel.IRechargeModel;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.view.RechargeView;
import com.lanbebex.tadpolelive.util.ListUtils;
import com.lanbebex.tadpolelive.wxapi.WxApiManager;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargePresenter extends BasePresenter<RechargeView> {

    private IRechargeModel rechargeModel;
    private PayBusiness payHelper;

    /**
     * true selects the WeixinApp channel and false the AlipayMobile one; the screen changes it
     * through setUseWechat.
     */
    private boolean useWechat = true;
    private RechargeItemList.RechargeItem selectedItem;
    /**
     * Set only when the channel query returns a non-empty list. While it is null, createOrder
     * reports that no channel is chosen.
     */
    private RechargeChannelList channelList;

    public RechargePresenter(RechargeView view) {
        super(view);
        this.rechargeModel = new RechargeModel();
        this.payHelper = new PayBusiness();
    }

    public void loadRechargeItems() {
        rechargeModel.doQueryRechargeItemList(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object o) {
                ApiResponse<RechargeItemList> response = (ApiResponse) o;
                // A null body and an empty list both count as having no items; the view then gets
                // only a message, not data.
                if (response.getData() != null && ListUtils.isNotEmpty(response.getData().getList())) {
                    view.onDataReceived(response.getData(), "");
                } else {
                    view.showMessage("暂无充值项");
                }
            }
        });
    }

    public void loadRechargeChannels() {
        rechargeModel.doQueryRechargeChannelList(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object o) {
                ApiResponse<RechargeChannelList> response = (ApiResponse) o;
                if (response.getData() != null && ListUtils.isNotEmpty(response.getData().getList())) {
                    channelList = response.getData();
                    view.onDataReceived(response.getData(), "");
                } else {
                    view.showMessage("暂无充值渠道项");
                }
            }
        });
    }

    public void loadCoupons() {
        rechargeModel.doQueryCoupon(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object o) {
                ApiResponse<CouponInfo> response = (ApiResponse) o;
                // Coupon data is passed on even when it is null, unlike the item and channel
                // lists.
                view.onDataReceived(response.getData(), "");
            }
        });
    }

    public void createOrder(final Activity activity, int sourceId, int topicId) {
        // The channel is looked up by flag from the cached list on every call, so toggling
        // useWechat between calls changes the channel used.
        final RechargeChannelList.RechargeChannel payChannel = useWechat ?
                findChannel("WeixinApp") : findChannel("AlipayMobile");
        if (payChannel == null) {
            view.showMessage("请选择充值渠道");
            return;
        }
        if (selectedItem == null) {
            view.showMessage("充值金额无效");
            return;
        }
        // Checks run in order: channel, then amount, then Wechat installed. A missing channel list
        // is therefore reported before a missing amount.
        if (useWechat && !WxApiManager.getInstance().isWeChatInstalled()) {
            view.showMessage("请安装或升级微信客户端");
            return;
        }
        // The request sends the channel id, the selected item's recharge count, and the caller's
        // sourceId and topicId unchanged.
        rechargeModel.doPayOrder(payChannel.getChannelId(), selectedItem.getRechargeCount(), sourceId, topicId, new OnResponseListener() {
            public void onSuccessResponse(Object o) {
                ApiResponse<RechargeOrderInfo> response = (ApiResponse) o;
                // An order without a token cannot be paid, so it is treated like a failed request.
                if (response.getData() == null || TextUtils.isEmpty(response.getData().getToken())) {
                    view.showMessage("获取下单数据失败，请重试");
                    return;
                }
                // The channel flag, not useWechat, decides how launchPay uses the token.
                launchPay(activity, response.getData(), payChannel.getChannelFlag());
            }

            public void onMergeFailedResponse(int state, String msg) {
                view.showMessage("获取下单数据失败，请重试");
            }
        });
    }

    /**
     * Only pay ways 40 and 42 are handled; any other event is ignored without a message.
     */
    public void doPayResult(final PayResultEvent event) {
        if (event.getPayWay() == 40) {
            // aliPay
            AliPayResult payResult = new AliPayResult(event.getPayResult());
            // Status 8000 shows a pending-confirmation message and 6001 a cancel message. Neither
            // closes the screen, and every other status except 9000 shows a generic failure.
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为“9000”则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 支付成功，刷新个人信息
                AppDataManager.getInstance().doQueryAccountInfo(null);
                view.showMessage("支付成功");
                view.goBack();
            } else {
                if (TextUtils.equals(resultStatus, "8000")) {
                    view.showMessage("支付结果确认中");
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    view.showMessage("支付取消");
                } else {
                    view.showMessage("支付失败");
                }
            }
        } else if (event.getPayWay() == 42) {
            // wxPay
            if (event.getPayResultCode() == 1) {
                // 支付成功
                AppDataManager.getInstance().doQueryAccountInfo(null);
                // Result code 1 is the only Wechat success case; any other code shows the event's
                // own result text.
                view.showMessage("支付成功");
                view.goBack();
            } else {
                // 其它错误
                view.showMessage(event.getPayResult());
            }
        }
    }

    /*** 属性访问区块 ***/
    public boolean isUseWechat() {
        return useWechat;
    }

    public void setUseWechat(boolean useWechat) {
        this.useWechat = useWechat;
    }

    public void setSelectedItem(RechargeItemList.RechargeItem item) {
        this.selectedItem = item;
    }

    public RechargeItemList.RechargeItem getSelectedItem() {
        return selectedItem;
    }

    /*** Helper区块 ***/
    private RechargeChannelList.RechargeChannel findChannel(String flag) {
        // Returns null when the list is missing or empty, or when no channel has an exactly equal
        // flag. If flags repeat, the first match wins.
        if (channelList == null || channelList.getList() == null || channelList.getList().size() == 0) {
            return null;
        }
        for (RechargeChannelList.RechargeChannel channel : channelList.getList()) {
            if (TextUtils.equals(channel.getChannelFlag(), flag)) {
                return channel;
            }
        }
        return null;
    }

    private void launchPay(Activity activity, RechargeOrderInfo order, String payWay) {
        // For Alipay the token is passed to PayBusiness as it is.
        if (TextUtils.equals(payWay, "AlipayMobile")) {
            payHelper.aliPay(activity, order.getToken());
        } else if (TextUtils.equals(payWay, "WeixinApp")) {
            try {
                String content = order.getToken();
                // For Wechat the token is a JSON object. Its appId, partnerId, prepayId, nonceStr,
                // packageValue, sign and timeStamp fields are copied into a new RechargeOrderInfo
                // along with the order id. optString gives an empty string for any missing field.
                JSONObject jsonObject = new JSONObject(content);
                RechargeOrderInfo orderInfo = new RechargeOrderInfo();
                orderInfo.setAppid(jsonObject.optString("appId"));
                orderInfo.setOrderId(order.getOrderId());
                orderInfo.setPartnerid(jsonObject.optString("partnerId"));
                orderInfo.setPrepayid(jsonObject.optString("prepayId"));
                orderInfo.setNoncestr(jsonObject.optString("nonceStr"));
                orderInfo.setPackageX(jsonObject.optString("packageValue"));
                orderInfo.setSign(jsonObject.optString("sign"));
                orderInfo.setTimestamp(jsonObject.optString("timeStamp"));
                payHelper.wxPay(orderInfo);
            } catch (JSONException e) {
                // A token that is not valid JSON is only logged; no message reaches the view and
                // no payment starts.
                e.printStackTrace();
            }
        } else {
            // Reached when the channel flag matches neither known flag.
            view.showMessage("不支持该支付方式");
        }
    }
}
