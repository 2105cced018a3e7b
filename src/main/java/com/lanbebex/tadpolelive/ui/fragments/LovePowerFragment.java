/*
 * Shows a live program's love-team panel (intimacy value, level badge, three priced duration tiers
 * and feature icons) and lets the user join or renew. setArguments supplies programId and
 * userIdentify, and loadData runs loadLoveInfo. The info response fills goodsList, joined, teamId
 * and teamName and resets the selection to the first tier. Tier clicks copy a tier's coin and days
 * into selectedCoin and selectedDays and relabel tv_not_join; clicking tv_not_join asks for
 * confirmation, then joinLoveTeam sends selectedDays. A successful join updates the header, sets
 * joined and notifies the registered OnLoveJoinListener; when userIdentify is 10, every click
 * shows showLeaderTip instead.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.util.DialogUtils;
import com.lanbebex.tadpolelive.util.ImageLoadUtils;
import com.lanbebex.tadpolelive.util.LogUtils;
import com.lanbebex.tadpolelive.util.ToastUtils;
import com.lanbebex.tadpolelive.entity.LiveHome.LoveTeamInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.OpenLoveTeamInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.activities.profile.RechargeListActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class LovePowerFragment extends BaseFragment {
    @BindView(R.id.tv_my_love_value)
    TextView tv_my_love_value;
    @BindView(R.id.tv_love_level)
    TextView tv_love_level;
    @BindView(R.id.tv_my_love_level)
    TextView tv_my_love_level;
    @BindView(R.id.tv_love_90_day)
    TextView tv_love_90_day;
    @BindView(R.id.tv_love_180_day)
    TextView tv_love_180_day;
    @BindView(R.id.tv_love_30_day)
    TextView tv_love_30_day;
    @BindView(R.id.ll_love_power_content)
    LinearLayout ll_love_power_content;
    @BindView(R.id.tv_not_join)
    TextView tv_not_join;

    private int programId;
    private int userIdentify;
    /**
     * Drives the renew versus join wording on the button, toast and dialog; each info response
     * overwrites it and a successful join sets it true.
     */
    private boolean joined = false;

    /**
     * Holds the last confirm dialog shown so its button lambda can dismiss it; each new dialog
     * replaces the reference.
     */
    private Dialog dialog;
    private int teamId;
    private String teamName;
    /**
     * Price and day count of the highlighted tier; the initial 5000 and 30 hold only until an info
     * response copies goodsList entry 0 into them.
     */
    private int selectedCoin = 5000;
    private int selectedDays = 30;

    /**
     * Entries 0, 1 and 2 back tv_love_30_day, tv_love_90_day and tv_love_180_day in that order;
     * the views display each entry's getType() as days, so the actual durations come from the
     * server, not the view names.
     */
    private List<LoveTeamInfo.GoodsListBean> goodsList;

    /**
     * Called after each successful join or renewal; set through setOnClickListener.
     */
    private OnLoveJoinListener joinListener;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_love_power;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // Missing keys fall back to 0, which never equals the value 10 that triggers
            // showLeaderTip.
            this.programId = args.getInt("programId", 0);
            this.userIdentify = args.getInt("userIdentify", 0);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Resets the selection to the first tier. selectedCoin and selectedDays are reset by
        // loadLoveInfo.
        highlightDuration(tv_love_30_day, tv_love_90_day, tv_love_180_day);
    }

    @Override
    protected void loadData() {
        loadLoveInfo();
    }

    private void loadLoveInfo() {
        // The request sends the program and the current account's user id; the response decides
        // both joined and the tier list.
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "room/getLoveTeamInfo");
        params.put("programId", programId);
        params.put("userId", MainApplication.getInstance().getAccountInfo().getUserId());

        ApiRequestManager.doGetLoveInfo(params).subscribe(new ApiSubscriberObserver(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object object) {
                handleLoveInfo((ApiResponse) object);
            }

            public void handleLoveInfo(ApiResponse<LoveTeamInfo> apiResponse) {
                super.onSuccessResponse(apiResponse);
                // Any exception here, such as fewer than three goods or no feature list, is caught
                // and printed, and every step after the failing line is skipped. The header may
                // therefore update while tier labels and icons keep their old values.
                try {
                    LoveTeamInfo loveTeamInfo = apiResponse.getData();
                    goodsList = loveTeamInfo.getGoodsList();
                    joined = loveTeamInfo.isIsJoin();
                    teamId = apiResponse.getData().getTeamId();
                    teamName = loveTeamInfo.getTeamName();
                    SpannableString spanString;
                    if (loveTeamInfo.isIsJoin()) {
                        // The label prefix is six characters, so the span from 0 to 6 greys only
                        // the label and leaves the formatted number in the default colour.
                        spanString = new SpannableString("我的亲密值:" + CommonUtils.formatNumber(loveTeamInfo.getIntimacy(), ","));
                        spanString.setSpan( new ForegroundColorSpan(Color.parseColor("#666666")), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_my_love_value.setText(spanString);
                        // The background drawable is chosen by CommonUtils from the "love_level_"
                        // prefix and the team level, and the team name is drawn on top of it.
                        tv_love_level.setBackgroundResource(CommonUtils.getDrawableIdWithSuffix("love_level_",
                                loveTeamInfo.getLevel(), 20));
                        tv_love_level.setText(loveTeamInfo.getTeamName());
                        // The non-joined branch hides these views, so they are made visible again
                        // when a later load reports the user as joined.
                        if (tv_my_love_value.getVisibility() == View.GONE) {
                            tv_my_love_value.setVisibility(View.VISIBLE);
                        }
                        if (tv_love_level.getVisibility() == View.GONE) {
                            tv_love_level.setVisibility(View.VISIBLE);
                        }
                        if (tv_my_love_level.getVisibility() == View.GONE) {
                            tv_my_love_level.setVisibility(View.VISIBLE);
                        }
                        // The button shows the first tier's price because initViews has just
                        // highlighted that tier.
                        tv_not_join.setText(goodsList.get(0).getCoin() + "蛙币  续费");
                    } else {
                        tv_my_love_value.setVisibility(View.GONE);
                        tv_love_level.setVisibility(View.GONE);
                        tv_my_love_level.setVisibility(View.GONE);
                        tv_not_join.setText(goodsList.get(0).getCoin() + "蛙币  加入真爱团");
                    }
                    // Both are reset here to match the highlighted first tier after a load.
                    selectedCoin = goodsList.get(0).getCoin();
                    selectedDays = goodsList.get(0).getType();

                    // Only the first three entries are shown; a list shorter than three throws and
                    // is caught above.
                    tv_love_30_day.setText(goodsList.get(0).getType() + "天");
                    tv_love_90_day.setText(goodsList.get(1).getType() + "天");
                    tv_love_180_day.setText(goodsList.get(2).getType() + "天");

                    // show features
                    ll_love_power_content.removeAllViews();
                    // One ImageView is added per feature, at wrap_content size with weight 1 so
                    // the icons share the row. The row is cleared just before this loop so that
                    // reloads do not add duplicate icons.
                    for (LoveTeamInfo.FeaturesBean featuresBean : loveTeamInfo.getFeatures()) {
                        Context context = MainApplication.getInstance().getApplicationContext();
                        ImageView imageView = new ImageView(context);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                        ImageLoadUtils.loadUrlImage(context, featuresBean.getIcon(), imageView);
                        params.weight = 1;
                        imageView.setLayoutParams(params);
                        ll_love_power_content.addView(imageView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMessage) {
                // Only the toast and a warning log; the fields and views keep whatever the
                // previous load set.
                ToastUtils.showToast(CommonUtils.errorMessageOr(errorCode, errorMessage));
                LogUtils.logWarning("FailedResponse", "LoveTeamDialogFragment API_ACTION_GET_LOVE_INFO");
            }
        }));
    }

    private void joinLoveTeam() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "room/joinLoveTeam");
        // Only the days of the selected tier and the teamId from the last info response are sent;
        // selectedCoin appears only in the confirmation text.
        params.put("days", selectedDays);
        params.put("programId", programId);
        params.put("teamId", teamId);
        params.put("userId", MainApplication.getInstance().getAccountInfo().getUserId());

        ApiRequestManager.doOpenLoveTeam(params).subscribe(new ApiSubscriberObserver(new OnResponseListener(false) {
            @Override
            public void onSuccessResponse(Object object) {
                handleJoinResponse((ApiResponse<OpenLoveTeamInfo>) object);
            }

            public void handleJoinResponse(ApiResponse<OpenLoveTeamInfo> apiResponse) {
                try {
                    // joined still holds the pre-join value here, so a renewal and a first join
                    // get different toasts.
                    ToastUtils.showToastOnMainThread(joined ? "续费成功" : "开通成功");
                    SpannableString spanString = new SpannableString("我的亲密值:" + CommonUtils.formatNumber(apiResponse.getData().getIntimacy(), ","));
                    spanString.setSpan( new ForegroundColorSpan(Color.parseColor("#666666")), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_my_love_value.setText(spanString);
                    tv_love_level.setBackgroundResource(CommonUtils.getDrawableIdWithSuffix("love_level_",
                            apiResponse.getData().getLevel(), 20));
                    tv_love_level.setText(teamName);
                    // The label is rebuilt from the first tier's price with renewal wording,
                    // whatever tier is highlighted.
                    tv_not_join.setText(goodsList.get(0).getCoin() + "蛙币  续费");
                    tv_my_love_value.setVisibility(View.VISIBLE);
                    tv_love_level.setVisibility(View.VISIBLE);
                    tv_my_love_level.setVisibility(View.VISIBLE);
                    // Set before the listener call, so later tier clicks and confirmations use
                    // renewal wording.
                    joined = true;
                    // If no listener was registered, this call throws and the catch below prints
                    // it; the view updates above are already applied.
                    joinListener.onLoveJoined();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMessage) {
                // InsufficientBalance
                if (errorCode == -1211) {
                    // The positive action opens RechargeListActivity and then dismisses this
                    // dialog through the shared dialog field; the negative action is passed as
                    // null.
                    dialog = DialogUtils.showConfirmDialog(getActivity(), "温馨提示", "您的余额不足",
                            "取消", "充值", null,
                            v -> {
                                RechargeListActivity.start(Objects.requireNonNull(getActivity()));
                                dialog.dismiss();
                            },
                            true
                    );
                    dialog.show();
                } else {
                    // Every other error code shows only the server message.
                    ToastUtils.showToastOnMainThread(errorMessage);
                }
            }
        }));
    }

    private void showLeaderTip() {
        // A one-button dialog, built anew on each call, shown in place of any tier or join action.
        DialogUtils.showPrivacyDialog(getActivity(), "温馨提示", "您是真爱团团长，" +
                "不需要加入自己的真爱团哦～", "", "确定",
                null, null, true).show();
    }

    /**
     * The first argument gets the selected background and the other two the plain one, so callers
     * pass the clicked view first and the remaining two in any order.
     */
    private void highlightDuration(TextView selectedView, TextView unSelectedView1, TextView unSelectedView2) {
        selectedView.setBackgroundResource(R.drawable.bg_open_type);
        unSelectedView1.setBackgroundResource(R.drawable.bg_6dp_f0);
        unSelectedView2.setBackgroundResource(R.drawable.bg_6dp_f0);
    }

    /**
     * Sets joined to true, then re-highlights the first tier, then fetches again; the response
     * replaces joined with the server's value.
     */
    protected void reload() {
        joined = true;
        initViews();
        loadLoveInfo();
    }

    public void setOnClickListener(OnLoveJoinListener onClickListener) {
        this.joinListener = onClickListener;
    }

    @OnClick({R.id.tv_love_90_day, R.id.tv_love_180_day, R.id.tv_love_30_day, R.id.tv_not_join})
    public void onViewClicked(View view) {
        int i = view.getId();
        switch (i) {
            case R.id.tv_love_90_day:
                // If goodsList is still null or too short, the first get throws before any field
                // or view changes, so the click has no effect.
                try {
                    if (userIdentify == 10) {
                        showLeaderTip();
                    } else {
                        // Example: if entry 1 has coin 12000 and type 90, this sets selectedCoin
                        // to 12000 and selectedDays to 90, and when joined the label reads
                        // "12000蛙币  续费".
                        selectedCoin = goodsList.get(1).getCoin();
                        highlightDuration(tv_love_90_day, tv_love_30_day, tv_love_180_day);
                        tv_not_join.setText(goodsList.get(1).getCoin() + "蛙币  " + (joined ? "续费" : "加入真爱团"));
                        selectedDays = goodsList.get(1).getType();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_love_180_day:
                try {
                    if (userIdentify == 10) {
                        showLeaderTip();
                    } else {
                        selectedCoin = goodsList.get(2).getCoin();
                        highlightDuration(tv_love_180_day, tv_love_90_day, tv_love_30_day);
                        tv_not_join.setText(goodsList.get(2).getCoin() + "蛙币  " + (joined ? "续费" : "加入真爱团"));
                        selectedDays = goodsList.get(2).getType();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_love_30_day:
                try {
                    if (userIdentify == 10) {
                        showLeaderTip();
                    } else {
                        selectedCoin = goodsList.get(0).getCoin();
                        highlightDuration(tv_love_30_day, tv_love_90_day, tv_love_180_day);
                        tv_not_join.setText(goodsList.get(0).getCoin() + "蛙币  " + (joined ? "续费" : "加入真爱团"));
                        selectedDays = goodsList.get(0).getType();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_not_join:
                if (userIdentify == 10) {
                    showLeaderTip();
                } else {
                    // The message uses selectedCoin and joined as they are when the dialog opens;
                    // the positive button calls joinLoveTeam before dismissing.
                    dialog = DialogUtils.showConfirmDialog(getActivity(), "温馨提示",
                            "确定花费" + selectedCoin + "蛙币" + (joined ? "续费" : "开通") + "真爱团吗?",
                            "", "",
                            null,
                            v -> {
                                joinLoveTeam();
                                dialog.dismiss();
                            },
                            true
                    );
                    dialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the host to react once a join or renewal succeeds.
     */
    public interface OnLoveJoinListener {
        void onLoveJoined();
    }
}
