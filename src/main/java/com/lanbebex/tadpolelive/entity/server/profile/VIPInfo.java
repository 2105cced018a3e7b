/*
 * Holds VIP status and purchase data: an isVip int, the remaining days as text, and fee, goodsId
 * and priceId ints, with no logic tying them together.
 */
package com.lanbebex.tadpolelive.entity.server.profile;

public class VIPInfo {

    /**
     * isVip is an int, not a boolean, and it reads 0 until set.
     */
    private int isVip;
    private String surplusDay;
    /**
     * fee carries no unit here, and since every int reads 0 until set, an unset fee cannot be told
     * from a zero price.
     */
    private int fee;
    private int goodsId;
    private int priceId;

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getSurplusDay() {
        return surplusDay;
    }

    public void setSurplusDay(String surplusDay) {
        this.surplusDay = surplusDay;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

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
}
