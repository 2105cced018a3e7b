/*
 * Keeps a history page counter shared by refresh and loadNextPage, and caches the random
 * recommendations that the view later reads back through getProgramList. removeRecommended and the
 * two item builders let the view cut off and rebuild the recommendation block at the end of its
 * list.
 */
package com.lanbebex.tadpolelive.presenter;

import android.text.TextUtils;

import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.entity.server.ResponseDataList;
import com.lanbebex.tadpolelive.entity.server.profile.AttentionData;
import com.lanbebex.tadpolelive.model.HistoryRecordModel;
import com.lanbebex.tadpolelive.model.imodel.IHistoryRecordModel;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.view.HistoryView;
import com.lanbebex.tadpolelive.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the paged history list and the random recommendations shown after it; both results go to
 * the same view through onDataReceived.
 */
public class HistoryPresenter extends BasePresenter {

    private IHistoryRecordModel historyModel;
    // 历史尾部推荐列表
    private List<ProgramInfo> programList;
    // 历史列表分页
    private int pageNo = 1;

    public HistoryPresenter(HistoryView view) {

        super(view);
        historyModel = new HistoryRecordModel();
    }

    /**
     * 刷新历史列表、推荐数据
     */
    public void refresh() {

        // Refresh restarts at page 1 and also refetches the recommendations, which paging does
        // not.
        pageNo = 1;
        loadHistory();
        loadRandomAttention();
    }

    /**
     * 加载下一页列表数据
     */
    public void loadNextPage() {

        ++pageNo;
        loadHistory();
    }

    /**
     * 加载历史记录
     */
    private void loadHistory() {

        // History is paged 10 items at a time; missing data, an empty list and failure all give
        // the view an empty list, so it always receives a List.
        historyModel.doQueryHistoryRecordList(pageNo, 10, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleResponse((ApiResponse<AttentionData>) response);
            }

            public void handleResponse(ApiResponse<AttentionData> response) {
                if (response.getData() != null && ListUtils.isNotEmpty(response.getData().getList())) {
                    view.onDataReceived(ListUtils.isNotEmpty(response.getData().getList()) ? response.getData().getList() : new ArrayList<ProgramInfo>(), "");
                } else {
                    view.onDataReceived(new ArrayList<ProgramInfo>(), "");
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                view.onDataReceived(new ArrayList<ProgramInfo>(), "");
            }
        });
    }


    /**
     * 加载无关注推荐
     */
    public void loadRandomAttention() {

        historyModel.doQueryAttentionRandomList(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleResponse((ApiResponse<ResponseDataList<ProgramInfo>>) response);
            }

            public void handleResponse(ApiResponse<ResponseDataList<ProgramInfo>> response) {
                if (response.getData() != null && ListUtils.isNotEmpty(response.getData().getList()) ) {
                    // A missing or empty result keeps the earlier programList, which is null until
                    // the first non-empty one.
                    programList = response.getData().getList();
                }
                // A blank ProgramInfo is sent in both outcomes as the view's cue; the list itself
                // comes from getProgramList.
                view.onDataReceived(new ProgramInfo(), "");
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                view.onDataReceived(new ProgramInfo(), "");
            }
        });
    }

    public int getPageNo() {
        return pageNo;
    }

    public List<ProgramInfo> getProgramList() {
        return programList;
    }

    /**
     * 需要删除列表中可能存在的“专属推荐”
     */
    public void removeRecommended(List<ProgramInfo> list) {

        if (list == null || list.size() <= 0) {
            return;
        }

        List<ProgramInfo> removeList = new ArrayList<>();

        // Once one row matches, every later row is removed too, whether it matches or not.
        // Example: [A, B, T, C] with T titled "专属推荐" becomes [A, B].
        boolean isFind = false;
        for (ProgramInfo info : list) {
            if (info.isProgramRecommend() || TextUtils.equals("专属推荐", info.getProgramTitle())) {
                isFind = true;
            }
            if (isFind) {
                removeList.add(info);
            }
        }

        if (removeList.size() > 0) {
            list.removeAll(removeList);
        }
    }

    /**
     * 创建“无关注推荐”标题
     */
    public ProgramInfo createRecommendItem(String title) {

        ProgramInfo ancInfo = new ProgramInfo();
        ancInfo.setLayoutType(0);  // 标题
        ancInfo.setProgramTitle(title);
        // Flagged so that removeRecommended treats this header as the start of the block to cut.
        ancInfo.setProgramRecommend(true);

        return ancInfo;
    }

    /**
     * 创建一个竖向space布局item
     */
    public ProgramInfo createSpacerItem() {

        ProgramInfo ancInfo = new ProgramInfo();
        // Layout type 2 marks a vertical spacer row; its title is blank rather than null.
        ancInfo.setLayoutType(2);  // 竖向space
        ancInfo.setProgramTitle("");

        return ancInfo;
    }

}
