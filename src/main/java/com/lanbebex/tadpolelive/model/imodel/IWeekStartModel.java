/*
 * Declares one query for week-star data, selected by int week and type values, returned as
 * WeekStartInfo through the listener.
 */
package com.lanbebex.tadpolelive.model.imodel;

import com.lanbebex.tadpolelive.entity.LiveHome.WeekStartInfo;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;

public interface IWeekStartModel extends IBaseModel {

    /**
     * 查询周星数据信息
     */
    void doGetWeekStartData(int week, int type,OnResponseListener<ApiResponse<WeekStartInfo>> onResponseListener);
}
