/*
 * Shows a bottom-anchored dialog of moderation actions on one live-room user: manager role toggle,
 * mute toggle, kick, blacklist toggle, report and cancel. setArguments copies the caller's Bundle
 * into fields. onCreateView then picks which rows show from identify, muted, roomManager and
 * whether userId equals roomAnchorId. onResume refreshes the blacklist label and, for identify 10,
 * 40 or 41, reloads the mute state from the server. onViewClicked picks each toggle's direction
 * from the row text or the muted flag, calls UserCardModel asynchronously, and on success updates
 * that text or flag and reports mute changes to the MuteListener.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.util.ToastUtils;
import com.lanbebex.tadpolelive.entity.LiveHome.BlackListInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomSingleUserInfo;
import com.lanbebex.tadpolelive.model.UserCardModel;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;

import java.util.HashMap;
import java.util.Map;

// 显示更多的操作
public class CardMoreFragment extends DialogFragment {

    /**
     * Each row is assigned when onCreateView calls ButterKnife.bind and set back to null by unbind
     * in onDestroyView, so these fields are null outside the view's lifetime.
     */
    @BindView(R.id.tv_choice_1)
    TextView tv_choice_1;             // 设置房管 / 取消房管
    @BindView(R.id.tv_choice_2)
    TextView tv_choice_2;             // 禁言  / 解除禁言
    @BindView(R.id.tv_choice_3)
    TextView tv_choice_3;             // 踢人
    @BindView(R.id.tv_choice_4)
    TextView tv_choice_4;             // 拉黑 / 取消拉黑
    @BindView(R.id.tv_choice_5)
    TextView tv_choice_5;             // 举报
    @BindView(R.id.tv_choice_cancel)
    TextView tv_choice_cancel;        // 取消

    /**
     * Holds the binding returned in onCreateView; calling unbind on it a second time throws
     * IllegalStateException.
     */
    private Unbinder unbinder;
    /**
     * Created fresh in every onCreateView; refreshBlackListState returns early while it is still
     * null.
     */
    private UserCardModel cardModel;
    /**
     * Filled only by setArguments; a key absent from the Bundle leaves 0 here, and that 0 is what
     * the requests then send.
     */
    private int programId;
    private int userId;
    private String nickname;
    /**
     * Compared with userId in onCreateView and with the server's user id in loadRoomSingleUser to
     * decide when the mute and kick rows are hidden.
     */
    private int roomAnchorId;
    private boolean roomManager;  // 判断是否为房管
    /**
     * Starts from the "isMuted" argument, may be overwritten by loadRoomSingleUser, and flips
     * after each successful mute or unmute; the tv_choice_2 click reads it to choose "MUTE" or
     * "CANCEL_MUTE".
     */
    private boolean muted; // 判断是否被禁言
    /**
     * Selects the row layout in onCreateView and decides whether onResume queries the mute state;
     * values other than 10, 40, 41, 70 and 80 take the default branch.
     */
    private int identify;  // 角色身份

    /**
     * Set through setMuteListener and called only from the two mute success callbacks.
     */
    private MuteListener muteListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, so the look comes entirely from the floatStyle2
        // theme.
        setStyle(0, R.style.floatStyle2);
    }

    /**
     * Unpacks the Bundle into fields as soon as it is attached, so the rest of the class reads
     * fields instead of getArguments(); a missing key takes its default, e.g. no "isMuted" gives
     * muted = false.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);

        // With null args every field keeps its prior value: 0, false, or null for nickname,
        // whereas a present Bundle without "nickname" gives an empty string.
        if (args != null) {
            programId = args.getInt("programId", 0);
            userId = args.getInt("userId", 0);
            nickname= args.getString("nickname","");
            roomManager = args.getBoolean("isRoomManager", false);
            identify = args.getInt("identify", 0);
            muted = args.getBoolean("isMuted", false);
            roomAnchorId = args.getInt("roomAnchorId", 0);
        }
    }

    /**
     * Runs after onCreateView, so cardModel exists and the rows already have their initial state
     * before these requests may overwrite labels or hide rows.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshBlackListState();

        // 根据角色身份获取用户的禁言状态
        if (identify == 10
                || identify == 40
                || identify == 41) {
            loadRoomSingleUser();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // 设置布局在底部
        Window window = getDialog().getWindow();
        if (window != null) {
            // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height makes the dialog a
            // full-width sheet only as tall as its rows.
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment places the returned view into its dialog
        // itself.
        View view = inflater.inflate(R.layout.dialog_bottom_card_more, container, false);
        unbinder = ButterKnife.bind(this, view);
        cardModel = new UserCardModel();

        // Row layout by identify: 40/41 hide the manager row and, when userId equals roomAnchorId,
        // also mute and kick; 70 keeps blacklist, report and cancel; 80 and default keep only
        // report and cancel; 10 shows the manager row labelled from roomManager. Rows not touched
        // keep the layout's own text and visibility.
        switch (identify) {
            case 40:
            case 41:
                tv_choice_1.setVisibility(View.GONE);

                if (roomAnchorId == userId) {
                    tv_choice_2.setVisibility(View.GONE);
                    tv_choice_3.setVisibility(View.GONE);
                } else {
                    if (muted) {
                        tv_choice_2.setText("解除禁言");
                    }
                }
                break;
            case 80:
                tv_choice_1.setVisibility(View.GONE);
                tv_choice_2.setVisibility(View.GONE);
                tv_choice_3.setVisibility(View.GONE);
                tv_choice_4.setVisibility(View.GONE);
                tv_choice_5.setBackgroundResource(R.drawable.bg_dialog_more_cancel);
                break;
            case 70:
                tv_choice_1.setVisibility(View.GONE);
                tv_choice_2.setVisibility(View.GONE);
                tv_choice_3.setVisibility(View.GONE);
                tv_choice_4.setBackgroundResource(R.drawable.bg_dialog_more_head);
                break;
            case 10:
                tv_choice_1.setVisibility(View.VISIBLE);
                // Resource 0 clears the drawable background before the flat color is applied.
                tv_choice_2.setBackgroundResource(0);
                tv_choice_2.setBackgroundColor(MainApplication.getInstance().getResources().getColor(R.color.color_card_more));
                tv_choice_1.setText(roomManager ? "移除房管" : "设为房管");
                break;
            default:
                tv_choice_1.setVisibility(View.GONE);
                tv_choice_2.setVisibility(View.GONE);
                tv_choice_3.setVisibility(View.GONE);
                tv_choice_4.setVisibility(View.GONE);
                tv_choice_5.setBackgroundResource(R.drawable.bg_dialog_more_cancel);
                break;
        }

        return view;
    }

    /**
     * One handler for all six rows; the binding class wires each row to it through a debouncing
     * listener.
     */
    @OnClick({R.id.tv_choice_1, R.id.tv_choice_2, R.id.tv_choice_3, R.id.tv_choice_4, R.id.tv_choice_5,
            R.id.tv_choice_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_choice_1:
                // 设为房管 / 解除房管
                if (TextUtils.equals("设为房管", tv_choice_1.getText())) {
                    cardModel.setRoomManager(programId, userId, new OnResponseListener<ApiResponse<String>>(false) {
                        @Override
                        public void onSuccessResponse(ApiResponse<String> response) {
                            super.onSuccessResponse(response);

                            ToastUtils.showToast("设置房管成功");
                            tv_choice_1.setText("取消房管");
                        }

                        @Override
                        public void onMergeFailedResponse(int code, String msg) {
                            ToastUtils.showToast("设置房管失败");
                        }
                    });
                } else {
                    cardModel.outGoingRoomManager(programId, userId, new OnResponseListener<ApiResponse<String>>(false) {
                        @Override
                        public void onSuccessResponse(ApiResponse<String> response) {
                            super.onSuccessResponse(response);

                            ToastUtils.showToast("取消房管成功");
                            tv_choice_1.setText("设为房管");
                        }

                        @Override
                        public void onMergeFailedResponse(int code, String msg) {
                            ToastUtils.showToast("取消房管失败");
                        }
                    });
                }
                break;

            case R.id.tv_choice_2:
                // 禁言 / 解除禁言
                if (!muted) {
                    cardModel.userOperate(programId, userId, "MUTE",nickname, new OnResponseListener<ApiResponse<String>>(false) {
                        @Override
                        public void onSuccessResponse(ApiResponse<String> response) {
                            super.onSuccessResponse(response);

                            ToastUtils.showToast("禁言成功");
                            tv_choice_2.setText("解除禁言");
                            muted = true;
                            // The listener is dereferenced without a null check, so the host must
                            // call setMuteListener before a mute can succeed.
                            muteListener.onMuteChanged(muted);
                        }

                        @Override
                        public void onMergeFailedResponse(int code, String msg) {
                            ToastUtils.showToast("禁言失败");
                        }
                    });
                } else {
                    cardModel.userOperate(programId, userId, "CANCEL_MUTE", nickname,new OnResponseListener<ApiResponse<String>>(false) {
                        @Override
                        public void onSuccessResponse(ApiResponse<String> response) {
                            super.onSuccessResponse(response);

                            ToastUtils.showToast("解除禁言成功");
                            // Same unmuted label that loadRoomSingleUser sets, keeping both
                            // sources consistent.
                            tv_choice_2.setText("禁言15分钟");
                            muted = false;
                            muteListener.onMuteChanged(muted);
                        }

                        @Override
                        public void onMergeFailedResponse(int code, String msg) {
                            ToastUtils.showToast("解除禁言失败");
                        }
                    });
                }
                break;

            case R.id.tv_choice_3:
                // 踢人
                cardModel.userOperate(programId, userId, "KICK", nickname,new OnResponseListener<ApiResponse<String>>(false) {
                    @Override
                    public void onSuccessResponse(ApiResponse<String> response) {
                        super.onSuccessResponse(response);
                        ToastUtils.showToast("踢人成功");
                    }

                    @Override
                    public void onMergeFailedResponse(int code, String msg) {
                        ToastUtils.showToast("踢人失败");
                    }
                });
                break;

            case R.id.tv_choice_4:
                // 拉黑 / 取消拉黑
                if (TextUtils.equals("拉黑", tv_choice_4.getText())) {
                    // The current user is sent as the blacklist owner, so this expects a logged-in
                    // user. The report branch checks isLoggedIn first.
                    cardModel.setUserToBlackList(MainApplication.getInstance().getAccountInfo().getUserId(), userId, new OnResponseListener<ApiResponse<String>>(false) {
                        @Override
                        public void onSuccessResponse(ApiResponse<String> response) {
                            super.onSuccessResponse(response);

                            ToastUtils.showToast("拉黑成功");
                            tv_choice_4.setText("取消拉黑");
                            dismiss();
                        }

                        @Override
                        public void onMergeFailedResponse(int code, String msg) {
                            ToastUtils.showToast("拉黑失败");
                        }
                    });
                } else if (TextUtils.equals("取消拉黑", tv_choice_4.getText())) {
                    cardModel.removeBlackList(userId, new OnResponseListener<ApiResponse<String>>(false) {
                        @Override
                        public void onSuccessResponse(ApiResponse<String> response) {
                            super.onSuccessResponse(response);

                            ToastUtils.showToast("取消拉黑成功");
                            tv_choice_4.setText("拉黑");
                            dismiss();
                        }

                        @Override
                        public void onMergeFailedResponse(int code, String msg) {
                            ToastUtils.showToast("取消拉黑失败");
                        }
                    });
                }
                break;

            // Without a login the report row only closes the dialog and sends no request.
            case R.id.tv_choice_5:
                // 举报
                if (MainApplication.getInstance().isLoggedIn()) {
                    cardModel.report(MainApplication.getInstance().getAccountInfo().getUserId(), "USER", userId, new OnResponseListener<ApiResponse<String>>(false) {
                        @Override
                        public void onSuccessResponse(ApiResponse<String> response) {
                            super.onSuccessResponse(response);
                            ToastUtils.showToast("举报成功");
                        }

                        @Override
                        public void onMergeFailedResponse(int code, String msg) {
                            ToastUtils.showToast("举报失败");
                        }
                    });
                } else {
                    dismiss();
                }
                break;

            case R.id.tv_choice_cancel:
                dismiss();
                break;
        }
    }

    // 刷新拉黑 / 取消拉黑状态
    private void refreshBlackListState() {
        // Needs cardModel from onCreateView and a logged-in account, whose user id is sent as the
        // list owner.
        if (cardModel == null || !MainApplication.getInstance().isLoggedIn())
            return;

        cardModel.getUserBlackList(MainApplication.getInstance().getAccountInfo().getUserId(), 1, 100, new OnResponseListener<ApiResponse<BlackListInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<BlackListInfo> response) {
                super.onSuccessResponse(response);

                try {
                    BlackListInfo data = response.getData();
                    // A match sets the unblock label and stops; every non-matching entry before it
                    // sets the block label. Example: ids [5, 9] with userId 9 set "拉黑" then
                    // "取消拉黑". An empty list leaves the label as it was.
                    for (BlackListInfo.ListBean bean : data.getList()) {
                        if (bean.getUserId() == userId) {
                            tv_choice_4.setText("取消拉黑");
                            return;
                        } else {
                            tv_choice_4.setText("拉黑");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                super.onMergeFailedResponse(code, msg);
            }
        });
    }

    // 加载直播间单个用户信息,判断该用户是否被禁言
    private void loadRoomSingleUser() {
        // Parameters for ApiRequestManager.getUserRoomSingle: the action name plus the program and
        // user ids.
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "room/getRoomSingleUser");
        map.put("programId", programId);
        map.put("userId", userId);
        ApiRequestManager.getUserRoomSingle(map).subscribe(new ApiSubscriberObserver(new OnResponseListener<ApiResponse<RoomSingleUserInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<RoomSingleUserInfo> response) {
                super.onSuccessResponse(response);

                // The response can arrive after onDestroyView has nulled the bound rows, so the
                // callback stops here.
                if (tv_choice_2 == null) {
                    return;
                }
                if (response.getData() != null) {
                    // The server value replaces the "isMuted" argument, so later mute clicks act
                    // on the fresh state.
                    muted = response.getData().isMuted();
                    if (muted) {
                        tv_choice_2.setText("解除禁言");
                    } else {
                        tv_choice_2.setText("禁言15分钟");
                    }
                    // Hides mute and kick when the server reports identity 10 and its user id
                    // equals roomAnchorId; this also covers identify 10, whose onCreateView branch
                    // never compares with roomAnchorId.
                    if (response.getData().getIdentity() == 10 && roomAnchorId == response.getData().getUserId()) {
                        if (tv_choice_2.getVisibility() == View.VISIBLE) {
                            tv_choice_2.setVisibility(View.GONE);
                        }
                        if (tv_choice_3.getVisibility() == View.VISIBLE) {
                            tv_choice_3.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                super.onMergeFailedResponse(code, msg);
            }
        }));
    }


    /**
     * After this, pending callbacks see null rows, which is why loadRoomSingleUser checks
     * tv_choice_2.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setMuteListener(MuteListener muteListener) {
        this.muteListener = muteListener;
    }

    //定义禁言回调接口
    public interface MuteListener {
        void onMuteChanged(boolean muted);
    }
}
