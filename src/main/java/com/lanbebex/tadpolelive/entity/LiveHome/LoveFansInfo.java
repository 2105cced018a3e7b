/*
 * Holds a team name and its member list, with plain getters and setters and no logic. Each member
 * has a user id, a nickname, a score, a love level and a last update time. The list is null until
 * set.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

public class LoveFansInfo {

    private String teamName;
    private List<ListBean> list;

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int userId;
        private String nickname;
        /**
         * score is a String, so ordering members by it as text puts "9" after "10"; parse it first
         * to sort by number.
         */
        private String score;
        private int loveLevel;
        /**
         * Held as a long, so values above the int range (2147483647) still fit.
         */
        private long lastUpdateTime;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getLoveLevel() {
            return loveLevel;
        }

        public void setLoveLevel(int loveLevel) {
            this.loveLevel = loveLevel;
        }

        public long getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(long lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }
    }
}
