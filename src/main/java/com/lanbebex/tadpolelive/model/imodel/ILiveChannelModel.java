/*
 * Declares the live-channel list queries: a paged list of all live rooms, random recommendations,
 * a paged followed-anchor list with a needStatus flag, and hot-live info with its carousel. Every
 * method is void and hands its ApiResponse to the supplied listener.
 */
package com.lanbebex.tadpolelive.model.imodel;

import com.lanbebex.tadpolelive.entity.server.HotLiveInfo;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.entity.server.ResponseDataList;
import com.lanbebex.tadpolelive.entity.server.profile.AttentionData;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;

/**
 * doQueryAttentionRandomList has the same signature as in IHistoryRecordModel, so one class could
 * implement both interfaces with a single method.
 */
public interface ILiveChannelModel extends IBaseModel {

    /**
     * 查询全部直播的列表
     *
     * @param page      第几页
     * @param pageSize  每页最大记录数
     */
    void doQueryAllLiveList( int page, int pageSize, OnResponseListener<ApiResponse<ResponseDataList<ProgramInfo>>> onResponseListener );

    /**
     * 查询热门推荐列表(查询全部的时候，当没有返回值的时候，获取推荐直播间)
     */
    void doQueryAttentionRandomList( OnResponseListener<ApiResponse<ResponseDataList<ProgramInfo>>> onResponseListener );

    /**
     * 查询关注的主播
     */
    void doQueryAttentionList( int page, int pageSize, boolean needStatus,
                               OnResponseListener<ApiResponse<AttentionData>> onResponseListener );

    /**
     * 查询热门推荐主播信息和轮播图
     */
    void doQueryHotLiveInfo( OnResponseListener<ApiResponse<HotLiveInfo>> onResponseListener );
}
