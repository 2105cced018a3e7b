/*
 * Shows the user's green card status and the offer to open or renew it, filled in from one server
 * request made when the fragment loads its data. loadData() sends the request. The response
 * handler copies price, day count, goods id, goods name, error message and the activity flag into
 * fields and marks the info as loaded. It then redraws the card face, the three benefit lines and
 * the price button, in that order. Click handling reads that shared state: the service tip opens a
 * customer-service dialog only for an active card, and the open-card views either start
 * ConfirmOpenCardActivity with the loaded values or show the server's error message as a toast.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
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
import com.lanbebex.tadpolelive.util.ImageLoadUtils;
import com.lanbebex.tadpolelive.util.ToastUtils;
import com.lanbebex.tadpolelive.entity.server.profile.GreenCardInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.activities.ConfirmOpenCardActivity;

import java.util.HashMap;

public class GreenCardFragment extends BaseFragment {

    /**
     * The four card-face lines change meaning with the card state: when active they show the
     * nickname, remaining days, pretty number and opening day; otherwise they show the lowest
     * price, the rebate, nothing (hidden) and the monthly present.
     */
    @BindView(R.id.tv_card_title_1)
    TextView tv_card_title_1;

    @BindView(R.id.tv_card_title_2)
    TextView tv_card_title_2;

    @BindView(R.id.tv_card_title_3)
    TextView tv_card_title_3;

    @BindView(R.id.tv_card_title_4)
    TextView tv_card_title_4;

    @BindView(R.id.tv_green_content_1)
    TextView tv_green_content_1;

    @BindView(R.id.tv_green_content_2)
    TextView tv_green_content_2;

    @BindView(R.id.tv_green_content_3)
    TextView tv_green_content_3;

    @BindView(R.id.tv_green_open_tip)
    TextView tv_green_open_tip;

    @BindView(R.id.ll_open_green)
    LinearLayout ll_open_green;

    @BindView(R.id.v_bottom_green)
    View v_bottom_green;

    @BindView(R.id.tv_open_card)
    TextView tv_open_card;

    @BindView(R.id.tv_old_price)
    TextView tv_old_price;

    @BindView(R.id.iv_activity)
    ImageView iv_activity;
    // 是否处于活动中
    private boolean isActivity = false;
    // 是否开通绿卡
    private boolean isCardActive = false;
    /**
     * Non-empty text from the server blocks opening the card, and a click then shows it as a toast
     * instead of starting payment. TextUtils.isEmpty also treats null as empty, so a null value
     * lets payment start.
     */
    private String errMsg = "";
    /**
     * Set only when the card has days left, so the service dialog never appears for an inactive
     * card.
     */
    private GreenCardInfo.CustomerServiceBean customerService;
    /**
     * Price and day count are passed unchanged to ConfirmOpenCardActivity. The curPrice value is
     * also the amount written on the open or renew button.
     */
    private int curPrice, days;
    private int goodsId;
    private String goodsName;
    // 绿卡信息是否已加载
    private boolean isInfoLoaded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_green_card;
    }

    /**
     * Starts the single network load. Nothing on screen reflects server data until its response
     * has been handled.
     */
    @Override
    protected void loadData() {
        loadGreenCardInfo();
    }

    @OnClick({R.id.tv_green_open_tip, R.id.ll_open_green, R.id.v_bottom_green})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_green_open_tip:
                if (isCardActive) {
                    showServiceDialog();
                }
                break;
            case R.id.ll_open_green:
            case R.id.v_bottom_green:
                if (!isInfoLoaded) {
                    break;
                }
                if (TextUtils.isEmpty(errMsg)) {
                    // 去支付
                    ConfirmOpenCardActivity.start(getActivity(), curPrice, days, goodsId, goodsName);
                } else {
                    ToastUtils.showToastOnMainThread(errMsg);
                }
                break;
        }
    }


    /**
     * 展示客服弹框
     */
    private void showServiceDialog() {
        // Any exception while building or showing the dialog, such as a missing view id in the
        // dialog layout, is printed and swallowed, so the tap then shows nothing.
        try {
            if (customerService != null) {
                final Dialog dialog = new Dialog(getActivity(), R.style.Theme_CustomDialog);
                View defaultContentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_green_service_people, null, false);
                TextView tv_green_qq_content = defaultContentView.findViewById(R.id.tv_green_qq_content);
                TextView tv_green_wx_content = defaultContentView.findViewById(R.id.tv_green_wx_content);
                ImageView iv_green_code = defaultContentView.findViewById(R.id.iv_green_code);
                TextView tv_green_know = defaultContentView.findViewById(R.id.tv_green_know);

                // Each line reads as number(name). A null getter result appears as the text null,
                // because Java string concatenation converts null that way.
                tv_green_qq_content.setText(customerService.getQqNo() + "(" + customerService.getQqName() + ")");
                tv_green_wx_content.setText(customerService.getWeChatNo() + "(" + customerService.getWeChatName() + ")");
                ImageLoadUtils.loadUrlImage(getActivity(), customerService.getWeChatQrCode(), iv_green_code);

                // The dialog has no other button wired here, so this tap is the only dismissal
                // this code sets up.
                tv_green_know.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.setContentView(defaultContentView);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载绿卡信息
     */
    private void loadGreenCardInfo() {
        // Request parameters are the action path and the current user's id, taken from the
        // application's account info at the moment of the call.
        HashMap map = new HashMap<>();
        map.put("action", "mall/greenCardInfo");
        map.put("userId", MainApplication.getInstance().getAccountInfo().getUserId());
        ApiRequestManager.doGetGreenCardInfo(map).subscribe(new ApiSubscriberObserver(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                // The listener is untyped, so the payload is cast here. The cast happens before
                // handleResponse's try block and is not covered by its catch.
                handleResponse((ApiResponse<GreenCardInfo>) data);
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
            }

            // Runs the three redraw steps in a fixed order. updateCardInfo must come before
            // updateOpenCardPrice because it sets isCardActive, which decides between the renewal
            // text and the first-opening text on the button.
            public void handleResponse(ApiResponse<GreenCardInfo> response) {
                try {
                    // A null data object throws here and is caught, leaving every field and the
                    // loaded flag unchanged.
                    GreenCardInfo greenCardInfo = response.getData();
                    isActivity = greenCardInfo.isActivity();
                    curPrice = greenCardInfo.getCurPrice();
                    days = greenCardInfo.getDays();
                    goodsId = greenCardInfo.getGoodsId();
                    goodsName = greenCardInfo.getGoodsName();
                    errMsg = greenCardInfo.getErrMsg();
                    // Set only after all payment values have been copied, so an exception in an
                    // earlier getter leaves the open-card clicks disabled.
                    isInfoLoaded = true;

                    // 更新卡片信息
                    updateCardInfo(greenCardInfo);

                    // 更新文案信息
                    updateContentText(greenCardInfo);

                    //  更新卡片金额
                    updateOpenCardPrice(greenCardInfo.getCurPrice(), greenCardInfo.getPrice());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * 更新卡片信息
     *
     * @param greenCardInfo
     */
    private void updateCardInfo(GreenCardInfo greenCardInfo) {
        try {
            // A positive remaining day count is what marks the card active. Zero or a negative
            // count takes the offer branch.
            if (greenCardInfo.getSurplusDays() > 0) {
                isCardActive = true;

                tv_green_open_tip.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.color_green));
                // getCustomerService() is dereferenced here. If it returns null, the rest of this
                // branch is skipped through the catch below, leaving isCardActive true but
                // customerService unset.
                tv_green_open_tip.setText("专属客服：" + greenCardInfo.getCustomerService().getQqName());
                tv_green_open_tip.setTypeface(Typeface.DEFAULT_BOLD);
                customerService = greenCardInfo.getCustomerService();

                tv_card_title_1.setText(MainApplication.getInstance().getAccountInfo().getNickname());
                tv_card_title_2.setText("绿卡有效期：剩余" + greenCardInfo.getSurplusDays() + "天");
                tv_card_title_3.setText("我的靓号：" + greenCardInfo.getPrettyNum());
                tv_card_title_4.setText("开卡日期：" + greenCardInfo.getOpenDay());
            } else {
                isCardActive = false;

                tv_green_open_tip.setText("专属客服：开通后可获得");
                // The pretty-number line has no content before the card is opened, so it is
                // removed from the layout instead of being left empty.
                tv_card_title_3.setVisibility(View.GONE);

                SpannableString ss = new SpannableString("每月获赠" + greenCardInfo.getMonthPresent());
                // The fixed prefix is four characters long, so the highlight starts at index 4 and
                // covers the whole monthly present text that follows it.
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF89C")), 4, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_card_title_4.setText(ss);

                String money = CommonUtils.formatNumber(greenCardInfo.getRebateCoin(), ",");
                SpannableString ss1 = new SpannableString("开通即返" + money + "蛙币");
                // The highlight runs from index 4 to 4 plus the formatted amount's length. For
                // example, a 5-character amount gives 4 to 9, which colours just the number and
                // not the currency word after it.
                ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF89C")), 4, 4 + money.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tv_card_title_2.setText(ss1);

                // The cast assumes the parent is a ConstraintLayout. Otherwise a
                // ClassCastException is caught below and the minimum price line is never set.
                // bottomMargin is measured in pixels, as for all LayoutParams margins.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tv_card_title_2.getLayoutParams();
                layoutParams.bottomMargin = 12;
                tv_card_title_2.setLayoutParams(layoutParams);

                // Shows the lower of the current price and the listed price. With curPrice 99 and
                // price 198 the text becomes 99 followed by the yuan sign.
                long minPrice = greenCardInfo.getCurPrice() <= greenCardInfo.getPrice() ? greenCardInfo.getCurPrice() : greenCardInfo.getPrice();
                tv_card_title_1.setText(minPrice + "元");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新文案信息
     *
     * @param greenCardInfo
     */
    private void updateContentText(GreenCardInfo greenCardInfo) {
        try {
            // The amount is formatted with a comma separator before its length is used for span
            // offsets, so the highlight matches the characters actually shown.
            String halfRebateCoin = CommonUtils.formatNumber(greenCardInfo.getHalfRebateCoin(), ",");
            SpannableString ss2 = new SpannableString("每次续费即返" + halfRebateCoin + "蛙币，增加有效期" + greenCardInfo.getDays() + "天");
            // The six-character prefix puts the amount at index 6. With a 3-character amount the
            // first span is 6 to 9. The second span starts at 11 + 3 = 14, five characters past
            // the end of the amount, and runs to the end, colouring the rest of the sentence
            // including the day count.
            ss2.setSpan(new ForegroundColorSpan(Color.parseColor("#FF690E")), 6, 6 + halfRebateCoin.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ss2.setSpan(new ForegroundColorSpan(Color.parseColor("#FF690E")), 11 + halfRebateCoin.length(), ss2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_green_content_1.setText(ss2);

            SpannableString ss1 = new SpannableString("开通后联系绿卡专属客服，定制独一无二的专属4位靓号");
            // Highlights from index 19 to the end, which is the last six characters of this fixed
            // 25-character sentence.
            ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#FF690E")), 19, ss1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_green_content_2.setText(ss1);

            SpannableString ss3 = new SpannableString("每月获赠" + greenCardInfo.getMonthPresent());
            ss3.setSpan(new ForegroundColorSpan(Color.parseColor("#FF690E")), 4, ss3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_green_content_3.setText(ss3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新卡片金额
     *
     * @param curPrice
     */
    private void updateOpenCardPrice(int curPrice, int price) {
        String textStr;
        // Active cards get only the renewal text. The activity badge and the old price keep
        // whatever visibility they already had.
        if (isCardActive) {
            textStr = "半价续费：" + curPrice + "元";
        } else {
            if (isActivity) {
                iv_activity.setVisibility(View.VISIBLE);
                tv_old_price.setVisibility(View.VISIBLE);
                // Strike-through marks price as the pre-discount amount, shown beside the
                // discounted curPrice on the button.
                tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_old_price.setText("原价" + price);
            } else {
                iv_activity.setVisibility(View.GONE);
                tv_old_price.setVisibility(View.GONE);
            }

            textStr = "立即开卡: " + curPrice + "元";
        }

        tv_open_card.setText(textStr);
    }
}
