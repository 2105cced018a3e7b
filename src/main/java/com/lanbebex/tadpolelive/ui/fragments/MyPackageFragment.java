/*
 * Shows the signed-in user's raffle-ticket items as a paged, pull-to-refresh list. initViews
 * builds an inline adapter over the shared packages list and wires refresh and load-more to
 * requestPackages. requestPackages sends the current page to the server, and its callback either
 * replaces the list (page 1) or appends to it, then redraws the adapter. The page field is shared
 * by the two listeners and both callbacks: refresh resets it, load-more advances it, and a failed
 * load-more steps it back. Each row's expiry text turns red when isExpiringSoon says the date is
 * less than a week away.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.util.ImageLoadUtils;
import com.lanbebex.tadpolelive.util.ToastUtils;
import com.lanbebex.tadpolelive.entity.server.profile.PackageInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class MyPackageFragment extends BaseFragment {

    /**
     * One-based page number sent to the server; page 1 means the list is being rebuilt from
     * scratch.
     */
    private int page = 1;
    /**
     * Reads packages directly, so every change to that list must be followed by a notify call on
     * this adapter.
     */
    private RecyclerView.Adapter<MyViewHolder> adapter;
    @BindView(R.id.rv_ticket)
    RecyclerView rv_ticket;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    /**
     * Rows for every page loaded so far, in server order; cleared only when a page-1 response
     * arrives.
     */
    private ArrayList<PackageInfo.ListBean> packages = new ArrayList<>();

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
    }

    @Override
    protected void initViews() {
        // The adapter is anonymous, so onBindViewHolder and onCreateViewHolder just forward to the
        // helper methods below.
        adapter = new RecyclerView.Adapter<MyViewHolder>() {

            @Override
            public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
                bindHolder(holder, position);
            }

            @SuppressLint("SetTextI18n")
            public void bindHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // position indexes packages directly, which holds as long as getItemCount reports
                // packages.size().
                PackageInfo.ListBean item = packages.get(position);
                MyViewHolder mHolder = (MyViewHolder) holder;
                ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), item.getPic(), mHolder.icon);
                mHolder.goodsName.setText(item.getGoodsName());
                // A date that fails to parse counts as not expiring soon and keeps the grey color.
                if (isExpiringSoon(item.getExpDate())) {
                    mHolder.expDate.setTextColor(MainApplication.getInstance().getApplicationContext().getResources().getColor(R.color.color_red));
                } else {
                    mHolder.expDate.setTextColor(MainApplication.getInstance().getApplicationContext().getResources().getColor(R.color.login_999));
                }
                mHolder.expDate.setText(item.getExpDate());
                // Quantity is shown as the count followed by the "个" unit character, for example 3
                // becomes "3个".
                mHolder.goodsNum.setText(item.getGoodsSum()+"个");
            }

            @NonNull
            @Override
            public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

                return createHolder(parent, viewType);
            }

            @NonNull
            public MyViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
                // Inflates each row from the application context instead of the parent's context,
                // with no parent view passed.
                return new MyViewHolder(
                        View.inflate(MainApplication.getInstance().getApplicationContext(),
                                R.layout.item_package_list,
                                null));
            }

            @Override
            public int getItemCount() {
                return packages.size();
            }
        };

        // LinearLayoutManager with the default vertical orientation gives a single-column list.
        rv_ticket.setLayoutManager(new LinearLayoutManager(MainApplication.getInstance().getApplicationContext()));
        rv_ticket.setAdapter(adapter);


        srl_refresh.setEnableLoadMore(true);
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 before the request makes the success callback clear the old
                // rows first.
                page = 1;
                requestPackages();
            }
        });
        srl_refresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced before the request and rolled back if it fails, so the next
                // load-more retries that page.
                page++;
                requestPackages();
            }
        });
    }

    @Override
    protected void loadData() {
        // The first load uses whatever page currently holds, which is 1 on a fresh instance.
        requestPackages();
    }

    private void requestPackages() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "user/myBag");
        params.put("goodsType", "RAFFLE_TICKET");
        params.put("page", page);
        params.put("pageSize", 10);
        // Requires the account info to be present, because the user id is read from it on every
        // request.
        params.put("userId", MainApplication.getInstance().getAccountInfo().getUserId());
        // Each call starts a new request; a refresh and a load-more fired close together both read
        // the shared page field when their responses arrive.
        ApiRequestManager.doQueryMyPackage(params).subscribe(new ApiSubscriberObserver(new OnResponseListener<ApiResponse<PackageInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<PackageInfo> response) {
                super.onSuccessResponse(response);
                try {
                    // Both spinners are stopped first, so they stop even if reading the response
                    // below throws.
                    if (srl_refresh != null) {
                        srl_refresh.finishLoadMore();
                        srl_refresh.finishRefresh();
                    }
                    // The adapter is notified right after clearing so it never points at rows that
                    // are gone.
                    if (page == 1) {
                        packages.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // The empty hint appears only for an empty first page; an empty later page
                    // just adds nothing. The hint is hidden once rows are present.
                    if (page == 1 && response.getData().getList().size() <= 0) {
                        // The hint is set only when it is currently GONE; if it is already visible
                        // or invisible, this step changes nothing.
                        if (tv_empty.getVisibility()==View.GONE) {
                            tv_empty.setText(R.string.no_ticket_tip);
                            tv_empty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        packages.addAll(response.getData().getList());
                        adapter.notifyDataSetChanged();
                        // An empty later page still comes through here, so an existing hint is
                        // hidden only when rows are present.
                        if (!packages.isEmpty()) {
                            tv_empty.setVisibility(View.GONE);
                        }
                    }

                } catch (Exception e) {
                    // A malformed response, such as missing data, ends here: the spinners are
                    // already stopped and the list keeps its earlier rows.
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                ToastUtils.showToast(CommonUtils.errorMessageOr(code, message));
                // Page 1 is never rolled back, so it stays at least 1; a failed refresh simply
                // keeps page at 1.
                if (page > 1) {
                    page--;
                }
                if (srl_refresh != null) {
                    srl_refresh.finishLoadMore();
                    srl_refresh.finishRefresh();
                }
            }
        }));
    }


    /**
     * Looks up the four row views once per holder, so binding a recycled row skips those lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView goodsName;
        private TextView expDate;
        private TextView goodsNum;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_head);
            goodsName = itemView.findViewById(R.id.tv_package_goods_name);
            expDate = itemView.findViewById(R.id.tv_package_goods_time);
            goodsNum = itemView.findViewById(R.id.tv_package_goods_num);
        }
    }

    /**
     * Parses dateStr as "yyyy-MM-dd HH:mm:ss" in the device's default time zone and compares it
     * with the current time. Dates already in the past give a negative difference and so also
     * count as expiring soon.
     */
    private boolean isExpiringSoon(String dateStr) {
        // 定义日期时间的格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // 将字符串转换为 Date 对象
            Date parsedDate = sdf.parse(dateStr);
            // 将 Date 转换为时间戳
            long timestampInMillis = parsedDate.getTime();
            // 7 * 24 * 60 * 60 * 1000 is 604,800,000, which fits in an int, so computing it in int
            // arithmetic does not overflow.
            long oneWeekInMillis = 7 * 24 * 60 * 60 * 1000; // 一周的毫秒数
            long diff = timestampInMillis - System.currentTimeMillis();
            // Example: an expiry 3 days from now gives a difference of about 259,200,000 ms, which
            // is below 604,800,000, so the result is true; 10 days gives about 864,000,000, so it
            // is false.
            return diff < oneWeekInMillis;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when parsing fails.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_package_list;
    }
}
