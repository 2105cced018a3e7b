/*
 * Moderation and social requests about users and rooms: blocking and unblocking, paging the block
 * list, granting and removing room manager status, room operations by type, and reports. Unlike
 * most models here, it reads no id from the application's account info; every user and program id
 * comes from the caller. Each method names the server action in its map, calls the matching
 * ApiRequestManager method and hands the response to the listener through ApiSubscriberObserver.
 */
package com.lanbebex.tadpolelive.model;

import com.lanbebex.tadpolelive.entity.LiveHome.BlackListInfo;
import com.lanbebex.tadpolelive.model.imodel.IUserCardModel;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;

import java.util.HashMap;

public class UserCardModel implements IUserCardModel {
    @Override
    public void setUserToBlackList(int userId,int blacklistUserId, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("action","social/saveBlackList");
        map.put("blacklistUserId",blacklistUserId);
        // userId and blacklistUserId are both taken as passed in; nothing here checks that they
        // differ.
        map.put("userId",userId);
        ApiRequestManager.addUserToBlackList(map)
                .subscribe(new ApiSubscriberObserver<ApiResponse<String>>(listener));
    }

    @Override
    public void getUserBlackList(int userId, int page, int pageSize, OnResponseListener<ApiResponse<BlackListInfo>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("action","user/getBlackList");
        map.put("page",page);
        map.put("pageSize",pageSize);
        // page and pageSize go out as given; no range check is done here.
        map.put("userId",userId);
        ApiRequestManager.getBlackList(map)
                .subscribe(new ApiSubscriberObserver<ApiResponse<BlackListInfo>>(listener));
    }

    @Override
    public void setRoomManager(int programId,int userId, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("action","room/setManagerCommon");
        map.put("programId",programId);
        map.put("userId",userId);
        // identity is fixed to "ROOM_MANAGER", and outGoingRoomManager sends the same value, so
        // the two calls grant and remove the same role for a programId and userId pair.
        map.put("identity","ROOM_MANAGER");
        ApiRequestManager.doRoomManager(map)
                .subscribe(new ApiSubscriberObserver<ApiResponse<String>>(listener));
    }

    @Override
    public void outGoingRoomManager(int programId, int userId, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("action","room/removeManagerCommon");
        map.put("programId",programId);
        map.put("userId",userId);
        map.put("identity","ROOM_MANAGER");
        ApiRequestManager.doRemoveRoomManager(map)
                .subscribe(new ApiSubscriberObserver<ApiResponse<String>>(listener));
    }
    @Override
    public void userOperate(int programId, int userId, String operateType,String nickname, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("action","room/userServerOperate");
        // operateType and nickname are free Strings passed straight through; this method does not
        // check their values, and null is stored as is.
        map.put("operateType",operateType);
        map.put("programId",programId);
        map.put("userId",userId);
        map.put("nickname",nickname);
        ApiRequestManager.doUserOperate(map)
                .subscribe(new ApiSubscriberObserver<ApiResponse<String>>(listener));
    }

    @Override
    public void removeBlackList(int blacklistUserId, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("action","social/removeBlackList");
        // Only the blocked id is sent; unlike setUserToBlackList, no userId field is added here.
        map.put("blacklistUserId",blacklistUserId);
        ApiRequestManager.removeBlackList(map)
                .subscribe(new ApiSubscriberObserver<ApiResponse<String>>(listener));
    }

    @Override
    public void report(int userId, String targetType,int targetId, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("action","social/report");
        // reasonType is always "program", whatever targetType the caller passes.
        map.put("reasonType","program");
        map.put("targetId",targetId);
        map.put("targetType",targetType);
        map.put("userId",userId);
        ApiRequestManager.doReport(map)
                .subscribe(new ApiSubscriberObserver<ApiResponse<String>>(listener));
    }

}
