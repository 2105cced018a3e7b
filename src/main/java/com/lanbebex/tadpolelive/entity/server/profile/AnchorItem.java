/*
 * Plain data holder for one anchor row. It holds the program and user ids, the nickname and
 * avatar, a level number, the live status as text, an attention flag, the remaining days as text,
 * and a team level and name. Each field has one getter and setter and no validation.
 */
package com.lanbebex.tadpolelive.entity.server.profile;

public class AnchorItem {

    private int programId;
    private int userId;
    private String nickname;
    private String avatar;
    private int levelValue;
    /**
     * liveStatus is a String, unlike the int level fields, so compare it as text.
     */
    private String liveStatus;
    /**
     * A boolean defaults to false, so an item never given a value reads as false.
     */
    private boolean attention;
    /**
     * surplusDay is text, so parse it before doing arithmetic on it.
     */
    private String surplusDay;
    /**
     * teamLevel reads 0 when unset, which cannot be told apart from a real 0.
     */
    private int teamLevel;
    private String teamName;

    public int getProgramId() {
        return programId;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getLevelValue() {
        return levelValue;
    }

    public void setLevelValue(int levelValue) {
        this.levelValue = levelValue;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public String getSurplusDay() {
        return surplusDay;
    }

    public void setSurplusDay(String surplusDay) {
        this.surplusDay = surplusDay;
    }

    public int getTeamLevel() {
        return teamLevel;
    }

    public void setTeamLevel(int teamLevel) {
        this.teamLevel = teamLevel;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }
}
