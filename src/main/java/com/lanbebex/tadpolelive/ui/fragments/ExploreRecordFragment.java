/*
 * Shows the exploration record list from the lottery/exploreRecord request in a vertical
 * RecyclerView. Each time the page becomes visible it fetches the records again. It replaces the
 * adapter data and shows a placeholder when nothing comes back. The back button is handed to a
 * host listener set through setOnIntentListener.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.ExploreRecordInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.adapters.SeaExploreRecordAdapter;
import com.lanbebex.tadpolelive.util.ListUtils;

import java.util.HashMap;

/**
 * 深海探险记录页（lottery/exploreRecord），返回按钮交给宿主回到探险主页
 */
public class ExploreRecordFragment extends BaseFragment {

    /**
     * Stays null until initViews runs, and setUserVisibleHint uses that null as a sign that the
     * views are not ready yet.
     */
    private SeaExploreRecordAdapter adapter;
    private View emptyTv;
    private OnBackListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_explore_record;
    }

    @Override
    protected void initViews() {
        super.initViews();
        emptyTv = rootView.findViewById(R.id.tv_record_empty);
        // The listener is read only when the button is tapped, so setOnIntentListener must be
        // called before the first tap or the click throws NullPointerException.
        rootView.findViewById(R.id.iv_record_back).setOnClickListener(v -> listener.onBack());
        adapter = new SeaExploreRecordAdapter(R.layout.item_explore_record);
        RecyclerView recordRv = rootView.findViewById(R.id.rv_explore_record);
        recordRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        recordRv.setAdapter(adapter);
    }

    /**
     * 页面在探险主页打开时就已创建，每次翻到本页时重新加载记录
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A ViewPager can report visibility before onCreateView, and the adapter check stops
        // loadData from touching views that do not exist yet.
        if (isVisibleToUser && adapter != null) {
            loadData();
        }
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "lottery/exploreRecord");
        ApiRequestManager.doGetExploreRecord(params).subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<ExploreRecordInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<ExploreRecordInfo> response) {
                // Null data and an empty list count the same, giving the placeholder and an empty
                // adapter, since BaseQuickAdapter treats setNewData(null) as an empty list.
                boolean empty = response.getData() == null || !ListUtils.isNotEmpty(response.getData().getList());
                adapter.setNewData(empty ? null : response.getData().getList());
                emptyTv.setVisibility(empty ? View.VISIBLE : View.GONE);
            }
        }));
    }

    /**
     * Replaces any earlier listener; only the last one set receives back taps.
     */
    public void setOnIntentListener(OnBackListener listener) {
        this.listener = listener;
    }

    public interface OnBackListener {
        void onBack();
    }
}
