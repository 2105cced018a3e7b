/*
 * Declares a single query that fetches the channel and anchor listing as a Channels payload
 * through the listener.
 */
package com.lanbebex.tadpolelive.model.imodel;

import com.lanbebex.tadpolelive.entity.server.Channels;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;

public interface ILiveMainModel extends IBaseModel {

    /**
     * 查询全部直播和主播信息
     */
    void doQueryChannelsList( OnResponseListener<ApiResponse<Channels>> onResponseListener );
}
