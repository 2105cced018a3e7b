/*
 * Holds three long balances, coin, chengPonit and integral, through plain getters and setters;
 * integral is the one field BroadMessageInfo lacks.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

public class MallBuyInfo {
    private long coin;
    private long chengPonit;
    private long integral;

    public long getCoin() {
        return coin;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }

    public long getChengPonit() {
        return chengPonit;
    }

    public void setChengPonit(long chengPonit) {
        this.chengPonit = chengPonit;
    }

    public long getIntegral() {
        return integral;
    }

    public void setIntegral(long integral) {
        this.integral = integral;
    }
}
