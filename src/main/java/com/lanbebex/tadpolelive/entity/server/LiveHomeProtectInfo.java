/*
 * Holds a totalCount string and a list of entries, each with a userId, avatar, surplusDay,
 * prettyNum, level entries and badges. Nothing here ties totalCount to list.size(), and all values
 * are stored as given, with no checks.
 */
package com.lanbebex.tadpolelive.entity.server;

import java.util.List;

public class LiveHomeProtectInfo {

    /**
     * Because totalCount is a String, it must be parsed before any arithmetic.
     * Integer.parseInt("12") gives 12, while null or non-numeric text throws
     * NumberFormatException.
     */
    private String totalCount;
    private List<ListBean> list;

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int userId;
        private String avatar;
        /**
         * surplusDay is kept as a String and is never parsed or checked in this class.
         */
        private String surplusDay;
        private int prettyNum;
        private List<LevelListBean> levelList;
        private List<BadgeListBean> badgeList;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getSurplusDay() {
            return surplusDay;
        }

        public void setSurplusDay(String surplusDay) {
            this.surplusDay = surplusDay;
        }

        public int getPrettyNum() {
            return prettyNum;
        }

        public void setPrettyNum(int prettyNum) {
            this.prettyNum = prettyNum;
        }

        public List<LevelListBean> getLevelList() {
            return levelList;
        }

        public void setLevelList(List<LevelListBean> levelList) {
            this.levelList = levelList;
        }

        public List<BadgeListBean> getBadgeList() {
            return badgeList;
        }

        public void setBadgeList(List<BadgeListBean> badgeList) {
            this.badgeList = badgeList;
        }

        /**
         * Declared anew with the same fields as the other level entry types in this package.
         * Because it is a separate class, values cannot move between them without copying.
         */
        public static class LevelListBean {

            private String levelType;
            private int levelValue;

            public String getLevelType() {
                return levelType;
            }

            public void setLevelType(String levelType) {
                this.levelType = levelType;
            }

            public int getLevelValue() {
                return levelValue;
            }

            public void setLevelValue(int levelValue) {
                this.levelValue = levelValue;
            }
        }

        /**
         * Badges here carry an int goodsPicId, while the viewer badge in LiveHomeUserListInfo
         * carries a goodsIcon string, so code that shows both needs two separate paths.
         */
        public static class BadgeListBean {

            private int goodsPicId;

            public int getGoodsPicId() {
                return goodsPicId;
            }

            public void setGoodsPicId(int goodsPicId) {
                this.goodsPicId = goodsPicId;
            }
        }
    }
}
