/*
 * Wraps a list of options that each hold four ints: goods id, price id, fee and experience value.
 * Plain getters and setters only. The list is null until set, and unset ints read as 0.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

public class ProtectInfo {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int goodsId;
        private int priceId;
        /**
         * fee and expValue are ints, so totals summed across many entries can overflow past
         * 2147483647 unless a long is used.
         */
        private int fee;
        private int expValue;

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public int getPriceId() {
            return priceId;
        }

        public void setPriceId(int priceId) {
            this.priceId = priceId;
        }

        public int getFee() {
            return fee;
        }

        public void setFee(int fee) {
            this.fee = fee;
        }

        public int getExpValue() {
            return expValue;
        }

        public void setExpValue(int expValue) {
            this.expValue = expValue;
        }
    }
}
