/*
 * Recharge requests: the list of recharge options, the list of payment channels, the coupons of
 * the current user, and placing an order. Each method builds a map with the server action, calls
 * the matching ApiRequestManager method and subscribes an ApiSubscriberObserver holding the
 * listener. Results reach the caller only through that listener. Placing an order adds a coupon
 * only when both coupon fields are set.
 */
package com.lanbebex.tadpolelive.model;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.entity.local.RechargeOrderInfo;
import com.lanbebex.tadpolelive.entity.server.profile.CouponInfo;
import com.lanbebex.tadpolelive.entity.server.profile.RechargeChannelList;
import com.lanbebex.tadpolelive.entity.server.profile.RechargeItemList;
import com.lanbebex.tadpolelive.model.imodel.IRechargeModel;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;

import java.util.HashMap;

public class RechargeModel implements IRechargeModel {

    @Override
    public void doQueryRechargeItemList(OnResponseListener<ApiResponse<RechargeItemList>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        // Only the action is sent; no user id goes with this query or with the channel query.
        map.put("action", "recharge/getRuleList");
        ApiRequestManager.doQueryRechargeItemList(map)
                .subscribe(new ApiSubscriberObserver<ApiResponse<RechargeItemList>>(listener));
    }

    @Override
    public void doQueryRechargeChannelList(OnResponseListener<ApiResponse<RechargeChannelList>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "recharge/getChannel");
        ApiRequestManager.doQueryRechargeChannelList(map)
                .subscribe(new ApiSubscriberObserver<ApiResponse<RechargeChannelList>>(listener));
    }

    @Override
    public void doPayOrder(int channelId, int rechargeCount,int couponId,int goodsSn, OnResponseListener<ApiResponse<RechargeOrderInfo>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", MainApplication.getInstance().getAccountInfo().getUserId());
        map.put("channelId", channelId);
        // The coupon fields are sent together or not at all. For example, couponId 7 with goodsSn
        // 3 sends both. couponId 7 with goodsSn 0 sends neither, so the order goes out without a
        // coupon.
        if(couponId > 0 && goodsSn > 0){
            map.put("couponId",couponId);
            map.put("goodsSn",goodsSn);
        }
        // rechargeCount is sent as given; no check on zero or negative amounts is made here.
        map.put("rechargeCount", rechargeCount);
        map.put("action", "recharge/order");
        ApiRequestManager.doPayOrder(map)
                .subscribe(new ApiSubscriberObserver<ApiResponse<RechargeOrderInfo>>(listener));
    }

    @Override
    public void doQueryCoupon(OnResponseListener<ApiResponse<CouponInfo>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "recharge/findCoupon");
        map.put("userId", MainApplication.getInstance().getAccountInfo().getUserId());
        ApiRequestManager.doQueryCouponList(map)
                .subscribe(new ApiSubscriberObserver<ApiResponse<CouponInfo>>(listener));
    }

}
