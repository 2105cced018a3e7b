/*
 * Holds the signed-in user's profile, balance and level data as one mutable object with a getter
 * and setter per field. Two nested holders carry the rest: WealthBean for the coin balance, and
 * LevelListBean, each of which carries a list of ExpListBean entries. Apart from session_id, every
 * reference field starts as null and every int as 0 until set, so readers of wealth, levelList or
 * expList must handle null. Setters store the given reference as is, so a list passed in stays
 * shared with the caller.
 */
package com.lanbebex.tadpolelive.entity.server.profile;

import java.util.List;

/**
 * The signed-in user, as every login action and user/getUserInfo return it. session_id starts as ""
 * because every request puts it into its form fields.
 */
public class AccountInfo {

    private int userId;
    private String session_id = "";
    private String userName;
    private String nickname;
    private String avatar;
    private String mobile;
    /**
     * mobileStatus and userType are kept as free text; nothing here restricts them to known
     * values.
     */
    private String mobileStatus;
    private String userType;
    /**
     * gender is a bare int with no constants here, and it reads 0 until set.
     */
    private int gender;
    /**
     * birthday is kept as text, and no format is checked here.
     */
    private String birthday;
    private String province;
    private String city;
    private String introduce;
    /**
     * isVip and isFirst are ints, not booleans, and both read 0 when no value was set.
     */
    private int isVip;
    private int isFirst;
    /**
     * null until set, so getWealth().getCoin() needs a null check first.
     */
    private WealthBean wealth;
    private List<LevelListBean> levelList;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getSession_id() {
        return session_id;
    }

    /**
     * Stores whatever is passed, null included, so the initial value of session_id only holds
     * until the first call.
     */
    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobileStatus() {
        return mobileStatus;
    }

    public void setMobileStatus(String mobileStatus) {
        this.mobileStatus = mobileStatus;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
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

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public WealthBean getWealth() {
        return wealth;
    }

    public void setWealth(WealthBean wealth) {
        this.wealth = wealth;
    }

    public List<LevelListBean> getLevelList() {
        return levelList;
    }

    /**
     * The list is stored by reference; later changes to the caller's list show through
     * getLevelList.
     */
    public void setLevelList(List<LevelListBean> levelList) {
        this.levelList = levelList;
    }

    /**
     * One level entry tagged by its levelType string; a user's levelList may hold several of
     * these, told apart only by that string.
     */
    public static class LevelListBean {

        private String levelType;
        private int levelValue;
        private List<ExpListBean> expList;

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

        public List<ExpListBean> getExpList() {
            return expList;
        }

        public void setExpList(List<ExpListBean> expList) {
            this.expList = expList;
        }

        /**
         * One experience entry of a level. sjExpvalue and sjNeedExpValue are plain ints, and this
         * class relates them in no way.
         */
        public static class ExpListBean {

            private String expType;
            private int sjExpvalue;
            private int sjNeedExpValue;

            public String getExpType() {
                return expType;
            }

            public void setExpType(String expType) {
                this.expType = expType;
            }

            public int getSjExpvalue() {
                return sjExpvalue;
            }

            public void setSjExpvalue(int sjExpvalue) {
                this.sjExpvalue = sjExpvalue;
            }

            public int getSjNeedExpValue() {
                return sjNeedExpValue;
            }

            public void setSjNeedExpValue(int sjNeedExpValue) {
                this.sjNeedExpValue = sjNeedExpValue;
            }
        }
    }

    public static class WealthBean {

        /**
         * coin is a long, so balances past the int limit of 2147483647 still fit.
         */
        private long coin;

        public long getCoin() {
            return coin;
        }

        public void setCoin(long coin) {
            this.coin = coin;
        }
    }
}
