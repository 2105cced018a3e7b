/*
 * Shows the user's owned goods of type CAR in a paged RecyclerView and lets the user switch which
 * one is equipped. initViews builds the adapter and hooks pull-to-refresh and load-more to
 * requestMountList, which reads the shared page counter. Its response handler clears goodsList on
 * page 1, appends otherwise, toggles the empty text and redraws. Tapping a row's use button calls
 * equipGoods, after a confirm dialog when some item is already known as equipped, and a successful
 * change reloads from page 1. equippedGoodsSn and equippedGoodsName are filled in as rows are
 * bound, so they reflect only rows bound since the last reset.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.util.DialogUtils;
import com.lanbebex.tadpolelive.util.ImageLoadUtils;
import com.lanbebex.tadpolelive.util.ToastUtils;
import com.lanbebex.tadpolelive.entity.server.profile.PackageInfo;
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
import java.util.Map;

public class MyMountFragment extends BaseFragment {
    @BindView(R.id.rv_mount)
    RecyclerView rv_mount;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    /**
     * 1-based page index sent to the server; refresh resets it to 1, load-more increments it
     * before requesting, and a failure with page above 1 steps it back so the same page is asked
     * for next time.
     */
    private int page = 1;
    private RecyclerView.Adapter<MyMountViewHolder> mountAdapter;
    /**
     * Backing list for the adapter; changed only in the list response handler and read by
     * onBindViewHolder and getItemCount.
     */
    private ArrayList<PackageInfo.ListBean> goodsList = new ArrayList<>();
    /**
     * 0 means no equipped item seen; set when an equipped row is bound and reset to 0 on each
     * non-empty list response, so until rows are rebound it reads 0 even if an equipped item
     * exists.
     */
    private int equippedGoodsSn = 0;
    private String equippedGoodsName;
    /**
     * Kept in a field so the dialog's own OK listener can reach it to dismiss it.
     */
    private Dialog confirmDialog;

    /**
     * Only delegates; the arguments are not read anywhere in this class.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_mount_list;
    }

    @Override
    protected void initViews() {
        // Built as a raw RecyclerView.Adapter, so onBindViewHolder receives the base ViewHolder
        // type and casts it; the cast holds because onCreateViewHolder creates only
        // MyMountViewHolder instances.
        mountAdapter = new RecyclerView.Adapter() {
            @NonNull
            @Override
            public MyMountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new MyMountViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_mount_list, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // position indexes goodsList directly, so the list must not change without a
                // redraw; the response handler calls notifyDataSetChanged after each change it
                // makes.
                final PackageInfo.ListBean goods = goodsList.get(position);
                ((MyMountViewHolder) holder).nameTv.setText(goods.getGoodsName());
                ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), goods.getPic(), ((MyMountViewHolder) holder).imageHead);
                ((MyMountViewHolder) holder).timeTv.setText("有效期：\n" + goods.getExpDate());
                // Binding doubles as discovery of the equipped item, and the last equipped row
                // bound wins; e.g. if rows 0 to 9 are bound and row 3 is equipped, equippedGoodsSn
                // becomes row 3's goodsSn and its name is kept for the confirm message.
                if (goods.isEquip()) {
                    equippedGoodsSn = goods.getGoodsSn();
                    equippedGoodsName = goods.getGoodsName();
                }
                updateUseButton(goods.isEquip(), ((MyMountViewHolder) holder).usingIv, ((MyMountViewHolder) holder).useTv);
                ((MyMountViewHolder) holder).useTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When an equipped item is known, the user confirms first: tapping the
                        // equipped row sends flag F, any other row sends T, and the message names
                        // either this item or the currently equipped one.
                        if (equippedGoodsSn > 0) {
                            final String flag;
                            final String message;
                            if (goods.isEquip()) {
                                flag = "F";
                                message = "停用后进入直播间将不会显示" + goods.getGoodsName();
                            } else {
                                flag = "T";
                                message = "启用后将停用当前正在使用的" + equippedGoodsName;
                            }
                            // Only the OK listener is supplied here; it sends the request and then
                            // closes the dialog through the confirmDialog field.
                            confirmDialog = DialogUtils.showConfirmDialog(getActivity(), "温馨提示", message, "", "", null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    equipGoods(flag, goods.getGoodsSn());
                                    confirmDialog.dismiss();
                                }
                            }, false);
                            confirmDialog.show();
                        } else {
                            String equip = goods.isEquip() ? "F" : "T";
                            equipGoods(equip, goods.getGoodsSn());
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return goodsList.size();
            }
        };
        rv_mount.setLayoutManager(new LinearLayoutManager(MainApplication.getInstance().getApplicationContext()));
        rv_mount.setAdapter(mountAdapter);
        // Enables load-more on the refresh layout, so the bottom callback below can
        // fire and fetch the next page.
        srl_refresh.setEnableLoadMore(true);
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the response handler clear goodsList before adding, so a
                // refresh replaces the rows rather than appending.
                page = 1;
                requestMountList();
            }
        });
        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced before the request; the failure handler steps it back.
                page++;
                requestMountList();
            }
        });
    }

    @Override
    protected void loadData() {
        requestMountList();
    }

    /**
     * Sends one myBag query for the current page with page size 10; the response is applied
     * according to page as read when it arrives, not as it was when the request was sent.
     */
    private void requestMountList() {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("action", "user/myBag");
        params.put("goodsType", "CAR");
        params.put("page", page);
        params.put("pageSize", 10);
        // Dereferences the account info directly, so an account must be available when this runs.
        params.put("userId", MainApplication.getInstance().getAccountInfo().getUserId());

        // The untyped success result is passed on through an unchecked cast to
        // ApiResponse<PackageInfo>.
        ApiSubscriberObserver observer = new ApiSubscriberObserver(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object result) {
                handleMyPackageResponse((ApiResponse) result);
            }

            public void handleMyPackageResponse(ApiResponse<PackageInfo> response) {
                super.onSuccessResponse(response);
                try {
                    // Checked because the response may arrive after unbind has nulled the bound
                    // views; both finish calls run so whichever gesture started the load stops its
                    // indicator.
                    if (srl_refresh != null) {
                        srl_refresh.finishLoadMore();
                        srl_refresh.finishRefresh();
                    }
                    // Example: a refresh returning 3 items leaves 3 rows; a load-more at page 2
                    // returning 10 then gives 13.
                    if (page == 1) {
                        goodsList.clear();
                    }
                    // Only an empty first page shows the empty text; an empty later page goes to
                    // the else branch, appends nothing and keeps the existing rows.
                    if (page == 1 && response.getData().getList().size() <= 0) {
                        if (tv_empty.getVisibility() == View.GONE) {
                            tv_empty.setVisibility(View.VISIBLE);
                        }
                        mountAdapter.notifyDataSetChanged();
                    } else {
                        goodsList.addAll(response.getData().getList());
                        if (!goodsList.isEmpty() && tv_empty.getVisibility() == View.VISIBLE) {
                            tv_empty.setVisibility(View.GONE);
                        }
                        // Cleared before the redraw so rebinding rows sets it again from the
                        // server's isEquip flags.
                        equippedGoodsSn = 0;
                        mountAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // Any exception while applying the response, such as a null data or list, is
                    // only printed; the indicators were already stopped above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String errorMessage) {
                super.onMergeFailedResponse(code, errorMessage);
                // Undoes the load-more increment so the next load-more asks for the same page
                // again; page 1 is left as is.
                if (page > 1) {
                    page--;
                }
                if (srl_refresh != null) {
                    srl_refresh.finishLoadMore();
                    srl_refresh.finishRefresh();
                }
            }
        });

        ApiRequestManager.doQueryMyPackage(params).subscribe(observer);
    }

    /**
     * Sends an equip change for one item; oldGoodsSn is added only when an equipped item is known,
     * so a switch names both the new and the previous item.
     */
    private void equipGoods(final String equip, int goodsSn) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("action", "goods/equipGoods");
        params.put("equip", equip);
        params.put("goodsSn", goodsSn);
        params.put("goodsType", "CAR");
        if (equippedGoodsSn > 0) {
            params.put("oldGoodsSn", equippedGoodsSn);
        }
        params.put("userId", MainApplication.getInstance().getAccountInfo().getUserId());

        ApiSubscriberObserver observer = new ApiSubscriberObserver(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object result) {
                handleEquipResponse((ApiResponse) result);
            }

            public void handleEquipResponse(ApiResponse<String> response) {
                super.onSuccessResponse(response);
                try {
                    // The list is reloaded from the first page to show the new equip state;
                    // this replaces any pages loaded before.
                    page = 1;
                    requestMountList();
                    // The toast follows the flag that was sent; a flag other than F or T gets no
                    // toast.
                    if (TextUtils.equals("F", equip)) {
                        ToastUtils.showToastOnMainThread("停用成功");
                    } else if (TextUtils.equals("T", equip)) {
                        ToastUtils.showToastOnMainThread("   启用成功");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String errorMessage) {
                super.onMergeFailedResponse(code, errorMessage);
            }
        });

        ApiRequestManager.doChangeGoodsUse(params).subscribe(observer);
    }

    /**
     * Caches the five row views once per inflated row so binding does not look them up again.
     */
    public class MyMountViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageHead;
        private TextView nameTv;
        private TextView timeTv;
        private ImageView usingIv;
        private TextView useTv;

        public MyMountViewHolder(@NonNull View itemView) {
            super(itemView);
            imageHead = itemView.findViewById(R.id.iv_mount_head);
            nameTv = itemView.findViewById(R.id.tv_mount_name);
            timeTv = itemView.findViewById(R.id.tv_mount_time);
            usingIv = itemView.findViewById(R.id.iv_mount_using);
            useTv = itemView.findViewById(R.id.tv_mount_use);
        }
    }

    /**
     * Sets the row's equipped marker, button text, text color and background from one flag;
     * visibility is changed only when it differs from the wanted state, and colors come from the
     * application context's resources.
     */
    private void updateUseButton(boolean isEquipped, ImageView usingIv, TextView useTv) {
        if (isEquipped) {
            if (usingIv.getVisibility() == View.GONE) {
                usingIv.setVisibility(View.VISIBLE);
            }
            useTv.setText("停用");
            useTv.setTextColor(MainApplication.getInstance().getApplicationContext().getResources().getColor(R.color.app_main_color));
            useTv.setBackgroundResource(R.drawable.bg_6dp_main);
        } else {
            if (usingIv.getVisibility() == View.VISIBLE) {
                usingIv.setVisibility(View.GONE);
            }
            useTv.setText("启用");
            useTv.setTextColor(MainApplication.getInstance().getApplicationContext().getResources().getColor(R.color.white));
            useTv.setBackgroundResource(R.drawable.bg_private_send);
        }
    }
}
