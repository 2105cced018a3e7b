/*
 * Declares task and check-in requests: claiming a reward by taskId through a normal or a
 * crown-user method, daily sign-in, saving make-up sign-ins for a year and month, and querying the
 * newcomer, daily and daily-sign task lists. Each call reports a String or task data through its
 * listener.
 */
package com.lanbebex.tadpolelive.model.imodel;

import com.lanbebex.tadpolelive.entity.server.SignTaskData;
import com.lanbebex.tadpolelive.entity.server.TaskData;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;

/**
 * doSaveMend takes the make-up days as one comma-separated string, so days 1, 2 and 5 are passed
 * as "1,2,5" together with the year and month.
 */
public interface IMyTaskModel {

    /**
     * 领取奖励（通用）
     *
     * @param taskId 用于区分不同的奖励
     */
    void doReceiveAward(int taskId, OnResponseListener<ApiResponse<String>> onResponseListener);

    /**
     * 皇冠用户领取礼物奖励（通用）
     *
     * @param taskId 用于区分不同的奖励
     */
    void doRoyalReceiveAward(int taskId, OnResponseListener<ApiResponse<String>> onResponseListener);

    /**
     * 保存补签
     *
     * @param year               年
     * @param month              月
     * @param dailySignTasksList 补签的日期，以逗号分隔，多个则为 1,2,3,5
     */
    void doSaveMend(int year, int month, String dailySignTasksList, OnResponseListener<ApiResponse<String>> onResponseListener);

    /**
     * 签到
     */
    void doSign( OnResponseListener<ApiResponse<String>> onResponseListener );

    /**
     * 查询新手任务
     */
    void doQueryNewerTaskList(OnResponseListener<ApiResponse<TaskData>> onResponseListener);

    /**
     * 查询每日任务
     */
    void doQueryDailyTaskList(OnResponseListener<ApiResponse<TaskData>> onResponseListener);

    /**
     * 查询每日签到任务
     */
    void doQueryDailySignTaskList(OnResponseListener<ApiResponse<SignTaskData>> onResponseListener);
}
