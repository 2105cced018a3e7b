/*
 * Plain data holder for one anchor found by a search. It holds two ids, a nickname, an avatar
 * string, a level number and a status code, each with a getter and setter and no logic between
 * them.
 */
package com.lanbebex.tadpolelive.entity.server;

public class SearchAnchorInfo {

    private int anchorId;
    /**
     * anchorId and programId are separate ints, and nothing here links one to the other.
     */
    private int programId;
    private String nickname;
    private String avatar;
    private int anchorLevelValue;
    /**
     * status is a raw int with no constants defined here, and it reads 0 until set.
     */
    private int status;

    public int getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(int anchorId) {
        this.anchorId = anchorId;
    }

    public int getProgramId() {
        return programId;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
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

    public int getAnchorLevelValue() {
        return anchorLevelValue;
    }

    public void setAnchorLevelValue(int anchorLevelValue) {
        this.anchorLevelValue = anchorLevelValue;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
