/*
 * Wraps one integer field, isLogout, with a plain getter and setter; it defaults to 0.
 */
package com.lanbebex.tadpolelive.entity.server.profile;

public class ExitAppResult {

    private int isLogout;

    public int getIsLogout() {
        return isLogout;
    }

    public void setIsLogout(int isLogout) {
        this.isLogout = isLogout;
    }
}
