/*
 * Lists the user's fragment compositions page by page and lets the user synthesize a complete one.
 * loadSyntheticList fetches the page held in the page field. Pull-to-refresh resets that field to
 * 1 and load-more increments it. A page-1 response replaces the list, and later pages append to
 * it. A row's button is active only when every fragment reaches its needed count; pressing it
 * sends the composition id to synthesize, which then reloads from page 1.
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
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.util.ImageLoadUtils;
import com.lanbebex.tadpolelive.util.ToastUtils;
import com.lanbebex.tadpolelive.entity.server.profile.SyntheticListInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentHeFragment extends BaseFragment {

    @BindView(R.id.rv_ticket)
    RecyclerView rv_ticket;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    private RecyclerView.Adapter<MyViewHolder> adapter;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    /**
     * The page that loadSyntheticList requests next: 1 rebuilds the list and higher values append.
     * A failed load steps it back so the same page is retried.
     */
    private int page = 1;
    /**
     * The adapter's backing list; it is cleared only when a page-1 response arrives.
     */
    private ArrayList<SyntheticListInfo.ListBean> listItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.layout_package_list;
    }

    @Override
    protected void loadData() {
        loadSyntheticList();
    }

    @Override
    protected void initViews() {
        adapter = new RecyclerView.Adapter() {
            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                bindItem((MyViewHolder) holder,position);
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return inflateViewHolder(parent,viewType);
            }

            @NonNull
            private MyViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType){
                // Inflated with a null parent, so the root layout params from the item XML are not
                // applied.
                View view = View.inflate(MainApplication.getInstance().getApplicationContext(), R.layout.item_he_fragment,null);
                return new MyViewHolder(view);
            }

            private void bindItem(@NonNull MyViewHolder myViewHolder, int position){
                // The first goods entry supplies the icon picture.
                final SyntheticListInfo.ListBean listItem = listItems.get(position);
                //设置图标
                ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(),listItem.getGoodsDto().get(0).getPic(),myViewHolder.icon);

                //设置名称
                myViewHolder.nameText.setText(listItem.getCompositionName());

                //设置碎片进度
                int[] result = new int[listItem.getDetailDto().size()];
                // result[i] becomes 1 when fragment i has at least the needed count. With 3/3 and
                // 1/2, result is [1, 0] and count is 1, which is not the length 2, so the row is
                // greyed and its button does nothing.
                StringBuilder builder = new StringBuilder();
                for (int i = 0;i < listItem.getDetailDto().size();i ++){
                    SyntheticListInfo.ListBean.DetailDtoBean listBean = listItem.getDetailDto().get(i);
                    builder.append(listBean.getDebrisName());
                    builder.append(" ");
                    builder.append(listBean.getDebrisNum());
                    builder.append("/");
                    builder.append(listBean.getDebrisNeedNum());
                    builder.append("\n");
                    if (listBean.getDebrisNum() >= listBean.getDebrisNeedNum()){
                        result[i] = 1;
                    }
                }
                myViewHolder.timeText.setText(builder);

                int count = 0;
                for (int i : result){
                    count = count + i;
                }
                // A composition with no detail entries gives an empty array and a count of 0, so
                // it also counts as complete.
                if (count == result.length){
                    myViewHolder.timeText.setTextColor(MainApplication.getInstance().getApplicationContext().getResources().getColor(R.color.app_main_color));
                    myViewHolder.numText.setBackgroundResource(R.drawable.bg_private_send);
                }else {
                    myViewHolder.timeText.setTextColor(MainApplication.getInstance().getApplicationContext().getResources().getColor(R.color.color_99));
                    myViewHolder.numText.setBackgroundResource(R.drawable.shape_bg_disnable);
                }

                // Captured for the click listener, which checks completeness again so that only a
                // complete row calls synthesize.
                final int matched = count;
                myViewHolder.numText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (matched == result.length){
                            synthesize(listItem.getCompositionId());
                        }
                    }
                });
            }
            @Override
            public int getItemCount() {
                return listItems.size();
            }
        };

        rv_ticket.setLayoutManager(new LinearLayoutManager(MainApplication.getInstance().getApplicationContext()));
        rv_ticket.setAdapter(adapter);

        srl_refresh.setEnableLoadMore(true);

        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The response to this page-1 request clears listItems before adding.
                page = 1;
                loadSyntheticList();
            }
        });

        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request, and onMergeFailedResponse rolls it back on
                // failure. A successful empty page keeps the increment.
                page ++;
                loadSyntheticList();
            }
        });
    }

    private void loadSyntheticList(){
        HashMap<String,Object> params = new HashMap<>();
        params.put("action","user/getSyntheticList");
        params.put("page",page);
        params.put("pageSize",10);
        params.put("userId",MainApplication.getInstance().getAccountInfo().getUserId());
        ApiRequestManager.doQuerySyntheticList(params).subscribe(
                new ApiSubscriberObserver<>(
                        new OnResponseListener<ApiResponse<SyntheticListInfo>>() {
                            @Override
                            public void onSuccessResponse(ApiResponse<SyntheticListInfo> responseEntity) {
                                super.onSuccessResponse(responseEntity);
                                handleSyntheticList(responseEntity);
                            }

                            @Override
                            public void onMergeFailedResponse(int errorCode, String errorMessage) {
                                ToastUtils.showToast(CommonUtils.errorMessageOr(errorCode,errorMessage));
                                // Undoing the increment lets the next load-more ask for the same
                                // page; page 1 is never decremented.
                                if (page > 1) {
                                    page --;
                                }
                                // The views may already be unbound when a response arrives, so the
                                // refresh layout is checked before its indicators are finished.
                                if (srl_refresh != null){
                                    srl_refresh.finishLoadMore();
                                    srl_refresh.finishRefresh();
                                }
                            }

                            private void handleSyntheticList( ApiResponse<SyntheticListInfo> responseEntity){
                                try {
                                    if (srl_refresh != null){
                                        srl_refresh.finishLoadMore();
                                        srl_refresh.finishRefresh();
                                    }
                                    if (page == 1) {
                                        listItems.clear();
                                    }
                                    // Only an empty first page shows the empty text; an empty
                                    // later page adds nothing and keeps the current rows.
                                    if (page == 1 && responseEntity.getData().getList().size() <= 0) {
                                        adapter.notifyDataSetChanged();
                                        // The text and visibility are set only while the view is
                                        // hidden, so repeated empty loads leave it as it is.
                                        if (tv_empty.getVisibility() == View.GONE){
                                            tv_empty.setText("您暂无碎片");
                                            tv_empty.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        listItems.addAll(responseEntity.getData().getList());
                                        adapter.notifyDataSetChanged();
                                        tv_empty.setVisibility(View.GONE);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                )
        );
    }

    private void synthesize(int compositionId){
        HashMap<String,Object> params = new HashMap<>();
        params.put("action","user/debrisSynthetic");
        params.put("compositionId",compositionId);
        params.put("userId",MainApplication.getInstance().getAccountInfo().getUserId());
        ApiRequestManager.doHeDebrisSynthetic(params).subscribe(
                new ApiSubscriberObserver<>(
                        new OnResponseListener<ApiResponse<String>>() {
                            @Override
                            public void onSuccessResponse(ApiResponse<String> responseEntity) {
                                handleSynthesizeResponse(responseEntity);
                            }

                            @Override
                            public void onMergeFailedResponse(int errorCode, String errorMessage) {
                                ToastUtils.showToast(CommonUtils.errorMessageOr(errorCode,errorMessage));
                            }

                            // After the toast, the list is rebuilt so that the updated fragment
                            // counts appear.
                            private void handleSynthesizeResponse(ApiResponse<String> responseEntity){
                                ToastUtils.showToast("合成成功");
                                // Reloads from page 1, so the list is cleared first.
                                page = 1;
                                loadSyntheticList();
                            }
                        }
                )
        );
    }




    /**
     * Holds a row's views: the icon, the composition name, the multi-line progress text in
     * timeText, and numText, which works as the synthesize button.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView nameText;
        private TextView timeText;
        private TextView numText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_head);
            nameText = itemView.findViewById(R.id.tv_package_goods_name);
            timeText = itemView.findViewById(R.id.tv_package_goods_time);
            numText = itemView.findViewById(R.id.tv_package_goods_num);
        }
    }
}
