/*
 * Declares the recharge requests: listing payment channels, recharge items and coupons, and
 * placing an order. doPayOrder takes an itemId, a channelId, a couponId and a day count, and
 * yields a RechargeOrderInfo.
 */
package com.lanbebex.tadpolelive.model.imodel;

import com.lanbebex.tadpolelive.entity.local.RechargeOrderInfo;
import com.lanbebex.tadpolelive.entity.server.profile.CouponInfo;
import com.lanbebex.tadpolelive.entity.server.profile.RechargeChannelList;
import com.lanbebex.tadpolelive.entity.server.profile.RechargeItemList;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;

/**
 * All four methods are void, so every result, including the created order, comes back only through
 * the listener.
 */
public interface IRechargeModel extends IBaseModel {

    /**
     * 查询充值渠道
     */
    void doQueryRechargeChannelList(OnResponseListener<ApiResponse<RechargeChannelList>> onResponseListener);

    /**
     * 查询充值项
     */
    void doQueryRechargeItemList(OnResponseListener<ApiResponse<RechargeItemList>> onResponseListener);

    /**
     * 查询优惠券列表
     */
    void doQueryCoupon(OnResponseListener<ApiResponse<CouponInfo>> onResponseListener);

    /**
     * 支付下单
     *
     * @param itemId    充值项ID
     * @param channelId 支付渠道
     * @param couponId  优惠券主表ID
     * @param day       天数
     */
    void doPayOrder(int itemId, int channelId, int couponId, int day,
                    OnResponseListener<ApiResponse<RechargeOrderInfo>> onResponseListener);
}
