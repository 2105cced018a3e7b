/*
 * Holds a winner nickname and the list of lucky-gift prizes they won. Both classes implement
 * Serializable, so a list of these objects can go into a Bundle. No serialVersionUID is declared,
 * so Java computes one from the class shape, and that value changes whenever fields change.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.io.Serializable;
import java.util.List;

/**
 * Read with Gson from the socket's lucky-gift message. Serializable because a list of them is put
 * into a fragment's arguments.
 */
public class LuckGiftInfo implements Serializable {

    private String nickname;
    private List<PrizesBean> prizes;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public List<PrizesBean> getPrizes() {
        return prizes;
    }

    public void setPrizes(List<PrizesBean> prizes) {
        this.prizes = prizes;
    }

    /**
     * Must be Serializable too, because Java serialization writes the prize objects together with
     * their parent; if it were not, writing the list would throw NotSerializableException.
     */
    public static class PrizesBean implements Serializable {

        private int giftPrice;
        private int rewardRatio;
        private int times;

        public int getGiftPrice() {
            return giftPrice;
        }

        public void setGiftPrice(int giftPrice) {
            this.giftPrice = giftPrice;
        }

        public int getRewardRatio() {
            return rewardRatio;
        }

        public void setRewardRatio(int rewardRatio) {
            this.rewardRatio = rewardRatio;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }
    }
}
