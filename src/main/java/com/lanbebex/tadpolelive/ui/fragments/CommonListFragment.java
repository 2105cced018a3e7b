/*
 * Shows a ranking list for one rank type, read from the fragment arguments under "type", with five
 * period tabs and pull-to-refresh. loadData starts on the daily ranking. Each tab click or refresh
 * stores the period in dateType and preCycle, then calls loadRank. loadRank requests the server
 * and, on success, trims or pads the entries and rebuilds the rows in ll_list through
 * populateRankList. The two period fields are shared state, so a refresh repeats the last chosen
 * period. Views are injected by the ViewBinding class and become null after unbind.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.util.ImageLoadUtils;
import com.lanbebex.tadpolelive.entity.server.profile.RankInfo;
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

public class CommonListFragment extends BaseFragment {

    @BindView(R.id.srl_common_list)
    SmartRefreshLayout srl_common_list;
    @BindView(R.id.ll_list)
    LinearLayout ll_list;
    @BindView(R.id.tv_last_week_list)
    TextView tv_last_week_list;
    @BindView(R.id.tv_day_list)
    TextView tv_day_list;
    @BindView(R.id.tv_week_list)
    TextView tv_week_list;
    @BindView(R.id.tv_last_month_list)
    TextView tv_last_month_list;
    @BindView(R.id.tv_month_list)
    TextView tv_month_list;
    @BindView(R.id.tv_list_bottom)
    TextView tv_list_bottom;
    @BindView(R.id.iv_head_img)
    ImageView iv_head_img;

    /**
     * Entries actually shown on screen; cleared and refilled on each successful response, holding
     * 10 to 25 items afterwards.
     */
    private ArrayList<RankInfo.RankListBean> rankList = new ArrayList<>();
    /**
     * Period sent to the server: "day", "week" or "month". Stays null until loadData or a tab
     * click sets it, which gates the refresh listener.
     */
    private String dateType;
    /**
     * 0 for the current period and 1 for the previous one, as the last-week and last-month tabs
     * show.
     */
    private int preCycle;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_list;
    }

    @Override
    protected void initViews() {
        try {

            // Only pull-down refresh is used; the list is not paged.
            srl_common_list.setEnableLoadMore(false);
            srl_common_list.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // A pull before any period has been chosen sends no request.
                    if (!TextUtils.isEmpty(dateType)) {
                        loadRank(dateType, preCycle);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void loadData() {
        super.loadData();

        // Starts on the current day's ranking; no tab style is changed here.
        dateType = "day";
        preCycle = 0;
        loadRank(dateType, preCycle);
    }

    @OnClick({R.id.tv_last_week_list, R.id.tv_day_list, R.id.tv_week_list, R.id.tv_last_month_list, R.id.tv_month_list})
    public void onViewClicked(View view) {
        try {
            // Each case sets the period pair, reloads, then marks the clicked tab selected.
            // Mapping: last week = week/1, day = day/0, week = week/0, last month = month/1, month
            // = month/0.
            switch (view.getId()) {
                case R.id.tv_last_week_list:
                    dateType = "week";
                    preCycle = 1;
                    loadRank(dateType, preCycle);
                    updateTabStyle(tv_last_week_list, tv_day_list, tv_week_list, tv_last_month_list, tv_month_list);
                    break;
                case R.id.tv_day_list:
                    dateType = "day";
                    preCycle = 0;
                    loadRank(dateType, preCycle);
                    updateTabStyle(tv_day_list, tv_last_week_list, tv_week_list, tv_last_month_list, tv_month_list);
                    break;
                case R.id.tv_week_list:
                    dateType = "week";
                    preCycle = 0;
                    loadRank(dateType, preCycle);
                    updateTabStyle(tv_week_list, tv_day_list, tv_last_week_list, tv_last_month_list, tv_month_list);
                    break;
                case R.id.tv_last_month_list:
                    dateType = "month";
                    preCycle = 1;
                    loadRank(dateType, preCycle);
                    updateTabStyle(tv_last_month_list, tv_day_list, tv_week_list, tv_last_week_list, tv_month_list);
                    break;
                case R.id.tv_month_list:
                    dateType = "month";
                    preCycle = 0;
                    loadRank(dateType, preCycle);
                    updateTabStyle(tv_month_list, tv_day_list, tv_week_list, tv_last_month_list, tv_last_week_list);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the first view the selected background, bold typeface and white text, and the other
     * four the unselected look. Callers pass the clicked tab first and the remaining four in any
     * order.
     */
    private void updateTabStyle(TextView selected, TextView notSelected1, TextView notSelected2, TextView notSelected3, TextView notSelected4) {
        selected.setBackgroundResource(R.drawable.bg_list_choice);
        selected.setTypeface(Typeface.DEFAULT_BOLD);
        selected.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.white));
        notSelected1.setBackgroundResource(R.drawable.bg_list_not_choice);
        notSelected1.setTypeface(Typeface.DEFAULT);
        notSelected1.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.color_ffa79d));
        notSelected2.setBackgroundResource(R.drawable.bg_list_not_choice);
        notSelected2.setTypeface(Typeface.DEFAULT);
        notSelected2.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.color_ffa79d));
        notSelected3.setBackgroundResource(R.drawable.bg_list_not_choice);
        notSelected3.setTypeface(Typeface.DEFAULT);
        notSelected3.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.color_ffa79d));
        notSelected4.setBackgroundResource(R.drawable.bg_list_not_choice);
        notSelected4.setTypeface(Typeface.DEFAULT);
        notSelected4.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.color_ffa79d));
    }

    private void loadRank(String dateType, int preCycle) {
        // The rank type is read from arguments on every call, so they must hold "type" before the
        // first load.
        String rankType = arguments.getString("type");

        HashMap<String, Object> params = new HashMap<>();
        // The request carries the server action name plus the period pair and rank type.
        params.put("action", "rank/getRank");
        params.put("dateType", dateType);
        params.put("preCycle", preCycle);
        params.put("rankType", rankType);

        ApiRequestManager.doGetRank(params).subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<RankInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<RankInfo> result) {
                super.onSuccessResponse(result);

                try {
                    // Stopped first so the refresh indicator ends even if a later step throws.
                    srl_common_list.finishRefresh();
                    rankList.clear();
                    List<RankInfo.RankListBean> rankListBeans = result.getData().getRankList();
                    // Example: 30 entries keep the first 25; 12 keep all 12; 4 keep all 4 plus 6
                    // placeholders, so a successful response shows 10 to 25 rows.
                    int size = rankListBeans.size();
                    if (size >= 10) {
                        // 至少10条数据，最多取25条
                        if (size > 25) {
                            rankList.addAll(rankListBeans.subList(0, 25));
                        } else {
                            rankList.addAll(rankListBeans);
                        }
                    } else {
                        // 小于10条数据，添加到10条数据
                        rankList.addAll(rankListBeans);
                        RankInfo.RankListBean rankListBean;
                        for (int i = 0; i < 10 - size; i++) {
                            // Placeholders carry userId 0, which populateRankList uses to draw an
                            // empty slot instead of a user.
                            rankListBean = new RankInfo.RankListBean();
                            rankListBean.setAvatar("");
                            rankListBean.setNickname("");
                            rankListBean.setUserId(0);
                            rankListBean.setGender(1);
                            rankListBean.setLevel(0);

                            rankList.add(rankListBean);
                        }
                    }

                    // The award text from the same response fills the footer.
                    tv_list_bottom.setText(result.getData().getAwardTxt());

                    // Old rows are removed first so repeated loads don't stack rows under each
                    // other.
                    ll_list.removeAllViews();
                    populateRankList(rankList);
                } catch (Exception e) {
                    // A missing data object or list throws inside this block; the error is only
                    // printed and the rows on screen are not rebuilt.
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int error_code, String error_message) {
                super.onMergeFailedResponse(error_code, error_message);
                // The refresh layout is null once the binding is cleared, so a failure arriving
                // after the view is gone is ignored.
                if (srl_common_list != null) {
                    srl_common_list.finishRefresh();
                }
            }
        }));
    }

    /**
     * 填充排行数据
     *
     * @param rankListBeans 排行数据
     */
    private void populateRankList(ArrayList<RankInfo.RankListBean> rankListBeans) {
        // Inflates one row per entry in order and appends it to ll_list; index i is shown as rank
        // i + 1.
        for (int i = 0; i < rankListBeans.size(); i++) {
            View view = LayoutInflater.from(MainApplication.getInstance().getApplicationContext()).inflate(R.layout.item_common_list, null);
            RoundedImageView riv_anchor_avatar = view.findViewById(R.id.riv_anchor_avatar);
            TextView tv_list_number = view.findViewById(R.id.tv_list_number);
            ImageView iv_list_number = view.findViewById(R.id.iv_list_number);
            ImageView iv_anchor_level = view.findViewById(R.id.iv_anchor_level);
            TextView tv_anchor_name = view.findViewById(R.id.tv_anchor_name);
            TextView tv_right_content = view.findViewById(R.id.tv_right_content);

            // The top three rows get medal images; later rows hide the medal image and rely on the
            // number text.
            if (i == 0) {
                iv_list_number.setImageResource(R.drawable.ic_start_one);
            } else if (i == 1) {
                iv_list_number.setImageResource(R.drawable.ic_start_two);
            } else if (i == 2) {
                iv_list_number.setImageResource(R.drawable.ic_start_three);
            } else {
                iv_list_number.setVisibility(View.GONE);
            }

            tv_list_number.setText(String.valueOf(i + 1));

            RankInfo.RankListBean rankListBean = rankListBeans.get(i);
            // Real users have userId above 0. Placeholder entries with 0 show the default avatar,
            // a fixed placeholder name, no level icon and "--".
            if (rankListBean.getUserId() > 0) {
                ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), rankListBean.getAvatar(), riv_anchor_avatar);
                tv_anchor_name.setText(rankListBean.getNickname());

                // The value suffix and level icon depend on rank type. "hot" and "star" both use
                // the anchor level drawables, while "rich" uses the royal level with the noble_
                // drawables. Any other type leaves these views as inflated.
                String rankType = arguments.getString("type");
                if (TextUtils.equals("hot", rankType)) {
                    tv_right_content.setText(rankListBean.getValue() + "小荷叶");
                    iv_anchor_level.setImageResource(CommonUtils.getDrawableIdWithSuffix("anchor_level_", rankListBean.getLevel(), 39));
                }

                if (TextUtils.equals("star", rankType)) {
                    tv_right_content.setText(rankListBean.getValue() + "经验值");
                    iv_anchor_level.setImageResource(CommonUtils.getDrawableIdWithSuffix("anchor_level_", rankListBean.getLevel(), 39));
                }

                if (TextUtils.equals("rich", rankType)) {
                    tv_right_content.setText(rankListBean.getValue() + "贡献值");
                    iv_anchor_level.setImageResource(CommonUtils.getDrawableIdWithSuffix("noble_", rankListBean.getRoyalLevel(), 8));
                }
            } else {
                riv_anchor_avatar.setImageResource(R.drawable.ic_default_avatar);
                tv_anchor_name.setText("虚位以待");
                iv_anchor_level.setVisibility(View.GONE);
                tv_right_content.setText("--");
            }

            ll_list.addView(view);
        }
    }

    /**
     * Both show and hide are no-ops when the header image is not bound, so they can be called
     * before binding or after unbind.
     */
    public void showHeadImage(){
        if (iv_head_img!=null){
            iv_head_img.setVisibility(View.VISIBLE);
        }
    }

    public void hideHeadImage(){
        if (iv_head_img!=null){
            iv_head_img.setVisibility(View.GONE);
        }
    }
}
