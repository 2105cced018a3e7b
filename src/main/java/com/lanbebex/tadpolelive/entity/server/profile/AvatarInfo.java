/*
 * Holds a single avatar string, which is null until set; the class has no other state or logic.
 */
package com.lanbebex.tadpolelive.entity.server.profile;

public class AvatarInfo {

    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
