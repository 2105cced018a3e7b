/*
 * Shows the user's VIP status and monthly fee, and lets them buy or renew VIP with coins. Each
 * onResume calls loadVipInfo. Its response fills the views and stores priceId, goodsId and
 * feeText. The buy button and buyVip read those fields later, so they rely on a prior response
 * having set them. onViewClicked checks the account's coin balance and picks one of two dialogs: a
 * purchase confirmation that calls buyVip, or a recharge prompt. A successful purchase reloads the
 * VIP info so the views show the new state.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.app.Dialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.util.DialogUtils;
import com.lanbebex.tadpolelive.entity.LiveHome.MallBuyInfo;
import com.lanbebex.tadpolelive.entity.server.profile.VIPInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.activities.profile.RechargeListActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class VIPFragment extends BaseFragment {

    @BindView(R.id.iv_vip)
    ImageView iv_vip;

    @BindView(R.id.tv_vip_time)
    TextView tv_vip_time;

    @BindView(R.id.tv_vip_price)
    TextView tv_vip_price;

    @BindView(R.id.tv_vip_buy)
    TextView tv_vip_buy;

    /**
     * Holds the dialog most recently opened by onViewClicked. Each click listener reads it at
     * click time, after the assignment has finished, so it dismisses the dialog it belongs to.
     */
    private Dialog dialog;

    /**
     * Fee from the last VIP info response, formatted with comma grouping. It is null until a
     * response arrives, and it is used both in the price label and in the confirmation text.
     */
    private String feeText;

    /**
     * Price id from the last VIP info response, sent by buyVip; it stays 0 until a response sets
     * it.
     */
    private int priceId;

    /**
     * Goods id from the last VIP info response, sent by buyVip together with priceId; it stays 0
     * until a response sets it.
     */
    private int goodsId;

    @Override
    public void onResume() {
        super.onResume();

        // The status reloads on every resume, so the screen refreshes each time the fragment
        // becomes visible again, including after returning from the recharge screen.
        loadVipInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_vip;
    }

    @OnClick({R.id.tv_vip_buy})
    public void onViewClicked(View v) {
        if(v.getId() == R.id.tv_vip_buy){
            // The balance is compared with a fixed 30000, not with the fetched fee. A balance of
            // 29999 therefore always opens the recharge prompt, whatever feeText shows.
            if(MainApplication.getInstance().getAccountInfo().getWealth().getCoin() >= 30000) {
                dialog = DialogUtils.showConfirmDialog(getActivity(), "温馨提示", "确定消耗" + feeText + "蛙币开通30天VIP吗？", "", "", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // buyVip only starts an asynchronous request, so the dialog closes before
                        // the purchase result arrives.
                        buyVip();
                        dialog.dismiss();
                    }
                }, false);
                dialog.show();
            }else{
                dialog = DialogUtils.showConfirmDialog(getActivity(), "温馨提示", "您的蛙币余额不足，请先充值", "稍后再说", "去充值", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // requireNonNull throws if the fragment is no longer attached to an
                        // activity when the user taps.
                        RechargeListActivity.start(Objects.requireNonNull(getActivity()));
                        dialog.dismiss();
                    }
                }, false);
                dialog.show();
            }
        }
    }

    /**
     * Requests the VIP info for the current user. A failure response does nothing, so the views
     * and the stored ids keep their previous values.
     */
    private void loadVipInfo(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "user/getVipInfo");
        params.put("userId", MainApplication.getInstance().getAccountInfo().getUserId());

        ApiRequestManager
                .doGetVIPInfo(params)
                .subscribe(new ApiSubscriberObserver(new OnResponseListener() {
                    @Override
                    public void onSuccessResponse(Object response) {
                        handleVipInfoResponse((ApiResponse<VIPInfo>) response);
                    }

                    @Override
                    public void onMergeFailedResponse(int statusCode, String errorString) {

                    }

                    // When isVip is 1, the lit icon, the renew label and the remaining days are
                    // shown; any other value shows the gray icon and the open label. Any
                    // exception, such as null data or views already cleared by unbind, is printed,
                    // and the updates after it are skipped.
                    public void handleVipInfoResponse(ApiResponse<VIPInfo> response){
                        try {
                            VIPInfo info = response.getData();
                            priceId = info.getPriceId();
                            goodsId = info.getGoodsId();

                            if (info.getIsVip() == 1) {
                                iv_vip.setImageResource(R.drawable.ic_shop_vip_light);
                                tv_vip_buy.setText("续费");
                                tv_vip_time.setText("剩余" + info.getSurplusDay() + "天");
                            } else {
                                tv_vip_time.setText("您还不是VIP哦～");
                                tv_vip_buy.setText("开通");
                                iv_vip.setImageResource(R.drawable.ic_shop_vip_gray);
                            }

                            feeText = CommonUtils.formatNumber(info.getFee(), ",");

                            SpannableString ss = new SpannableString(feeText + "蛙币/月");
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(MainApplication.getInstance().getResources().getColor(R.color.app_main_color));
                            // Only the number is coloured. If feeText is "30,000", the span covers
                            // its six characters (0 to 6), and the per-month suffix keeps the
                            // default colour.
                            ss.setSpan(colorSpan, 0, feeText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_vip_price.setText(ss);
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Buys one unit using the ids stored by the last VIP info response. A failure response is
     * ignored silently.
     */
    private void buyVip(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "consume/mallBuy");
        params.put("count", 1);
        params.put("goodsId", goodsId);
        params.put("priceId", priceId);
        params.put("userId", MainApplication.getInstance().getAccountInfo().getUserId());

        ApiRequestManager
                .doMallBuy(params)
                .subscribe(new ApiSubscriberObserver(new OnResponseListener() {
                    @Override
                    public void onSuccessResponse(Object response) {
                        handleBuyResponse((ApiResponse<MallBuyInfo>) response);
                    }

                    @Override
                    public void onMergeFailedResponse(int statusCode, String errorString) {

                    }

                    // The MallBuyInfo payload is not read; success only triggers the reload below.
                    public void handleBuyResponse(ApiResponse<MallBuyInfo> response){
                        try{
                            // refresh the VIP state after a purchase
                            loadVipInfo();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
