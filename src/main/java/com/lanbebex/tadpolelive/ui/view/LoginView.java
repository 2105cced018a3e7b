/*
 * Contract for the login and registration screens: login success with the account, a failure with
 * its code and message, any other successful request, and a sent code.
 */
package com.lanbebex.tadpolelive.ui.view;

import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.network.ApiResponse;

/**
 * The view of LoginPresenter, which casts every login screen to this type.
 */
public interface LoginView extends BaseView {

    void onLoginSuccess(ApiResponse<AccountInfo> response);

    void onRequestFailed(int code, String message);

    void onRequestSuccess(ApiResponse<Object> response);

    void onCodeSent();
}
