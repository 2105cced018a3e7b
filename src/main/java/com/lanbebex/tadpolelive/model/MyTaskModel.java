/*
 * Task and sign-in requests: lists of newcomer and daily tasks, the daily sign-in status, claiming
 * a task award, signing in, a make-up sign entry and a separate award claim. Each method builds a
 * map naming the server action and subscribes an ApiSubscriberObserver that passes the typed
 * ApiResponse to the caller's listener. Some requests add the current user id from
 * MainApplication's account info. The sign-status, sign and make-up requests send no userId field
 * at all.
 */
package com.lanbebex.tadpolelive.model;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.entity.server.SignTaskData;
import com.lanbebex.tadpolelive.entity.server.TaskData;
import com.lanbebex.tadpolelive.model.imodel.IMyTaskModel;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;

import java.util.HashMap;

public class MyTaskModel implements IMyTaskModel {
    @Override
    public void doQueryNewerTaskList(OnResponseListener<ApiResponse<TaskData>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        // userId is read when the method runs, so the task list belongs to whichever account is
        // current at that moment.
        map.put("userId",MainApplication.getInstance().getAccountInfo().getUserId());
        map.put("action","activity/newAward");
        ApiRequestManager.doQueryNewerTaskList(map)
                .subscribe(new ApiSubscriberObserver<ApiResponse<TaskData>>(listener));
    }

    @Override
    public void doQueryDailyTaskList(OnResponseListener<ApiResponse<TaskData>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("userId",MainApplication.getInstance().getAccountInfo().getUserId());
        map.put("action","activity/dailyTask");
        ApiRequestManager.doQueryDailyTaskList(map)
                .subscribe(new ApiSubscriberObserver<ApiResponse<TaskData>>(listener));
    }

    @Override
    public void doQueryDailySignTaskList(OnResponseListener<ApiResponse<SignTaskData>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        // Only the action is sent; this map carries no userId, and doSign below does the same.
        map.put("action","activity/getSignStatus");
        ApiRequestManager.doQueryDailySignTaskList(map)
                .subscribe(new ApiSubscriberObserver<ApiResponse<SignTaskData>>(listener));
    }

    @Override
    public void doReceiveAward(int awardSn, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("userId",MainApplication.getInstance().getAccountInfo().getUserId());
        // awardSn is sent as an int under its own key, while the listener receives a String
        // payload.
        map.put("awardSn",awardSn);
        map.put("action","activity/taskReceive");
        ApiRequestManager.doReceiveAward(map)
                .subscribe(new ApiSubscriberObserver<ApiResponse<String>>(listener));
    }

    @Override
    public void doSign(OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("action","activity/signDo");
        ApiRequestManager.doSign(map)
                .subscribe(new ApiSubscriberObserver<ApiResponse<String>>(listener));
    }

    @Override
    public void doSaveMend(int awardId,int weekAwardId,String number,OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        // awardId, weekAwardId and number go out exactly as given; number stays a String and is
        // not parsed or checked here.
        map.put("awardId",awardId);
        map.put("weekAwardId",weekAwardId);
        map.put("number",number);
        map.put("action","activity/saveMend");
        ApiRequestManager.doSaveMend(map)
                .subscribe(new ApiSubscriberObserver<ApiResponse<String>>(listener));
    }

    @Override
    public void doRoyalReceiveAward(int awardId, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        // Unlike doReceiveAward, this claim is keyed by awardId rather than awardSn and uses
        // action "activity/saveUserAction".
        map.put("awardId",awardId);
        map.put("userId", MainApplication.getInstance().getAccountInfo().getUserId());
        map.put("action","activity/saveUserAction");
        ApiRequestManager.doRoyalReceiveAward(map)
                .subscribe(new ApiSubscriberObserver<ApiResponse<String>>(listener));
    }
}
