/*
 * Shows a daily contribution ranking for one program. loadData asks for ten ranked entries for the
 * programId received through setArguments, and sums their values into a total label. It then fills
 * three fixed header slots with the first three entries and hands the rest to a RecyclerView. The
 * adapter is built once in initViews around rankList, and the response handler only changes that
 * same list in place and then notifies the adapter, so both depend on the list object never being
 * replaced. An empty-state text is shown whenever nothing is left for the list below the header.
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
import java.util.Map;

public class SceneListFragment extends BaseFragment{
    @BindView(R.id.tv_all_money) TextView scene_all_money;
    @BindView(R.id.riv_first) RoundedImageView first_riv;
    @BindView(R.id.riv_second) RoundedImageView second_riv;
    @BindView(R.id.riv_third) RoundedImageView third_riv;
    @BindView(R.id.tv_first_nickname) TextView tv_first_nickname;
    @BindView(R.id.iv_first_level_image) ImageView iv_first_level_image;
    @BindView(R.id.tv_first_money) TextView tv_first_money;
    @BindView(R.id.tv_second_nickname) TextView tv_second_nickname;
    @BindView(R.id.iv_second_level_image) ImageView iv_second_level_image;
    @BindView(R.id.tv_second_money) TextView tv_second_money;
    @BindView(R.id.tv_third_nickname) TextView tv_third_nickname;
    @BindView(R.id.iv_third_level_image) ImageView iv_third_level_image;
    @BindView(R.id.tv_third_money) TextView tv_third_money;

    @BindView(R.id.rv_list) RecyclerView rv_scene;
    @BindView(R.id.tv_rv_empty) TextView rv_empty_tv;

    /**
     * Read by the adapter but changed only here; cleared and refilled in place on every successful
     * response.
     */
    private List<RoomRankInfo.ListBean> rankList = new ArrayList<>();

    private ContributeListAdapter adapter;
    /**
     * Stays 0 when no arguments were set or the bundle lacks the key, and is then sent as 0 in the
     * request.
     */
    private int programId;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_week_list;
    }

    @Override
    protected void initViews() {
        super.initViews();

        rv_scene.setLayoutManager(new LinearLayoutManager(MainApplication.getInstance().getApplicationContext()));
        // The adapter keeps this list reference; later updates change the list's contents and call
        // notifyDataSetChanged instead of building a new adapter.
        adapter = new ContributeListAdapter(rankList);
        rv_scene.setAdapter(adapter);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // Must be called before loadData for the request to carry the id; a later call overwrites
        // it, but only a later loadData sends the new value.
        if (null != args) programId = args.getInt("programId", 0);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The map goes as it is to doGetLiveHomeRank; with showNums 10, a full response fills
        // three header slots and seven list rows.
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "rank/roomRank");
        params.put("programId", programId);
        params.put("rankType", "day");
        params.put("showNums", 10);

        ApiSubscriberObserver<ApiResponse<RoomRankInfo>> observer = new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<RoomRankInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<RoomRankInfo> response) {
                super.onSuccessResponse(response);

                List<RoomRankInfo.ListBean> _list = response.getData().getList();
                // Totals every returned entry, header entries included, in a long; for values 500,
                // 300 and 200 the label is built from 1000.
                long allValue = 0;
                for (RoomRankInfo.ListBean listBean : _list)
                {
                    allValue += listBean.getValue();
                }

                String allMoneyStr = "本场总贡献" + CommonUtils.formatCountWithUnit(allValue, "0.0");
                SpannableString ss = new SpannableString(allMoneyStr);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ffffff"));//颜色
                // Span 0 to 5 covers exactly the five-character label before the formatted amount,
                // so only the label turns white and the amount keeps the TextView's own colour.
                ss.setSpan(foregroundColorSpan, 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                scene_all_money.setText(ss);

                // Clearing happens before the header is filled; with three or fewer entries the
                // list stays empty and the adapter is notified of the empty list.
                rankList.clear();
                // the top three are shown in the header, the rest go into the list
                int hasNum = _list.size() > 3 ? 3 : _list.size();
                // For two entries hasNum is 2, so only the first and second slots are written in
                // this pass.
                for (int i = 0; i < hasNum; i++)
                {
                    RoomRankInfo.ListBean _info = _list.get(i);
                    Context context = MainApplication.getInstance().getApplicationContext();
                    int resID;
                    if (i == 0)
                    {
                        ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), _info.getAvatar(), first_riv);
                        tv_first_nickname.setText(_info.getNickname());
                        tv_first_money.setText(CommonUtils.formatCountWithUnit(_info.getValue(),"0.0"));

                        // The drawable is looked up by name from the level passed through
                        // CommonUtils.min with 29; getIdentifier returns 0 when no drawable of
                        // that name exists in the package.
                        resID = context.getResources().getIdentifier("user_level_" + CommonUtils.min(_info.getLevel(),29), "drawable", context.getPackageName());
                        iv_first_level_image.setImageResource(resID);
                    } else if (i == 1)
                    {
                        _info = _list.get(1);
                        ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), _info.getAvatar(), second_riv);
                        tv_second_nickname.setText(_info.getNickname());
                        tv_second_money.setText(CommonUtils.formatCountWithUnit(_info.getValue(),"0.0"));

                        resID = context.getResources().getIdentifier("user_level_" + CommonUtils.min(_info.getLevel(),29), "drawable", context.getPackageName());
                        iv_second_level_image.setImageResource(resID);
                    } else
                    {
                        _info = _list.get(2);
                        ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), _info.getAvatar(), third_riv);
                        tv_third_nickname.setText(_info.getNickname());
                        tv_third_money.setText(CommonUtils.formatCountWithUnit(_info.getValue(),"0.0"));

                        resID = context.getResources().getIdentifier("user_level_" + CommonUtils.min(_info.getLevel(),29), "drawable", context.getPackageName());
                        iv_third_level_image.setImageResource(resID);
                    }
                }
                // With five entries, subList(3, 5) adds the fourth and fifth as the two list rows,
                // and the empty text is hidden.
                if (_list.size() > 3) {
                    rankList.addAll(_list.subList(3, _list.size()));
                    adapter.notifyDataSetChanged();

                    if (rv_empty_tv.getVisibility() == View.VISIBLE) {
                        rv_empty_tv.setVisibility(View.GONE);
                    }
                } else {
                    // Still notified here because rankList was cleared above, so rows from an
                    // earlier response go away.
                    adapter.notifyDataSetChanged();
                    if (rv_empty_tv.getVisibility() == View.GONE) {
                        rv_empty_tv.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String message) {
                // Only the base behaviour runs on failure; header, total and list keep whatever
                // they showed before.
                super.onMergeFailedResponse(errorCode, message);
            }
        });

        // The request starts here, and the handler above runs later, once the response arrives.
        ApiRequestManager.doGetLiveHomeRank(params).subscribe(observer);
    }
}
