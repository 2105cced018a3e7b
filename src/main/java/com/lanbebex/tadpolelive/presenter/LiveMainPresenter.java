/*
 * Fetches the channel list when load is called and shows it on the LiveMainView, or shows an empty
 * state when there is none.
 */
package com.lanbebex.tadpolelive.presenter;

import com.lanbebex.tadpolelive.entity.server.Channels;
import com.lanbebex.tadpolelive.model.LiveMainModel;
import com.lanbebex.tadpolelive.model.imodel.ILiveMainModel;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.view.LiveMainView;
import com.lanbebex.tadpolelive.util.ListUtils;

public class LiveMainPresenter extends BasePresenter<LiveMainView> {

    private ILiveMainModel liveMainModel;

    public LiveMainPresenter(LiveMainView view) {
        super(view);
        liveMainModel = new LiveMainModel();
    }


    /**
     * 初始化数据
     */
    public void load() {

        loadChannels();
    }

    /**
     * 获取频道信息
     */
    private void loadChannels() {

        liveMainModel.doQueryChannelsList(new OnResponseListener(false) {
            @Override
            public void onSuccessResponse(Object response) {
                handleResponse((ApiResponse<Channels>) response);
            }

            public void handleResponse(ApiResponse<Channels> response) {

                // A non-empty list hides the empty state and shows the channels; missing data or
                // an empty list falls through to the same handling as a failed request.
                if (response.getData() != null && ListUtils.isNotEmpty(response.getData().getList()) ) {
                    view.showEmptyState(false, false);
                    ((LiveMainView) view).showChannels(response.getData().getList());
                    return;
                }

                view.dismissLoading();
                view.showEmptyState(true, false);
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                // Failure and empty data both dismiss loading and show the empty state with the
                // same arguments.
                view.dismissLoading();
                view.showEmptyState(true, false);
            }
        });
    }
}
