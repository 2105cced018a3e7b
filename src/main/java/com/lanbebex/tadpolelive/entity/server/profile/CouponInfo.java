/*
 * Wraps the coupon list as a List of ListBean entries. Each entry gives a coupon's id, the goods
 * it applies to, a name, a value and an expiry string. The list is null until set, and the entries
 * carry no logic.
 */
package com.lanbebex.tadpolelive.entity.server.profile;

import java.util.List;

/**
 * data of recharge/findCoupon: the user's coupons.
 */
public class CouponInfo {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        // 优惠券主表ID and the goods it applies to, both sent back with an order (RechargeModel.doPayOrder)
        private int couponId;
        private int goodsSn;
        /**
         * couponName is display text only; the id and goodsSn fields identify the coupon.
         */
        private String couponName;
        // in fen, as the recharge amounts
        private long couponValue;
        // "yyyy-MM-dd HH:mm:ss"
        private String expDate;

        /**
         * Returns the stored id unchanged; 0 means it was never set.
         */
        public int getCouponId() {
            return couponId;
        }

        public void setCouponId(int couponId) {
            this.couponId = couponId;
        }

        public int getGoodsSn() {
            return goodsSn;
        }

        public void setGoodsSn(int goodsSn) {
            this.goodsSn = goodsSn;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        /**
         * Returns the raw stored amount with no unit conversion, so a display of yuan divides by
         * 100; for example 500 shows as 5.00.
         */
        public long getCouponValue() {
            return couponValue;
        }

        public void setCouponValue(long couponValue) {
            this.couponValue = couponValue;
        }

        /**
         * Returns the expiry as stored text; nothing here parses it or checks it against the
         * current time.
         */
        public String getExpDate() {
            return expDate;
        }

        public void setExpDate(String expDate) {
            this.expDate = expDate;
        }
    }
}
