/*
 * Requests a weekly rank list with action "rank/getWeekRank", passing preCycle and showNums
 * unchanged, and hands the WeekStartInfo response to the listener through ApiSubscriberObserver.
 */
package com.lanbebex.tadpolelive.model;

import com.lanbebex.tadpolelive.entity.LiveHome.WeekStartInfo;
import com.lanbebex.tadpolelive.model.imodel.IWeekStartModel;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;

import java.util.HashMap;

public class WeekStartModel implements IWeekStartModel {

    @Override
    public void doGetWeekStartData(int preCycle, int showNums, OnResponseListener<ApiResponse<WeekStartInfo>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "rank/getWeekRank");
        // preCycle and showNums are sent as ints with no range check here, so any value the caller
        // gives reaches the request.
        map.put("preCycle",preCycle);
        map.put("showNums",showNums);
        ApiRequestManager.doQueryWeekStartList(map)
                .subscribe(new ApiSubscriberObserver<ApiResponse<WeekStartInfo>>(listener));
    }

}
