/*
 * Fetches program lists for the live-channel screens: hot programs, all live programs by page, the
 * current user's subscribed programs and a random list. Each method fills a parameter map with an
 * "action" endpoint plus its own fields, hands it to ApiRequestManager and subscribes an
 * ApiSubscriberObserver wrapping the caller's listener. Only the subscribed list depends on shared
 * state, the user id held in MainApplication's account info.
 */
package com.lanbebex.tadpolelive.model;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.entity.server.HotLiveInfo;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.entity.server.ResponseDataList;
import com.lanbebex.tadpolelive.entity.server.profile.AttentionData;
import com.lanbebex.tadpolelive.model.imodel.ILiveChannelModel;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;

import java.util.HashMap;

public class LiveChannelModel implements ILiveChannelModel {
    @Override
    public void doQueryHotLiveInfo(OnResponseListener<ApiResponse<HotLiveInfo>> listener) {
        HashMap<String,Object> param = new HashMap<>();
        // The hot list takes no paging or user fields, only the action.
        param.put("action","program/getHotProgramList");
        ApiRequestManager.doQueryHotLiveInfo(param).subscribe(new ApiSubscriberObserver(listener));
    }

    @Override
    public void doQueryAllLiveList(int currentPage,int pageSize, OnResponseListener<ApiResponse<ResponseDataList<ProgramInfo>>> listener) {
        HashMap<String,Object> param = new HashMap<>();
        // Paging values pass through unchecked; for example page 2 with pageSize 20 is sent
        // exactly as those two numbers.
        param.put("page",currentPage);
        param.put("pageSize",pageSize);
        param.put("action","program/allLive");
        ApiRequestManager.doQueryAllLiveList(param).subscribe(new ApiSubscriberObserver(listener));
    }

    @Override
    public void doQueryAttentionList(int currentPage,int pageSize, boolean nowLive, OnResponseListener<ApiResponse<AttentionData>> listener) {
        HashMap<String,Object> param = new HashMap<>();
        // The subscribed-programs list is tied to the stored account's user id, so an account must
        // be set in MainApplication first.
        param.put("userId",MainApplication.getInstance().getAccountInfo().getUserId());
        param.put("page",currentPage);
        param.put("pageSize",pageSize);
        // The type is fixed to "subscribe", so this method only ever asks for programs the user
        // follows.
        param.put("type","subscribe");
        // The nowLive flag is forwarded as a boolean, letting the caller narrow the subscribed
        // list to those live right now.
        param.put("nowLive",nowLive);
        param.put("action","program/getMyPrograms");
        ApiRequestManager.doQueryAttentionList(param).subscribe(new ApiSubscriberObserver(listener));
    }

    @Override
    public void doQueryAttentionRandomList(OnResponseListener<ApiResponse<ResponseDataList<ProgramInfo>>> listener) {
        HashMap<String,Object> param = new HashMap<>();
        // Builds the same single-entry map as the random-list call in HistoryRecordModel, so both
        // models reach one endpoint with identical parameters.
        param.put("action","program/randomAnchor");
        ApiRequestManager.doQueryAttentionRandomList(param).subscribe(new ApiSubscriberObserver(listener));
    }
}
