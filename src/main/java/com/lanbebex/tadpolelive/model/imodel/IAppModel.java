package com.lanbebex.tadpolelive.model.imodel;

import com.lanbebex.tadpolelive.entity.server.AppUpgradeInfo;
import com.lanbebex.tadpolelive.entity.server.CheckLoginResult;
import com.lanbebex.tadpolelive.entity.server.HtmlInfo;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.entity.server.profile.ExitAppResult;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;

/**
 * LoginActivity && AppService 都会使用
 */
public interface IAppModel extends IBaseModel {

    /**
     * 登录
     */
    void doLogin( String account, String password, OnResponseListener<ApiResponse<AccountInfo>> onResponseListener );

    /**
     * 游客登录
     */
    void doVisitorLogin( OnResponseListener<ApiResponse<AccountInfo>> onResponseListener );

    /**
     * 退出登录
     */
    void doLogout( OnResponseListener<ApiResponse<ExitAppResult>> onResponseListener );

    /**
     * 一行证登录校验令牌
     */
    void doCheckLogin( OnResponseListener<ApiResponse<CheckLoginResult>> onResponseListener );

    /**
     * 查询最新的H5游戏配置
     */
    void doQueryHtml( OnResponseListener<ApiResponse<HtmlInfo>> onResponseListener );

    /**
     * 查询最新的APP升级信息
     */
    void doQueryAppUpgradeInfo( OnResponseListener<ApiResponse<AppUpgradeInfo>> onResponseListener );

    /**
     * 绑定推送id（必须登录才可调用）
     *
     * @param type     1绑定别名（用户ID） 2绑定推送id
     * @param deviceId 推送id
     */
    void bindDevices( int type, String deviceId, OnResponseListener<ApiResponse<String>> onResponseListener );

    /**
     * 查询用户信息
     */
    void doQueryAccountInfo( OnResponseListener<ApiResponse<AccountInfo>> onResponseListener );

}
