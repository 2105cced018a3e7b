/*
 * Declares the moderation actions on a room's user card: granting and revoking room manager,
 * blacklisting, paged blacklist lookup and removal, muting or kicking, and reporting. Every action
 * answers with a String payload except the blacklist query, which returns BlackListInfo.
 */
package com.lanbebex.tadpolelive.model.imodel;

import com.lanbebex.tadpolelive.entity.LiveHome.BlackListInfo;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;

/**
 * removeBlackList takes only usrId with no roomId, unlike setUserToBlackList.
 */
public interface IUserCardModel extends IBaseModel {

    //操作房管
    void setRoomManager(int roomId, int usrId, OnResponseListener<ApiResponse<String>> onResponseListener);

    //设为黑名单
    void setUserToBlackList(int roomId, int usrId, OnResponseListener<ApiResponse<String>> onResponseListener);

    //获取用户黑名单
    void getUserBlackList(int roomId, int page, int pageSize, OnResponseListener<ApiResponse<BlackListInfo>> onResponseListener);

    //移除黑名单
    void removeBlackList(int usrId, OnResponseListener<ApiResponse<String>> onResponseListener);

    //用户操作(禁言,踢人)
    void userOperate(int roomId, int usrId, String operate, String time, OnResponseListener<ApiResponse<String>> onResponseListener);

    /**
     * 撤销房管身份
     * @param roomId
     * @param userId
     * @param onResponseListener
     */
    void outGoingRoomManager(int roomId, int userId, OnResponseListener<ApiResponse<String>> onResponseListener);


    /**
     * report keys the room by a String homeId rather than an int roomId, with an int type.
     */
    void report(int usrId, String homeId, int type, OnResponseListener<ApiResponse<String>> onResponseListener);
}
