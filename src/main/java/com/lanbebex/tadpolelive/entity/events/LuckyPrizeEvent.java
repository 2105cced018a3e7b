/*
 * Wraps a list of lucky-gift entries given at construction. The inherited BaseEvent fields stay at
 * their defaults: a null event and a zero state code.
 */
package com.lanbebex.tadpolelive.entity.events;

import com.lanbebex.tadpolelive.entity.LiveHome.LuckGiftInfo;

import java.util.List;

public class LuckyPrizeEvent extends BaseEvent {


    private List<LuckGiftInfo> giftInfoList;

    public LuckyPrizeEvent(List<LuckGiftInfo> giftInfoList) {
        this.giftInfoList = giftInfoList;
    }

    public List<LuckGiftInfo> getGiftInfoList() {
        return giftInfoList;
    }
}
