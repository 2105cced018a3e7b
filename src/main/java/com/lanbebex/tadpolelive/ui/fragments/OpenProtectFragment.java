/*
 * Shows an anchor's profile together with the guard purchase offer and lets the signed-in user buy
 * it. Arguments arrive through setArguments and are copied into fields, and onCreateView fills the
 * profile views from them. Each onResume reloads the price from the server, keeping the first
 * offer in protectItem. The open button asks for confirmation and then buyProtect sends a purchase
 * built from that offer. Leaving the screen and a successful purchase are reported to the host
 * through OnProtectListener, which must be set before either can happen.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.util.DialogUtils;
import com.lanbebex.tadpolelive.util.ImageLoadUtils;
import com.lanbebex.tadpolelive.util.ToastUtils;
import com.lanbebex.tadpolelive.entity.LiveHome.MallBuyInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.ProtectInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;

public class OpenProtectFragment extends Fragment {
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.iv_bt_open_protect)
    ImageView open_iv;
    @BindView(R.id.tv_open_money)
    TextView tv_open_money;
    @BindView(R.id.tv_open_time)
    TextView tv_open_time;
    @BindView(R.id.iv_user_level)
    ImageView iv_user_level;
    @BindView(R.id.tv_user_id)
    TextView tv_user_id;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_my_money)
    TextView tv_my_money;
    @BindView(R.id.rv_avatar)
    RoundedImageView roundedImageView;
    @BindView(R.id.tv_exp_value)
    TextView tv_exp_value;
    /**
     * Sent with the purchase as programId; defaults to 0 when the argument is absent.
     */
    private int programId;
    private int anchorId;
    private String anchorNickname;
    /**
     * Starts at 1 so the level image lookup has a value even without arguments.
     */
    private int anchorLevel = 1;
    private Unbinder unbinder;
    /**
     * First offer from the last successful price load; stays null until one arrives, and
     * buyProtect does nothing while it is null.
     */
    private ProtectInfo.ListBean protectItem;
    private OnProtectListener listener;
    /**
     * Kept in a field so the dialog's own confirm handler can dismiss it.
     */
    private Dialog buyDialog;
    private String anchorAvatar;

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // Missing keys fall back to 0, an empty string or level 1, so the views below always
            // get a value.
            programId = args.getInt("programId", 0);
            anchorNickname = args.getString("anchorNickname", "");
            anchorId = args.getInt("anchorId", 0);
            anchorLevel = args.getInt("anchorLevel", 1);
            anchorAvatar = args.getString("anchorAvatar", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_open_protect, container, false);
        // Binding must come before any bound field is used; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        tv_nickname.setText(anchorNickname);
        tv_user_id.setText("ID:" + anchorId);
        ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), anchorAvatar, roundedImageView);
        Context context = MainApplication.getInstance().getApplicationContext();
        // The drawable is found by name: "anchor_level_" plus the result of CommonUtils.min on the
        // level and 39. getIdentifier returns 0 if no drawable has that name.
        int levelImgId = context.getResources().getIdentifier("anchor_level_" + CommonUtils.min(anchorLevel, 39), "drawable", context.getPackageName());
        iv_user_level.setImageResource(levelImgId);

        // The coin balance is shown only when signed in; otherwise the layout's default text
        // stays.
        if (MainApplication.getInstance().isLoggedIn()) {
            String money = CommonUtils.formatNumber(MainApplication.getInstance().getAccountInfo().getWealth().getCoin(), ",");
            SpannableString sp = new SpannableString("我的蛙币：" + money);
            // The label "我的蛙币：" is 5 characters long, so the span starts at index 5 and colors
            // only the number. If money were "12,345" (6 characters), the span would cover indexes
            // 5 to 11.
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#22f59e")), 5, 5 + money.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_my_money.setText(sp);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading on every resume refreshes the price after returning from other screens, and it
        // replaces protectItem each time.
        loadProtectInfo();
    }

    @OnClick({R.id.iv_bt_open_protect, R.id.tv_back})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The purchase starts only after the dialog is confirmed, not on the first tap.
        if (id == R.id.iv_bt_open_protect) {//开通
            buyDialog = DialogUtils.showConfirmDialog(getActivity(),
                    "温馨提示",
                    "确认开通守护吗？",
                    "",
                    "",
                    null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // buyDialog is assigned before the dialog can be shown, so it is set
                            // by the time this handler runs.
                            buyProtect();
                            buyDialog.dismiss();
                        }
                    },
                    false);
            buyDialog.show();

        } else if (id == R.id.tv_back) {
            // Requires setOnIntentListener to have been called beforehand.
            listener.onBack();
        }
    }

    public void setOnIntentListener(OnProtectListener listener) {
        this.listener = listener;
    }

    public interface OnProtectListener {
        void onBack();

        void onBuySuccess();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. Bind and unbind are paired with this fragment's view
        // lifecycle.
        unbinder.unbind();
    }

    private void loadProtectInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "mall/getGuardPrices");
        ApiRequestManager.doGetProtectInfo(params).subscribe(new ApiSubscriberObserver(new OnResponseListener<ApiResponse<ProtectInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<ProtectInfo> response) {
                super.onSuccessResponse(response);
                try {
                    // A null or empty list leaves both protectItem and the shown price as they
                    // were.
                    if (response.getData().getList() != null && response.getData().getList().size() > 0) {
                        // Only the first offer is used; any others in the list are ignored.
                        protectItem = response.getData().getList().get(0);
                        // The duration text is fixed at 30 days and is not read from the response.
                        tv_open_time.setText("30天");
                        tv_open_money.setText(CommonUtils.formatNumber(protectItem.getFee(), ","));
                        tv_exp_value.setText("*开通成功您将获得经验:" + CommonUtils.formatNumber(protectItem.getExpValue(), ",") + "点");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored: no message is shown, and the previous price and protectItem
            // remain.
            @Override
            public void onMergeFailedResponse(int code, String message) {
            }
        }));
    }

    private void buyProtect() {
        // Without a loaded offer there is no goodsId or priceId to send, so the purchase is
        // skipped.
        if (protectItem == null) {
            return;
        }
        // One unit of the loaded offer is bought for the current program on behalf of the
        // signed-in user.
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "consume/mallBuy");
        params.put("count", 1);
        params.put("goodsId", protectItem.getGoodsId());
        params.put("priceId", protectItem.getPriceId());
        params.put("programId", programId);
        params.put("userId", MainApplication.getInstance().getAccountInfo().getUserId());
        ApiRequestManager.doMallBuy(params).subscribe(new ApiSubscriberObserver(new OnResponseListener<ApiResponse<MallBuyInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<MallBuyInfo> response) {
                super.onSuccessResponse(response);
                try {
                    // The MallBuyInfo payload is not read; success only shows a toast and notifies
                    // the host.
                    ToastUtils.showToast("开通成功");
                    listener.onBuySuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed purchase is silent, and the host is not notified.
            @Override
            public void onMergeFailedResponse(int code, String message) {
            }
        }));
    }
}
