/*
 * Shows a paged list of online viewers for one program, fetched 10 per page from the
 * room/getUserList action and drawn into a RecyclerView inside a SmartRefreshLayout. The programId
 * comes from the fragment arguments. onResume and pull-to-refresh reset pageIndex to 1 and replace
 * the list, while load-more raises pageIndex and appends. The shared viewers list backs the
 * anonymous adapter, which builds each row's level icon, noble icon, badges, love-level tag and
 * prettyNum label. Totals and row taps go out through OnAudienceActionListener, which has to be
 * set with setListener before data arrives or a row is tapped.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.util.AppUtils;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.util.DensityUtils;
import com.lanbebex.tadpolelive.util.ImageLoadUtils;
import com.lanbebex.tadpolelive.util.ListUtils;
import com.lanbebex.tadpolelive.entity.server.LiveHomeUserListInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ButterKnife fills the three bound view fields in onCreateView and sets them to null again in
 * onDestroyView, so network callbacks may run after they are gone.
 */
public class LineAudienceFragment extends Fragment {
    @BindView(R.id.rv_line_audience)
    RecyclerView line_audience_rv;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    /**
     * Handle returned by ButterKnife.bind; calling unbind on it in onDestroyView clears the bound
     * view fields.
     */
    private Unbinder unbinder;
    private RecyclerView.Adapter<MyViewHolder> adapter;
    /**
     * Set from the "programId" argument, or 0 when that key is absent, and sent with every
     * request.
     */
    private int programId;
    /**
     * Receiver of totals and row taps; the click handler calls it without a null check, so it must
     * be set before rows can be tapped.
     */
    private OnAudienceActionListener listener;

    /**
     * 1-based number of the page last requested; when it is 1 the response replaces the list
     * instead of extending it.
     */
    private int pageIndex = 1;
    /**
     * Backing data for the adapter; a page-1 response clears it and later pages append to it.
     */
    private ArrayList<LiveHomeUserListInfo.ViewerBean> viewers = new ArrayList<>();

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            programId = args.getInt("programId", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.layout_fragment_audience_left, container, false);
        // Must run before the adapter and listeners below use line_audience_rv, srl_refresh or
        // tv_empty, which stay null until bound.
        unbinder = ButterKnife.bind(LineAudienceFragment.this, contentView);
        adapter = new RecyclerView.Adapter<MyViewHolder>() {

            @Override
            public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
                // Declared final so the click listener below can capture this row's viewer.
                final LiveHomeUserListInfo.ViewerBean viewer = viewers.get(position);
                ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), viewer.getAvatar(), holder.avatar);

                ArrayList<LiveHomeUserListInfo.ViewerBean.LevelListBean> levelList =
                        (ArrayList<LiveHomeUserListInfo.ViewerBean.LevelListBean>) viewer.getLevelList();
                Context appContext = MainApplication.getInstance().getApplicationContext();
                // The last entry in the level list picks the user-level drawable, with the value
                // capped at 29. An empty level list clears the icon.
                if (ListUtils.isNotEmpty(levelList)) {
                    int userLevelResId = appContext.getResources().getIdentifier("user_level_" +
                            CommonUtils.min(levelList.get(levelList.size() - 1).getLevelValue(), 29), "drawable", appContext.getPackageName());
                    holder.levelIcon.setImageResource(userLevelResId);
                } else {
                    holder.levelIcon.setImageDrawable(null);
                }
                holder.nickname.setText(viewer.getNickName());

                // Holders are recycled, so badge views from a previous row are dropped before new
                // ones are added; without this they would pile up.
                holder.protectLevel.removeAllViews();
                // The background is set on every bind, in both branches, because a recycled holder
                // could still carry the highlight from row 0.
                if (position == 0) {
                    holder.rootView.setBackgroundColor(Color.parseColor("#FEF8CF"));
                } else {
                    holder.rootView.setBackgroundColor(Color.parseColor("#ffffff"));
                }

                // -1 means no noble level. findRoyalLevel also returns -1 when there is no
                // ROYAL_LEVEL entry, and 0 is handled the same way because only values above 0
                // show an icon.
                int noble_level = -1;
                if (ListUtils.isNotEmpty(viewer.getLevelList())) {
                    noble_level = findRoyalLevel(levelList);
                }
                // the noble icon takes one of the badge slots
                int max_protect_level_size = 6;
                if (noble_level > 0) {
                    max_protect_level_size--;
                }
                // Only IndexOutOfBoundsException is caught. It is printed, and the remaining steps
                // of this block are skipped for the row, while the click listener below is still
                // attached.
                try {
                    // When there is no tag info, or identity is 10, loveLevel is hidden.
                    if (viewer.getLoveTeamTagInfo() != null && viewer.getIdentity() != 10) {
                        if (viewer.getLoveTeamTagInfo().getLoveLevelValue() > -1) {
                            // Visibility is changed only when it differs, and it is set in both
                            // directions because holders are reused.
                            if (holder.loveLevel.getVisibility() == View.GONE)
                                holder.loveLevel.setVisibility(View.VISIBLE);
                            holder.loveLevel.setBackgroundResource(CommonUtils.getDrawableIdWithSuffix(
                                    "love_level_", viewer.getLoveTeamTagInfo().getLoveLevelValue(), 20));
                            holder.loveLevel.setText(viewer.getLoveTeamTagInfo().getTeamName());
                        } else {
                            if (holder.loveLevel.getVisibility() == View.VISIBLE)
                                holder.loveLevel.setVisibility(View.GONE);
                        }
                    } else {
                        if (holder.loveLevel.getVisibility() == View.VISIBLE)
                            holder.loveLevel.setVisibility(View.GONE);
                    }
                    if (noble_level > 0) {
                        // Values above 8 reuse the noble_8 drawable; for example a royal level of
                        // 11 shows noble_8 and a level of 3 shows noble_3.
                        if (noble_level > 8) {
                            noble_level = 8;
                        }
                        // getIdentifier finds the drawable by name at runtime and returns 0 when
                        // no drawable has that name.
                        int resId = appContext.getResources().getIdentifier("noble_" + noble_level,
                                "drawable", appContext.getPackageName());
                        ImageView imageView = new ImageView(MainApplication.getInstance().getApplicationContext());
                        // The noble icon is 30 by 20 dp with a 5 dp right margin. It is inserted
                        // at index 0 so it stays leftmost, ahead of the badges appended after it.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(30), AppUtils.dpToPx(20));
                        layoutParams.rightMargin = DensityUtils.dpToPx(appContext, 5);
                        imageView.setLayoutParams(layoutParams);
                        imageView.setImageResource(resId);
                        imageView.setScaleType(ImageView.ScaleType.CENTER);
                        holder.protectLevel.addView(imageView, 0);
                    }
                    if (ListUtils.isNotEmpty(viewer.getBadgeList())) {
                        for (LiveHomeUserListInfo.ViewerBean.BadgeListBean protect : viewer.getBadgeList()) {
                            ImageView imageView = new ImageView(MainApplication.getInstance().getApplicationContext());
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(30), AppUtils.dpToPx(20));
                            imageView.setLayoutParams(layoutParams);
                            holder.protectLevel.addView(imageView);
                            ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(),
                                    protect.getGoodsIcon(), imageView);

                            // The count is checked after each add and includes the noble icon.
                            // With no noble icon the loop stops once 7 badges are in the row; with
                            // one it stops at 6 views, the noble icon plus 5 badges.
                            if (holder.protectLevel.getChildCount() > max_protect_level_size) {
                                break;
                            }
                        }
                    }
                    // A prettyNum of 0 or below hides the label.
                    if (viewer.getPrettyNum() > 0) {
                        if (holder.prettyNum.getVisibility() == View.GONE) {
                            holder.prettyNum.setVisibility(View.VISIBLE);
                        }
                        holder.prettyNum.setText(String.valueOf(viewer.getPrettyNum()));
                    } else {
                        if (holder.prettyNum.getVisibility() == View.VISIBLE) {
                            holder.prettyNum.setVisibility(View.GONE);
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                // A new listener is set on each bind, so a recycled row reports the user id of the
                // viewer it shows now.
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAudienceClick(viewer.getUserId());
                    }
                });
            }

            @NonNull
            @Override
            public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Each row inflates item_line_list, and the holder looks up its child views once
                // here rather than on every bind.
                return new MyViewHolder(View.inflate(MainApplication.getInstance().getApplicationContext(),
                        R.layout.item_line_list, null));
            }

            @Override
            public int getItemCount() {
                // The row count reads viewers directly, so the list and the adapter agree only
                // after notifyDataSetChanged has run.
                return viewers.size();
            }
        };
        line_audience_rv.setLayoutManager(new LinearLayoutManager(MainApplication.getInstance().getApplicationContext()));
        line_audience_rv.setAdapter(adapter);
        // Load-more is enabled here because viewers are fetched in pages.
        srl_refresh.setEnableLoadMore(true);
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts paging, so the response clears viewers instead of appending
                // to it.
                pageIndex = 1;
                loadViewers();
            }
        });
        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // If the request fails, pageIndex is rolled back, so the next load-more retries
                // that page.
                pageIndex++;
                loadViewers();
            }
        });

        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume starting again from page 1, which replaces the list.
        pageIndex = 1;
        loadViewers();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Requests one page of 10 viewers for programId at the current pageIndex. The callbacks below
     * read pageIndex as it stands when the response arrives, and that value decides between
     * replacing and appending.
     */
    private void loadViewers() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "room/getUserList");
        map.put("count", 10);
        map.put("onlyTotal", 0);
        map.put("programId", programId);
        map.put("page", pageIndex);
        ApiRequestManager.doGetLiveHomePeople(map).subscribe(new ApiSubscriberObserver(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object o) {
                // Casts the untyped result to the expected ApiResponse type before handling it.
                handleResponse((ApiResponse<LiveHomeUserListInfo>) o);
            }

            public void handleResponse(ApiResponse<LiveHomeUserListInfo> response) {
                super.onSuccessResponse(response);
                try {
                    // srl_refresh is null after onDestroyView, because unbinding clears it, so a
                    // late response must not touch it.
                    if (srl_refresh != null) {
                        srl_refresh.finishLoadMore();
                        srl_refresh.finishRefresh();
                    }

                    // Only the first page discards earlier rows; later pages keep them.
                    if (pageIndex == 1) {
                        viewers.clear();
                    }
                    // Any later page is appended even when it is empty, so the empty text appears
                    // only when page 1 has no viewers. For example, page 1 with 0 viewers shows
                    // it, while page 3 with 0 viewers only ends the load-more.
                    if (pageIndex > 1 || response.getData().getViewer().size() > 0) {
                        if (tv_empty.getVisibility() == View.VISIBLE) {
                            tv_empty.setVisibility(View.GONE);
                        }
                        viewers.addAll(response.getData().getViewer());
                        adapter.notifyDataSetChanged();
                    } else {
                        if (tv_empty.getVisibility() == View.GONE) {
                            // The text is set only when the label changes from hidden to shown.
                            tv_empty.setText("暂无在线观众");
                            tv_empty.setVisibility(View.VISIBLE);
                        }
                    }
                    // Called on every successful page. A null listener or missing data throws
                    // here, and the catch below prints the exception.
                    listener.onTotalChanged(response.getData().getTotal());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String error) {
                super.onMergeFailedResponse(code, error);
                // Rolls back the increment made by load-more, so a failed page 3 leaves pageIndex
                // at 2; a failed page 1 is never decremented below 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                // Both indicators are finished so neither spinner keeps running after a failure.
                if (srl_refresh != null) {
                    srl_refresh.finishLoadMore();
                    srl_refresh.finishRefresh();
                }
            }
        }));
    }

    /**
     * Returns the value of the first entry whose type is ROYAL_LEVEL, or -1 if there is none; for
     * entries {USER_LEVEL 12, ROYAL_LEVEL 3} it returns 3.
     */
    private int findRoyalLevel(List<LiveHomeUserListInfo.ViewerBean.LevelListBean> levelList) {
        int noble_level = -1;
        for (LiveHomeUserListInfo.ViewerBean.LevelListBean level : levelList) {
            if (TextUtils.equals("ROYAL_LEVEL", level.getLevelType())) {
                noble_level = level.getLevelValue();
                break;
            }
        }
        return noble_level;
    }

    /**
     * Must be called before onResume loads data and before rows can be tapped, since both paths
     * call the listener.
     */
    public void setListener(OnAudienceActionListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the row's child views by id so binding does not search the layout each time.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView avatar;
        private TextView nickname;
        private ImageView levelIcon;
        private LinearLayout protectLevel;
        private ConstraintLayout rootView;
        private TextView prettyNum, loveLevel;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            nickname = itemView.findViewById(R.id.tv_project_nickname);
            prettyNum = itemView.findViewById(R.id.tv_pretty_num);
            levelIcon = itemView.findViewById(R.id.iv_user_level);
            protectLevel = itemView.findViewById(R.id.ll_protect_level);
            rootView = itemView.findViewById(R.id.cl_protect_list_root);
            loveLevel = itemView.findViewById(R.id.tv_love_level);
        }
    }

    /**
     * Callbacks for the host: onTotalChanged receives the response total after each successful
     * load, and onAudienceClick receives the tapped viewer's user id.
     */
    public interface OnAudienceActionListener {
        void onTotalChanged(int total);

        void onAudienceClick(int userId);
    }

}
