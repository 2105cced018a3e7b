/*
 * Shows a bottom-anchored dialog where the user picks how many of one gift to send, sees its
 * details and their coin balance, and sends the gift to the anchor of a program. Each resume
 * queries the gift details, and showExploreGift stores goodsId for sendGift to use. The quantity
 * lives in giftCount, which the preset buttons (10, 500, 1000) and the custom-number field's text
 * watcher both write. programId and the anchor id come from setArguments and stay 0 if no bundle
 * is given. A successful send replaces the shown balance and posts an UpdateExploreTicketEvent on
 * the default EventBus.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.util.ImageLoadUtils;
import com.lanbebex.tadpolelive.util.ToastUtils;
import com.lanbebex.tadpolelive.entity.LiveHome.ExploreGiftInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.SendGiftInfo;
import com.lanbebex.tadpolelive.entity.events.UpdateExploreTicketEvent;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述: 购买礼物
 */
public class GetTicketFragment extends BaseTransparentDialogFragment {
    /**
     * Handle from ButterKnife.bind in onCreateView; onDestroyView calls unbind on it, which nulls
     * every bound view field.
     */
    private Unbinder unbinder;
    @BindView(R.id.iv_gift_img)
    ImageView iv_gift_img;
    @BindView(R.id.tv_gift_name)
    TextView tv_gift_name;
    @BindView(R.id.tv_gift_value)
    TextView tv_gift_value;
    @BindView(R.id.tv_gift_sp)
    TextView tv_gift_sp;
    @BindView(R.id.tv_gift_tips)
    TextView tv_gift_tips;
    @BindView(R.id.tv_num_send)
    TextView tv_num_send;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.et_num_self)
    EditText et_num_self;
    @BindView(R.id.tv_num_10)
    TextView tv_num_10;
    @BindView(R.id.tv_num_500)
    TextView tv_num_500;
    @BindView(R.id.tv_num_1000)
    TextView tv_num_1000;

    /**
     * Copied from the "programId" argument in setArguments and sent with each gift request; 0 when
     * absent.
     */
    private int programId;
    /**
     * Read from the "anchorId" argument and sent as targetId, the user who receives the gift; 0
     * when absent.
     */
    private int targetUserId;
    /**
     * Starts at 10 to match the first preset. Presets overwrite it with 10, 500 or 1000, and the
     * custom field overwrites it with its parsed text. An empty field sets it to 0, so sendGift
     * refuses to send.
     */
    private int giftCount = 10;

    /**
     * Set by showExploreGift; it stays 0 until a gift query succeeds, and sendGift sends whatever
     * value it holds.
     */
    private int goodsId;

    public GetTicketFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment's normal style; the look comes from the floatStyle2 theme.
        setStyle(0, R.style.floatStyle2);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pins the dialog to the bottom edge, full screen width and as tall as its content; the
        // null check skips this when the dialog has no window.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            window.setAttributes(params);
        }
    }

    /**
     * Overridden so the ids are copied into fields as soon as the caller supplies the bundle; a
     * null bundle leaves both at 0.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            programId = args.getInt("programId", 0);
            targetUserId = args.getInt("anchorId", 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The query runs on every resume, so the gift details and goodsId are refreshed each time
        // the dialog returns to the foreground.
        loadExploreGift();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_get_ticket_fragment, container, false);
        // Binding must come before the listener setup below, which dereferences et_num_self.
        unbinder = ButterKnife.bind(this, view);
        et_num_self.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // Typed text drives both giftCount and the field's look. For example, "25"
                    // sets giftCount to 25, shows the field in black on the chosen background and
                    // clears the three presets. "0" sets giftCount to 0 and shows the field as
                    // unselected.
                    if (!TextUtils.isEmpty(editable.toString())) {
                        giftCount = Integer.valueOf(editable.toString());
                        if (giftCount > 0) {
                            et_num_self.setBackgroundResource(R.drawable.bg_explore_gift_choice);
                            et_num_self.setTextColor(MainApplication.getInstance().getApplicationContext().getResources().getColor(R.color.black));
                            resetCountOptions();
                            et_num_self.setCursorVisible(true);
                        } else {
                            et_num_self.setBackgroundResource(R.drawable.bg_explore_gift_unchoice);
                            et_num_self.setTextColor(MainApplication.getInstance().getApplicationContext().getResources().getColor(R.color.white));
                            et_num_self.setCursorVisible(false);
                        }
                    } else {
                        // An empty field means no custom quantity, so the count drops to 0 and
                        // sendGift shows its warning instead of sending.
                        giftCount = 0;
                        et_num_self.setBackgroundResource(R.drawable.bg_explore_gift_unchoice);
                        et_num_self.setTextColor(MainApplication.getInstance().getApplicationContext().getResources().getColor(R.color.white));
                        et_num_self.setCursorVisible(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        et_num_self.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
            }
        });
        // The first balance shown comes from the cached account wealth, formatted with comma
        // separators; a successful send later replaces it.
        tv_money.setText(CommonUtils.formatNumber(MainApplication.getInstance().getAccountInfo().getWealth().getCoin(), ","));
        return view;
    }

    /**
     * Each preset tap sets giftCount and hides the keyboard but leaves any typed text in place, so
     * giftCount follows whichever control was changed last.
     */
    @OnClick({R.id.tv_num_send, R.id.tv_num_10, R.id.tv_num_1000, R.id.tv_num_500, R.id.et_num_self, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;

            case R.id.tv_num_send:
                //送出
                sendGift();
                break;

            case R.id.tv_num_10:
                highlightCountOption(tv_num_10, tv_num_500, tv_num_1000, et_num_self);
                giftCount = 10;
                CommonUtils.hideKeyboard(et_num_self);
                break;

            case R.id.tv_num_500:
                highlightCountOption(tv_num_500, tv_num_10, tv_num_1000, et_num_self);
                giftCount = 500;
                CommonUtils.hideKeyboard(et_num_self);
                break;

            case R.id.tv_num_1000:
                highlightCountOption(tv_num_1000, tv_num_500, tv_num_10, et_num_self);
                giftCount = 1000;
                CommonUtils.hideKeyboard(et_num_self);
                break;

            // Tapping the custom field only restyles it as selected; giftCount changes only when
            // its text changes.
            case R.id.et_num_self:
                et_num_self.setBackgroundResource(R.drawable.bg_explore_gift_choice);
                et_num_self.setTextColor(MainApplication.getInstance().getApplicationContext().getResources().getColor(R.color.black));
                resetCountOptions();
                et_num_self.setCursorVisible(true);
                break;

            default:
                break;
        }
    }

    /**
     * Styles view1 as the chosen option and view2, view3 and the edit field as unselected; callers
     * pass the tapped preset first.
     */
    private void highlightCountOption(TextView view1, TextView view2, TextView view3, EditText editText) {
        view1.setBackgroundResource(R.drawable.bg_explore_gift_choice);
        Context context = MainApplication.getInstance().getApplicationContext();
        view1.setTextColor(context.getResources().getColor(R.color.login_333));

        view2.setBackgroundResource(R.drawable.bg_explore_gift_unchoice);
        view2.setTextColor(context.getResources().getColor(R.color.white));
        view3.setBackgroundResource(R.drawable.bg_explore_gift_unchoice);
        view3.setTextColor(context.getResources().getColor(R.color.white));

        editText.setBackgroundResource(R.drawable.bg_explore_gift_unchoice);
        editText.setTextColor(context.getResources().getColor(R.color.white));

        // This targets the et_num_self field, not the editText parameter, so the custom field's
        // cursor stays on after a preset is chosen.
        et_num_self.setCursorVisible(true);

    }

    /**
     * Marks all three presets unselected; used when the custom field becomes the active choice.
     */
    private void resetCountOptions() {
        Context context = MainApplication.getInstance().getApplicationContext();
        tv_num_10.setBackgroundResource(R.drawable.bg_explore_gift_unchoice);
        tv_num_10.setTextColor(context.getResources().getColor(R.color.white));
        tv_num_500.setBackgroundResource(R.drawable.bg_explore_gift_unchoice);
        tv_num_500.setTextColor(context.getResources().getColor(R.color.white));
        tv_num_1000.setBackgroundResource(R.drawable.bg_explore_gift_unchoice);
        tv_num_1000.setTextColor(context.getResources().getColor(R.color.white));
    }

    /**
     * 获取价值礼物
     */
    private void loadExploreGift() {
        // Only the action name is sent; on success the response goes to showExploreGift.
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "lottery/queryExploreGift");
        ApiRequestManager.doQueryExploreGift(params).subscribe(new ApiSubscriberObserver(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object object) {
                showExploreGift((ApiResponse<ExploreGiftInfo>) object);
            }

            @Override
            public void onMergeFailedResponse(int responseCode, String responseMsg) {

            }

        }));

    }

    /**
     * 展示礼物信息
     */
    private void showExploreGift(ApiResponse<ExploreGiftInfo> apiResponse) {
        // Any exception, such as getData returning null, is caught and logged; views already
        // updated keep their new text.
        try {
            ExploreGiftInfo exploreGiftInfo = apiResponse.getData();
            ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), exploreGiftInfo.getPic(), iv_gift_img);
            tv_gift_name.setText(exploreGiftInfo.getGoodsName());
            tv_gift_value.setText(exploreGiftInfo.getRent() + "蛙币");
            tv_gift_sp.setText("(" + exploreGiftInfo.getReturnExpValue() + "经验值)");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("赠送1个").append(exploreGiftInfo.getGoodsName()).append("可获赠").append(exploreGiftInfo.getExchangeNum()).append("张探险券");
            tv_gift_tips.setText(stringBuilder);
            // Assigned after all the view updates, so a failure above leaves the previous goodsId.
            goodsId = exploreGiftInfo.getGoodsId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 赠送礼物
     */
    private void sendGift() {
        // A zero or negative count only shows a toast. Otherwise one request carries the current
        // user's id, goodsId, giftCount, programId and the anchor as a user target.
        if (giftCount > 0) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("action", "consume/sendGift");
            params.put("fromUserId", MainApplication.getInstance().getAccountInfo().getUserId());
            params.put("giftId", goodsId);
            params.put("giftNum", giftCount);
            params.put("giftType", "common");
            params.put("programId", programId);
            params.put("runwayShowMark", 1);//是否跑道展示
            params.put("targetId", targetUserId);
            params.put("targetType", "user");
            ApiRequestManager.doSendGift(params).subscribe(new ApiSubscriberObserver(new OnResponseListener() {
                @Override
                public void onSuccessResponse(Object object) {
                    onSendGiftSuccess((ApiResponse<SendGiftInfo>) object);
                }

                // Declared inside the listener so super calls OnResponseListener's own
                // onSuccessResponse, which runs before the balance update.
                public void onSendGiftSuccess(ApiResponse<SendGiftInfo> apiResponse) {
                    super.onSuccessResponse(apiResponse);
                    try {
                        SendGiftInfo sendGiftInfo = apiResponse.getData();
                        // The balance shown is the coin value returned by the server after the
                        // send, not a local subtraction.
                        tv_money.setText(CommonUtils.formatNumber(sendGiftInfo.getCoin(), ","));
                        UpdateExploreTicketEvent updateExploreTicketEvent = new UpdateExploreTicketEvent();
                        updateExploreTicketEvent.setUpdate(true);
                        // Posted on the default EventBus with update set to true, so any
                        // registered subscriber learns that a send succeeded.
                        EventBus.getDefault().post(updateExploreTicketEvent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onMergeFailedResponse(int responseCode, String responseMsg) {

                }
            }));
        } else {
            ToastUtils.showToastOnMainThread("礼物数量不可以小于等于0");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound view fields are null after this, so view code must not run once the view is
        // destroyed.
        unbinder.unbind();
    }

}
