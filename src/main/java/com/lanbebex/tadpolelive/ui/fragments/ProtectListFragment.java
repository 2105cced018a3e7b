/*
 * Shows the guards of one program who are currently online, as a paged, pull-to-refresh list whose
 * rows carry level, royal, pretty-number and badge icons. Every load runs in two steps:
 * loadOnlineUsers fetches the room's guard list and keeps the IDs marked online, then
 * loadProtectList fetches a page of guard details and keeps only rows whose user ID is in that
 * set. pageNumber and onlineUserIds are shared by both calls and by the resume, refresh and
 * load-more triggers. Row taps and the open button are passed to the host through
 * OnIntentListener.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.content.Context;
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
import com.lanbebex.tadpolelive.entity.server.LiveHomeProtectInfo;
import com.lanbebex.tadpolelive.entity.server.LiveHomeUserListInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.util.AppUtils;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.util.DensityUtils;
import com.lanbebex.tadpolelive.util.ImageLoadUtils;
import com.lanbebex.tadpolelive.util.ListUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProtectListFragment extends Fragment {
    @BindView(R.id.rv_project_list)
    RecyclerView rv_project_list;
    @BindView(R.id.srl_layout)
    SmartRefreshLayout srl_layout;
    @BindView(R.id.iv_open_project)
    ImageView iv_open_project;
    @BindView(R.id.tv_num)
    TextView num_tv;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    /**
     * Read from the arguments bundle, 0 when the key is missing, and sent with both requests.
     */
    private int programId;
    private Unbinder unbinder;
    /**
     * One-based page index: reset to 1 on resume and refresh, raised by load-more, and lowered
     * again when a later page fails.
     */
    private int pageNumber = 1;
    private RecyclerView.Adapter<MyViewHolder> adapter;
    private OnIntentListener listener;
    /**
     * Backs the adapter directly. It is cleared when page 1 succeeds and appended to on later
     * pages.
     */
    private ArrayList<LiveHomeProtectInfo.ListBean> protectList = new ArrayList<>();
    /**
     * Rebuilt on each successful online-user fetch. When that fetch fails, the previous set is
     * kept and used for filtering.
     */
    private ArrayList<Integer> onlineUserIds = new ArrayList<>();

    /**
     * Reads programId as soon as arguments are set, so it is available before the view is created.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            programId = args.getInt("programId", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View _view = inflater.inflate(R.layout.dialog_protect_list, container, false);
        // Binds the five annotated views. The returned unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, _view);
        rv_project_list = (RecyclerView) _view.findViewById(R.id.rv_project_list);
        rv_project_list.setLayoutManager(new LinearLayoutManager(MainApplication.getInstance().getApplicationContext()));
        // The adapter reads protectList directly, so every change to that list has to be followed
        // by notifyDataSetChanged.
        adapter = new RecyclerView.Adapter<MyViewHolder>() {
            @NonNull
            @Override
            public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new MyViewHolder(View.inflate(MainApplication.getInstance().getApplicationContext(), R.layout.item_protect_list, null));
            }

            @Override
            public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
                final LiveHomeProtectInfo.ListBean bean = protectList.get(position);
                ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), bean.getAvatar(), holder.avatar);
                // The view named nickname shows the remaining days, for example getSurplusDay 5
                // gives "剩余5天".
                holder.nickname.setText(String.format("剩余%s天", bean.getSurplusDay()));
                final ArrayList<LiveHomeProtectInfo.ListBean.LevelListBean> rankLevelList = (ArrayList<LiveHomeProtectInfo.ListBean.LevelListBean>) bean.getLevelList();
                // Starts at 6 and drops by one for each of the pretty-number and royal icons that
                // will share the row with the badges.
                int maxCount = 6;
                Context context = MainApplication.getInstance().getApplicationContext();
                // Uses the last entry of the level list, capped at 29 ("user_level_29"). An empty
                // list gives an empty name, so no level image is shown.
                final String resName = ListUtils.isNotEmpty(rankLevelList) ? "user_level_" + CommonUtils.min(rankLevelList.get(rankLevelList.size() - 1).getLevelValue(), 29) : "";
                int resId = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
                holder.levelImage.setImageResource(resId);
                // Rows are recycled, so icons from the previous binding are removed first;
                // otherwise they would pile up on each rebind.
                holder.levelContainer.removeAllViews();
                // 找到皇家等级
                final int royalLevel;
                // A missing list gives -1, and so does a list with no royal entry. Both later
                // checks test royalLevel > 0, so a royal value of 0 is also treated as none.
                if (ListUtils.isNotEmpty(bean.getLevelList())) {
                    royalLevel = findRoyalLevel(rankLevelList);
                } else {
                    royalLevel = -1;
                }
                // 动态计算界面显示 保护等级勋章 的最大数量
                if (bean.getPrettyNum() > 0) {
                    // With both a pretty number and a royal level present, the limit is 6 - 2 = 4.
                    --maxCount;
                }
                if (royalLevel > 0) {
                    --maxCount;
                }
                try {
                    // Badges are appended in list order, and the loop stops once the container
                    // holds more than maxCount views. For example, with maxCount 4 the fifth badge
                    // makes the count 5 and ends the loop.
                    if (ListUtils.isNotEmpty(bean.getBadgeList())) {
                        for (LiveHomeProtectInfo.ListBean.BadgeListBean goodBean : bean.getBadgeList()) {
                            ImageView iv = new ImageView(MainApplication.getInstance().getApplicationContext());
                            iv.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dpToPx(30.0F), AppUtils.dpToPx(20.0F)));
                            holder.levelContainer.addView(iv);
                            ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), CommonUtils.getImageUrl(goodBean.getGoodsPicId(), "jpg"), iv);
                            if (holder.levelContainer.getChildCount() > maxCount) {
                                break;
                            }
                        }
                    }
                    // 靓号等级单独处理
                    if (bean.getPrettyNum() > 0) {
                        // Inserted at index 0 so the pretty-number icon leads the row, ahead of
                        // the badges already added.
                        ImageView iv = new ImageView(MainApplication.getInstance().getApplicationContext());
                        iv.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dpToPx(30.0F), AppUtils.dpToPx(20.0F)));
                        iv.setImageResource(R.drawable.ic_pretty_number);
                        holder.levelContainer.addView(iv, 0);
                    }
                    if (royalLevel > 0) {
                        int rl = royalLevel;
                        // Royal levels above 8 reuse the highest drawable: 12 gives "noble_8",
                        // while 3 gives "noble_3".
                        if (royalLevel > 8) {
                            rl = 8;
                        }
                        int resId2 = context.getResources().getIdentifier("noble_" + rl, "drawable", context.getPackageName());
                        ImageView iv = new ImageView(MainApplication.getInstance().getApplicationContext());
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.dpToPx(30.0F), AppUtils.dpToPx(20.0F));
                        params.rightMargin = DensityUtils.dpToPx(context, 5.0F);
                        iv.setLayoutParams(params);
                        iv.setImageResource(resId2);
                        iv.setScaleType(ImageView.ScaleType.CENTER);
                        // The final order is pretty-number icon, royal icon, then badges. Without
                        // a pretty number the royal icon goes first.
                        if (bean.getPrettyNum() > 0) {
                            if (holder.levelContainer.getChildCount() >= 1) {
                                holder.levelContainer.addView(iv, 1);
                            } else {
                                holder.levelContainer.addView(iv, 0);
                            }
                        } else {
                            holder.levelContainer.addView(iv, 0);
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                // Set again on every bind, so the listener carries the bean of the row now shown.
                // The host listener must be set before any tap.
                holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onUserClick(bean.getUserId());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return protectList.size();
            }
        };
        rv_project_list.setAdapter(adapter);
        // Refresh and load-more both refetch the online set first, then the page.
        srl_layout.setEnableLoadMore(true);
        srl_layout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNumber = 1;
                loadOnlineUsers();
            }
        });
        srl_layout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request. A failed page is rolled back in loadProtectList's
                // failure callback.
                pageNumber++;
                loadOnlineUsers();
            }
        });
        iv_open_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.openProject();
            }
        });
        return _view;
    }

    /**
     * Returns the value of the first entry whose type equals "ROYAL_LEVEL", or -1 when none does.
     */
    private int findRoyalLevel(List<LiveHomeProtectInfo.ListBean.LevelListBean> beans) {
        for (LiveHomeProtectInfo.ListBean.LevelListBean levelListBean : beans) {
            if (TextUtils.equals("ROYAL_LEVEL", levelListBean.getLevelType())) {
                return levelListBean.getLevelValue();
            }
        }
        return -1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page on every resume, so returning to the screen refreshes the
        // list.
        pageNumber = 1;
        loadOnlineUsers();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. Network callbacks that finish after this check srl_layout
        // for null.
        unbinder.unbind();
    }

    /**
     * Requests one page of up to 10 guards through user/guardSelfList. It has to run after
     * onlineUserIds is updated, because the filter below reads that set.
     */
    private void loadProtectList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "user/guardSelfList");
        params.put("programId", programId);
        params.put("page", pageNumber);
        params.put("pageSize", 10);
        ApiRequestManager.doGetLiveHomeProtect(params)
                .subscribe(new ApiSubscriberObserver(new OnResponseListener<ApiResponse<LiveHomeProtectInfo>>() {
                    @Override
                    public void onSuccessResponse(ApiResponse<LiveHomeProtectInfo> liveHomeProtectInfoApiResponse) {
                        super.onSuccessResponse(liveHomeProtectInfoApiResponse);
                        try {
                            // srl_layout is null once the view is destroyed, so the spinners are
                            // stopped only while the view is bound.
                            if (srl_layout != null) {
                                srl_layout.finishLoadMore();
                                srl_layout.finishRefresh();
                            }
                            // Shows the online count over the server total, for example 3 online
                            // out of 25 gives "3/25".
                            num_tv.setText(onlineUserIds.size() + "/" + liveHomeProtectInfoApiResponse.getData().getTotalCount());
                            if (pageNumber == 1) {
                                protectList.clear();
                            }
                            // On page 1 with nobody online, the list stays empty and the empty
                            // hint is shown. The hint is hidden again once someone is online.
                            if (pageNumber == 1 && onlineUserIds.size() <= 0) {
                                if (tv_empty.getVisibility() == View.GONE) {
                                    tv_empty.setVisibility(View.VISIBLE);
                                }
                                adapter.notifyDataSetChanged();
                                return;
                            }
                            // The outer loop walks onlineUserIds, so rows come out in online
                            // order, not server order. Guards on this page who are not online are
                            // dropped. For example, online [7, 3] and page [3, 5, 7] add 7 and
                            // then 3.
                            if (onlineUserIds.size() > 0) {
                                tv_empty.setVisibility(View.GONE);
                                List<LiveHomeProtectInfo.ListBean> list = liveHomeProtectInfoApiResponse.getData().getList();
                                for (int i = 0; i < onlineUserIds.size(); i++) {
                                    for (int j = 0; j < list.size(); j++) {
                                        LiveHomeProtectInfo.ListBean listBean = list.get(j);
                                        if (onlineUserIds.get(i) == listBean.getUserId()) {
                                            protectList.add(listBean);
                                        }
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMergeFailedResponse(int code, String msg) {
                        super.onMergeFailedResponse(code, msg);
                        // Undoes the load-more increment so the next load-more asks for the same
                        // page again. Page 1 stays at 1.
                        if (pageNumber > 1) {
                            pageNumber--;
                        }
                        if (srl_layout != null) {
                            srl_layout.finishLoadMore();
                            srl_layout.finishRefresh();
                        }
                    }
                }));
    }

    /**
     * Fetches the room's user list through room/getUserList and collects the guard IDs whose
     * isOnline equals 1. Success and failure both continue to loadProtectList, so each trigger
     * ends in a page request unless parsing throws.
     */
    private void loadOnlineUsers() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "room/getUserList");
        params.put("onlyTotal", 0);
        params.put("programId", programId);
        ApiRequestManager.doGetLiveHomePeople(params)
                .subscribe(new ApiSubscriberObserver(new OnResponseListener<ApiResponse<LiveHomeUserListInfo>>() {
                    @Override
                    public void onSuccessResponse(ApiResponse<LiveHomeUserListInfo> liveHomeUserListInfoApiResponse) {
                        super.onSuccessResponse(liveHomeUserListInfoApiResponse);
                        try {
                            // Cleared before refilling, so the set reflects only the latest
                            // response.
                            onlineUserIds.clear();
                            List<LiveHomeUserListInfo.GuardBean> list = liveHomeUserListInfoApiResponse.getData().getGuard();
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getIsOnline() == 1)
                                    onlineUserIds.add(list.get(i).getUserId());
                            }
                            loadProtectList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMergeFailedResponse(int code, String msg) {
                        super.onMergeFailedResponse(code, msg);
                        // The list is filtered with the online set left by the last successful
                        // fetch, which is empty if none has succeeded.
                        loadProtectList();
                    }
                }));
    }

    /**
     * Supplies the host callbacks used by the row clicks and the open button.
     */
    public void setOnIntentListener(OnIntentListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks to the host: a tapped row's user ID, and the open button.
     */
    public interface OnIntentListener {
        void onUserClick(int userId);

        void openProject();
    }

    /**
     * Looks up the row's views once per inflated item view, so binding only updates them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView avatar;
        private TextView nickname;
        private TextView date;
        private ConstraintLayout rootLayout;
        private ImageView levelImage;
        private LinearLayout levelContainer;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = (RoundedImageView) itemView.findViewById(R.id.iv_avatar);
            nickname = (TextView) itemView.findViewById(R.id.tv_project_nickname);
            date = (TextView) itemView.findViewById(R.id.tv_project_date);
            levelImage = (ImageView) itemView.findViewById(R.id.iv_user_level);
            levelContainer = (LinearLayout) itemView.findViewById(R.id.ll_protect_level);
            rootLayout = (ConstraintLayout) itemView.findViewById(R.id.cl_protect_list_root);
        }
    }
}
