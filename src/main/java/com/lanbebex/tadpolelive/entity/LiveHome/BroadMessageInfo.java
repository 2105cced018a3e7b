/*
 * Holds two long balances, coin and chengPonit, as a mutable bean with plain getters and setters
 * and no checks.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

public class BroadMessageInfo {
    private long coin;//C豆
    private long chengPonit;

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
}
