/*
 * Holds a left-versus-right result snapshot: each side's long score, the right side's nickname,
 * avatar url and two ids, an int pkProgress, a leftIsWin flag, and four remind-second counters.
 * Every field is a plain private value behind a getter and setter, and none is computed from
 * another, so pkProgress and leftIsWin do not follow changes to the scores.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

public class PKResultInfo {
    private long leftScore;
    private long rightScore;
    private String rightNickname;
    private String rightAvatarUrl;
    /**
     * The right side has two separate ids; only the right side carries ids, a nickname and an
     * avatar in this class.
     */
    private int rightAnchorId;
    private int rightUserId;
    /**
     * Explicitly starts at 0, the same default an int field gets anyway; setPkProgress accepts any
     * int with no range check.
     */
    private int pkProgress=0;
    /**
     * Starts false, so a new instance reports the left side as not winning until
     * setLeftIsWin(true) is called, even when leftScore is higher.
     */
    private boolean leftIsWin=false;
    private int pkRemindSeconds;
    private int critRemindSeconds;
    private int punishRemindSeconds;
    private int drawRemindSeconds;

    public long getLeftScore() {
        return leftScore;
    }

    public void setLeftScore(long leftScore) {
        this.leftScore = leftScore;
    }

    public long getRightScore() {
        return rightScore;
    }

    public void setRightScore(long rightScore) {
        this.rightScore = rightScore;
    }

    public String getRightNickname() {
        return rightNickname;
    }

    public void setRightNickname(String rightNickname) {
        this.rightNickname = rightNickname;
    }

    public String getRightAvatarUrl() {
        return rightAvatarUrl;
    }

    public void setRightAvatarUrl(String rightAvatarUrl) {
        this.rightAvatarUrl = rightAvatarUrl;
    }

    public int getPkProgress() {
        return pkProgress;
    }

    public void setPkProgress(int pkProgress) {
        this.pkProgress = pkProgress;
    }

    public boolean isLeftIsWin() {
        return leftIsWin;
    }

    public void setLeftIsWin(boolean leftIsWin) {
        this.leftIsWin = leftIsWin;
    }

    public int getPkRemindSeconds() {
        return pkRemindSeconds;
    }

    public void setPkRemindSeconds(int pkRemindSeconds) {
        this.pkRemindSeconds = pkRemindSeconds;
    }

    public int getCritRemindSeconds() {
        return critRemindSeconds;
    }

    public void setCritRemindSeconds(int critRemindSeconds) {
        this.critRemindSeconds = critRemindSeconds;
    }

    public int getPunishRemindSeconds() {
        return punishRemindSeconds;
    }

    public void setPunishRemindSeconds(int punishRemindSeconds) {
        this.punishRemindSeconds = punishRemindSeconds;
    }

    public int getDrawRemindSeconds() {
        return drawRemindSeconds;
    }

    public void setDrawRemindSeconds(int drawRemindSeconds) {
        this.drawRemindSeconds = drawRemindSeconds;
    }

    public int getRightAnchorId() {
        return rightAnchorId;
    }

    public void setRightAnchorId(int rightAnchorId) {
        this.rightAnchorId = rightAnchorId;
    }

    public int getRightUserId() {
        return rightUserId;
    }

    public void setRightUserId(int rightUserId) {
        this.rightUserId = rightUserId;
    }
}
