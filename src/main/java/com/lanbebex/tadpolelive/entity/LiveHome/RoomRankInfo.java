/*
 * Holds an ordered list of entries, each with an avatar, a nickname, an int level and a long
 * value. Nothing here sorts the list or stores a rank number, so an entry's position comes only
 * from its list index.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

public class RoomRankInfo {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String avatar;
        private String nickname;
        private int level;
        /**
         * This is a long, unlike level, so it can hold totals past the int limit of 2147483647.
         */
        private long value;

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

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public long getValue() {
            return value;
        }

        public void setValue(long value) {
            this.value = value;
        }
    }
}
