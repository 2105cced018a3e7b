/*
 * Wraps one int login flag, read and written through plain accessors.
 */
package com.lanbebex.tadpolelive.entity.server;

public class CheckLoginResult {

    private int isLogin;

    public int getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }
}
