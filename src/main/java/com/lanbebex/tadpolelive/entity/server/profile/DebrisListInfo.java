/*
 * Wraps a list of ListBean entries, each naming one debris item with a picture, an expiry text and
 * a count. All four fields are Strings, and the list is null until set.
 */
package com.lanbebex.tadpolelive.entity.server.profile;

import java.util.List;

public class DebrisListInfo {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String goodsName;
        private String pic;
        private String expDate;
        /**
         * goodsSum is held as a String, so it needs Integer.parseInt or similar before summing;
         * adding "3" and "2" as Strings gives "32", not 5.
         */
        private String goodsSum;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        /**
         * Returns the expiry text as stored; no date parsing happens here.
         */
        public String getExpDate() {
            return expDate;
        }

        public void setExpDate(String expDate) {
            this.expDate = expDate;
        }

        public String getGoodsSum() {
            return goodsSum;
        }

        public void setGoodsSum(String goodsSum) {
            this.goodsSum = goodsSum;
        }
    }
}
