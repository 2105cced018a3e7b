/*
 * Fetches the channel list: sends an action-only request for program/getChannelList and delivers
 * the parsed Channels to the listener asynchronously.
 */
package com.lanbebex.tadpolelive.model;

import com.lanbebex.tadpolelive.entity.server.Channels;
import com.lanbebex.tadpolelive.model.imodel.ILiveMainModel;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;

import java.util.HashMap;

public class LiveMainModel implements ILiveMainModel{
    @Override
    public void doQueryChannelsList(OnResponseListener<ApiResponse<Channels>> listener) {
        HashMap<String,Object> params=new HashMap<>();
        params.put("action", "program/getChannelList");
        ApiRequestManager.doQueryChannelsList(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

}
