package com.lanbebex.tadpolelive.model.imodel;

import com.lanbebex.tadpolelive.entity.server.profile.PackageInfo;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;

/**
 * Not an IBaseModel; every parameter goes to a single paged query.
 */
public interface IMyPackageModel {

    /**
     * 查询背包
     *
     * @param businessId         业务id，暂时默认填0
     * @param businessIdentifier 业务类型,暂时默认填""
     * @param page               第几页
     * @param pageSize           每页最大记录数
     */
    void getPackageData(int businessId, String businessIdentifier,
                        int page, int pageSize, OnResponseListener<ApiResponse<PackageInfo>> onResponseListener);
}
