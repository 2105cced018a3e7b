/*
 * Holds one ranking: an awardTxt string and a list of RankListBean rows. Each row describes one
 * user by id, avatar, nickname, gender, level, royal level and a value string. The class stores no
 * rank number and does no sorting, so the order of rankList as given is the only order there is.
 */
package com.lanbebex.tadpolelive.entity.server.profile;

import java.util.List;

public class RankInfo {

    private String awardTxt;
    /**
     * Null until set, and kept in the order it was given.
     */
    private List<RankListBean> rankList;

    public String getAwardTxt() {
        return awardTxt;
    }

    public void setAwardTxt(String awardTxt) {
        this.awardTxt = awardTxt;
    }

    public List<RankListBean> getRankList() {
        return rankList;
    }

    public void setRankList(List<RankListBean> rankList) {
        this.rankList = rankList;
    }

    public static class RankListBean {

        private int userId;
        private String avatar;
        private String nickname;
        private int gender;
        /**
         * level and royalLevel are separate ints, and both read 0 until set.
         */
        private int level;
        private int royalLevel;
        /**
         * value is text, so sorting rows by it as Strings puts "9" after "10"; parse it first if
         * order matters.
         */
        private String value;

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

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getRoyalLevel() {
            return royalLevel;
        }

        public void setRoyalLevel(int royalLevel) {
            this.royalLevel = royalLevel;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
