/*
 * Holds an award id and two prize lists, with plain getters and setters. giftList entries carry an
 * id, an icon and a count; bigGiftList entries carry a goods name and a count. Both lists are null
 * until set.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

public class ExploreInfo {

    private int awardId;
    private List<GiftListBean> giftList;
    private List<BigGiftListBean> bigGiftList;

    public int getAwardId() {
        return awardId;
    }

    public void setAwardId(int awardId) {
        this.awardId = awardId;
    }

    public List<GiftListBean> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<GiftListBean> giftList) {
        this.giftList = giftList;
    }

    public List<BigGiftListBean> getBigGiftList() {
        return bigGiftList;
    }

    public void setBigGiftList(List<BigGiftListBean> bigGiftList) {
        this.bigGiftList = bigGiftList;
    }

    public static class GiftListBean {

        private String id;
        private String icon;
        /**
         * num is a String in both beans, so it must be parsed before any arithmetic, and parsing
         * can fail on text that is not a number.
         */
        private String num;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }

    public static class BigGiftListBean {

        private String goodsName;
        private String num;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
