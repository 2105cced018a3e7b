/*
 * Shows the fan ranking of one program's love team. loadData requests page 1, up to 50 entries,
 * for the programId extra. On success, showFans splits the entries between three header TextViews
 * and a RecyclerView. The list rows come from the same fans list that was given to
 * LoveFansAdapter, so showFans refills that list in place and then calls notifyDataSetChanged.
 */
package com.lanbebex.tadpolelive.ui.activities.liveplayroom;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.LoveFansInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.activities.BaseActivity;
import com.lanbebex.tadpolelive.ui.adapters.LoveFansAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @desc 真爱团粉丝榜：前三名在头部，第 4 名起由 LoveFansAdapter 显示
 */
public class LoveFansListActivity extends BaseActivity {

    /**
     * Only page 1 is ever requested, so at most 50 fans appear: 3 in the header and up to 47 in
     * the list.
     */
    private static final int PAGE_SIZE = 50;

    /**
     * Final because the adapter was built on this object; only its contents change.
     */
    private final List<LoveFansInfo.ListBean> fans = new ArrayList<>();
    private LoveFansAdapter adapter;
    /**
     * Its length, 3, sets how many fans go into the header and the index where the list rows
     * begin.
     */
    private TextView[] topTvs;

    public static void start(Context context, int programId) {
        Intent intent = new Intent(context, LoveFansListActivity.class);
        intent.putExtra("programId", programId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_love_fans_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ((TextView) findViewById(R.id.title_tv)).setText("粉丝榜");
        findViewById(R.id.back_iv).setOnClickListener(v -> goBack());
        topTvs = new TextView[]{findViewById(R.id.tv_fans_top1), findViewById(R.id.tv_fans_top2), findViewById(R.id.tv_fans_top3)};

        adapter = new LoveFansAdapter(fans);
        RecyclerView fansRv = findViewById(R.id.rv_fans);
        fansRv.setLayoutManager(new LinearLayoutManager(this));
        fansRv.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "room/getLoveTeamFansRank");
        params.put("page", 1);
        params.put("pageSize", PAGE_SIZE);
        // Falls back to 0 when the screen was started without the extra that start(...) writes.
        params.put("programId", getIntent().getIntExtra("programId", 0));
        // This screen reacts only to a successful response; the response's data is passed straight
        // to showFans.
        ApiRequestManager.doGetLoveFans(params).subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<LoveFansInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<LoveFansInfo> response) {
                showFans(response.getData());
            }
        }));
    }

    private void showFans(LoveFansInfo info) {
        // A null payload or null list leaves the header and rows from the previous result
        // unchanged.
        if (info == null || info.getList() == null) {
            return;
        }
        List<LoveFansInfo.ListBean> list = info.getList();
        // Bounded by both lengths. With 2 fans, the first two header texts are set and the third
        // keeps the text from the layout.
        for (int i = 0; i < topTvs.length && i < list.size(); i++) {
            topTvs[i].setText(list.get(i).getNickname() + "  亲密值:" + list.get(i).getScore());
        }
        fans.clear();
        // Example: with 10 fans, indexes 0 to 2 fill the header and subList(3, 10) puts 7 fans in
        // the list. With 3 or fewer fans the list stays empty after the clear.
        if (list.size() > topTvs.length) {
            fans.addAll(list.subList(topTvs.length, list.size()));
        }
        // The team name goes to the adapter before the notify, so the rebound rows show it.
        adapter.setLoveLevelLabel(info.getTeamName());
        adapter.notifyDataSetChanged();
    }
}
