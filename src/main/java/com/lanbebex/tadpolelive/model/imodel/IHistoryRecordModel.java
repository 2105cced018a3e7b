/*
 * Declares the viewing-history queries, a paged history list and a random recommendation list,
 * each answering through an OnResponseListener rather than a return value.
 */
package com.lanbebex.tadpolelive.model.imodel;

import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.entity.server.ResponseDataList;
import com.lanbebex.tadpolelive.entity.server.profile.AttentionData;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;

/**
 * Unlike most model interfaces here, it does not extend IBaseModel.
 */
public interface IHistoryRecordModel {
    /**
     * The history result type is AttentionData, which ILiveChannelModel's followed-anchor query
     * also returns.
     */
    void doQueryHistoryRecordList(int page, int pageSize, OnResponseListener<ApiResponse<AttentionData>> onResponseListener);
    /**
     * 查询热门推荐列表(查询全部的时候，当没有返回值的时候，获取推荐直播间)
     */
    void doQueryAttentionRandomList( OnResponseListener<ApiResponse<ResponseDataList<ProgramInfo>>> onResponseListener );
}
