/*
 * Shows a love team's daily check-in task and task rows together with the user's membership
 * header, and lets a user who is not the anchor pay to join. setArguments seeds the shared state
 * (team, membership, level, price); initViews fills the join button and header through
 * bindIntimacy, and loadData fetches the tasks. A check-in posts the sign request, marks the
 * button, and one second later reloads the team info. That reload overwrites the shared fields,
 * fetches the tasks again, rebinds the header and reports the gain to the listener. Joining posts
 * the join request and, on success, switches the header to the member state and reloads the tasks.
 * setListener must be called before a task is tapped or a check-in finishes, because the listener
 * is called without a null check.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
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
import com.lanbebex.tadpolelive.entity.LiveHome.LoveTeamTaskInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.OpenLoveTeamInfo;
import com.lanbebex.tadpolelive.entity.events.LoveTeamDaySignInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.activities.profile.RechargeListActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * The same isJoin flag picks the branch in bindSign, bindTaskList and bindIntimacy, so members get
 * working buttons and others get display-only ones.
 */
public class LoveTaskFragment extends BaseFragment {

    @BindView(R.id.iv_task_ic)
    ImageView iv_task_ic;
    @BindView(R.id.love_task_one)
    TextView love_task_one;
    @BindView(R.id.tv_task_progress)
    TextView tv_task_progress;
    @BindView(R.id.tv_love_task_day)
    TextView tv_love_task_day;
    @BindView(R.id.tv_my_love_value)
    TextView tv_my_love_value;
    @BindView(R.id.tv_love_level)
    TextView tv_love_level;
    @BindView(R.id.ll_love_task)
    LinearLayout ll_love_task;
    @BindView(R.id.tv_not_join)
    TextView tv_not_join;
    @BindView(R.id.v_bottom_line)
    View v_bottom_line;
    @BindView(R.id.tv_my_love_level)
    TextView tv_my_love_level;
    @BindView(R.id.tv_anchor_tip)
    TextView tv_anchor_tip;

    /**
     * Sent as programId in the check-in, join and team-info requests.
     */
    private int programId;
    private boolean isJoin;
    /**
     * The value 10 takes the anchor branch in both onViewClicked and bindIntimacy.
     */
    private int userIdentify;

    /**
     * Receives task taps, gift-task taps, the intimacy gain after a check-in, and a successful
     * join.
     */
    private LoveTaskListener listener;
    /**
     * loadTaskInfo sends a request only when this is above zero. A successful join does not change
     * it; only loadLoveInfo does.
     */
    private int teamId;
    private long myLoveValue;
    private int loveLevel;
    private String teamName;

    /**
     * Holds the most recently shown confirm dialog so that its click handler can dismiss it. The
     * join prompt and the recharge prompt both reuse it.
     */
    private Dialog dialog;
    /**
     * The price shown on the join button and in the confirm text. It falls back to 5000 only when
     * a Bundle is given without the key.
     */
    private int openValue;
    /**
     * Sent to the server as "days" when joining.
     */
    private int openType;

    /**
     * The fields are read here rather than in onCreate, so they hold values before any view is
     * bound. When args is null, every field keeps its Java default, so openValue and openType stay
     * 0 instead of 5000 and 30.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            teamId = args.getInt("teamId", 0);
            myLoveValue = args.getLong("my_value", 0);
            loveLevel = args.getInt("love_level", 0);
            teamName = args.getString("team_name", "");
            isJoin = args.getBoolean("isJoin", false);
            programId = args.getInt("programId", 0);
            userIdentify = args.getInt("userIdentify", 0);
            openValue = args.getInt("openValue", 5000);
            openType = args.getInt("openType", 30);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_love_task;
    }

    @Override
    protected void initViews() {
        // Any exception is printed and swallowed, so a failure here leaves the header only partly
        // set without crashing the fragment.
        try {
            tv_not_join.setText(openValue + "蛙币  加入真爱团");
            bindIntimacy(myLoveValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void loadData() {
        loadTaskInfo();
    }

    /**
     * Users who are not the anchor get a confirm dialog whose confirm button calls joinLoveTeam
     * and then closes it. The anchor gets an information dialog instead, and nothing is sent.
     */
    @OnClick(R.id.tv_not_join)
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_not_join:
                //加入真爱团
                if (userIdentify != 10) {
                    dialog = DialogUtils.showConfirmDialog(getActivity(), "温馨提示", "确定花费" + openValue + "蛙币开通真爱团吗?", "", "", null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    joinLoveTeam();
                                    dialog.dismiss();
                                }
                            }, true);
                    dialog.show();
                } else {
                    //主播不能加入自己的真爱团
                    DialogUtils.showPrivacyDialog(getActivity(), "温馨提示", "您是真爱团团长，不需要加入自己的真爱团哦～", "", "确定", null, null, true).show();
                }
                break;
        }
    }


    /**
     * 加载真爱团任务信息
     */
    private void loadTaskInfo() {
        // With teamId at 0, no request is made and the task area keeps whatever it last showed.
        if (teamId > 0) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("action", "room/loveTeamMissionProgress");
            map.put("teamId", teamId);
            ApiRequestManager.doGetLoveTeamTaskInfo(map).subscribe(new ApiSubscriberObserver<ApiResponse<LoveTeamTaskInfo>>(new OnResponseListener<ApiResponse<LoveTeamTaskInfo>>() {

                @Override
                public void onSuccessResponse(ApiResponse<LoveTeamTaskInfo> response) {
                    super.onSuccessResponse(response);
                    try {
                        // A null data object throws here and is caught below, so neither the sign
                        // row nor the task list gets updated.
                        final LoveTeamTaskInfo.SignBean sign = response.getData().getSign();
                        bindSign(sign);
                        List<LoveTeamTaskInfo.TaskListBean> taskList = response.getData().getTaskList();
                        bindTaskList(taskList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onMergeFailedResponse(int resultCode, String message) {
                    super.onMergeFailedResponse(resultCode, message);
                    LogUtils.logWarning("FailedResponse", "LoveTaskFragment API_ACTION_TEAM_TASK");
                }
            }));
        }
    }

    /**
     * There are three outcomes. A member who has checked in sees a disabled, grey "已打卡". A member
     * who has not checked in gets an enabled button that starts signDay. A non-member sees a solid
     * "打卡", and this branch attaches no click handler. The icon is loaded in every case.
     */
    private void bindSign(final LoveTeamTaskInfo.SignBean sign) {
        love_task_one.setText(sign.getName());
        tv_task_progress.setText("+" + sign.getExp() + "亲密值");
        if (isJoin) {
            if (sign.isIsCheckIn()) {
                tv_love_task_day.setText("已打卡");
                tv_love_task_day.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.color_8bb5));
                tv_love_task_day.setBackgroundResource(R.drawable.bg_8bb5_11dp);
                tv_love_task_day.setTypeface(Typeface.DEFAULT);
                tv_love_task_day.setEnabled(false);
            } else {
                tv_love_task_day.setEnabled(true);
                tv_love_task_day.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The check-in's exp value is passed on and later reported to the listener
                        // as the intimacy gain.
                        signDay(sign.getExp());
                    }
                });
            }
        } else {
            tv_love_task_day.setText("打卡");
            tv_love_task_day.setTypeface(Typeface.DEFAULT);
            tv_love_task_day.setBackgroundResource(R.drawable.bg_8bb5_11dp_solid);
        }
        ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), sign.getIcon(), iv_task_ic);
    }

    /**
     * Builds one inflated row per task, and clears the old rows first so that repeated loads after
     * a join or a check-in do not stack duplicates.
     */
    private void bindTaskList(final List<LoveTeamTaskInfo.TaskListBean> taskList) {
        ll_love_task.removeAllViews();
        for (int i = 0; i < taskList.size(); i++) {
            final LoveTeamTaskInfo.TaskListBean task = taskList.get(i);
            View itemView = LayoutInflater.from(MainApplication.getInstance().getApplicationContext()).inflate(R.layout.item_love_task, null);
            ImageView iv_task_item = itemView.findViewById(R.id.iv_task_ic);
            ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), taskList.get(i).getIcon(), iv_task_item);
            TextView tv_love_task_name = itemView.findViewById(R.id.love_task_name);
            tv_love_task_name.setText(task.getName());
            TextView tv_value_progress = itemView.findViewById(R.id.tv_value_progress);
            // For example, exp 10, currValue 3 and totalValue 5 give "+10亲密值(3/5)".
            tv_value_progress.setText("+" + task.getExp() + "亲密值(" + task.getCurrValue() + "/" + task.getTotalValue() + ")");
            TextView tv_love_task_action = itemView.findViewById(R.id.tv_love_task_action);

            if (isJoin) {
                // A task counts as done once currValue reaches or passes totalValue. For example,
                // 5/5 and 6/5 both show "已完成".
                if (task.getCurrValue() >= task.getTotalValue()) {
                    tv_love_task_action.setText("已完成");
                    tv_love_task_action.setTypeface(Typeface.DEFAULT);
                    tv_love_task_action.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.color_8bb5));
                    tv_love_task_action.setBackgroundResource(R.drawable.bg_8bb5_11dp);
                } else {
                    tv_love_task_action.setText("去完成");
                    tv_love_task_action.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Every tap on an unfinished task calls onTaskAction. Tasks whose
                            // names contain "赠送" or "打赏" also call onGiftAction afterwards.
                            listener.onTaskAction();
                            if (task.getName().contains("赠送") || task.getName().contains("打赏")) {
                                listener.onGiftAction();
                            }
                        }
                    });
                }
            } else {
                tv_love_task_action.setText("未完成");
                tv_love_task_action.setTypeface(Typeface.DEFAULT);
                tv_love_task_action.setBackgroundResource(R.drawable.bg_8bb5_11dp_solid);
            }
            ll_love_task.addView(itemView);
        }
    }

    /**
     * Chooses the header state. The anchor gets state 2, a member gets state 1 with the intimacy
     * and level filled in, and anyone else gets state 0.
     */
    private void bindIntimacy(long intimacy) {
        if (userIdentify != 10) {
            if (isJoin) {
                SpannableString spannableString = new SpannableString("我的亲密值:" + CommonUtils.formatNumber(intimacy, ","));
                // The span covers the first six characters, which is the label "我的亲密值:". Only the
                // label turns grey; the formatted number after it keeps the TextView's own color.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_my_love_value.setText(spannableString);
                // The background drawable is looked up from loveLevel through CommonUtils, and the
                // team name is drawn on top of it.
                tv_love_level.setBackgroundResource(CommonUtils.getDrawableIdWithSuffix("love_level_", loveLevel, 20));
                tv_love_level.setText(teamName);
                updateViewState(1);
            } else {
                updateViewState(0);
            }
        } else {
            updateViewState(2);
        }
    }

    /**
     * Posts the daily check-in. On success it restyles the button as checked in, then schedules
     * loadLoveInfo so that the intimacy, level and tasks come back from the server. On failure it
     * shows the server's message as a toast.
     */
    private void signDay(final int day) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "room/loveTeamDaySign");
        map.put("programId", programId);
        map.put("userId", MainApplication.getInstance().getAccountInfo().getUserId());
        ApiRequestManager.doDayAction(map).subscribe(new ApiSubscriberObserver<ApiResponse<LoveTeamDaySignInfo>>(new OnResponseListener<ApiResponse<LoveTeamDaySignInfo>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<LoveTeamDaySignInfo> response) {
                super.onSuccessResponse(response);
                tv_love_task_day.setText("已打卡");
                tv_love_task_day.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.color_8bb5));
                tv_love_task_day.setBackgroundResource(R.drawable.bg_8bb5_11dp);
                tv_love_task_day.setTypeface(Typeface.DEFAULT);
                // A no-argument Handler posts to the Looper of the thread running this callback,
                // and loadLoveInfo runs there after 1000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadLoveInfo(day);
                    }
                }, 1000);
            }

            @Override
            public void onMergeFailedResponse(int resultCode, String message) {
                ToastUtils.showToastOnMainThread(message);
                LogUtils.logWarning("FailedResponse", "LoveTaskFragment API_ACTION_TEAM_TASK");
            }
        }));
    }

    /**
     * 加入真爱团
     */
    private void joinLoveTeam() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "room/joinLoveTeam");
        map.put("days", openType);
        map.put("programId", programId);
        map.put("teamId", teamId);
        map.put("userId", MainApplication.getInstance().getAccountInfo().getUserId());
        ApiRequestManager.doOpenLoveTeam(map).subscribe(new ApiSubscriberObserver<ApiResponse<OpenLoveTeamInfo>>(new OnResponseListener<ApiResponse<OpenLoveTeamInfo>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<OpenLoveTeamInfo> response) {
                try {
                    // Order matters here: the header switches to member state, the level is taken
                    // from the response, and isJoin is set before loadTaskInfo, so rows bound from
                    // that reload get member buttons.
                    updateViewState(1);
                    SpannableString spannableString = new SpannableString("我的亲密值:" + CommonUtils.formatNumber(response.getData().getIntimacy(), ","));
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_my_love_value.setText(spannableString);
                    loveLevel = response.getData().getLevel();
                    tv_love_level.setBackgroundResource(CommonUtils.getDrawableIdWithSuffix("love_level_", loveLevel, 20));
                    tv_love_level.setText(teamName);
                    ToastUtils.showToastOnMainThread("开通成功");
                    isJoin = true;
                    loadTaskInfo();
                    // This is the last step inside the try, so an exception from any earlier step
                    // skips the notification.
                    listener.onJoinSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int resultCode, String message) {
                // Result code -1211 opens a prompt whose "充值" button starts RechargeListActivity.
                // Any other failure code only shows the server's message.
                if (resultCode == -1211) {
                    dialog = DialogUtils.showConfirmDialog(getActivity(), "温馨提示", "您的余额不足", "取消", "充值", null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    RechargeListActivity.start(Objects.requireNonNull(getActivity()));
                                    dialog.dismiss();
                                }
                            }, true);
                    dialog.show();
                } else {
                    ToastUtils.showToastOnMainThread(message);
                }
            }
        }));
    }

    /**
     * Fetches the team info and overwrites teamId, isJoin, myLoveValue, teamName and loveLevel. It
     * then fetches tasks with the new teamId, rebinds the header, and reports addValue (widened to
     * long) to the listener. A failure shows a toast and leaves all state unchanged.
     */
    protected void loadLoveInfo(final int addValue) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "room/getLoveTeamInfo");
        map.put("programId", programId);
        map.put("userId", MainApplication.getInstance().getAccountInfo().getUserId());
        ApiRequestManager.doGetLoveInfo(map).subscribe(new ApiSubscriberObserver<ApiResponse<LoveTeamInfo>>(new OnResponseListener<ApiResponse<LoveTeamInfo>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<LoveTeamInfo> response) {
                super.onSuccessResponse(response);
                try {
                    LoveTeamInfo loveTeamInfo = response.getData();
                    teamId = loveTeamInfo.getTeamId();
                    isJoin = loveTeamInfo.isIsJoin();
                    myLoveValue = loveTeamInfo.getIntimacy();
                    teamName = loveTeamInfo.getTeamName();
                    loveLevel = loveTeamInfo.getLevel();
                    loadTaskInfo();
                    bindIntimacy(myLoveValue);
                    listener.onLoveValueChanged(addValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int resultCode, String message) {
                ToastUtils.showToastOnMainThread(message);
                LogUtils.logWarning("FailedResponse", "LoveTeamDialogFragment API_ACTION_GET_LOVE_INFO");
            }
        }));
    }

    /**
     * State 0 shows the join button and hides the line, level label, level badge and intimacy.
     * State 1 hides the join button and shows those four views. State 2 hides the join button and
     * member views but shows the line and the anchor tip. Any other value changes nothing. Each
     * view is changed only when it is in the opposite GONE/VISIBLE state, so INVISIBLE views stay
     * untouched, and tv_anchor_tip is never hidden by states 0 or 1.
     */
    private void updateViewState(int state) {
        switch (state) {
            case 0:
                if (tv_not_join.getVisibility() == View.GONE) {
                    tv_not_join.setVisibility(View.VISIBLE);
                }
                if (v_bottom_line.getVisibility() == View.VISIBLE) {
                    v_bottom_line.setVisibility(View.GONE);
                }
                if (tv_my_love_level.getVisibility() == View.VISIBLE) {
                    tv_my_love_level.setVisibility(View.GONE);
                }
                if (tv_love_level.getVisibility() == View.VISIBLE) {
                    tv_love_level.setVisibility(View.GONE);
                }
                if (tv_my_love_value.getVisibility() == View.VISIBLE) {
                    tv_my_love_value.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (tv_not_join.getVisibility() == View.VISIBLE) {
                    tv_not_join.setVisibility(View.GONE);
                }
                if (v_bottom_line.getVisibility() == View.GONE) {
                    v_bottom_line.setVisibility(View.VISIBLE);
                }
                if (tv_my_love_level.getVisibility() == View.GONE) {
                    tv_my_love_level.setVisibility(View.VISIBLE);
                }
                if (tv_love_level.getVisibility() == View.GONE) {
                    tv_love_level.setVisibility(View.VISIBLE);
                }
                if (tv_my_love_value.getVisibility() == View.GONE) {
                    tv_my_love_value.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (tv_not_join.getVisibility() == View.VISIBLE) {
                    tv_not_join.setVisibility(View.GONE);
                }
                if (v_bottom_line.getVisibility() == View.GONE) {
                    v_bottom_line.setVisibility(View.VISIBLE);
                }
                if (tv_my_love_level.getVisibility() == View.VISIBLE) {
                    tv_my_love_level.setVisibility(View.GONE);
                }
                if (tv_love_level.getVisibility() == View.VISIBLE) {
                    tv_love_level.setVisibility(View.GONE);
                }
                if (tv_my_love_value.getVisibility() == View.VISIBLE) {
                    tv_my_love_value.setVisibility(View.GONE);
                }
                if (tv_anchor_tip.getVisibility() == View.GONE) {
                    tv_anchor_tip.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Callbacks that send task taps, check-in gains and join results to the host.
     */
    public interface LoveTaskListener {
        void onTaskAction();

        void onLoveValueChanged(long addValue);

        void onGiftAction();

        void onJoinSuccess();
    }

    /**
     * Replaces any earlier listener; it is needed before the fragment's callbacks run.
     */
    public void setListener(LoveTaskListener listener) {
        this.listener = listener;
    }
}
