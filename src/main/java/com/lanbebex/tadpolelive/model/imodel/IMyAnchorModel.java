/*
 * Declares the followed-anchor list query, paged and filtered by name, plus adding and removing a
 * follow by anchorId.
 */
package com.lanbebex.tadpolelive.model.imodel;

import com.lanbebex.tadpolelive.entity.server.MyAnchorData;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;

/**
 * Does not extend IBaseModel; the add and remove calls take only anchorId and answer with an
 * untyped Object payload.
 */
public interface IMyAnchorModel {

    /**
     * 查询关注的主播列表
     */
    void doQueryAnchorList(int page, int pagesize, String name,
                           OnResponseListener<ApiResponse<MyAnchorData>> onResponseListener);

    /**
     * 关注主播
     */
    void doAddAttention(int anchorId, OnResponseListener<ApiResponse<Object>> onResponseListener);

    /**
     * 取消关注
     */
    void doRemoveAttention(int anchorId, OnResponseListener<ApiResponse<Object>> onResponseListener);
}
