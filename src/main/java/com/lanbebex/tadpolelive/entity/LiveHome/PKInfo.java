/*
 * Describes the state of one PK round as a flat mutable bean. It holds status strings and
 * remaining-second counters for pk, crit, punish and draw, each side's score, a winner id, and two
 * nested user beans for the launching side and the other side. Every field is private and reached
 * only through a matching getter and setter, with no checks or derived values. LaunchUserBean and
 * PkUserBean have identical fields but are separate types, so neither can be passed where the
 * other is expected.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

public class PKInfo {

    /**
     * A long, unlike winUserId and the nested userId fields, which are int.
     */
    private long pkId;
    /**
     * Status values are free-form strings; no set of allowed values is enforced here, so
     * comparisons must match the exact text supplied.
     */
    private String pkStatus;
    private String critStatus;
    /**
     * An int that starts at 0; nothing here counts it down or keeps it non-negative.
     */
    private int critLeftSeconds;
    /**
     * A primitive boolean, so it reads false when never set; its getter is named isLaunchProgram.
     */
    private boolean launchProgram;
    /**
     * Typed as Object, so callers must check and cast the stored value before use; it is null
     * until set.
     */
    private Object punishProgram;
    /**
     * The two scores are separate longs; this class computes no difference or leader from them.
     */
    private long launchUserScore;
    private long pkUserScore;
    private int pkLeftSeconds;
    private String punishStatus;
    private int punishLeftSeconds;
    /**
     * Also Object, like punishProgram, so callers must check its runtime type in the same way
     * before use.
     */
    private Object punishMethod;
    /**
     * Null until set, so callers must check for null before reading nested fields.
     */
    private LaunchUserBean launchUser;
    private PkUserBean pkUser;
    /**
     * An int that reads 0 when unset, so this field alone cannot tell a winner id of 0 apart from
     * no winner.
     */
    private int winUserId;
    private String drawStatus;
    /**
     * Like the other left-seconds fields, a plain int; this class keeps no link between it and
     * drawStatus.
     */
    private int drawLeftSeconds;

    public long getPkId() {
        return pkId;
    }

    public void setPkId(long pkId) {
        this.pkId = pkId;
    }

    public String getPkStatus() {
        return pkStatus;
    }

    public void setPkStatus(String pkStatus) {
        this.pkStatus = pkStatus;
    }

    public String getCritStatus() {
        return critStatus;
    }

    public void setCritStatus(String critStatus) {
        this.critStatus = critStatus;
    }

    public int getCritLeftSeconds() {
        return critLeftSeconds;
    }

    public void setCritLeftSeconds(int critLeftSeconds) {
        this.critLeftSeconds = critLeftSeconds;
    }

    public boolean isLaunchProgram() {
        return launchProgram;
    }

    public void setLaunchProgram(boolean launchProgram) {
        this.launchProgram = launchProgram;
    }

    public Object getPunishProgram() {
        return punishProgram;
    }

    public void setPunishProgram(Object punishProgram) {
        this.punishProgram = punishProgram;
    }

    public long getLaunchUserScore() {
        return launchUserScore;
    }

    public void setLaunchUserScore(long launchUserScore) {
        this.launchUserScore = launchUserScore;
    }

    public long getPkUserScore() {
        return pkUserScore;
    }

    public void setPkUserScore(long pkUserScore) {
        this.pkUserScore = pkUserScore;
    }

    public int getPkLeftSeconds() {
        return pkLeftSeconds;
    }

    public void setPkLeftSeconds(int pkLeftSeconds) {
        this.pkLeftSeconds = pkLeftSeconds;
    }

    public String getPunishStatus() {
        return punishStatus;
    }

    public void setPunishStatus(String punishStatus) {
        this.punishStatus = punishStatus;
    }

    public int getPunishLeftSeconds() {
        return punishLeftSeconds;
    }

    public void setPunishLeftSeconds(int punishLeftSeconds) {
        this.punishLeftSeconds = punishLeftSeconds;
    }

    public Object getPunishMethod() {
        return punishMethod;
    }

    public void setPunishMethod(Object punishMethod) {
        this.punishMethod = punishMethod;
    }

    public LaunchUserBean getLaunchUser() {
        return launchUser;
    }

    public void setLaunchUser(LaunchUserBean launchUser) {
        this.launchUser = launchUser;
    }

    public PkUserBean getPkUser() {
        return pkUser;
    }

    public void setPkUser(PkUserBean pkUser) {
        this.pkUser = pkUser;
    }

    public int getWinUserId() {
        return winUserId;
    }

    public void setWinUserId(int winUserId) {
        this.winUserId = winUserId;
    }

    public String getDrawStatus() {
        return drawStatus;
    }

    public void setDrawStatus(String drawStatus) {
        this.drawStatus = drawStatus;
    }

    public int getDrawLeftSeconds() {
        return drawLeftSeconds;
    }

    public void setDrawLeftSeconds(int drawLeftSeconds) {
        this.drawLeftSeconds = drawLeftSeconds;
    }

    /**
     * Its six fields match PkUserBean one for one, but the two types are not related by
     * inheritance, so shared logic must handle each type separately.
     */
    public static class LaunchUserBean {
        private int userId;
        private String nickname;
        private String sex;
        private int level;
        private int picId;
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

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getPicId() {
            return picId;
        }

        public void setPicId(int picId) {
            this.picId = picId;
        }

        public long getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(long lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }
    }

    /**
     * Has the same shape as LaunchUserBean and stands for the other side of the round; edits to
     * one type do not carry over to the other.
     */
    public static class PkUserBean {
        private int userId;
        private String nickname;
        private String sex;
        private int level;
        private int picId;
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

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getPicId() {
            return picId;
        }

        public void setPicId(int picId) {
            this.picId = picId;
        }

        public long getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(long lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }
    }
}
