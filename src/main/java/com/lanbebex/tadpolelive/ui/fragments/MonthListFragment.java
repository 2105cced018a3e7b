/*
 * Shows a room's monthly contribution ranking. loadData asks for up to ten ranked entries for the
 * program id taken from the fragment arguments. The response handler sums every value into a
 * highlighted total, puts the first three entries on the podium views and hands the rest to a
 * RecyclerView adapter. That adapter is built once in initViews over the shared rankList, so the
 * handler changes that list in place and then notifies the adapter instead of replacing it. If
 * setArguments has not run before loadData, the request carries program id 0.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.util.ImageLoadUtils;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomRankInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.adapters.ContributeListAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MonthListFragment extends BaseFragment {

    @BindView(R.id.tv_all_money)
    TextView tv_month_all_money;
    @BindView(R.id.riv_first)
    RoundedImageView first_riv;
    @BindView(R.id.riv_second)
    RoundedImageView second_riv;
    @BindView(R.id.riv_third)
    RoundedImageView third_riv;
    @BindView(R.id.tv_first_nickname)
    TextView tv_first_nickname;
    @BindView(R.id.iv_first_level_image)
    ImageView iv_first_level_image;
    @BindView(R.id.tv_first_money)
    TextView tv_first_money;
    @BindView(R.id.tv_second_nickname)
    TextView tv_second_nickname;
    @BindView(R.id.iv_second_level_image)
    ImageView iv_second_level_image;
    @BindView(R.id.tv_second_money)
    TextView tv_second_money;
    @BindView(R.id.tv_third_nickname)
    TextView tv_third_nickname;
    @BindView(R.id.iv_third_level_image)
    ImageView iv_third_level_image;
    @BindView(R.id.tv_third_money)
    TextView tv_third_money;

    @BindView(R.id.rv_list)
    RecyclerView rv_month;
    @BindView(R.id.tv_rv_empty)
    TextView rv_empty_tv;
    /**
     * Created once in initViews and bound to rankList; it only sees later changes to that list
     * through notifyDataSetChanged.
     */
    private ContributeListAdapter rankAdapter;
    /**
     * Holds only the entries ranked fourth and below. It is cleared and refilled on each response
     * but never reassigned, because the adapter keeps this same list instance.
     */
    private List<RoomRankInfo.ListBean> rankList  = new ArrayList();
    /**
     * Stays 0 unless setArguments received a bundle; it is sent as the programId request
     * parameter.
     */
    private int programId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_week_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        rv_month.setLayoutManager(new LinearLayoutManager(MainApplication.getInstance().getApplicationContext()));
        rankAdapter = new ContributeListAdapter(rankList);
        rv_month.setAdapter(rankAdapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("action", "rank/roomRank");
        params.put("programId", programId);
        params.put("rankType", "month");
        // Asks the server for the monthly ranking of this program, limited to ten entries, which
        // means three podium spots plus up to seven list rows.
        params.put("showNums", 10);

        ApiRequestManager.doGetLiveHomeRank(params).subscribe(new ApiSubscriberObserver(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleRankResponse((ApiResponse<RoomRankInfo>) response);
            }

            // Runs on a successful response. It first passes the response to the base listener,
            // then rebuilds the header total, the podium and the list from the returned entries.
            // An empty list sets the total to zero, leaves the podium views as they were and shows
            // the empty hint.
            public void handleRankResponse(ApiResponse<RoomRankInfo> roomReadyInfo) {
                super.onSuccessResponse(roomReadyInfo);
                RoomRankInfo msgInfo = roomReadyInfo.getData();
                List<RoomRankInfo.ListBean> rankData = msgInfo.getList();

                // Sum of every entry's value, podium entries included. For values 120, 80, 30 and
                // 10 the total is 240 before CommonUtils formats it with the pattern "0.0".
                long all_money = 0;
                for (RoomRankInfo.ListBean rankInfo : rankData){
                    all_money+=rankInfo.getValue();
                }

                rankList.clear();
                String all_text = "本月总贡献"+ CommonUtils.formatCountWithUnit(all_money,"0.0");;
                SpannableString all_str = new SpannableString(all_text);
                ForegroundColorSpan one_format = new ForegroundColorSpan(Color.parseColor("#ffffff"));
                // The span covers characters 0 to 5, which is exactly the five-character label
                // before the amount. Only the label is drawn white, and the number keeps the
                // TextView's own colour.
                all_str.setSpan(one_format, 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_month_all_money.setText(all_str);

                // The top three ranks fill the podium views, the rest go into the list
                int ranking_list_size = rankData.size() > 3 ? 3 : rankData.size();
                // i picks the podium slot. With two entries only the first and second slots are
                // filled, and the third keeps whatever it showed before.
                for(int i=0;i<ranking_list_size;i++){
                    RoomRankInfo.ListBean one = rankData.get(i);
                    Context context = MainApplication.getInstance().getApplicationContext();
                    int level;
                    int resId;
                    if(i == 0){
                        ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), one.getAvatar(), first_riv);
                        tv_first_nickname.setText(one.getNickname());
                        tv_first_money.setText(CommonUtils.formatCountWithUnit(one.getValue(),"0.0"));
                        // The level goes through CommonUtils.min with 29, and the result names a
                        // drawable user_level_<n>. getIdentifier resolves that name at run time
                        // and returns 0 when no such drawable exists.
                        level = CommonUtils.min(one.getLevel(), 29);
                        resId = context.getResources().getIdentifier("user_level_" + level, "drawable", context.getPackageName());
                        iv_first_level_image.setImageResource(resId);
                    }else if(i == 1){
                        // Reads index 1 again instead of using one; both refer to the same entry
                        // in this branch.
                        RoomRankInfo.ListBean one2 = rankData.get(1);
                        ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), one2.getAvatar(), second_riv);
                        tv_second_nickname.setText(one2.getNickname());
                        tv_second_money.setText(CommonUtils.formatCountWithUnit(one2.getValue(),"0.0"));
                        level = CommonUtils.min(one2.getLevel(), 29);
                        resId = context.getResources().getIdentifier("user_level_" + level, "drawable", context.getPackageName());
                        iv_second_level_image.setImageResource(resId);
                    }else{
                        RoomRankInfo.ListBean one3 = rankData.get(2);
                        ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), one3.getAvatar(), third_riv);
                        tv_third_nickname.setText(one3.getNickname());
                        tv_third_money.setText(CommonUtils.formatCountWithUnit(one3.getValue(),"0.0"));
                        level = CommonUtils.min(one3.getLevel(), 29);
                        resId = context.getResources().getIdentifier("user_level_" + level, "drawable", context.getPackageName());
                        iv_third_level_image.setImageResource(resId);
                    }
                }

                // With four or more entries, entries from index 3 on go to the list and the empty
                // hint is hidden. With three or fewer, the list stays empty after the clear above
                // and the hint is shown. The checks only switch between VISIBLE and GONE, so a
                // hint that is INVISIBLE is left as it is.
                if(rankData.size() > 3){
                    // For six entries, subList(3, 6) adds the entries ranked fourth to sixth.
                    rankList.addAll(rankData.subList(3,rankData.size()));
                    rankAdapter.notifyDataSetChanged();
                    if(rv_empty_tv.getVisibility() == View.VISIBLE){
                        rv_empty_tv.setVisibility(View.GONE);
                    }
                }else{
                    // Still notified, so that rows from an earlier response, removed by the clear
                    // above, disappear from the list.
                    rankAdapter.notifyDataSetChanged();
                    if(rv_empty_tv.getVisibility() == View.GONE){
                        rv_empty_tv.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onMergeFailedResponse(int failureType, String message) {
            }
        }));
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null){
            programId = args.getInt("programId",0);
        }
    }
}
