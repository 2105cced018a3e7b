/*
 * Holds a sign-in entry and a task list for a team, as nested beans with plain getters and
 * setters. The sign entry has a name, icon, exp and check-in flag; each task adds current and
 * total values. Both members are null until set.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

public class LoveTeamTaskInfo {

    private SignBean sign;
    private List<TaskListBean> taskList;

    public SignBean getSign() {
        return sign;
    }

    public void setSign(SignBean sign) {
        this.sign = sign;
    }

    public List<TaskListBean> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<TaskListBean> taskList) {
        this.taskList = taskList;
    }

    public static class SignBean {

        private String name;
        private String icon;
        private int exp;
        private boolean isCheckIn;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getExp() {
            return exp;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }

        /**
         * Keeps the isIsCheckIn name for the boolean getter, matching the field isCheckIn.
         */
        public boolean isIsCheckIn() {
            return isCheckIn;
        }

        public void setIsCheckIn(boolean isCheckIn) {
            this.isCheckIn = isCheckIn;
        }
    }

    public static class TaskListBean {

        private String name;
        private String icon;
        /**
         * exp is a String here but an int in SignBean, so code that handles both must convert one
         * of them.
         */
        private String exp;
        /**
         * Both progress values are ints, so currValue / totalValue truncates; 3 and 5 give 0
         * unless cast to floating point first, and a totalValue of 0 throws.
         */
        private int currValue;
        private int totalValue;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getExp() {
            return exp;
        }

        public void setExp(String exp) {
            this.exp = exp;
        }

        public int getCurrValue() {
            return currValue;
        }

        public void setCurrValue(int currValue) {
            this.currValue = currValue;
        }

        public int getTotalValue() {
            return totalValue;
        }

        public void setTotalValue(int totalValue) {
            this.totalValue = totalValue;
        }
    }
}
