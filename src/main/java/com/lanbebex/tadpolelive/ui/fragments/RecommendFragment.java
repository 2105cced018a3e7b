/*
 * Shows a pull-to-refresh, two-column staggered grid of live programs, with a header that holds an
 * auto-playing banner and a row of page dots. initViews wires up the list, the header and the
 * banner, loadData asks ChannelPresenter for the first load, and every result comes back through
 * onDataReceived. A HotLiveInfo result fills the banner and merges recommended programs into the
 * rows. A List result is a page of programs: page 1 replaces the rows and later pages are
 * appended. Load-more stays off until a first page arrives, and it is switched off again whenever
 * a page holds fewer than 10 items.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.presenter.ChannelPresenter;
import com.lanbebex.tadpolelive.util.DensityUtils;
import com.lanbebex.tadpolelive.util.ImageLoadUtils;
import com.lanbebex.tadpolelive.entity.server.BannerList;
import com.lanbebex.tadpolelive.entity.server.HotLiveInfo;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.ui.view.DataView;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.LivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.adapters.LiveChannelAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends BaseFragment implements DataView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.list_recylerview)
    RecyclerView listRv;

    /**
     * Created in initViews with no data, so its backing list can be null until addPrograms or
     * replacePrograms first gives it an empty list.
     */
    private LiveChannelAdapter adapter;

    //头布局控件
    private Banner banner;
    /**
     * Set only by createHeaderView, so it is null until initViews has added the header.
     */
    private LinearLayout pagerIndicator;

    private ChannelPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The presenter gets the fragment as its DataView, so every result it loads comes back
        // through onDataReceived.
        presenter = new ChannelPresenter(this, arguments);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // A pull-down reloads from the start, and a pull-up asks for the page after
        // presenter.getPageNo().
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
        // 禁用多页
        refreshLayout.setEnableLoadMore(false);
        // The grid has two vertical columns; span index 0 is the left column and 1 is the right.
        listRv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        listRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The header at adapter position 0 and rows of view type 0 get no offsets. Every
                // other card gets 2.5dp on its inner side, which makes a 5dp gap between the
                // columns.
                if (parent.getChildAdapterPosition(view) != 0 && adapter.getItemViewType(parent.getChildAdapterPosition(view)) != 0) {
                    StaggeredGridLayoutManager.LayoutParams param = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                    int spanIndex = param.getSpanIndex();
                    outRect.left = spanIndex == 0 ? 0 : DensityUtils.dpToPx(getActivity(), 2.5f);
                    outRect.right = spanIndex == 0 ? DensityUtils.dpToPx(getActivity(), 2.5f) : 0;
                }
            }
        });
        // The header must be created before the banner is configured below, because
        // createHeaderView is what assigns banner and pagerIndicator.
        adapter = new LiveChannelAdapter(null);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ProgramInfo program = (ProgramInfo) this.adapter.getItem(position);
            // Rows of item type 0 do not open a room; any other row starts LivePlayRoomActivity
            // with its program id and an empty second argument.
            if (program != null && program.getItemType() != 0) {
                LivePlayRoomActivity.start(getActivity(), program.getProgramId(), "");
            }
        });
        adapter.addHeaderView(createHeaderView());
        listRv.setAdapter(adapter);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                presenter.onBannerClick(getActivity(), position);
            }
        });
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Each banner path is cast to BannerInfo, which holds because showBanners only
                // passes the list returned by getShuffling.
                ImageLoadUtils.loadUrlImage(getActivity(), ((BannerList.BannerInfo) path).getImg_url(), imageView);
            }

            @Override
            public ImageView createImageView(Context context) {
                return new ImageView(getActivity());
            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dots in step with the banner page, including pages the banner turns on
                // its own during auto-play.
                selectIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        banner.setBannerStyle(0);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The first load uses the same call as pull-to-refresh.
        presenter.loadByTagGroup();
    }

    /**
     * A tap on the empty-state view retries the first load.
     */
    @OnClick({R.id.all_empty_lly})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all_empty_lly:
                presenter.loadByTagGroup();
                break;
        }
    }

    @Override
    public void onDataReceived(Object data, String tag) {
        // A HotLiveInfo result fills the banner and merges live programs, then ends the refresh
        // spinner. It does not change the load-more state.
        if (data instanceof HotLiveInfo) {
            HotLiveInfo hotLiveInfo = (HotLiveInfo) data;
            showBanners(hotLiveInfo.getBannerList());
            addPrograms(hotLiveInfo.getLiveList());
            refreshLayout.finishRefresh();
        } else if (data instanceof List) {
            List recommendList = (List)data;
            // Page 1 means a fresh load, so its rows replace the old ones instead of being
            // appended.
            boolean replace = presenter.getPageNo() == 1;
            List<ProgramInfo> resultList = new ArrayList<>();
            // Only the first element is type-checked. An empty list, or one that does not start
            // with a ProgramInfo, is treated as zero results.
            if (recommendList.size() > 0 && recommendList.get(0) instanceof ProgramInfo) {
                resultList = recommendList;
            }
            int resultSize = resultList.size();
            // A first page clears any earlier no-more-data flag and turns load-more on. The size
            // check below can turn it off again right away.
            if (replace) {
                replacePrograms(resultList);
                refreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(false);
                refreshLayout.setEnableLoadMore(true);
            } else {
                adapter.addData(resultList);
                refreshLayout.finishLoadMore();
            }
            // 禁用多页
            if (resultSize < 10) {
                // For example, a first page of 7 items turns load-more on and then off again,
                // because 7 < 10. A later page of exactly 10 leaves it on for the next pull-up.
                refreshLayout.setNoMoreData(true);
                refreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @NonNull
    private View createHeaderView() {
        // The header is inflated without a parent, so the adapter's header container supplies its
        // layout.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_recommend_headerview, null);
        banner = view.findViewById(R.id.banner_view_pager);
        pagerIndicator = view.findViewById(R.id.pager_indicator_lly);
        return view;
    }

    private void showBanners(BannerList bannerList) {
        // With no banner data, the banner and its dots are hidden, auto-play stops, and the old
        // images are cleared.
        if (bannerList == null || bannerList.getShuffling() == null || bannerList.getShuffling().size() == 0) {
            banner.setImages(new ArrayList<>());
            banner.stopAutoPlay();
            banner.setVisibility(View.GONE);
            pagerIndicator.removeAllViews();
            pagerIndicator.setVisibility(View.GONE);
        } else {
            List<BannerList.BannerInfo> bannerInfoList = bannerList.getShuffling();
            banner.setImages(bannerInfoList);
            // Auto-play and start are called after setImages so the banner plays the new list.
            banner.startAutoPlay();
            banner.start();
            banner.setVisibility(View.VISIBLE);
            pagerIndicator.setVisibility(View.VISIBLE);
            addIndicators(bannerInfoList);
        }
    }

    private void addPrograms(List<ProgramInfo> list) {
        // The adapter's list must exist before it is handed to the presenter to merge into.
        if (adapter.getData() == null) {
            adapter.replaceData(new ArrayList<>());
        }
        // The whole list is redrawn after the merge, since the code does not track which rows
        // changed.
        presenter.mergeRecommended(adapter.getData(), list);
        adapter.notifyDataSetChanged();
    }

    private void replacePrograms(List<ProgramInfo> list) {
        if (adapter.getData() == null) {
            adapter.replaceData(new ArrayList<>());
        }
        // Same flow as addPrograms, but the rows are merged with mergeAllLives, which is used for
        // page-1 results.
        presenter.mergeAllLives(adapter.getData(), list);
        adapter.notifyDataSetChanged();
    }

    private void addIndicators(List<BannerList.BannerInfo> infoList) {
        pagerIndicator.removeAllViews();
        // One banner or none needs no dots, which also leaves selectIndicator with nothing to do.
        if (infoList.size() <= 1) {
            return;
        }
        int index = -1;
        for (BannerList.BannerInfo info : infoList) {
            index++;
            RadiusTextView indicator = new RadiusTextView(getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    DensityUtils.dpToPx(getActivity(), 8), DensityUtils.dpToPx(getActivity(), 8));
            layoutParams.rightMargin = DensityUtils.dpToPx(getActivity(), 8);
            indicator.setLayoutParams(layoutParams);
            // Each dot is an 8dp square with a 4dp radius and an 8dp gap on its right. The first
            // dot gets the #FFFFFF color to match page 0, and the rest get #66FFFFFF.
            indicator.getDelegate().setRadius(DensityUtils.dpToPx(getActivity(), 4));
            indicator.getDelegate().setBackgroundColor(Color.parseColor("#66FFFFFF"));
            if (index == 0) {
                indicator.getDelegate().setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            pagerIndicator.addView(indicator);
        }
    }

    private void selectIndicator(int position) {
        int count = pagerIndicator.getChildCount();
        // Positions past the last dot are ignored, so a page index from a banner that has more
        // pages than dots cannot cause an out-of-range lookup.
        if (count <= 1 || position >= count) {
            return;
        }
        for (int i = 0; i < count; i++) {
            RadiusTextView indicator = (RadiusTextView) pagerIndicator.getChildAt(i);
            indicator.getDelegate().setBackgroundColor(Color.parseColor(i == position ? "#FFFFFF" : "#66FFFFFF"));
        }
    }
}
