/*
 * Requests the signed-in user's watch history page by page and a random list of programs, building
 * a parameter map for each and subscribing an ApiSubscriberObserver around the caller's listener.
 */
package com.lanbebex.tadpolelive.model;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.entity.server.ResponseDataList;
import com.lanbebex.tadpolelive.entity.server.profile.AttentionData;
import com.lanbebex.tadpolelive.model.imodel.IHistoryRecordModel;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;

import java.util.HashMap;

public class HistoryRecordModel implements IHistoryRecordModel {
    @Override
    public void doQueryHistoryRecordList(int currentPage, int pageSize, OnResponseListener<ApiResponse<AttentionData>> listener) {
        HashMap<String,Object> param = new HashMap<>();
        // Page and pageSize go through as given, with no range check, so paging rules are left to
        // the caller and the server.
        param.put("page",currentPage);
        param.put("pageSize",pageSize);
        // The history belongs to the user in MainApplication's current account info, which must be
        // set before this call.
        param.put("userId",MainApplication.getInstance().getAccountInfo().getUserId());
        param.put("action", "user/watchRecord");
        ApiRequestManager.doQueryHistoryRecordList(param).subscribe(new ApiSubscriberObserver(listener));
    }

    @Override
    public void doQueryAttentionRandomList(OnResponseListener<ApiResponse<ResponseDataList<ProgramInfo>>> listener) {
        HashMap<String,Object> param = new HashMap<>();
        // The random list sends nothing but the action, so every call asks for the same endpoint
        // with no user or paging data.
        param.put("action","program/randomAnchor");
        ApiRequestManager.doQueryAttentionRandomList(param).subscribe(new ApiSubscriberObserver(listener));
    }
}
