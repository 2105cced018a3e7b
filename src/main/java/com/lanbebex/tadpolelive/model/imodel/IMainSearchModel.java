/*
 * Declares search-page requests: anchor search by name, random anchors and hot search words, each
 * returning through a listener.
 */
package com.lanbebex.tadpolelive.model.imodel;

import com.lanbebex.tadpolelive.entity.LiveHome.HotSearchInfo;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.entity.server.ResponseDataList;
import com.lanbebex.tadpolelive.entity.server.SearchAnchorInfo;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;

public interface IMainSearchModel extends IBaseModel {
    /**
     * Results arrive as a ResponseDataList of SearchAnchorInfo.
     */
    void searchAnchor(String anchorName, OnResponseListener<ApiResponse<ResponseDataList<SearchAnchorInfo>>> onResponseListener);

    /**
     * Takes no criteria; items are ProgramInfo, the same type the channel recommendation queries
     * return.
     */
    void randomAnchor(OnResponseListener<ApiResponse<ResponseDataList<ProgramInfo>>> onResponseListener);

    void searchHotWord(OnResponseListener<ApiResponse<HotSearchInfo>> onResponseListener);
}
