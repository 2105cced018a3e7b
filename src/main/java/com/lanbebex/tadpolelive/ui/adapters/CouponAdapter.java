/*
 * Adapter for a coupon list that fills each row with the coupon name, its value in yuan and its
 * expiry date.
 */
package com.lanbebex.tadpolelive.ui.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.server.profile.CouponInfo;

/**
 * 优惠券适配器 class
 */
public class CouponAdapter extends BaseQuickAdapter<CouponInfo.ListBean, BaseViewHolder> {

    /**
     * The caller picks the row layout, which must contain tv_coupon_name, tv_coupon_value and
     * tv_coupon_time.
     */
    public CouponAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Whole amounts drop the decimal: 500 % 100 is 0, so 500 / 100 shows "¥5". Other amounts use
     * float division: 250 % 100 is 50, so 250 / 100f shows "¥2.5".
     */
    @Override
    protected void convert(BaseViewHolder holder, CouponInfo.ListBean item) {
        // The value is in fen, shown in yuan as RechargeItemAdapter shows its prices.
        holder.setText(R.id.tv_coupon_name, item.getCouponName())
                .setText(R.id.tv_coupon_value, "¥" + (item.getCouponValue() % 100 == 0 ? item.getCouponValue() / 100 + "" : item.getCouponValue() / 100f + ""))
                .setText(R.id.tv_coupon_time, "有效期至" + item.getExpDate());
    }
}
