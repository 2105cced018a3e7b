/*
 * Shows the followed-lives page: a header with login and empty-state prompts, above a two-column
 * staggered list of followed lives and then a titled block of recommendations. The presenter loads
 * the data and answers through onDataReceived. An AttentionData result replaces the list with
 * followed lives, and a ProgramInfo result trims the list back to the followed items; both then
 * call buildDataList, which appends the presenter's recommendations. Login and logout events
 * arrive on the main thread, toggle the header prompts and start new loads. initPresenter runs
 * before initViews and loadData, and both of those use the presenter.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.presenter.ChannelPresenter;
import com.lanbebex.tadpolelive.util.DensityUtils;
import com.lanbebex.tadpolelive.util.ListUtils;
import com.lanbebex.tadpolelive.entity.events.LoginedEvent;
import com.lanbebex.tadpolelive.entity.events.LogoutEvent;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.entity.server.profile.AttentionData;
import com.lanbebex.tadpolelive.ui.view.DataView;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.LivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.activities.login.LoginActivity;
import com.lanbebex.tadpolelive.ui.adapters.LiveChannelAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的关注页面
 */
public class AttentionFragment extends BaseFragment implements DataView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.list_rv)
    RecyclerView listRv;

    /**
     * 列表头部View
     */
    private View headerView;

    /**
     * 直播列表数据适配器
     */
    private LiveChannelAdapter adapter;

    /**
     * 关注直播 Presenter
     */
    private ChannelPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attention;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();

        // onCreateView can run again for the same fragment, so an existing presenter is kept
        // rather than rebuilt.
        if (presenter == null) {
            presenter = new ChannelPresenter(this, arguments);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Pull-to-refresh reruns the first query and load-more asks for the next page, but
        // load-more is switched off below, so only refresh fires unless it is enabled elsewhere.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                presenter.loadByTagGroup();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                presenter.loadNextPage();
            }
        });

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);

        listRv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        listRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                // The header at adapter position 0 and items of view type 0 get no side spacing.
                if (parent.getChildAdapterPosition(view) == 0
                        || adapter.getItemViewType(parent.getChildAdapterPosition(view)) == 0) {
                    return;
                }

                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                int column = params.getSpanIndex();

                // Column 0 gets the space on its right and column 1 on its left, so the two
                // columns share one gap and the outer edges stay flush.
                int space = DensityUtils.dpToPx(getActivity(), 2.5f);
                outRect.left = column == 0 ? 0 : space;
                outRect.right = column == 0 ? space : 0;
            }
        });

        // The decoration above reads this field only at layout time, after the adapter is set on
        // the list, so it is assigned by then.
        adapter = new LiveChannelAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter field is read instead of the callback parameter. Items of type 0 or
                // 2 are ignored; any other type opens the live room with its program id and an
                // empty second argument, and then reports the click to the presenter.
                ProgramInfo item = AttentionFragment.this.adapter.getItem(position);
                if (item == null || item.getItemType() == 0
                        || item.getItemType() == 2) {
                    return;
                }

                LivePlayRoomActivity.start(getActivity(), item.getProgramId(), "");

                presenter.trackRecommendFollow(item.getProgramId());
            }
        });
        // The header is added before the adapter is attached, so it takes position 0, the position
        // the decoration skips.
        adapter.addHeaderView(createHeaderView());
        listRv.setAdapter(adapter);

        //如果已经处于登录状态，隐藏未登录提示，显示直播列表
        if (MainApplication.getInstance().isLoggedIn()) {
            headerView.findViewById(R.id.unlogin_lly).setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {
        super.loadData();

        // Runs the same query as pull-to-refresh, once each time the view is created.
        presenter.loadByTagGroup();
    }

    @Override
    public void onDataReceived(Object data, String tip) {
        super.onDataReceived(data, tip);

        if (data instanceof AttentionData) {
            AttentionData attentionData = (AttentionData) data;

            // A missing or empty list becomes an empty ArrayList, so size() reads 0 and setNewData
            // gets a real list.
            List<ProgramInfo> dataList = null;
            if (ListUtils.isNotEmpty(attentionData.getList())) {
                dataList = attentionData.getList();
            } else {
                dataList = new ArrayList<>();
            }

            int attentionLiveCount = dataList.size();//已关注直播数量
            adapter.setNewData(dataList);

            refreshLayout.finishRefresh();//完成刷新

            // The first number is the count of followed lives in this response; the total count
            // only picks the tip text. For example, an empty list with a total count of 3 shows
            // login_lly with the all-offline tip.
            updateHeaderState(attentionLiveCount, attentionData.getTotalCount());

            //构建当前页面数据列表
            buildDataList();

            // Any AttentionData response is handled as logged in, so the logged-out prompt is
            // hidden.
            headerView.findViewById(R.id.unlogin_lly).setVisibility(View.GONE);
        } else if (data instanceof ProgramInfo) {
            //未登录状态下，关注页面的推荐列表直接增加推荐直播；已登录时推荐可能晚于关注列表到达，保留已显示的关注直播
            List<ProgramInfo> followed = new ArrayList<>();
            // Copies leading items up to the first type-0 item. When logged out, the loop breaks
            // on the first item, so the list ends empty. For example, logged in, [A, B, type-0, C]
            // keeps [A, B].
            for (ProgramInfo info : adapter.getData()) {
                if (info.getItemType() == 0 || !MainApplication.getInstance().isLoggedIn()) {
                    break;
                }
                followed.add(info);
            }
            // Replacing the list drops the old recommendation block before buildDataList appends
            // the current one, so the block is not shown twice.
            adapter.setNewData(followed);

            buildDataList();

            finishRefresh();
        }
    }

    /**
     * Stops both the refresh and the load-more indicators.
     */
    public void finishRefresh() {
        refreshLayout.finishRefresh();//完成刷新
        refreshLayout.finishLoadMore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedLoginedEvent(LoginedEvent event) {
        // After login, both prompts are hidden and the followed list is requested.
        headerView.findViewById(R.id.login_lly).setVisibility(View.GONE);
        headerView.findViewById(R.id.unlogin_lly).setVisibility(View.GONE);

        presenter.loadAttentionLives();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedLogout(LogoutEvent event) {
        // After logout, only the logged-out prompt is shown and the followed lives are removed.
        headerView.findViewById(R.id.login_lly).setVisibility(View.GONE);
        headerView.findViewById(R.id.unlogin_lly).setVisibility(View.VISIBLE);
        // The adapter may have no backing list yet, so it is checked for null before it is
        // cleared; the list is told, or the next insert leaves it inconsistent.
        if (adapter.getData() != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }

        // The stored recommendations are put back at once; a random set is requested only when the
        // presenter holds none.
        buildDataList();

        if (!ListUtils.isNotEmpty(presenter.getProgramList())) {
            presenter.loadAttentionRandom();
        }
    }

    /**
     * 构建当前页面数据列表
     */
    private void buildDataList() {

        // Does nothing when the presenter has no recommendations, so no lone title is added.
        // Otherwise it appends a title item and every recommendation after whatever the adapter
        // already holds.
        if (ListUtils.isNotEmpty(presenter.getProgramList())) {
            List<ProgramInfo> dataList = new ArrayList<>();

            ProgramInfo titleItem = presenter.createTitleItem("专属推荐");
            dataList.add(titleItem);
            dataList.addAll(presenter.getProgramList());

            adapter.addData((Collection<ProgramInfo>) dataList);
        }
    }

    /**
     * 更新头部View的内容状态
     */
    private void updateHeaderState(int attentionCount, int liveCount) {
        // login_lly is visible only when no followed lives came back. The tip uses
        // no_attention_tip when the total is 0 and attention_all_offline_tip otherwise.
        headerView.findViewById(R.id.login_lly).setVisibility(attentionCount > 0 ? View.GONE : View.VISIBLE);

        String tip = MainApplication.getInstance().getString(liveCount == 0 ? R.string.no_attention_tip : R.string.attention_all_offline_tip);

        ((TextView) headerView.findViewById(R.id.attention_tip_tv)).setText(tip);
    }

    /**
     * 返回头部 View
     */
    private View createHeaderView() {
        // Inflated with no parent, so the root's XML layout params are not applied. The view is
        // kept in a field so the login events and data updates can toggle its prompts.
        headerView = LayoutInflater.from(getActivity())
                .inflate(R.layout.view_attention_headerview, null);
        headerView.findViewById(R.id.login_tv)
                .setOnClickListener(v -> openLogin(v));

        return headerView;
    }

    /**
     * 打开登录页面
     */
    private void openLogin(View v) {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }
}
