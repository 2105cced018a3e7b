/*
 * Fetches one page of a user's bag items of a given goods type. It sends action "user/myBag" with
 * the paging fields and hands the response to the listener through ApiSubscriberObserver.
 */
package com.lanbebex.tadpolelive.model;

import com.lanbebex.tadpolelive.entity.server.profile.PackageInfo;
import com.lanbebex.tadpolelive.model.imodel.IMyPackageModel;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;

import java.util.HashMap;

public class MyPackageModel implements IMyPackageModel {
    @Override
    public void getPackageData(int userId, String goodsType, int page, int pageSize, OnResponseListener<ApiResponse<PackageInfo>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("action", "user/myBag");
        map.put("goodsType", goodsType);
        map.put("page", page);
        map.put("pageSize", pageSize);
        // userId comes from the caller here, not from the application's account info, so the query
        // is for whatever id is passed in.
        map.put("userId", userId);
        ApiRequestManager.doQueryMyPackage(map)
                .subscribe(new ApiSubscriberObserver<ApiResponse<PackageInfo>>(listener));
    }

}
