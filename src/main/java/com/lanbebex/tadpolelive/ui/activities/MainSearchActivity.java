/*
 * Search screen. Before a search it shows hot-search items and a two-column grid of random
 * anchors; once the keyboard's search action fires, it asks SearchPresenter to search and swaps to
 * the result list. The presenter loads data asynchronously and reports back through the SearchView
 * methods showHotSearch, showGuessLike and showSearchResults, which fill the adapters. In all
 * three lists, a tapped item whose item type is not 0 opens LivePlayRoomActivity with its program
 * id; an item of type 0 is ignored.
 */
package com.lanbebex.tadpolelive.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.presenter.SearchPresenter;
import com.lanbebex.tadpolelive.util.AppUtils;
import com.lanbebex.tadpolelive.util.DensityUtils;
import com.lanbebex.tadpolelive.util.EventUtils;
import com.lanbebex.tadpolelive.entity.LiveHome.HotSearchInfo;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.entity.server.ResponseDataList;
import com.lanbebex.tadpolelive.entity.server.SearchAnchorInfo;
import com.lanbebex.tadpolelive.ui.view.SearchView;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.LivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.adapters.HotSearchAdapter;
import com.lanbebex.tadpolelive.ui.adapters.LiveChannelAdapter;
import com.lanbebex.tadpolelive.ui.adapters.SearchResultAdapter;

import java.util.ArrayList;
import java.util.Collection;

public class MainSearchActivity extends BaseActivity<SearchPresenter> implements SearchView {
    @BindView(R.id.rv_guess_like)
    RecyclerView rv_guess_like;
    @BindView(R.id.rv_hot_word)
    RecyclerView rv_hot_word;
    @BindView(R.id.et_search_input)
    EditText et_search_input;
    @BindView(R.id.tv_search_cancel)
    TextView tv_search_cancel;

    @BindView(R.id.rv_search_result)
    RecyclerView rv_search_result;

    @BindView(R.id.tv_result_tip)
    TextView tv_result_tip;

    @BindView(R.id.tv_hot_search_title)
    TextView tv_hot_search_title;

    @BindView(R.id.tv_guess_like)
    TextView tv_guess_like;
    @BindView(R.id.tv_search_empty)
    TextView tv_search_empty;

    /**
     * showHotSearch appends into this list and then notifies the adapter built from it.
     */
    private ArrayList<HotSearchInfo.ListBean> hotSearchList = new ArrayList<>();
    private HotSearchAdapter hotSearchAdapter;
    private LiveChannelAdapter liveChannelAdapter;
    /**
     * Cleared and refilled by each showSearchResults call.
     */
    private ArrayList<SearchAnchorInfo> searchResultList = new ArrayList<>();
    private SearchResultAdapter searchResultAdapter;

    /**
     * Created in initPresenter; it must exist before initData and before the search action, which
     * both call it.
     */
    private SearchPresenter presenter;

    @Override
    protected void initPresenter() {
        presenter = new SearchPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_search;
    }

    @Override
    protected void initView() {
        rv_guess_like.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The first column gets a 2.5dp right gap and the second a 2.5dp left gap, giving 5dp
        // between columns and none at the outer edges.
        rv_guess_like.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanIndex = params.getSpanIndex();

                outRect.left = spanIndex == 0 ? 0 : DensityUtils.dpToPx(MainSearchActivity.this, 2.5f);
                outRect.right = spanIndex == 0 ? DensityUtils.dpToPx(MainSearchActivity.this, 2.5f) : 0;
            }
        });
        liveChannelAdapter = new LiveChannelAdapter(null);
        liveChannelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProgramInfo item = (ProgramInfo) liveChannelAdapter.getItem(position);
                // A null item or an item of type 0 is ignored.
                if (item == null || item.getItemType() == 0) {
                    return;
                }

                LivePlayRoomActivity.start(MainSearchActivity.this, item.getProgramId(), "");
            }
        });
        rv_guess_like.setAdapter(liveChannelAdapter);

        rv_hot_word.setLayoutManager(new GridLayoutManager(MainApplication.getInstance().getApplicationContext(), 2));
        rv_hot_word.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanIndex = params.getSpanIndex();

                outRect.left = spanIndex == 0 ? 0 : DensityUtils.dpToPx(MainSearchActivity.this, 2.5f);
                outRect.right = spanIndex == 0 ? DensityUtils.dpToPx(MainSearchActivity.this, 2.5f) : 0;
            }
        });
        hotSearchAdapter = new HotSearchAdapter(hotSearchList);
        // RecyclerView adds together the offsets of every decoration, so a first-column item here
        // gets 2.5dp plus 20dp on the right and 20dp at the bottom.
        rv_hot_word.addItemDecoration(new MyItemDecoration());
        hotSearchAdapter.setListener(new HotSearchAdapter.OnHotWordClickListener() {
            @Override
            public void onItemClick(ProgramInfo programInfo) {
                if (programInfo == null || programInfo.getItemType() == 0) {
                    return;
                }

                LivePlayRoomActivity.start(MainSearchActivity.this, programInfo.getProgramId(), "");

                // Analytics are recorded only after the room has been started, and only for a
                // valid item.
                EventUtils.recordEvent("tongji_05", "点击热门搜索推荐项");
            }
        });
        rv_hot_word.setAdapter(hotSearchAdapter);

        rv_search_result.setLayoutManager(new LinearLayoutManager(MainApplication.getInstance().getApplicationContext()));
        searchResultAdapter = new SearchResultAdapter(searchResultList);
        rv_search_result.setAdapter(searchResultAdapter);
        searchResultAdapter.setOnItemClickListener(new SearchResultAdapter.OnProgramClickListener() {
            @Override
            public void onProgramClick(ProgramInfo programInfo) {
                if (programInfo == null || programInfo.getItemType() == 0) {
                    return;
                }

                LivePlayRoomActivity.start(MainSearchActivity.this, programInfo.getProgramId(), "");
            }
        });

        et_search_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers this, even with empty input; the view switches
                // at once, before results arrive. Returning false leaves the editor's default
                // handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    presenter.searchAnchor(et_search_input.getText().toString());
                    switchToResultView();
                }
                return false;
            }
        });
    }

    /**
     * Hides the pre-search sections and shows the result area; nothing on this screen switches
     * back to them.
     */
    private void switchToResultView() {
        rv_hot_word.setVisibility(View.GONE);
        rv_guess_like.setVisibility(View.GONE);

        tv_hot_search_title.setVisibility(View.GONE);
        tv_guess_like.setVisibility(View.GONE);
        tv_result_tip.setVisibility(View.VISIBLE);
        rv_search_result.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        loadHotSearch();
        loadGuessLike();
    }

    @OnClick({R.id.tv_search_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    private void loadHotSearch() {
        presenter.loadHotWords();
    }

    private void loadGuessLike() {
        presenter.loadRandomAnchors();
    }

    @Override
    public void showHotSearch(HotSearchInfo hotSearchInfo) {
        // Appends without clearing, so a second call adds to the items already shown.
        hotSearchList.addAll(hotSearchInfo.getList());
        hotSearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void showGuessLike(ResponseDataList<ProgramInfo> randomAnchors) {
        // addData receives the list through a raw Collection cast, and a notify call follows.
        liveChannelAdapter.addData((Collection) randomAnchors.getList());
        liveChannelAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSearchResults(ResponseDataList<SearchAnchorInfo> results) {
        // The tip quotes the current input text and the result count; if the user edited the field
        // after searching, it can differ from the query that was sent.
        tv_result_tip.setText("找到\"" + et_search_input.getText().toString() + "\"相关内容" + results.getList().size() + "个");
        searchResultList.clear();
        searchResultList.addAll(results.getList());
        searchResultAdapter.notifyDataSetChanged();
        EventUtils.recordEvent("tongji_04", "成功搜索数");
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MainSearchActivity.class);
        context.startActivity(starter);
    }

    /**
     * Adds 20dp below and to the right of every hot-search item, on top of the column gap from the
     * first decoration.
     */
    public class MyItemDecoration extends RecyclerView.ItemDecoration {
        private int itemSpace = AppUtils.dpToPx(20f);

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            outRect.bottom = itemSpace;
            outRect.right = itemSpace;
        }
    }
}
