/*
 * Declares the live-room operations: the protection check and detail fetch for entering a room,
 * member and ranking lists, user cards, following, activities, PK state and entry checks.
 * getLiveHomeProtect takes only an anchorId, while getLiveHomeDetail also takes a password. Every
 * method is void and reports through an OnResponseListener wrapping an ApiResponse of the matching
 * entity.
 */
package com.lanbebex.tadpolelive.model.imodel;

import com.lanbebex.tadpolelive.entity.LiveHome.BroadMessageInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.EnterRoomUserInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.PKInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomActivityInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomListInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomRankInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomSingleUserInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RunwayMsg;
import com.lanbebex.tadpolelive.entity.server.CheckTokenInfo;
import com.lanbebex.tadpolelive.entity.server.LiveHomeInfo;
import com.lanbebex.tadpolelive.entity.server.LiveHomeProtectInfo;
import com.lanbebex.tadpolelive.entity.server.LiveHomeUserListInfo;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;

/**
 * Some methods identify the room by anchorId and others by roomId, and both are plain ints, so the
 * compiler cannot catch one passed in place of the other.
 */
public interface ILiveHomeModel extends IBaseModel {
    /**
     * 直播间开播时输入口令进入直播间
     */
    void getLiveHomeProtect( int anchorId, OnResponseListener<ApiResponse<LiveHomeProtectInfo>> onResponseListener );

    /**
     * 进入直播间
     */
    void getLiveHomeDetail( int anchorId, String password, OnResponseListener<ApiResponse<LiveHomeInfo>> onResponseListener );

    /**
     * 发送通知
     * @param roomId
     * @param type
     * @param message
     * @param onResponseListener
     */
    void sendBroadMessage(int roomId,int type,String message, OnResponseListener<ApiResponse<BroadMessageInfo>> onResponseListener);

    /**
     * 直播间人员列表
     */
    void getLiveHomePeople( int anchorId, int page, OnResponseListener<ApiResponse<LiveHomeUserListInfo>> onResponseListener );

    /**
     * 获取直播间排行榜
     */
    void getLiveHomeRank( int anchorId, String type, int page, OnResponseListener<ApiResponse<RoomRankInfo>> onResponseListener );

    /**
     * 单独获取直播间人物卡片
     */
    void getRoomSingleUser( int anchorId, int userId, OnResponseListener<ApiResponse<RoomSingleUserInfo>> onResponseListener );

    /**
     * 关注主播
     */
    void followAnchor( int roomId, String producerUserLoginId, int anchorId, int onFollow, OnResponseListener<ApiResponse<Object>> onResponseListener );

    /**
     * Paged room list where page selects the page and pageSize caps the records per page, unlike
     * getLiveHomePeople, which takes only a page.
     */
    void getRoomList( int page, int pageSize, OnResponseListener<ApiResponse<RoomListInfo>> onResponseListener );

    /**
     * 直播间获取随心看用户信息
     */
    void getEnterUserInfo( int anchorId, int userId, OnResponseListener<ApiResponse<EnterRoomUserInfo>> onResponseListener );

    /**
     * Takes no room or user identifier, only the listener that receives the RunwayMsg.
     */
    void doQueryRunwayMessage( OnResponseListener<ApiResponse<RunwayMsg>> onResponseListener );

    /**
     * Activities for roomId, narrowed by an int scene, delivered as RoomActivityInfo.
     */
    void getActivity( int roomId, int scene, OnResponseListener<ApiResponse<RoomActivityInfo>> OnResponseListener );

    /**
     * PK信息
     */
    void getPkStatus( int roomId, OnResponseListener<ApiResponse<PKInfo>> onResponseListener );

    /**
     * Room-entry check keyed by roomId and an int type; the answer arrives as CheckTokenInfo.
     */
    void doCheckEnterRoom( int roomId, int type, OnResponseListener<ApiResponse<CheckTokenInfo>> onResponseListener );

    /**
     * Public-chat count for roomId; the response payload is a plain String.
     */
    void doStatisticsPubChatTimes( int roomId, OnResponseListener<ApiResponse<String>> onResponseListener );
}
