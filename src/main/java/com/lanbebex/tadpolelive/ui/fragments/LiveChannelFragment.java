/*
 * Shows one channel's programs in a two-column staggered grid with pull-to-refresh and load-more,
 * and opens the live room when a program is tapped. BaseFragment's hooks do the setup.
 * initPresenter builds a ChannelPresenter from the fragment's arguments, and initViews wires the
 * refresh listener, grid, spacing and adapter. loadData then asks the presenter for the first
 * page, and results come back through the DataView interface. loadData and both refresh callbacks
 * use the presenter field, so initPresenter must run before any of them.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.presenter.ChannelPresenter;
import com.lanbebex.tadpolelive.util.DensityUtils;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.ui.view.DataView;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.LivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.adapters.LiveChannelAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 常规直播频道列表
 */
public class LiveChannelFragment extends BaseFragment implements DataView {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_recylerview)
    RecyclerView listRv;

    private ChannelPresenter presenter;

    private LiveChannelAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_livechannel;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The presenter is created only once, so a repeated initPresenter call keeps the existing
        // presenter.
        if (presenter == null) {
            presenter = new ChannelPresenter(this, arguments);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        // onRefresh calls loadByTagGroup, which reloads from the start; onLoadMore calls loadNextPage, which
        // appends.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadByTagGroup();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadNextPage();
            }
        });

        listRv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The decoration reads the adapter field, which is assigned further down; offsets are only
        // asked for during layout of adapter items, after setAdapter.
        listRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // 首项和类型为 0 的条目不加列间距
                if (parent.getChildAdapterPosition(view) != 0 &&
                        LiveChannelFragment.this.adapter.getItemViewType(parent.getChildAdapterPosition(view)) != 0) {
                    // Span 0 is the left column and gets only a right gap; the right column gets
                    // only a left gap. Both gaps are pxToSp(activity, 2.5) wide, so the space
                    // between the two columns is twice that and the outer edges get none.
                    int span = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                    outRect.left = span == 0 ? 0 : DensityUtils.pxToSp(getActivity(), 2.5f);
                    outRect.right = span == 0 ? DensityUtils.pxToSp(getActivity(), 2.5f) : 0;
                }
            }
        });

        // The adapter starts with a null list; the presenter fills it later through the DataView
        // callbacks.
        adapter = new LiveChannelAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item from this fragment's adapter field. A null item or one of view
                // type 0 is ignored, so only other items open LivePlayRoomActivity, with their
                // program id and an empty string.
                ProgramInfo programInfo = LiveChannelFragment.this.adapter.getItem(position);
                if (programInfo == null || programInfo.getItemType() == 0) {
                    return;
                }
                LivePlayRoomActivity.start(getActivity(), programInfo.getProgramId(), "");
            }
        });
        listRv.setAdapter(adapter);

    }


    @Override
    protected void loadData() {
        super.loadData();
        // The first load uses the same presenter call as pull-to-refresh.
        presenter.loadByTagGroup();
    }
}
