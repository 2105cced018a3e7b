/*
 * Holds coin and chengPoint as longs; its accessor is getChengPoint, unlike getChengPonit in
 * BroadMessageInfo and MallBuyInfo.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

public class SendGiftInfo {
    private long coin;
    private long chengPoint;

    public long getCoin() {
        return coin;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }

    public long getChengPoint() {
        return chengPoint;
    }

    public void setChengPoint(long chengPoint) {
        this.chengPoint = chengPoint;
    }
}
