/*
 * Paged list of the current user's debris items, each row showing a picture, a name, a count and
 * an expiry date that turns red when it falls within seven days. loadDebrisList requests the page
 * in pageIndex, ten items per page, for MainApplication's current user ID. Pull-to-refresh resets
 * pageIndex to 1, and load-more advances it. A successful response replaces debrisList on page 1
 * and appends to it on later pages. The inline adapter renders straight from that shared list, and
 * an empty first page shows tv_empty instead.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.util.ImageLoadUtils;
import com.lanbebex.tadpolelive.entity.server.profile.DebrisListInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class MyFragmentFragment extends BaseFragment {
    @BindView(R.id.rv_ticket)
    RecyclerView rv_ticket;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.tv_empty)
    TextView tv_empty;


    /**
     * Anonymous adapter built in initViews that reads debrisList directly, so every change to the
     * list must be followed by notifyDataSetChanged.
     */
    private RecyclerView.Adapter<MyViewHolder> adapter;
    /**
     * 1-based page number sent as "page"; it is reset to 1 on refresh, raised on load-more and
     * lowered again when a later page fails.
     */
    private int pageIndex = 1;
    /**
     * Accumulates all loaded pages; it is cleared only when a page-1 response succeeds.
     */
    private ArrayList<DebrisListInfo.ListBean> debrisList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.layout_package_list;
    }

    @Override
    protected void loadData() {
        loadDebrisList();
    }

    @Override
    protected void initViews() {
        adapter = new RecyclerView.Adapter<MyViewHolder>() {
            @Override
            public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
                DebrisListInfo.ListBean listBean = debrisList.get(i);
                ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), listBean.getPic(), holder.icon);
                holder.goodsName.setText(listBean.getGoodsName());
                // Items whose date is in the past or within seven days get the red colour; a date
                // that fails to parse counts as not expiring.
                if (isExpiringSoon(listBean.getExpDate())) {
                    //快到期显示红色时间
                    holder.expDate.setTextColor(MainApplication.getInstance().getApplicationContext().getResources().getColor(R.color.color_red));
                } else {
                    //未快到期显示灰色时间
                    holder.expDate.setTextColor(MainApplication.getInstance().getApplicationContext().getResources().getColor(R.color.login_999));
                }
                holder.expDate.setText(listBean.getExpDate());
                holder.goodsNum.setText(listBean.getGoodsSum() + "个");
            }

            @NonNull
            @Override
            public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                View view = View.inflate(MainApplication.getInstance().getApplicationContext(), R.layout.item_package_list, null);
                MyViewHolder viewHolder = new MyViewHolder(view);
                return viewHolder;
            }

            @Override
            public int getItemCount() {
                return debrisList.size();
            }
        };
        rv_ticket.setLayoutManager(new LinearLayoutManager(MainApplication.getInstance().getApplicationContext()));
        rv_ticket.setAdapter(adapter);
        srl_refresh.setEnableLoadMore(true);
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Back to the first page, so the success handler clears the old list before adding
                // the new one.
                pageIndex = 1;
                loadDebrisList();
            }
        });

        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageIndex is raised before the request, and a failed load rolls it back.
                pageIndex++;
                loadDebrisList();
            }
        });
    }

    private void loadDebrisList() {
        // Parameters for the debris-list action; the page size is fixed at 10, and the user ID is
        // read fresh on every call.
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "user/getDebrisList");
        map.put("page", pageIndex);
        map.put("pageSize", 10);
        map.put("userId", MainApplication.getInstance().getAccountInfo().getUserId());

        ApiRequestManager.doQueryMyDebris(map).subscribe(new ApiSubscriberObserver(new OnResponseListener<ApiResponse<DebrisListInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<DebrisListInfo> response) {
                super.onSuccessResponse(response);
                try {
                    // srl_refresh is checked for null because unbind in
                    // MyFragmentFragment_ViewBinding sets it to null. Both finish calls run, so
                    // whichever indicator is active stops.
                    if (srl_refresh != null) {
                        srl_refresh.finishLoadMore();
                        srl_refresh.finishRefresh();
                    }
                    // Cleared only after a successful page-1 response, so a failed refresh keeps
                    // the old items on screen.
                    if (pageIndex == 1) {
                        debrisList.clear();
                    }

                    // The empty view is shown for an empty first page and hidden when items arrive.
                    if (pageIndex == 1 && response.getData().getList().size() <= 0) {
                        adapter.notifyDataSetChanged();
                        if (tv_empty.getVisibility() == View.GONE) {
                            tv_empty.setText("您暂无碎片");
                            tv_empty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Reached by a non-empty page or an empty later page; both hide the empty
                        // view, and an empty later page adds nothing.
                        tv_empty.setVisibility(View.GONE);
                        debrisList.addAll(response.getData().getList());
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int merge_code, String merge_content) {
                super.onMergeFailedResponse(merge_code, merge_content);
                // Undoes the load-more increment: if page 3 fails, pageIndex drops back to 2 and
                // the next load-more asks for page 3 again. Page 1 is never lowered.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                if (srl_refresh != null) {
                    srl_refresh.finishLoadMore();
                    srl_refresh.finishRefresh();
                }
            }
        }));
    }

    /**
     * 判断到期时间是否为快到期（7天之内）
     */
    private boolean isExpiringSoon(String expDate) {
        try {
            // Parses the "yyyy-MM-dd HH:mm:ss" text in the device's default time zone; a null or
            // unparsable date throws, the exception is caught below, and the method returns false.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date endDate = sdf.parse(expDate);
            long timeCha = endDate.getTime() - System.currentTimeMillis();
            // 604800000 ms is 7 × 24 × 3600 × 1000, or seven days. A date two days ahead gives
            // about 172800000, which is below the limit, so the result is true; any past date
            // gives a negative difference and is also true.
            if (timeCha < 604800000L) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Holds the four views of item_package_list, looked up once per created row and filled by
     * onBindViewHolder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView goodsName;
        private TextView goodsNum;
        private TextView expDate;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_head);
            goodsName = itemView.findViewById(R.id.tv_package_goods_name);
            expDate = itemView.findViewById(R.id.tv_package_goods_time);
            goodsNum = itemView.findViewById(R.id.tv_package_goods_num);
        }
    }
}
