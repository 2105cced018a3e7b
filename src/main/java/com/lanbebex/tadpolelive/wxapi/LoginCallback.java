/*
 * Receives the server's account response after loginWithCode's request for a WeChat authorization
 * code succeeds.
 */
package com.lanbebex.tadpolelive.wxapi;

import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.network.ApiResponse;

public interface LoginCallback {
    void onLogin(ApiResponse<AccountInfo> response);
}
