/*
 * Holds a user's room flags and levels, with one getter and setter per field and no logic. muted
 * is a boolean, while isSubs, identity, isVip and isGuard are ints, so callers compare those with
 * numbers. Unset ints read as 0 and the list as null.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

public class EnterRoomUserInfo {

    private int isSubs;
    private boolean muted;
    private int identity;
    private int isVip;
    private int isGuard;
    private List<LevelListBean> levelList;

    public int getIsSubs() {
        return isSubs;
    }

    public void setIsSubs(int isSubs) {
        this.isSubs = isSubs;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getIsGuard() {
        return isGuard;
    }

    public void setIsGuard(int isGuard) {
        this.isGuard = isGuard;
    }

    public List<LevelListBean> getLevelList() {
        return levelList;
    }

    public void setLevelList(List<LevelListBean> levelList) {
        this.levelList = levelList;
    }

    /**
     * Each level pairs a String levelType with an int levelValue, so one list can carry values of
     * several types.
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
}
