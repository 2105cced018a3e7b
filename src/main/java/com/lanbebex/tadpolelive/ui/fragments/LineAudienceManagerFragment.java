/*
 * Shows the managers of one program in a RecyclerView, loading up to 20 in a single page-1 request
 * to the room/getUserList action each time the fragment resumes or is pulled to refresh. Each
 * response replaces the shared managers list, and the anonymous adapter renders it into rows with
 * a level icon, noble icon, love-level tag, prettyNum label and badges. Load-more is turned off,
 * so the fragment keeps no paging state. The returned count and total go out through
 * OnManagerActionListener, which has to be set with setListener before data arrives or a row is
 * tapped.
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ButterKnife fills these bound views in onCreateView and sets them to null in onDestroyView, so
 * network callbacks can run after they are gone.
 */
public class LineAudienceManagerFragment extends Fragment {
    @BindView(R.id.rv_line_audience)
    RecyclerView line_audience_rv;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    private Unbinder unbinder;
    private RecyclerView.Adapter<MyViewHolder> adapter;
    /**
     * Taken from the "programId" argument, or 0 when that key is absent, and sent with each
     * request.
     */
    private int programId;
    private OnManagerActionListener listener;

    /**
     * Backing data for the adapter; each successful response replaces it completely.
     */
    private ArrayList<LiveHomeUserListInfo.ManagerBean> managers = new ArrayList<>();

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
        unbinder = ButterKnife.bind(this, contentView);
        adapter = new RecyclerView.Adapter<MyViewHolder>() {

            @Override
            public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
                // Declared final so the click listener can capture this row's manager.
                final LiveHomeUserListInfo.ManagerBean manager = managers.get(position);
                // Hidden first, so that if a later step throws before the prettyNum check, the
                // label stays hidden instead of showing a recycled row's number.
                holder.prettyNum.setVisibility(View.GONE);
                // The whole bind is wrapped in a catch of any Exception. A failure is printed and
                // the remaining steps for this row are skipped, but the click listener below is
                // still set.
                try {
                    ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), manager.getAvatar(), holder.avatar);

                    ArrayList<LiveHomeUserListInfo.ManagerBean.LevelListBeanX> levelList =
                            (ArrayList<LiveHomeUserListInfo.ManagerBean.LevelListBeanX>) manager.getLevelList();
                    Context appContext = MainApplication.getInstance().getApplicationContext();
                    // The last level entry picks the drawable, with the value capped at 29. An
                    // empty or missing level list clears the icon.
                    if (ListUtils.isNotEmpty(levelList)) {
                        int userLevelResId = appContext.getResources().getIdentifier("user_level_" +
                                CommonUtils.min(levelList.get(levelList.size() - 1).getLevelValue(), 29), "drawable", appContext.getPackageName());
                        holder.levelIcon.setImageResource(userLevelResId);
                    } else {
                        holder.levelIcon.setImageDrawable(null);
                    }
                    holder.nickname.setText(manager.getNickName());

                    // Clears badge views left by a recycled row before this row's icons are added.
                    holder.protectLevel.removeAllViews();

                    // -1 means no noble level. Only values above 0 add an icon, and findRoyalLevel
                    // returns -1 when there is no ROYAL_LEVEL entry.
                    int noble_level = -1;
                    if (ListUtils.isNotEmpty(manager.getLevelList())) {
                        noble_level = findRoyalLevel(levelList);
                    }

                    // the noble icon takes one of the badge slots
                    int max_protect_level_size = 6;
                    if (noble_level > 0) {
                        max_protect_level_size--;
                    }

                    if (noble_level > 0) {
                        // Values above 8 use noble_8, so a royal level of 10 shows noble_8 and a
                        // level of 2 shows noble_2.
                        if (noble_level > 8) {
                            noble_level = 8;
                        }
                        // getIdentifier finds the drawable by name and returns 0 if no drawable
                        // has that name.
                        int resId = appContext.getResources().getIdentifier("noble_" + noble_level,
                                "drawable", appContext.getPackageName());
                        ImageView imageView = new ImageView(MainApplication.getInstance().getApplicationContext());
                        // The icon is 30 by 20 dp with a 5 dp right margin, placed at index 0 so
                        // it stays before the badges added later.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(30), AppUtils.dpToPx(20));
                        layoutParams.rightMargin = DensityUtils.dpToPx(appContext, 5);
                        imageView.setLayoutParams(layoutParams);
                        imageView.setImageResource(resId);
                        imageView.setScaleType(ImageView.ScaleType.CENTER);
                        holder.protectLevel.addView(imageView, 0);
                    }
                    // For identity 10, or when tag info is missing, loveLevel is hidden.
                    if (manager.getLoveTeamTagInfo() != null && manager.getIdentity() != 10) {
                        if (manager.getLoveTeamTagInfo().getLoveLevelValue() > -1) {
                            if (holder.loveLevel.getVisibility() == View.GONE)
                                holder.loveLevel.setVisibility(View.VISIBLE);
                            holder.loveLevel.setBackgroundResource(CommonUtils.getDrawableIdWithSuffix(
                                    "love_level_", manager.getLoveTeamTagInfo().getLoveLevelValue(), 20));
                            holder.loveLevel.setText(manager.getLoveTeamTagInfo().getTeamName());
                        } else {
                            if (holder.loveLevel.getVisibility() == View.VISIBLE)
                                holder.loveLevel.setVisibility(View.GONE);
                        }
                    } else {
                        // Hidden unconditionally here, while the branch above changes visibility
                        // only when it differs; both paths leave the tag hidden.
                        holder.loveLevel.setVisibility(View.GONE);
                    }
                    // Shown with the number only when prettyNum is above 0.
                    if (manager.getPrettyNum() > 0) {
                        if (holder.prettyNum.getVisibility() == View.GONE) {
                            holder.prettyNum.setVisibility(View.VISIBLE);
                        }
                        holder.prettyNum.setText(String.valueOf(manager.getPrettyNum()));
                    } else {
                        if (holder.prettyNum.getVisibility() == View.VISIBLE) {
                            holder.prettyNum.setVisibility(View.GONE);
                        }
                    }
                    // Badges are added after the noble icon, love tag and prettyNum label, so an
                    // exception here leaves those already set.
                    for (LiveHomeUserListInfo.ManagerBean.BadgeListBeanX protect : manager.getBadgeList()) {
                        ImageView imageView = new ImageView(MainApplication.getInstance().getApplicationContext());
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(30), AppUtils.dpToPx(20));
                        imageView.setLayoutParams(layoutParams);
                        holder.protectLevel.addView(imageView);
                        ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(),
                                protect.getGoodsIcon(), imageView);

                        // Checked after each add, and the count includes the noble icon. Without
                        // the noble icon the row stops at 7 badges; with it the row stops at the
                        // noble icon plus 5 badges.
                        if (holder.protectLevel.getChildCount() > max_protect_level_size) {
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Replaced on every bind, so a recycled row reports the user id of the manager it
                // shows now.
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onManagerClick(manager.getUserId());
                    }
                });

            }

            @NonNull
            @Override
            public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Each row inflates item_line_list, and the holder finds its child views once.
                return new MyViewHolder(View.inflate(MainApplication.getInstance().getApplicationContext(),
                        R.layout.item_line_list, null));
            }

            @Override
            public int getItemCount() {
                return managers.size();
            }
        };
        line_audience_rv.setLayoutManager(new LinearLayoutManager(MainApplication.getInstance().getApplicationContext()));
        line_audience_rv.setAdapter(adapter);
        // Load-more stays off because managers are fetched in a single page.
        srl_refresh.setEnableLoadMore(false);
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh repeats the same single-page request.
                loadManagers();
            }
        });

        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on each resume, replacing whatever was shown before.
        loadManagers();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; callbacks that arrive later find null fields and depend on their
        // try blocks.
        unbinder.unbind();
    }

    /**
     * Returns the value of the first ROYAL_LEVEL entry, or -1 if there is none; for {USER_LEVEL
     * 15, ROYAL_LEVEL 6, ROYAL_LEVEL 2} it returns 6.
     */
    private int findRoyalLevel(List<LiveHomeUserListInfo.ManagerBean.LevelListBeanX> levelList) {
        int noble_level = -1;
        for (LiveHomeUserListInfo.ManagerBean.LevelListBeanX level : levelList) {
            if (TextUtils.equals("ROYAL_LEVEL", level.getLevelType())) {
                noble_level = level.getLevelValue();
                break;
            }
        }
        return noble_level;
    }

    /**
     * Requests page 1 with a count of 20 for programId; no later page is ever requested.
     */
    private void loadManagers() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "room/getUserList");
        map.put("count", 20);
        map.put("onlyTotal", 0);
        map.put("programId", programId);
        map.put("page", 1);
        ApiRequestManager.doGetLiveHomePeople(map).subscribe(new ApiSubscriberObserver(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object o) {
                // Casts the untyped result to the expected response type before handling it.
                handleResponse((ApiResponse<LiveHomeUserListInfo>) o);
            }

            public void handleResponse(ApiResponse<LiveHomeUserListInfo> response) {
                super.onSuccessResponse(response);
                try {
                    // This call sits inside the try, so if the view is already unbound the
                    // resulting exception is caught and the rest of the update is skipped.
                    srl_refresh.finishRefresh();
                    // Clearing and then re-adding replaces the list in one step, before
                    // notifyDataSetChanged redraws the rows.
                    managers.clear();
                    managers.addAll(response.getData().getManager());
                    adapter.notifyDataSetChanged();
                    // Reports how many managers this response returned and the server's
                    // managerCount; for example, 20 returned against a managerCount of 35 gives
                    // (20, 35).
                    listener.onManagerCountChanged(response.getData().getManager().size(),
                            response.getData().getManagerCount());

                    // The empty label only has its visibility changed here; this fragment never
                    // sets its text.
                    if (response.getData().getManager().size() > 0) {
                        if (tv_empty.getVisibility() == View.VISIBLE) {
                            tv_empty.setVisibility(View.GONE);
                        }
                    } else {
                        if (tv_empty.getVisibility() == View.GONE) {
                            tv_empty.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String error) {
                super.onMergeFailedResponse(code, error);
                // Wrapped so that a failure arriving after the view is unbound is printed rather
                // than thrown.
                try {
                    srl_refresh.finishRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Must be set before data arrives or a row is tapped, because both paths call it without a
     * null check.
     */
    public void setListener(OnManagerActionListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the row's child views so binding does not look them up each time.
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
     * onManagerCountChanged receives the returned count and the managerCount total after each
     * success; onManagerClick receives the tapped manager's user id.
     */
    public interface OnManagerActionListener {
        void onManagerCountChanged(int current, int total);

        void onManagerClick(int userId);
    }

}
