package com.lanbebex.tadpolelive.model.imodel;

import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;

/**
 * 管理登录付出的相关主播
 */
public interface ILoginModel extends IBaseModel {
    /**
     * 密码登录
     */
    void doLogin(String account, String password, OnResponseListener<ApiResponse<AccountInfo>> onResponseListener);

    /**
     * 一行证登录
     */
    void doLoginBySW(String token, String password, OnResponseListener<ApiResponse<AccountInfo>> onResponseListener);

    /**
     * 快速登录
     *
     * @param phone
     * @param code
     * @param onResponseListener
     */
    void doQuickLogin(String phone, String code, OnResponseListener<ApiResponse<AccountInfo>> onResponseListener);

    /**
     * 注册
     */
    void doRegister(String phone, String password, String code, OnResponseListener<ApiResponse<AccountInfo>> onResponseListener);

    /**
     * 获取注册验证码
     */
    void doGetCodeForRegister(String phone, OnResponseListener<ApiResponse<Object>> onResponseListener);

    /**
     * 忘记密码修改密码
     */
    void doUpdatePassword(String phone, String password, String code, OnResponseListener<ApiResponse<Object>> onResponseListener);

    /**
     * 校验验证码
     */
    void doCheckCode(String phone, String code, OnResponseListener<ApiResponse<Object>> onResponseListener);

    /**
     * 忘记密码获取验证码
     */
    void doGetCodeForForgetPassword(String phone, OnResponseListener<ApiResponse<Object>> onResponseListener);

    /**
     * 绑定推送id（必须登录才可调用）
     *
     * @param type     1绑定别名（用户ID） 2绑定推送id
     * @param deviceId 推送id
     */
    void bindDevices(int type, String deviceId, OnResponseListener<ApiResponse<String>> onResponseListener);
}
