/*
 * Confirms a card-opening purchase: it shows the amount, the number of days and the account, loads
 * the server's payment channels, lets the user choose WeChat or Alipay, creates a goods order and
 * passes the returned token to PayBusiness. initView reads the intent extras and initData requests
 * the channel list. handleChannels then shows the offered rows and picks a default. A tap on the
 * recharge button runs recharge, createOrder, handleOrder and launchPay in turn. The payment
 * outcome arrives later as a PayResultEvent in doPayResult, which opens OpenSuccessActivity and
 * finishes on success. money, channelList and weixinSelected are the state these steps share.
 */
package com.lanbebex.tadpolelive.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.bootstrap.AppDataManager;
import com.lanbebex.tadpolelive.pay.PayBusiness;
import com.lanbebex.tadpolelive.util.LogUtils;
import com.lanbebex.tadpolelive.util.ToastUtils;
import com.lanbebex.tadpolelive.entity.events.PayResultEvent;
import com.lanbebex.tadpolelive.entity.local.AliPayResult;
import com.lanbebex.tadpolelive.entity.local.RechargeOrderInfo;
import com.lanbebex.tadpolelive.entity.server.profile.RechargeChannelList;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.wxapi.WxApiManager;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOpenCardActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.account_tip_tv)
    TextView account_tip_tv;
    @BindView(R.id.id_tv)
    TextView id_tv;
    @BindView(R.id.coin_tv)
    TextView coin_tv;
    @BindView(R.id.recharge_time_tv)
    TextView recharge_time_tv;
    @BindView(R.id.wx_selected_iv)
    ImageView wx_selected_iv;
    @BindView(R.id.ali_selected_iv)
    ImageView ali_selected_iv;
    @BindView(R.id.recharge_tv)
    TextView recharge_tv;
    @BindView(R.id.wx_pay_rl)
    RelativeLayout wx_pay_rl;
    @BindView(R.id.ali_pay_rl)
    RelativeLayout ali_pay_rl;

    /**
     * Price in whole yuan from the "money" extra, 0 when the extra is missing, which recharge
     * rejects; createOrder sends it times 100, so 30 becomes 3000.
     */
    private int money;

    /**
     * Stays null until a channel response is handled, so findChannel returns null and recharge
     * only shows a toast if the user taps before the list arrives.
     */
    private RechargeChannelList channelList;
    /**
     * True means WeChat and false means Alipay; both recharge and createOrder read it to build the
     * channel flag.
     */
    private boolean weixinSelected = false;

    /**
     * The extra keys written here must match the ones read in initView and createOrder; a
     * non-positive goodsId or an empty goodsName makes createOrder log and send nothing.
     */
    public static void start(Context context, int money, int openDay, int goodsId, String goodsName) {
        Intent starter = new Intent(context, ConfirmOpenCardActivity.class);
        starter.putExtra("money", money);
        starter.putExtra("openDay", openDay);
        starter.putExtra("goodsId", goodsId);
        starter.putExtra("goodsName", goodsName);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_open_card;
    }

    @Override
    protected void initData() {
        loadChannels();
    }

    @Override
    protected void initView() {
        // A missing extra gives 0, so the screen shows "0元" and recharge refuses to proceed.
        money = getIntent().getIntExtra("money", 0);
        String moneyText = String.valueOf(money) + "元";
        title_tv.setText("确认开卡信息");
        account_tip_tv.setText(String.format("开通用户：%1$s", MainApplication.getInstance().getAccountInfo().getNickname()));
        id_tv.setText("(ID:" + MainApplication.getInstance().getAccountInfo().getUserId() + ")");
        coin_tv.setText(moneyText);
        recharge_tv.setText("立即开卡：" + moneyText);
        // openDay is only displayed; createOrder does not send it with the order.
        recharge_time_tv.setText(getIntent().getIntExtra("openDay", 0) + "天");
    }

    @OnClick({R.id.ali_pay_rl, R.id.back_iv, R.id.recharge_tv, R.id.wx_pay_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.recharge_tv:
                recharge(this);
                break;
            case R.id.wx_pay_rl:
                // Only the selection and its check icons change here; handleChannels makes each
                // row visible only when the server offers that channel.
                weixinSelected = true;
                updateSelectedIcons();
                break;
            case R.id.ali_pay_rl:
                weixinSelected = false;
                updateSelectedIcons();
                break;
        }
    }

    /**
     * @desc 请求充值渠道列表
     */
    private void loadChannels() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "recharge/getGoodsChannel");
        // The success callback casts the untyped data to a channel response; the failure callback
        // does nothing, so on error the rows and the recharge button keep whatever state the
        // layout gives them.
        ApiRequestManager.doGetGoodsChannel(params).subscribe(
                new ApiSubscriberObserver(new OnResponseListener() {
                    @Override
                    public void onSuccessResponse(Object data) {
                        handleChannels((ApiResponse<RechargeChannelList>) data);
                    }

                    @Override
                    public void onMergeFailedResponse(int errcode, String errmsg) {

                    }
                })
        );
    }

    /**
     * WeChat wins as the default when both flags are present; for example, a list [Alipay, Weixin]
     * sets both marks and selects WeChat. The recharge button is shown only if at least one known
     * flag appears. Any exception, such as a null data body, is printed, and the screen stays as
     * it was.
     */
    private void handleChannels(ApiResponse<RechargeChannelList> data) {
        try {
            List<RechargeChannelList.RechargeChannel> list = data.getData().getList();
            boolean mark_weixin = false;
            boolean mark_alipay = false;

            // Assigned only after getList succeeded on the line above, so a null body leaves
            // channelList null.
            channelList = data.getData();

            for (RechargeChannelList.RechargeChannel channel : list) {
                if (TextUtils.equals(channel.getChannelFlag(), "WeixinMobileGoods")) {
                    wx_pay_rl.setVisibility(View.VISIBLE);
                    mark_weixin = true;
                }

                if (TextUtils.equals(channel.getChannelFlag(), "AlipayMobileGoods")) {
                    ali_pay_rl.setVisibility(View.VISIBLE);
                    mark_alipay = true;
                }
            }

            if (mark_weixin) {
                weixinSelected = true;
                updateSelectedIcons();
            } else if (mark_alipay) {
                weixinSelected = false;
                updateSelectedIcons();
            }

            if (mark_alipay || mark_weixin) {
                recharge_tv.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @desc 创建充值订单
     */
    private void createOrder(int channelId, Activity activity) {
        // All four values must be valid before a request is made; otherwise only a log line is
        // written and the user sees no message.
        int goodsId = getIntent().getIntExtra("goodsId", 0);
        String goodsName = getIntent().getStringExtra("goodsName");
        if (money > 0 && channelId > 0 && goodsId > 0 && !TextUtils.isEmpty(goodsName)) {
            // The flag is fixed when the order is made and passed through to handleOrder, so
            // toggling the selection later does not change which SDK handles this order.
            String payChannel = weixinSelected ? "WeixinMobileGoods" : "AlipayMobileGoods";
            HashMap<String, Object> params = new HashMap<>();
            params.put("action", "recharge/goodsOrder");
            params.put("channelFlag", payChannel);
            params.put("goodsId", goodsId);
            params.put("goodsName", goodsName);
            // rechargeCount is the yuan amount times 100: 30 yuan gives 3000.
            params.put("rechargeCount", money * 100);
            params.put("userId", MainApplication.getInstance().getAccountInfo().getUserId());

            ApiRequestManager.doGetGoodsOrder(params).subscribe(
                    new ApiSubscriberObserver(new OnResponseListener() {
                        @Override
                        public void onSuccessResponse(Object data) {
                            handleOrder((ApiResponse<RechargeOrderInfo>) data, activity, payChannel);
                        }

                        @Override
                        public void onMergeFailedResponse(int errcode, String errmsg) {

                        }
                    })
            );
        } else {
            LogUtils.logInfo("order", "充值金额或渠道ID错误");
        }
    }

    /**
     * @desc 获取下单返回信息，进行支付
     */
    private void handleOrder(ApiResponse<RechargeOrderInfo> data, Activity activity, String channelFlag) {
        try {
            // A missing body or an empty token shows a retry toast instead of starting a payment.
            if (data.getData() != null && !TextUtils.isEmpty(data.getData().getToken())) {
                launchPay(activity, data.getData(), channelFlag);
            } else {
                ToastUtils.showToastOnMainThread("获取下单数据失败，请重试");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 去充值
     *
     */
    public void recharge(Activity activity) {
        // The checks run in order: a channel for the selected method exists, money is positive,
        // and WeChat is installed when WeChat is chosen. The first one that fails shows a toast
        // and stops the flow.
        RechargeChannelList.RechargeChannel channel = findChannel(weixinSelected ? "WeixinMobileGoods" : "AlipayMobileGoods");

        if (channel == null) {
            ToastUtils.showToastOnMainThread("请选择充值渠道");
            return;
        }

        if (money <= 0) {
            ToastUtils.showToastOnMainThread("充值金额无效");
            return;
        }

        if (weixinSelected && !WxApiManager.getInstance().isWeChatInstalled()) {
            ToastUtils.showToastOnMainThread("请安装或升级微信客户端");
            return;
        }

        createOrder(channel.getChannelId(), activity);
    }

    /**
     * @desc 支付
     */
    private void launchPay(Activity activity, RechargeOrderInfo data, String channelFlag) {
        // The Alipay token is passed through unchanged. The WeChat token is parsed as JSON, and
        // its fields are copied into a fresh RechargeOrderInfo; optString yields an empty string
        // for any missing key. Malformed JSON is printed and no payment starts.
        PayBusiness payBusiness = new PayBusiness();
        // 支付宝支付
        if (TextUtils.equals(channelFlag, "AlipayMobileGoods")) {
            payBusiness.aliPay(activity, data.getToken());
        } else if (TextUtils.equals(channelFlag, "WeixinMobileGoods")) {
            try {
                JSONObject jsonObject = new JSONObject(data.getToken());
                RechargeOrderInfo payInfo = new RechargeOrderInfo();
                payInfo.setAppid(jsonObject.optString("appId"));
                payInfo.setOrderId(data.getOrderId());
                payInfo.setPartnerid(jsonObject.optString("partnerId"));
                payInfo.setPrepayid(jsonObject.optString("prepayId"));
                payInfo.setNoncestr(jsonObject.optString("nonceStr"));
                payInfo.setPackageX(jsonObject.optString("packageValue"));
                payInfo.setSign(jsonObject.optString("sign"));
                payInfo.setTimestamp(jsonObject.optString("timeStamp"));

                payBusiness.wxPay(payInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            ToastUtils.showToastOnMainThread("不支持该支付方式");
        }
    }

    @Subscribe
    public void payResult(PayResultEvent event) {
        doPayResult(event);
    }

    public void doPayResult(PayResultEvent event) {
        // The 40 branch parses payResult as an AliPayResult and maps its resultStatus to a toast;
        // any status other than 9000, 8000 or 6001 counts as failure. Events whose payWay is
        // neither 40 nor 42 are ignored.
        if (event.getPayWay() == 40) {
            String payResult = event.getPayResult();
            AliPayResult aliPayResult = new AliPayResult(payResult);
            String resultStatus = aliPayResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // The account info is refreshed before the success screen opens; the activity then
                // finishes so that back navigation does not return to this confirmation.
                AppDataManager.getInstance().doQueryAccountInfo(null);

                ToastUtils.showToastOnMainThread("支付成功");
                OpenSuccessActivity.start(this);
                finish();
            } else if (TextUtils.equals(resultStatus, "8000")) {
                // 代表支付结果确认中
                ToastUtils.showToastOnMainThread("支付结果确认中");
            } else if (TextUtils.equals(resultStatus, "6001")) {
                // 代表支付取消
                ToastUtils.showToastOnMainThread("支付取消");
            } else {
                // 代表支付失败
                ToastUtils.showToastOnMainThread("支付失败");
            }
        } else if (event.getPayWay() == 42) {
            // In the 42 branch, result code 1 is success; any other code shows the event's
            // payResult text as the toast message.
            if (event.getPayResultCode() == 1) {
                AppDataManager.getInstance().doQueryAccountInfo(null);

                ToastUtils.showToastOnMainThread("支付成功");
                OpenSuccessActivity.start(this);

                finish();
            } else {
                ToastUtils.showToastOnMainThread(event.getPayResult());
            }
        }
    }

    /**
     * Returns the first channel whose flag equals channelName, or null when the list is missing,
     * empty or has no match.
     */
    private RechargeChannelList.RechargeChannel findChannel(String channelName) {
        if (channelList != null && channelList.getList() != null && channelList.getList().size() != 0) {
            List<RechargeChannelList.RechargeChannel> list = channelList.getList();
            for (RechargeChannelList.RechargeChannel channel : list) {
                if (TextUtils.equals(channel.getChannelFlag(), channelName)) {
                    return channel;
                }
            }

            return null;
        }

        return null;
    }

    private void updateSelectedIcons() {
        // Exactly one check icon is visible at a time, and it follows weixinSelected.
        ali_selected_iv.setVisibility(weixinSelected ? View.GONE : View.VISIBLE);
        wx_selected_iv.setVisibility(weixinSelected ? View.VISIBLE : View.GONE);
    }
}
