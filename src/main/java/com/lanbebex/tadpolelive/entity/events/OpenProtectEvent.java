/*
 * Carries four values together: an int level, a user's avatarUrl and nickname, and an anchorName.
 * The setters store values unchanged and nothing checks them, so the sender must fill every field
 * before passing the event on. An unset level reads as 0, and unset strings read as null.
 */
package com.lanbebex.tadpolelive.entity.events;

public class OpenProtectEvent {

    private int level;
    private String avatarUrl;
    private String nickname;
    private String anchorName;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }
}
