/*
 * Runs the search screen's requests and hands each response's data straight to one SearchView
 * method, with no null or empty check.
 */
package com.lanbebex.tadpolelive.presenter;

import com.lanbebex.tadpolelive.entity.LiveHome.HotSearchInfo;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.entity.server.ResponseDataList;
import com.lanbebex.tadpolelive.entity.server.SearchAnchorInfo;
import com.lanbebex.tadpolelive.model.MainSearchModel;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.view.SearchView;

public class SearchPresenter extends BasePresenter<SearchView> {


    private MainSearchModel searchModel;

    public SearchPresenter(SearchView view) {
        super(view);

        searchModel = new MainSearchModel();
    }

    /**
     * 加载热词数据
     */
    public void loadHotWords() {

        searchModel.searchHotWord(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleResponse((ApiResponse<HotSearchInfo>) response);
            }

            public void handleResponse(ApiResponse<HotSearchInfo> response) {
                super.onSuccessResponse(response);

                view.showHotSearch(response.getData());
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                // Failures only reach the base listener's handler and the view gets no callback;
                // this holds for all three requests.
                super.onMergeFailedResponse(code, message);
            }
        });

    }

    /**
     * 加载随机主播数据
     */
    public void loadRandomAnchors() {

        searchModel.randomAnchor(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                // Random anchors arrive as ProgramInfo entries, while the name search returns
                // SearchAnchorInfo entries.
                handleResponse((ApiResponse<ResponseDataList<ProgramInfo>>) response);
            }

            public void handleResponse(ApiResponse<ResponseDataList<ProgramInfo>> response) {
                super.onSuccessResponse(response);

                // The random anchors fill the guess-you-like section of the view.
                view.showGuessLike(response.getData());
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                super.onMergeFailedResponse(code, message);
            }
        });
    }

    /**
     * 功能描述: 搜索主播数据
     *
     */
    public void searchAnchor(String name) {

        // The name is sent as given, without trimming or an empty check.
        searchModel.searchAnchor(name, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleResponse((ApiResponse<ResponseDataList<SearchAnchorInfo>>) response);
            }

            public void handleResponse(ApiResponse<ResponseDataList<SearchAnchorInfo>> response) {
                super.onSuccessResponse(response);

                // Search results go to the view in the same wrapper the server returned.
                view.showSearchResults(response.getData());
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                super.onMergeFailedResponse(code, message);
            }
        });
    }
}
