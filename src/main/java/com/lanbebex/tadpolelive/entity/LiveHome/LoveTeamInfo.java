/*
 * Holds a user's team state: whether they joined, the team id, name, intimacy and level, a goods
 * list and a feature list. One getter and setter per field with no logic. The lists are null until
 * set.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

public class LoveTeamInfo {

    private boolean isJoin;
    private int teamId;
    private String teamName;
    /**
     * intimacy is a long, so large totals do not overflow as they would in an int.
     */
    private long intimacy;
    private int level;
    private List<GoodsListBean> goodsList;
    private List<FeaturesBean> features;

    /**
     * The boolean getter keeps the name isIsJoin, so code looking for isJoin() will not find it.
     */
    public boolean isIsJoin() {
        return isJoin;
    }

    public void setIsJoin(boolean isJoin) {
        this.isJoin = isJoin;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public long getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(long intimacy) {
        this.intimacy = intimacy;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    public List<FeaturesBean> getFeatures() {
        return features;
    }

    public void setFeatures(List<FeaturesBean> features) {
        this.features = features;
    }

    /**
     * Each goods entry holds only two ints, coin and type, and both read as 0 when unset.
     */
    public static class GoodsListBean {

        private int coin;
        private int type;

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public static class FeaturesBean {

        private String icon;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
