/*
 * Declares profile edits and the social-data query: a general update from a params map, a nickname
 * change, an avatar upload from a File, and a fetch of SocialData.
 */
package com.lanbebex.tadpolelive.model.imodel;

import com.lanbebex.tadpolelive.entity.server.profile.AvatarInfo;
import com.lanbebex.tadpolelive.entity.server.profile.SocialData;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;

import java.io.File;
import java.util.HashMap;

/**
 * doModifyAccountInfo takes an untyped HashMap, so field names and value types are chosen by the
 * caller and not checked by the compiler.
 */
public interface IMyModel extends IBaseModel {

    /**
     * 用户信息要取用户表和用户扩展表的
     */
    void doModifyAccountInfo(HashMap<String, Object> params, OnResponseListener<ApiResponse<String>> onResponseListener);

    /**
     * 修改昵称
     */
    void doModifyNickName(String name, OnResponseListener<ApiResponse<String>> onResponseListener);

    /**
     * 修改头像
     */
    void doModifyAvatar(File file, OnResponseListener<ApiResponse<AvatarInfo>> onResponseListener);

    /**
     * 社交信息
     */
    void doQuerySocialData(OnResponseListener<ApiResponse<SocialData>> onResponseListener);
}
