/*
 * Holds a list of entries. Each names a sender by nickname and a receiver by toNickname, gives an
 * anchorId, and names a goods item with its picture id and count, plus dateLong, runwayAppend,
 * runwayPoint and seconds. Nothing is computed here: the class stores what it is given and hands
 * it back unchanged.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

public class RunwayMsg {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * Both sides of an entry are identified by name only. anchorId is the entry's one numeric
         * id.
         */
        private String nickname;
        private String toNickname;
        private int anchorId;
        private String goodsName;
        /**
         * goodsPicId is an int id, not an image address, so showing the picture needs a lookup
         * done outside this class.
         */
        private int goodsPicId;
        private int count;
        /**
         * dateLong and runwayPoint are longs, while count and seconds are ints. A value copied
         * from a long field into an int field is cut off beyond 2147483647.
         */
        private long dateLong;
        private String runwayAppend;
        private long runwayPoint;
        /**
         * An entry that was never given seconds reads as 0, the same as an explicit 0; this class
         * cannot tell the two apart.
         */
        private int seconds;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getToNickname() {
            return toNickname;
        }

        public void setToNickname(String toNickname) {
            this.toNickname = toNickname;
        }

        public int getAnchorId() {
            return anchorId;
        }

        public void setAnchorId(int anchorId) {
            this.anchorId = anchorId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public int getGoodsPicId() {
            return goodsPicId;
        }

        public void setGoodsPicId(int goodsPicId) {
            this.goodsPicId = goodsPicId;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public long getDateLong() {
            return dateLong;
        }

        public void setDateLong(long dateLong) {
            this.dateLong = dateLong;
        }

        public String getRunwayAppend() {
            return runwayAppend;
        }

        public void setRunwayAppend(String runwayAppend) {
            this.runwayAppend = runwayAppend;
        }

        public long getRunwayPoint() {
            return runwayPoint;
        }

        public void setRunwayPoint(long runwayPoint) {
            this.runwayPoint = runwayPoint;
        }

        public int getSeconds() {
            return seconds;
        }

        public void setSeconds(int seconds) {
            this.seconds = seconds;
        }
    }
}
