/*
 * Wraps the list of recharge options, each holding an int rechargeCount and a chengCount string.
 * The list is null until set, and the entries have no logic.
 */
package com.lanbebex.tadpolelive.entity.server.profile;

import java.util.List;

public class RechargeItemList {

    private List<RechargeItem> list;

    public List<RechargeItem> getList() {
        return list;
    }

    public void setList(List<RechargeItem> list) {
        this.list = list;
    }

    public static class RechargeItem {

        private int rechargeCount;
        /**
         * chengCount is text while rechargeCount is an int, so relating the two needs a parse.
         */
        private String chengCount;

        public int getRechargeCount() {
            return rechargeCount;
        }

        public void setRechargeCount(int rechargeCount) {
            this.rechargeCount = rechargeCount;
        }

        public String getChengCount() {
            return chengCount;
        }

        public void setChengCount(String chengCount) {
            this.chengCount = chengCount;
        }
    }
}
