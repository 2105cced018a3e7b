/*
 * Shows anchor items in a paged pull-to-refresh list driven by MyAnchorPresenter, which is created
 * with the "type" argument. The fragment passes refresh, load-more, row taps and child-view taps
 * to the presenter. The presenter reports back through the TaskView callbacks onDataReceived,
 * onAttentionChanged and onLoadFailed. The presenter's page number decides whether a result
 * replaces the list or is appended, and a page of fewer than ten items ends paging. Tapping a row
 * opens the live room for that item's program.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.presenter.MyAnchorPresenter;
import com.lanbebex.tadpolelive.util.DensityUtils;
import com.lanbebex.tadpolelive.entity.server.MyAnchorData;
import com.lanbebex.tadpolelive.entity.server.profile.AnchorItem;
import com.lanbebex.tadpolelive.ui.view.TaskView;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.LivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.adapters.MyAnchorAdapter;
import com.lanbebex.tadpolelive.ui.views.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MyAnchorFragment extends BaseFragment implements TaskView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    /**
     * Built only once, in initPresenter. The adapter created in initViews receives this same
     * instance.
     */
    private MyAnchorPresenter presenter;
    private MyAnchorAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_anchor;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        if (presenter == null) {
            presenter = new MyAnchorPresenter(this, arguments.getString("type"));
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                presenter.refresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                presenter.loadMore();
            }
        });
        // Load-more stays off until the first page arrives; onDataReceived turns it on.
        refreshLayout.setEnableLoadMore(false);

        listRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MyAnchorAdapter(R.layout.item_anchor, presenter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                AnchorItem entity = adapter.getItem(i);
                // The presenter converts the row's item to program info, and that program id opens
                // the live room; the last argument is an empty string.
                LivePlayRoomActivity.start(getActivity(),presenter.toProgramInfo(entity).getProgramId(),"");
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                AnchorItem entity = adapter.getItem(i);
                // A tap on a child view passes the row's item to the presenter to toggle its
                // attention state.
                presenter.toggleAttention(entity);
            }
        });
        // 20 dp is converted to pixels for the current screen density before it is passed to the
        // divider.
        listRv.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, DensityUtils.dpToPx(getActivity(), 20.0F), 2, Color.parseColor("#F0F0F0")));
        listRv.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        presenter.refresh();
    }

    @Override
    public void onDataReceived(Object data, String hint) {
        super.onDataReceived(data, hint);
        if (data instanceof MyAnchorData) {
            // Read after the request completes, so the presenter's page number must still describe
            // the page just loaded. Page 1 replaces the list, and any other page is appended.
            boolean first = presenter.getPageNum() == 1;
            MyAnchorData myAnchorData = (MyAnchorData) data;
            List<AnchorItem> anchorList = myAnchorData.getList();
            // A null list is treated as an empty page, which also ends paging below.
            if (anchorList == null) {
                anchorList = new ArrayList<>();
            }
            if (first) {
                adapter.setNewData(anchorList);
                refreshLayout.finishRefresh();
                // A new first page resets the no-more-data state left by an earlier last page.
                refreshLayout.setNoMoreData(false);
                refreshLayout.setEnableLoadMore(true);
            } else {
                adapter.addData((Collection<? extends AnchorItem>) anchorList);
                refreshLayout.finishLoadMore();
            }
            // Fewer than ten items marks the last page. With 7 items on page 1, load-more is
            // enabled above and then turned off here; with 10 items it stays on.
            if (anchorList.size() < 10) {
                refreshLayout.setNoMoreData(true);
                refreshLayout.setEnableLoadMore(false);
            }
            // The empty hint appears only when page 1 is empty; an empty later page keeps the
            // existing rows visible.
            if (first && anchorList.size() == 0) {
                emptyTv.setVisibility(View.VISIBLE);
                emptyTv.setText(presenter.getEmptyHint());
            } else {
                emptyTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAttentionChanged(AnchorItem item) {
        if (adapter != null) {
            // Redraws the whole list, not just the changed item.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadFailed() {
        // Both indicators are ended because the failed request may have been either a refresh or a
        // load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
