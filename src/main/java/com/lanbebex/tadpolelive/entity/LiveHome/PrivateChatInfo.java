/*
 * Holds a user's id and nickname with plain getters and setters; an unset userId reads as 0 and an
 * unset nickname as null.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

public class PrivateChatInfo {

    private int userId;
    private String nickname;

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
}
