/*
 * Shows a room's weekly contribution ranking: a white-labelled total, the top three entries in
 * fixed podium slots, and the rest in a RecyclerView. setArguments stores programId, and the
 * request in loadData sends whatever value is stored at that time. initViews hands rankList to the
 * adapter. The response handler then clears and refills that same list and notifies the adapter,
 * so the list instance must never be replaced. The handler also sums every returned value into the
 * total and switches the empty-state text depending on whether any entries remain past the podium.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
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
import java.util.Map;

public class WeekListFragment extends BaseFragment {

    @BindView(R.id.tv_all_money)
    TextView tv_week_all_money;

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
    RecyclerView rv_week;

    @BindView(R.id.tv_rv_empty)
    TextView rv_empty_tv;

    /**
     * Created in initViews around rankList; it is refreshed only through notifyDataSetChanged
     * after the handler edits the list.
     */
    private ContributeListAdapter adapter;

    /**
     * Shared with the adapter by reference, so updates must clear or add to this instance rather
     * than assign a new list.
     */
    private List<RoomRankInfo.ListBean> rankList = new ArrayList<>();

    /**
     * Room whose ranking is requested; it stays 0 when no arguments are given or the key is
     * absent.
     */
    private int programId;

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // Read here rather than in a lifecycle callback. Arguments set after loadData has run
            // do not affect a request already sent.
            programId = args.getInt("programId", 0);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Uses the application context, so the layout manager holds no reference to the activity.
        rv_week.setLayoutManager(new LinearLayoutManager(MainApplication.getInstance().getApplicationContext()));
        adapter = new ContributeListAdapter(rankList);
        rv_week.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        super.loadData();

        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "rank/roomRank");
        params.put("programId", programId);
        params.put("rankType", "week");
        // If the server returns the ten requested entries, three fill the podium and seven go to
        // the list.
        params.put("showNums", 10);

        ApiRequestManager
                .doGetLiveHomeRank(params)
                .subscribe(new ApiSubscriberObserver(new OnResponseListener() {
                    @Override
                    public void onSuccessResponse(Object response) {
                        handleRankResponse((ApiResponse<RoomRankInfo>) response);
                    }

                    @Override
                    public void onMergeFailedResponse(int statusCode, String errorString) {
                        // Only the default handling runs; the podium, total and list keep what
                        // they showed before.
                        super.onMergeFailedResponse(statusCode, errorString);
                    }

                    // super.onSuccessResponse is called here, because the overridden
                    // onSuccessResponse only casts and forwards to this method.
                    public void handleRankResponse(ApiResponse<RoomRankInfo> response){
                        super.onSuccessResponse(response);

                        List<RoomRankInfo.ListBean> list = response.getData().getList();
                        // Accumulated in a long over every returned entry, podium included. For
                        // example, values 500, 300 and 200 give 1000.
                        long allCount = 0;
                        for (RoomRankInfo.ListBean info : list) {
                            allCount += info.getValue();
                        }
                        // Cleared before refilling, so repeated loads do not duplicate entries.
                        // This also leaves the list empty when three or fewer entries come back.
                        rankList.clear();
                        SpannableString ss = new SpannableString("本周总贡献"+CommonUtils.formatCountWithUnit(allCount, "0.0"));
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ffffff"));
                        // Only the first five characters, the label before the formatted total,
                        // are turned white; the total keeps the view's own colour.
                        ss.setSpan(colorSpan, 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_week_all_money.setText(ss);

                        // the first three entries fill the podium, the rest go to the list
                        int size = list.size() > 3 ? 3 : list.size();
                        // Podium slots beyond the returned count are not touched. With one entry,
                        // for example, the second and third slots keep whatever they showed
                        // before.
                        for (int i = 0; i < size; i++) {
                            RoomRankInfo.ListBean bean = list.get(i);
                            Context context = MainApplication.getInstance().getApplicationContext();
                            if (i == 0) {
                                ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), list.get(0).getAvatar(), first_riv);
                                tv_first_nickname.setText(bean.getNickname());
                                tv_first_money.setText(CommonUtils.formatCountWithUnit(bean.getValue(),"0.0"));
                                // The level is capped at 29 when building the drawable name, so
                                // level 35 looks up user_level_29. If no drawable has that name,
                                // getIdentifier returns 0.
                                int resId = context.getResources().getIdentifier("user_level_" + CommonUtils.min(bean.getLevel(), 29), "drawable", context.getPackageName());
                                iv_first_level_image.setImageResource(resId);
                            } else if (i == 1) {
                                RoomRankInfo.ListBean bean1 = list.get(1);
                                ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), bean1.getAvatar(), second_riv);
                                tv_second_nickname.setText(bean1.getNickname());
                                tv_second_money.setText(CommonUtils.formatCountWithUnit(bean1.getValue(),"0.0"));
                                int resId = context.getResources().getIdentifier("user_level_" + CommonUtils.min(bean1.getLevel(), 29), "drawable", context.getPackageName());
                                iv_second_level_image.setImageResource(resId);
                            } else {
                                RoomRankInfo.ListBean bean2 = list.get(2);
                                ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), bean2.getAvatar(), third_riv);
                                tv_third_nickname.setText(bean2.getNickname());
                                tv_third_money.setText(CommonUtils.formatCountWithUnit(bean2.getValue(),"0.0"));
                                int resId = context.getResources().getIdentifier("user_level_" + CommonUtils.min(bean2.getLevel(), 29), "drawable", context.getPackageName());
                                iv_third_level_image.setImageResource(resId);
                            }
                        }

                        // Entries from index 3 onward go to the list, and the empty text is
                        // hidden. Otherwise the list stays empty after the clear above, and the
                        // empty text is shown.
                        if (list.size() > 3) {
                            rankList.addAll(list.subList(3, list.size()));
                            adapter.notifyDataSetChanged();
                            if (rv_empty_tv.getVisibility() == View.VISIBLE) {
                                rv_empty_tv.setVisibility(View.GONE);
                            }
                        } else {
                            adapter.notifyDataSetChanged();
                            if (rv_empty_tv.getVisibility() == View.GONE) {
                                rv_empty_tv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_week_list;
    }

}
