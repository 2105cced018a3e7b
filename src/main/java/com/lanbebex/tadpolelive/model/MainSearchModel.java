/*
 * Serves the search screen with three asynchronous requests: hot search words, a random list of
 * anchors' programs, and an anchor search by keyword. Each one builds an action-keyed map, sends
 * it through ApiRequestManager, and hands the parsed response to the listener through
 * ApiSubscriberObserver.
 */
package com.lanbebex.tadpolelive.model;

import com.lanbebex.tadpolelive.entity.LiveHome.HotSearchInfo;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.entity.server.ResponseDataList;
import com.lanbebex.tadpolelive.entity.server.SearchAnchorInfo;
import com.lanbebex.tadpolelive.model.imodel.IMainSearchModel;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;

import java.util.HashMap;

public class MainSearchModel implements IMainSearchModel {
    @Override
    public void searchHotWord(OnResponseListener<ApiResponse<HotSearchInfo>> listener) {
        HashMap<String,Object>params=new HashMap<>();
        params.put("action", "user/searchHot");
        ApiRequestManager.doQueryHotSearch(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void randomAnchor(OnResponseListener<ApiResponse<ResponseDataList<ProgramInfo>>> listener) {
        HashMap<String,Object>params=new HashMap<>();
        params.put("action", "program/randomAnchor");
        // The random-anchor action is sent through doQueryAttentionRandomList, and the reply is a
        // ResponseDataList of ProgramInfo.
        ApiRequestManager.doQueryAttentionRandomList(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void searchAnchor(String keyword, OnResponseListener<ApiResponse<ResponseDataList<SearchAnchorInfo>>> listener) {
        HashMap<String,Object>params=new HashMap<>();
        params.put("action", "user/searchAnchor");
        // The keyword is sent as given; this method does not filter empty or null input.
        params.put("keyword",keyword);
        ApiRequestManager.doQueryAnchor(params).subscribe(new ApiSubscriberObserver<>(listener));
    }
}
