/*
 * Pages through the anchors linked to the current user and adds or removes a follow on a program.
 * Every request reads the user id from the application's account info at the time of the call and
 * puts the server operation under "action". The response goes back through the listener via
 * ApiSubscriberObserver. The add and remove requests differ only in the action name and the
 * ApiRequestManager call; both send type "subscribe" with the program id.
 */
package com.lanbebex.tadpolelive.model;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.entity.server.MyAnchorData;
import com.lanbebex.tadpolelive.model.imodel.IMyAnchorModel;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;

import java.util.HashMap;

public class MyAnchorModel implements IMyAnchorModel {

    @Override
    public void doQueryAnchorList(int page, int pageSize, String type, OnResponseListener<ApiResponse<MyAnchorData>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        // The user id is read when the method runs, so the list belongs to whichever account is
        // current at that moment.
        map.put("userId", MainApplication.getInstance().getAccountInfo().getUserId());
        map.put("page", page);
        // page and pageSize are passed through unchanged; no range check is made here, so zero or
        // negative values reach the request as they are.
        map.put("pageSize", pageSize);
        map.put("action", "user/myAnchorList");
        // type is put as given, including null, which a HashMap accepts.
        map.put("type", type);
        ApiRequestManager.doQueryAnchorList(map)
                .subscribe(new ApiSubscriberObserver<ApiResponse<MyAnchorData>>(listener));
    }

    @Override
    public void doRemoveAttention(int programId, OnResponseListener<ApiResponse<Object>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", MainApplication.getInstance().getAccountInfo().getUserId());
        // The fixed type "subscribe" matches the one doAddAttention sends, so the pair add and
        // remove the same kind of link for a programId.
        map.put("type", "subscribe");
        map.put("programId", programId);
        map.put("action", "user/removeUserProgram");
        ApiRequestManager.doRemoveAttention(map)
                .subscribe(new ApiSubscriberObserver<ApiResponse<Object>>(listener));
    }

    @Override
    public void doAddAttention(int programId, OnResponseListener<ApiResponse<Object>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", MainApplication.getInstance().getAccountInfo().getUserId());
        map.put("type", "subscribe");
        map.put("programId", programId);
        map.put("action", "user/addUserProgram");
        ApiRequestManager.doFollowAnchor(map)
                .subscribe(new ApiSubscriberObserver<ApiResponse<Object>>(listener));
    }


}
