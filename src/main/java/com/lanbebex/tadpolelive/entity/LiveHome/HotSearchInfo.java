/*
 * Holds a list of hot search entries. Each entry has an int programId, a String anchorId, a
 * nickname and an icon, with plain getters and setters. The list is null until set.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

public class HotSearchInfo {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * programId is an int while anchorId is a String, so the two ids cannot be compared or
         * joined without a conversion.
         */
        private int programId;
        private String anchorId;
        private String nickname;
        private String icon;

        public int getProgramId() {
            return programId;
        }

        public void setProgramId(int programId) {
            this.programId = programId;
        }

        public String getAnchorId() {
            return anchorId;
        }

        public void setAnchorId(String anchorId) {
            this.anchorId = anchorId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
