/*
 * Declares phone rebinding: checking a code against the old phone, binding a phone with a token
 * and a needBindPhone flag, and sending a bind code.
 */
package com.lanbebex.tadpolelive.model.imodel;

import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;

/**
 * doSendBindCode has the same signature as in IModifyPasswordModel.
 */
public interface IPhoneBindModel {

    /**
     * 校验验证码
     */
    void checkOldPhone(String phone, String code, OnResponseListener<ApiResponse<String>> onResponseListener);

    /**
     * 绑定手机号
     */
    void doBindPhone(String genOldToken, String phone, boolean needBindPhone,
                     OnResponseListener<ApiResponse<String>> onResponseListener);

    /**
     * 获取绑定校验的验证吗
     */
    void doSendBindCode(String phone, OnResponseListener<ApiResponse<Object>> onResponseListener);
}
