/*
 * Shows paged watch history in a two-column staggered grid, followed by a title row and
 * recommended programs. HistoryPresenter holds the page number and the recommended list; refresh
 * and loadNextPage drive it. Every result arrives in onDataReceived, which rebuilds the whole
 * adapter list in three steps: remove the old recommendation rows, merge in the history page, then
 * append the recommendations again.
 */
package com.lanbebex.tadpolelive.ui.activities.profile;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.presenter.HistoryPresenter;
import com.lanbebex.tadpolelive.ui.activities.BaseActivity;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.LivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.adapters.LiveChannelAdapter;
import com.lanbebex.tadpolelive.ui.view.HistoryView;
import com.lanbebex.tadpolelive.util.ListUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 观看记录：分页的历史直播，列表尾部跟着“专属推荐”
 */
public class HistoryRecordActivity extends BaseActivity<HistoryPresenter> implements HistoryView {

    /**
     * Load-more starts disabled and is switched on only after a page of at least 10 items arrives.
     */
    private SmartRefreshLayout refreshLayout;
    private LiveChannelAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, HistoryRecordActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_record;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        presenter = new HistoryPresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ((TextView) findViewById(R.id.title_tv)).setText("观看记录");
        findViewById(R.id.back_iv).setOnClickListener(v -> goBack());

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                presenter.refresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                presenter.loadNextPage();
            }
        });

        // Starts with no data; BaseQuickAdapter treats the null list as empty.
        adapter = new LiveChannelAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // BaseQuickAdapter's getItem returns null for a position outside its data, hence
                // the null check below.
                ProgramInfo item = adapter.getItem(position);
                // 只有直播卡片可以进入直播间，标题行不响应
                if (item != null && item.getItemType() == 1) {
                    LivePlayRoomActivity.start(HistoryRecordActivity.this, item.getProgramId(), "");
                }
            }
        });
        RecyclerView listRv = findViewById(R.id.list_rv);
        // Two columns, laid out vertically.
        listRv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        listRv.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The first load follows the same path as a pull-to-refresh.
        presenter.refresh();
    }

    /**
     * 历史分页到达时 data 是 List，推荐到达时是一个 ProgramInfo 信号；两种情况都重建“历史 + 专属推荐”
     */
    @Override
    public void onDataReceived(Object data, String tag) {
        // A copy, so the adapter's own list is not edited before setNewData replaces it.
        List<ProgramInfo> items = new ArrayList<>(adapter.getData());
        // Old recommendation rows are taken out first, so appending a new page never leaves them
        // stranded between history pages.
        presenter.removeRecommended(items);
        if (data instanceof List) {
            List<ProgramInfo> page = (List<ProgramInfo>) data;
            // Page 1 replaces the history and later pages append to it. Example: 10 items on page
            // 1 and 4 on page 2 give 14 history rows, and load-more turns off because 4 < 10.
            if (presenter.getPageNo() == 1) {
                items.clear();
            }
            items.addAll(page);
            // Both are called because this one callback serves both refresh and load-more.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(page.size() >= 10);
        }
        // This runs for both payload kinds, so the recommendations end up after the history
        // whichever one arrives last.
        if (ListUtils.isNotEmpty(presenter.getProgramList())) {
            items.add(presenter.createRecommendItem("专属推荐"));
            items.addAll(presenter.getProgramList());
        }
        adapter.setNewData(items);
    }
}
