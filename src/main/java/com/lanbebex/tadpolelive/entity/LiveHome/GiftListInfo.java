/*
 * Holds a two-level gift catalogue. The outer list has one ListBeanX per goods type name, and each
 * of those holds its own list of goods. Plain getters and setters only. Any of the lists may be
 * null until set, so loops over them need a null check at both levels.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

public class GiftListInfo {

    private List<ListBeanX> list;

    public List<ListBeanX> getList() {
        return list;
    }

    public void setList(List<ListBeanX> list) {
        this.list = list;
    }

    public static class ListBeanX {

        private String goodsTypeName;
        private List<ListBean> list;

        public String getGoodsTypeName() {
            return goodsTypeName;
        }

        public void setGoodsTypeName(String goodsTypeName) {
            this.goodsTypeName = goodsTypeName;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * The inner ListBean is nested in ListBeanX, so it is a different class from the other
         * ListBean types with the same simple name.
         */
        public static class ListBean {

            private int goodsId;
            private String goodsName;
            private String pic;
            /**
             * rent and count are ints and read as 0 when unset; the class does not check for
             * negative values.
             */
            private int rent;
            private int count;
            private boolean common;

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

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

            public int getRent() {
                return rent;
            }

            public void setRent(int rent) {
                this.rent = rent;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public boolean isCommon() {
                return common;
            }

            public void setCommon(boolean common) {
                this.common = common;
            }
        }
    }
}
