/*
 * Holds two lists, anchor and richer, whose entries each wrap a rankList of RankListBean rows;
 * anchor entries also carry rankTargetData with a pic and a name. Both sides share RankListBean,
 * so a row has the same fields either way: avatar, nickname, level, times, userType and value. The
 * class does not check that the two lists have equal length, and it does not pair them itself.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

/**
 * anchor.get(i) is shown together with richer.get(i).
 */
public class WeekStartInfo {

    /**
     * If anchor is longer than richer, richer.get(i) for the extra indexes throws
     * IndexOutOfBoundsException, so a reader must bound i by the shorter list.
     */
    private List<AnchorBean> anchor;
    private List<RicherBean> richer;

    public List<AnchorBean> getAnchor() {
        return anchor;
    }

    public void setAnchor(List<AnchorBean> anchor) {
        this.anchor = anchor;
    }

    public List<RicherBean> getRicher() {
        return richer;
    }

    public void setRicher(List<RicherBean> richer) {
        this.richer = richer;
    }

    /**
     * This row type is shared by both lists, so changing a field here changes the anchor side and
     * the richer side together.
     */
    public static class RankListBean {

        private String avatar;
        private String nickname;
        private int level;
        private int times;
        private String userType;
        /**
         * value is a String here, unlike the long value in RoomRankInfo. It can be shown as given,
         * but it must be parsed before any numeric comparison.
         */
        private String value;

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

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public static class AnchorBean {

        /**
         * RicherBean has no such field, so only the anchor side can show a target pic and name.
         */
        private RankTargetDataBean rankTargetData;
        private List<RankListBean> rankList;

        public RankTargetDataBean getRankTargetData() {
            return rankTargetData;
        }

        public void setRankTargetData(RankTargetDataBean rankTargetData) {
            this.rankTargetData = rankTargetData;
        }

        public List<RankListBean> getRankList() {
            return rankList;
        }

        public void setRankList(List<RankListBean> rankList) {
            this.rankList = rankList;
        }

        public static class RankTargetDataBean {

            private String pic;
            private String name;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * This type holds only a rankList and adds nothing else to the pairing.
     */
    public static class RicherBean {

        private List<RankListBean> rankList;

        public List<RankListBean> getRankList() {
            return rankList;
        }

        public void setRankList(List<RankListBean> rankList) {
            this.rankList = rankList;
        }
    }
}
