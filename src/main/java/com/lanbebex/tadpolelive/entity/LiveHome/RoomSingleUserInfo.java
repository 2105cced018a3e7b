/*
 * Holds one user's profile: id, nickname, avatar, province, city, introduce text, userType,
 * identity, muted flag and prettyNum, plus lists of level entries and badges. Values are stored
 * and returned as given, with no checks, so any String or List may be null. The level entries
 * reuse the exp item type nested in AccountInfo, which ties this class to that class's shape.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import java.util.List;

public class RoomSingleUserInfo {

    private int userId;
    private String nickName;
    private String avatar;
    private String province;
    private String city;
    private String introduce;
    private String userType;
    /**
     * identity is an int code and userType is a String. Nothing here maps one to the other, and an
     * unset identity reads as 0.
     */
    private int identity;
    /**
     * Defaults to false, so a user who was never given a muted value reads as not muted.
     */
    private boolean muted;
    private int prettyNum;
    /**
     * Each entry pairs a levelType with a levelValue. Nothing stops two entries from sharing a
     * levelType, so a lookup by type has to choose between them.
     */
    private List<LevelListBean> levelList;
    private List<BadgeListBean> badgeList;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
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
     * LiveHomeInfo's level entry has the same two fields, but this one also carries expList, and
     * the two classes are unrelated types.
     */
    public static class LevelListBean {

        private String levelType;
        private int levelValue;
        /**
         * The element type is declared inside AccountInfo, so any change to that nested class
         * changes what this list holds.
         */
        private List<AccountInfo.LevelListBean.ExpListBean> expList;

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

        public List<AccountInfo.LevelListBean.ExpListBean> getExpList() {
            return expList;
        }

        public void setExpList(List<AccountInfo.LevelListBean.ExpListBean> expList) {
            this.expList = expList;
        }
    }

    /**
     * Badges here carry only a goodsIcon string, while the badge in LiveHomeProtectInfo carries an
     * int goodsPicId instead.
     */
    public static class BadgeListBean {

        private String goodsIcon;

        public String getGoodsIcon() {
            return goodsIcon;
        }

        public void setGoodsIcon(String goodsIcon) {
            this.goodsIcon = goodsIcon;
        }
    }
}
