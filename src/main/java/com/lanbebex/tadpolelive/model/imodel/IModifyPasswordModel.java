/*
 * Declares a password change that takes the phone with the old and new passwords, plus sending a
 * bind verification code; both answer through a listener.
 */
package com.lanbebex.tadpolelive.model.imodel;

import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;

public interface IModifyPasswordModel {

    void doModifyPassword(String phone, String oldPassword, String newPassword,
                          OnResponseListener<ApiResponse<String>> onResponseListener);

    void doSendBindCode(String phone, OnResponseListener<ApiResponse<Object>> onResponseListener);
}
