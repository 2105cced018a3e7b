/*
 * Carries a list of Task rows that a multi-type list adapter can render, where each Task reports
 * its own row type. getItemType returns layoutType, which starts at 1, so every Task that never
 * gets setLayoutType uses layout 1. A caller that mixes in other kinds of rows must call
 * setLayoutType on each of them before handing the list to the adapter. The list itself is null
 * until setList is called.
 */
package com.lanbebex.tadpolelive.entity.server;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TaskData {

    /**
     * Stays null until set, so a caller must check it before iterating.
     */
    private List<Task> list;

    public List<Task> getList() {
        return list;
    }

    public void setList(List<Task> list) {
        this.list = list;
    }

    /**
     * One task or sign-in day. getItemType() picks the row layout: 1 task, 2 sign-in day, 3 week
     * award; tasks from the server keep the default 1.
     */
    public static class Task implements MultiItemEntity {

        private int awardId;
        private int awardSn;
        private String awardName;
        private String awardInfo;
        private String awardIcon;
        private String icon;
        private String status;
        private String condition;
        /**
         * downValue is text while totalValue is an int, so comparing the two needs a parse first.
         */
        private String downValue;
        private int totalValue;
        /**
         * This default is what getItemType reports when nothing sets another value; changing it
         * changes the row layout of every task that never calls setLayoutType.
         */
        private int layoutType = 1;

        public int getAwardId() {
            return awardId;
        }

        public void setAwardId(int awardId) {
            this.awardId = awardId;
        }

        public int getAwardSn() {
            return awardSn;
        }

        public void setAwardSn(int awardSn) {
            this.awardSn = awardSn;
        }

        public String getAwardName() {
            return awardName;
        }

        public void setAwardName(String awardName) {
            this.awardName = awardName;
        }

        public String getAwardInfo() {
            return awardInfo;
        }

        public void setAwardInfo(String awardInfo) {
            this.awardInfo = awardInfo;
        }

        public String getAwardIcon() {
            return awardIcon;
        }

        public void setAwardIcon(String awardIcon) {
            this.awardIcon = awardIcon;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public String getDownValue() {
            return downValue;
        }

        public void setDownValue(String downValue) {
            this.downValue = downValue;
        }

        public int getTotalValue() {
            return totalValue;
        }

        public void setTotalValue(int totalValue) {
            this.totalValue = totalValue;
        }

        public int getLayoutType() {
            return layoutType;
        }

        /**
         * Call this before the list reaches the adapter; a later change only shows once the
         * adapter rebinds that row.
         */
        public void setLayoutType(int layoutType) {
            this.layoutType = layoutType;
        }

        /**
         * Required by the adapter library's MultiItemEntity, whose adapter reads this to choose a
         * view type, so it returns layoutType and not a fixed value.
         */
        @Override
        public int getItemType() {
            return layoutType;
        }
    }
}
