/*
 * Shows a live room's love team panel: the top two fans by intimacy, the viewer's own intimacy and
 * rank, and a priced button to join the team. Values passed in through setArguments fill the
 * fields that initViews reads to choose which section is visible, and loadData fetches a two-entry
 * fan ranking. A click on the join button asks for confirmation, then openLoveTeam posts the join
 * request; on success handleOpenResult marks the user as joined, updates the own-stats rows and
 * notifies the registered OnLoveTeamOpenedListener. The dialog field is shared between the click
 * handler and the request's failure path so each dialog's button callback can dismiss the dialog
 * it belongs to.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.LoveFansInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.OpenLoveTeamInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.LoveFansListActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.RechargeListActivity;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.util.DialogUtils;
import com.lanbebex.tadpolelive.util.ImageLoadUtils;
import com.lanbebex.tadpolelive.util.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class LoveMemberFragment extends BaseFragment {

    @BindView(R.id.tv_first_name)     TextView         tv_first_name;
    @BindView(R.id.riv_first_avatar)  RoundedImageView riv_first_avatar;
    @BindView(R.id.tv_first_value)    TextView         tv_first_value;
    @BindView(R.id.tv_first_level)    TextView         tv_first_level;
    @BindView(R.id.tv_second_name)    TextView         tv_second_name;
    @BindView(R.id.riv_second_avatar) RoundedImageView riv_second_avatar;
    @BindView(R.id.tv_second_value)   TextView         tv_second_value;
    @BindView(R.id.tv_second_level)   TextView         tv_second_level;
    @BindView(R.id.line3)             View             line3;
    @BindView(R.id.tv_not_join)       TextView         tv_not_join;
    @BindView(R.id.tv_my_love_value)  TextView         tv_my_love_value;
    @BindView(R.id.tv_my_love_position)
    TextView tv_my_love_position;
    @BindView(R.id.tv_my_anchor_tip)
    TextView tv_my_anchor_tip;

    /**
     * Holds the most recent confirm dialog; it is reassigned on each show and read inside the
     * button callbacks to dismiss that dialog.
     */
    private Dialog dialog;

    /**
     * programId and teamId are sent with requests, openValue is the price quoted to the user, and
     * openType is sent as the days count of the join request.
     */
    private int     programId;
    private boolean joined;
    private int     openValue;
    private int     openType;
    private int     teamId;
    private long    myLoveValue;
    private int     myPosition;
    /**
     * Compared against 10 in initViews and onViewClicked; every other value, including the default
     * 0, takes the join path.
     */
    private int     userIdentify;

    /**
     * Must be set through setOnClickListener before a join succeeds, because handleOpenResult
     * calls it without checking for null.
     */
    private OnLoveTeamOpenedListener listener;

    /**
     * Fields are copied from the bundle at the moment arguments are set, and missing keys fall
     * back to defaults: a bundle without openValue or openType gives a price of 5000 and 30 days.
     * A null bundle leaves every field at its Java default of 0 or false.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);

        if (args != null) {
            programId = args.getInt("programId", 0);
            joined = args.getBoolean("isJoin", false);
            openValue = args.getInt("openValue", 5000);
            openType = args.getInt("openType", 30);
            teamId = args.getInt("teamId", 0);
            myLoveValue = args.getLong("myValue", 0);
            myPosition = args.getInt("myPosition", 0);
            userIdentify = args.getInt("userIdentify", 0);
        }
    }

    /**
     * Both the fans list link and the join button reach this method through the listeners set by
     * the view binding.
     */
    @OnClick({R.id.tv_not_join, R.id.tv_fans_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_fans_list:
                LoveFansListActivity.start(getContext(), programId);
                break;
            case R.id.tv_not_join:
                // For any identify other than 10, the confirm dialog quotes openValue; its confirm
                // button starts the asynchronous join request and then dismisses itself through
                // the shared field.
                if (userIdentify != 10){
                    dialog = DialogUtils.showConfirmDialog(getActivity(), "温馨提示", "确定花费"+openValue+"蛙币开通真爱团吗?", "", "", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openLoveTeam();
                            dialog.dismiss();
                        }
                    }, true);
                    dialog.show();
                }else {
                    // This local variable shadows the field; the info dialog, which tells the user
                    // they need not join their own team, has no listeners and is never stored.
                    Dialog dialog = DialogUtils.showPrivacyDialog(getActivity(), "温馨提示", "您是真爱团团长，不需要加入自己的真爱团哦～", "", "确定", null, null, true);
                    dialog.show();
                }

                break;
        }
    }

    /**
     * Three layouts: a joined user sees intimacy and rank, a user who has not joined sees the
     * priced join button with line3 hidden, and identify 10 sees only the tip with both the join
     * button and line3 hidden. Exceptions are printed and leave the views as they were.
     */
    @Override
    protected void initViews() {
        super.initViews();
        try {
            if (userIdentify !=10){
                if (joined) {
                    tv_not_join.setVisibility(View.GONE);
                    SpannableString ss = new SpannableString("我的亲密值:" + CommonUtils.formatNumber(myLoveValue, ","));
                    // The span 0..6 covers exactly the six-character label before the number, so
                    // only that prefix turns gray and the formatted value keeps the default text
                    // color.
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_my_love_value.setText(ss);
                    SpannableString position = new SpannableString("团内排名:" + myPosition);
                    // The rank label is five characters long, so its gray span ends at 5.
                    position.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_my_love_position.setText(position);
                } else {
                    tv_not_join.setText(openValue + "蛙币  加入真爱团");
                    tv_not_join.setVisibility(View.VISIBLE);
                    line3.setVisibility(View.GONE);
                }
            }else {
                tv_not_join.setVisibility(View.GONE);
               line3.setVisibility(View.GONE);
               tv_my_anchor_tip.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void loadData() {
        loadFansRank();
    }

    /**
     * Asks for page 1 with a page size of 2, so the response fills at most the two slots this
     * screen shows.
     */
    private void loadFansRank() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "room/getLoveTeamFansRank");
        params.put("page", 1);
        params.put("pageSize", 2);
        params.put("programId", programId);

        // The observer hands the whole response to handleFansRank on success.
        ApiRequestManager.doGetLoveFans(params).subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<LoveFansInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<LoveFansInfo> response) {
                handleFansRank(response);
            }

            @Override
            public void onMergeFailedResponse(int what, String msg) {

            }
        }));
    }

    /**
     * Fills the first slot, then the second, from the list. With one entry only the second value
     * text is hidden; with none both value texts are hidden, while names and avatars keep their
     * layout defaults. Each level badge shows the team name on a drawable chosen from that fan's
     * love level. Any exception, such as one caused by absent data, is printed and stops the
     * update partway through.
     */
    private void handleFansRank(ApiResponse<LoveFansInfo> response) {
        try {
            int size = response.getData().getList().size();
            List<LoveFansInfo.ListBean> list = response.getData().getList();
            if (size > 0) {
                LoveFansInfo.ListBean first = list.get(0);
                tv_first_name.setText(first.getNickname());
                tv_first_value.setText("亲密值:" + first.getScore());
                ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(),
                        CommonUtils.getAvatarUrl(first.getUserId(),first.getLastUpdateTime()), riv_first_avatar);
                int levelDrawable = CommonUtils.getDrawableIdWithSuffix("love_level_", first.getLoveLevel(), 20);
                tv_first_level.setBackgroundResource(levelDrawable);
                tv_first_level.setText(response.getData().getTeamName());

                if (size > 1) {
                    LoveFansInfo.ListBean second = list.get(1);
                    tv_second_name.setText(second.getNickname());
                    tv_second_value.setText("亲密值:" + second.getScore());
                    ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(),
                            CommonUtils.getAvatarUrl(second.getUserId(), second.getLastUpdateTime()), riv_second_avatar);
                    int level2Drawable = CommonUtils.getDrawableIdWithSuffix("love_level_", second.getLoveLevel(), 20);
                    tv_second_level.setBackgroundResource(level2Drawable);
                    tv_second_level.setText(response.getData().getTeamName());
                } else {
                    tv_second_value.setVisibility(View.GONE);
                }
            } else {
                tv_first_value.setVisibility(View.GONE);
                tv_second_value.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends openType as the number of days, together with the program and team ids and the current
     * account's user id.
     */
    private void openLoveTeam() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "room/joinLoveTeam");
        params.put("days", openType);
        params.put("programId", programId);
        params.put("teamId", teamId);
        params.put("userId", MainApplication.getInstance().getAccountInfo().getUserId());

        ApiRequestManager.doOpenLoveTeam(params).subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<OpenLoveTeamInfo>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<OpenLoveTeamInfo> response) {
                handleOpenResult(response);
            }

            @Override
            public void onMergeFailedResponse(int what, String msg) {
                // Code -1211 opens a balance-too-low dialog whose recharge button starts
                // RechargeListActivity; any other failure shows the server message as a toast.
                if (what == -1211) {
                    dialog = DialogUtils.showConfirmDialog(getActivity(), "温馨提示", "您的余额不足", "取消", "充值", null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // requireNonNull throws if the fragment has no activity by the
                                    // time the button is tapped.
                                    RechargeListActivity.start(Objects.requireNonNull(getActivity()));
                                    dialog.dismiss();
                                }
                            }, true);
                    dialog.show();
                } else {
                    ToastUtils.showToastOnMainThread(msg);
                }
            }
        }));

    }

    /**
     * Updates the screen without a refetch: intimacy comes from the response, and the rank shows a
     * placeholder because the response has no rank. joined is set first so later initViews calls
     * take the joined branch.
     */
    private void handleOpenResult(ApiResponse<OpenLoveTeamInfo> response) {
        try {
            joined = true;
            tv_not_join.setVisibility(View.GONE);
            SpannableString ss = new SpannableString("我的亲密值:" + CommonUtils.formatNumber(response.getData().getIntimacy(), ","));
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_my_love_value.setText(ss);
            SpannableString position = new SpannableString("团内排名:--");
            position.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_my_love_position.setText(position);
            ToastUtils.showToastOnMainThread("开通成功");
            listener.onOpened();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used when the join happens elsewhere: it sets joined, redraws through initViews and reloads
     * the top two fans. The joined branch of initViews hides the join button but leaves line3's
     * visibility unchanged.
     */
    protected void onJoined() {
        joined = true;
        initViews();
        loadFansRank();
    }

    public interface OnLoveTeamOpenedListener {
        void onOpened();
    }

    /**
     * Despite its name, this stores the single listener that is notified after a successful join;
     * a later call replaces the earlier one.
     */
    public void setOnClickListener(OnLoveTeamOpenedListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_love_member;
    }
}
