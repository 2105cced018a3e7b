/*
 * Shows a bottom-docked dialog where the user picks a gift, a quantity and a runway option, then
 * sends the gift to a target user in a program. Each time the dialog resumes, it makes three
 * network loads: the gift categories, the current maximum runway value and whether the user is in
 * the love team. The gift list fills the category tabs and the ViewPager pages. Picking a gift or
 * a quantity calls updateRunwayByPrice, which compares the total value with 50000 and with
 * maxRunwayValue, and so sets runwayStatus and runwayMode. The send button reads those fields. A
 * successful send updates the coin balance, posts a ReloadMoneyEvent, lowers the chosen gift's
 * count and reloads the runway maximum.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.util.AppUtils;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.util.DialogUtils;
import com.lanbebex.tadpolelive.util.LogUtils;
import com.lanbebex.tadpolelive.util.ToastUtils;
import com.lanbebex.tadpolelive.entity.LiveHome.GiftListInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.LoveTeamInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RunwayMaxInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.SendGiftInfo;
import com.lanbebex.tadpolelive.entity.events.ReloadAccountInfoEvent;
import com.lanbebex.tadpolelive.entity.events.ReloadMoneyEvent;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.activities.profile.RechargeListActivity;
import com.lanbebex.tadpolelive.ui.adapters.GiftViewPagerAdapter;
import com.lanbebex.tadpolelive.ui.views.GiftPageLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Dialog fragment that takes programId, userId and nickname from its arguments; it is registered
 * with EventBus from onCreate until onDestroyView.
 */
public class GiveGiftFragment extends BaseTransparentDialogFragment {

    private Unbinder unbinder;

    @BindView(R.id.tv_give_gift_player) TextView tv_give_gift_player;
    @BindView(R.id.tv_give_gift_recharge) TextView tv_give_gift_recharge;
    @BindView(R.id.tv_give_gift_money) TextView tv_give_gift_money;
    @BindView(R.id.tv_give_gift_run_round) TextView tv_give_gift_run_round;
    @BindView(R.id.vp_content) ViewPager vp_content;
    @BindView(R.id.ll_indicator) LinearLayout ll_indicator;
    @BindView(R.id.ll_title_choice) LinearLayout ll_title_choice;
    @BindView(R.id.tv_choice_num) TextView tv_choice_num;
    @BindView(R.id.tv_choice_wantonly) TextView tv_choice_wantonly;
    @BindView(R.id.tv_choice_1) TextView tv_gift_num_1;
    @BindView(R.id.tv_choice_66) TextView tv_gift_num_66;
    @BindView(R.id.tv_choice_520) TextView tv_gift_num_520;
    @BindView(R.id.tv_choice_1314) TextView tv_gift_num_1314;
    @BindView(R.id.tv_choice_10) TextView tv_gift_num_10;
    @BindView(R.id.tv_choice_9999) TextView tv_gift_num_9999;
    @BindView(R.id.et_input_gift_num) EditText et_input_gift_num;
    @BindView(R.id.tv_confirm_num) TextView tv_confirm_num;
    @BindView(R.id.ll_choice_gift_num) LinearLayout ll_choice_gift_num;
    @BindView(R.id.rl_input_num) RelativeLayout rl_input_num;
    @BindView(R.id.iv_runway_status) ImageView iv_runway_status;
    @BindView(R.id.iv_give_gift) ImageView iv_give_gift;

    /**
     * These three fields are filled only in setArguments; a missing key leaves 0 for the ids and
     * "" for the nickname.
     */
    private int programId;
    private int targetUserId;
    private String targetNickname;
    //礼物分页数据
    private List<GiftPageLayout> pageLayouts = new ArrayList<>();
    /**
     * Replaced wholesale by the server's category list in loadGiftList; each entry holds one
     * category name and its gifts.
     */
    private List<GiftListInfo.ListBeanX> giftTypes = new ArrayList<>();
    private GiftViewPagerAdapter pagerAdapter;
    /**
     * Holds the page built last by showGiftPages; each page also stays in pageLayouts.
     */
    private GiftPageLayout currentPageLayout;
    private TextView selectedTypeTab; // 选中的Tab
    /**
     * Null when the current category fits on a single page, so onPageSelected and the dot code
     * must check for null.
     */
    private ImageView[] indicatorDots;
    /**
     * 0 means no gift is selected; the send button does nothing while it is 0, and switching tabs
     * resets it to 0.
     */
    private int selectedGiftId = 0;

    //跑道状态：0-礼物价值未满5万，1-可打跑道未开启，2-打跑道，3-礼物价值不足以打掉跑道
    private int runwayStatus = 1;
    /**
     * Sent to the server as runwayShowMark, which is 1 only when this is 2; the runway icon
     * toggles it between 1 and 2.
     */
    private int runwayMode = 1; //0-不打跑道，1-未开启，2-打跑道
    /**
     * Stays 0 until the first getRunwayMax response arrives, so until then any total of 50000 or
     * more counts as beating the runway.
     */
    private long maxRunwayValue; //当前最大跑道值
    /**
     * Price of one unit of the selected gift; the quantity presets multiply it to get the total
     * value tested by updateRunwayByPrice.
     */
    private long unitPrice = 0; //礼物单价

    /**
     * Page and item position of the selected gift, used after a successful send to lower that
     * item's count.
     */
    private int selectedPageIndex = 0;
    private int selectedItemIndex = 0;
    private Dialog confirmDialog;
    /**
     * Decides whether sendGift reports the gift type as "common" or "bag".
     */
    private boolean isCommonGift = true;
    /**
     * Defaults to false, so if the gift list arrives before the love-team response, the first-tab
     * check treats the user as a non-member.
     */
    private boolean isLoveTeamMember = false; //是否加入真爱团

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL; registering here lets
        // onReceivedAccountReloadEvent receive account reload events.
        setStyle(0, R.style.floatStyle2);
        EventBus.getDefault().register(this);
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            programId = args.getInt("programId", 0);
            targetUserId = args.getInt("userId", 0);
            targetNickname = args.getString("nickname", "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadGiftList();
        loadRunwayMax();
        loadLoveTeamInfo();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = -1;
            layoutParams.height = -2;
            layoutParams.windowAnimations = R.style.dialogAnimation;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_give_gift, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The prefix "送 " takes two characters, so at most five nickname characters fit in seven;
        // for example "abcdefgh" becomes "送 abcdefgh" (10 chars) and is cut to "送 abcd...".
        String nickName = "送 " + targetNickname;
        if (nickName.length() > 7) {
            nickName = nickName.substring(0,6) + "...";
        }
        SpannableString content = new SpannableString(nickName);
        // Only the first character, "送", is grey; the nickname keeps the view's own color.
        content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.login_999)),0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_give_gift_player.setText(content);
        // The balance is shown only for a logged-in user; otherwise the label keeps its layout
        // text.
        if (MainApplication.getInstance().isLoggedIn()) {
           tv_give_gift_money.setText(CommonUtils.formatNumber(MainApplication.getInstance().getAccountInfo().getWealth().getCoin(), ","));
        }

        //礼物分页数据
        pagerAdapter = new GiftViewPagerAdapter(pageLayouts);
        vp_content.setAdapter(pagerAdapter);
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Highlights every dot, then greys each dot except the one at the selected
                // position; with no dots or a single dot nothing changes.
                if (indicatorDots != null && indicatorDots.length > 1) {
                    for (int i = 0; i < indicatorDots.length; i++) {
                        indicatorDots[i].setBackgroundResource(R.drawable.bg_info_card_avatar);
                        if (position != i) {
                            indicatorDots[i].setBackgroundResource(R.drawable.bg_circle_gray);
                        }
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Applies the initial status (1, runway available but off) to the runway icon and label.
        setRunwayStatus(runwayStatus);
        return view;

    }

    @OnClick({R.id.iv_give_gift, R.id.tv_give_gift_recharge, R.id.tv_choice_wantonly
        , R.id.tv_choice_1314, R.id.tv_choice_520, R.id.tv_choice_66, R.id.tv_choice_9999
            , R.id.tv_choice_1, R.id.tv_confirm_num, R.id.iv_runway_status, R.id.tv_choice_num, R.id.tv_choice_10})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.iv_give_gift: //赠送礼物
                // Status 3 means the total value is 50000 or more but not above maxRunwayValue;
                // the user must confirm, and confirming sends with runwayMode forced to 0.
                if (runwayStatus == 3) {
                    if (selectedGiftId != 0) {
                        confirmDialog = DialogUtils.showConfirmDialog(getActivity(), "",
                                "当前礼物价值无法打掉跑道，是否继续赠送？", "重新选择", "赠送",null
                                , new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        runwayMode = 0;
                                        sendGift(); //确认按钮监听
                                        if (confirmDialog.isShowing()) {
                                            confirmDialog.dismiss();
                                        }
                                    }
                                }
                                , true);
                        confirmDialog.show();
                    }
                } else {
                    // In the other statuses the gift is sent directly, provided the user is logged
                    // in and a gift is selected.
                    if (MainApplication.getInstance().isLoggedIn() && selectedGiftId != 0) {
                        sendGift();
                    }
                }
                break;
            case R.id.tv_give_gift_recharge:
                RechargeListActivity.start(Objects.requireNonNull(getActivity()));
                break;
            case R.id.iv_runway_status: //跑道状态
                // Toggles only between 1 and 2; in mode 0 the click changes nothing, and status 0
                // also disables the icon.
                if (runwayMode == 1) {
                    runwayMode = 2;
                    setRunwayStatus(2);
                }else if (runwayMode == 2) {
                    runwayMode = 1;
                    setRunwayStatus(1);
                }
                break;
            case R.id.tv_choice_wantonly:
                // Reveals the free-number input row; tv_confirm_num later hides it again.
                if (rl_input_num.getVisibility() == View.GONE) {
                    rl_input_num.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_choice_1314:
                // Each preset sets the total to unitPrice times the count; for example, a price of
                // 100 times 520 gives 52000, which reaches the 50000 threshold, so the runway
                // status becomes 2 or 3.
                updateRunwayByPrice(unitPrice * 1314);
                tv_choice_num.setText("1314");
                ll_choice_gift_num.setVisibility(View.GONE);
                break;
            case R.id.tv_choice_520:
                updateRunwayByPrice(unitPrice * 520);
                tv_choice_num.setText("520");
                ll_choice_gift_num.setVisibility(View.GONE);
                break;
            case R.id.tv_choice_66:
                updateRunwayByPrice(unitPrice * 66);
                tv_choice_num.setText("66");
                ll_choice_gift_num.setVisibility(View.GONE);
                break;
            // Like the other presets, choosing 1 recomputes the runway status from the unit price.
            case R.id.tv_choice_1:
                updateRunwayByPrice(unitPrice);
                tv_choice_num.setText("1");
                ll_choice_gift_num.setVisibility(View.GONE);
                break;
            case R.id.tv_choice_10:
                tv_choice_num.setText("10");
                updateRunwayByPrice(unitPrice * 10);
                ll_choice_gift_num.setVisibility(View.GONE);
                break;
            case R.id.tv_choice_9999:
                updateRunwayByPrice(unitPrice * 9999);
                tv_choice_num.setText("9999");
                ll_choice_gift_num.setVisibility(View.GONE);
                break;
            case R.id.tv_confirm_num: //确认输入的数量
                // Empty input is ignored silently.
                if (TextUtils.isEmpty(et_input_gift_num.getText().toString())) {
                    return;
                }
                int inputNum;
                try {
                    // Text that is not an integer, or that exceeds the int range, throws
                    // NumberFormatException and is ignored without feedback.
                    inputNum = Integer.valueOf(et_input_gift_num.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                // Zero or negative counts only show a toast; a positive count is copied into
                // tv_choice_num, where sendGift later parses it.
                if (inputNum > 0) {
                    tv_choice_num.setText(et_input_gift_num.getText());
                    if (rl_input_num.getVisibility() == View.VISIBLE) {
                        rl_input_num.setVisibility(View.GONE);
                    }
                    if (ll_choice_gift_num.getVisibility() == View.VISIBLE) {
                        ll_choice_gift_num.setVisibility(View.GONE);
                    }
                    // The int count is widened to long before the multiply, so a large count times
                    // the price is computed as long.
                    updateRunwayByPrice(inputNum * unitPrice);
                } else {
                    ToastUtils.showToast("礼物数量不能为0");
                }
                break;
            case R.id.tv_choice_num: //选择数量
                // Shows the preset panel when it is hidden and hides it otherwise.
                if (ll_choice_gift_num.getVisibility() == View.GONE) {
                    ll_choice_gift_num.setVisibility(View.VISIBLE);
                } else {
                    ll_choice_gift_num.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     *  获取礼物列表
     */
    private void loadGiftList() {
        // Requests the gift categories; the category named "背包" has each of its gifts marked as
        // not common, so sending them reports the "bag" type.
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "goods/getGiftList");
        ApiRequestManager.doGetGiftList(params).subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<GiftListInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<GiftListInfo> response) {
                super.onSuccessResponse(response);
                try {
                    giftTypes = response.getData().getList();
                    for (GiftListInfo.ListBeanX item : giftTypes) {
                        if (TextUtils.equals("背包", item.getGoodsTypeName())) {
                            for(GiftListInfo.ListBeanX.ListBean giftListBean : item.getList()){
                                giftListBean.setCommon(false); // 标记背包礼物
                            }
                        }
                    }
                    // An empty category list leaves the current pages and tabs in place; otherwise
                    // the first category is shown and its tab is selected.
                    if (giftTypes.size() > 0) {
                        showGiftPages(giftTypes.get(0).getList());
                        showGiftTypeTabs(giftTypes);
                    }
                } catch (Exception e) {
                    // A null response body or list lands here and is only printed, as is a failed
                    // request, so the dialog keeps its earlier gift pages.
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
            }
        }));
    }

    /**
     *  赠送礼物
     */
    private void sendGift() {
        // Builds the send request from the fields the selection handlers set: gift id, quantity
        // text, gift type, runway mode and the target user.
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "consume/sendGift");
        params.put("fromUserId", MainApplication.getInstance().getAccountInfo().getUserId());
        params.put("giftId", selectedGiftId);
        // The quantity comes from the label text, which only the presets or a confirmed positive
        // input change.
        params.put("giftNum", Integer.valueOf(tv_choice_num.getText().toString()));
        params.put("giftType", isCommonGift ? "common" : "bag");
        params.put("programId", programId);
        // The runway flag is 1 only when runwayMode is 2; the status-3 confirm path sets mode 0
        // before calling here.
        params.put("runwayShowMark", runwayMode == 2 ? 1 : 0);
        params.put("targetId", targetUserId);
        params.put("targetType", "user");

        ApiRequestManager.doSendGift(params).subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<SendGiftInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<SendGiftInfo> response) {
                super.onSuccessResponse(response);
                try {
                    // On success, the new coin total goes out as an event and is written to the
                    // label and the cached account, so other screens and this one agree.
                    ReloadMoneyEvent event = new ReloadMoneyEvent();
                    event.setCoin(response.getData().getCoin());
                    EventBus.getDefault().post(event);
                    tv_give_gift_money.setText(CommonUtils.formatNumber(response.getData().getCoin(), ","));
                    MainApplication.getInstance().getAccountInfo().getWealth().setCoin(response.getData().getCoin());
                    // Uses the page and item indices from the last gift click to lower that item's
                    // displayed count.
                    pageLayouts.get(selectedPageIndex).decreaseGiftCount(selectedItemIndex);
                    // The runway maximum is fetched again so the next value comparison uses the
                    // latest maximum.
                    loadRunwayMax(); //重新获取跑道金额
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
            }
        }));
    }

    /**
     * 跑道金额
     */
    private void loadRunwayMax() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "program/getRunwayMax");
        ApiRequestManager.doGetCurrentRunwayMax(params).subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<RunwayMaxInfo>>() {

            @Override
            public void onSuccessResponse(ApiResponse<RunwayMaxInfo> response) {
                super.onSuccessResponse(response);
                try {
                    // Only updateRunwayByPrice reads this value; after a failed request the
                    // previous value stays.
                    maxRunwayValue = response.getData().getMaxValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
            }
        }));
    }

    /**
     * 获取真爱团信息
     */
    private void loadLoveTeamInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "room/getLoveTeamInfo");
        params.put("programId", programId);
        // Reads the user id from the cached account without a login check, unlike the balance
        // display.
        params.put("userId", MainApplication.getInstance().getAccountInfo().getUserId());

        ApiRequestManager.doGetLoveInfo(params).subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<LoveTeamInfo>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<LoveTeamInfo> response) {
                super.onSuccessResponse(response);
                try {
                    // The flag is read only when category tabs are built or clicked, so a later
                    // response does not change a tab that is already selected.
                    isLoveTeamMember = response.getData().isIsJoin();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                // A failed request is only logged; isLoveTeamMember keeps its previous value.
                LogUtils.logWarning("FailedResponse", "LoveTeamDialogFragment API_ACTION_GET_LOVE_INFO");
            }
        }));
    }

    @Override
    public void onDestroyView() {
        // Unbinds the ButterKnife views and stops EventBus delivery; the subscriber below writes
        // to a bound view.
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onReceivedAccountReloadEvent(ReloadAccountInfoEvent event) {
        //刷新账户金币显示
        if (MainApplication.getInstance().isLoggedIn()) {
            tv_give_gift_money.setText(CommonUtils.formatNumber(MainApplication.getInstance().getAccountInfo().getWealth().getCoin(), ","));
        }
    }

    /**
     * 获取礼物分页
     * @param gifts
     */
    private void showGiftPages(List<GiftListInfo.ListBeanX.ListBean> gifts) {
        // Splits one category's gifts into pages of eight; for example, 19 gifts give ceil(19/8) =
        // 3 pages holding items 0–7, 8–15 and 16–18, and an empty list gives no pages.
        try {
            int allItems = gifts.size();
            int pageSize = 8; //一页8个item
            int pageCount = (int) Math.ceil((double) allItems / pageSize);
            // Clears the list the adapter shares, so old pages disappear at the notify below.
            pageLayouts.clear();

            for (int i = 0; i < pageCount; i++) {
                if (i < pageCount - 1) { // 前N页
                    currentPageLayout = new GiftPageLayout(MainApplication.getInstance().getApplicationContext(), gifts.subList(i * pageSize, (i + 1) * pageSize), i);
                } else {
                    currentPageLayout = new GiftPageLayout(MainApplication.getInstance().getApplicationContext(), gifts.subList(i * pageSize, allItems), i);
                }
                pageLayouts.add(currentPageLayout);
                // Each page reports clicks with its own page index, which the selection fields
                // then store for sendGift and the count decrement.
                currentPageLayout.setOnClickListener(new GiftPageLayout.OnGiftClickListener() {
                    @Override
                    public void onGiftClick(int giftID, int price, boolean isCommon, int itemIndex, int pageIndex) {
                        selectedGiftId = giftID;
                        unitPrice = price;
                        selectedItemIndex = itemIndex;
                        selectedPageIndex = pageIndex;
                        // The gift counts as common only if the page says so and its id is not
                        // 80001; otherwise it is sent as "bag".
                        isCommonGift = isCommon && giftID != 80001; // 标记普通礼物
                        // Re-evaluates the runway from a single unit's price, whatever count
                        // tv_choice_num currently shows.
                        updateRunwayByPrice((long) price);
                    }
                });
            }
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
            if (ll_indicator != null) {
                ll_indicator.removeAllViews();
            }
            // Dots are rebuilt only for two or more pages, each 10dp with an 8dp right margin; the
            // first dot starts highlighted.
            indicatorDots = null;
            if (pageCount > 1) {
                indicatorDots = new ImageView[pageCount];
                for (int i = 0; i < pageCount; i++) {
                    ImageView imageView = new ImageView(MainApplication.getInstance().getApplicationContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(10.0F), AppUtils.dpToPx(10.0F));
                    if (i == 0) {
                        imageView.setBackgroundResource(R.drawable.bg_info_card_avatar);
                    } else {
                        imageView.setBackgroundResource(R.drawable.bg_circle_gray);
                    }
                    layoutParams.rightMargin = AppUtils.dpToPx(8.0F);
                    imageView.setLayoutParams(layoutParams);
                    indicatorDots[i] = imageView;
                    ll_indicator.addView(imageView);
                }
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    /**
     * 跑道状态：0-礼物价值未满5万，1-可打跑道未开启，2-打跑道，3-礼物价值不足以打掉跑道
     * @param status
     */
    private void setRunwayStatus(int status) {
        int resourceID = R.drawable.ic_runway_unable;
        switch (status) {
            case 0:
                // Status 0 disables the icon, so the runway toggle in onViewClicked cannot fire
                // until a larger total is chosen.
                iv_runway_status.setEnabled(false);
                tv_give_gift_run_round.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.c9c9c9));
                resourceID = R.drawable.ic_runway_unable;
                runwayStatus = 0;
                break;
            case 1:
                iv_runway_status.setEnabled(true);
                tv_give_gift_run_round.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.c9c9c9));
                resourceID = R.drawable.ic_runway_able;
                runwayStatus = 1;
                break;
            case 2:
                resourceID = R.drawable.ic_runway_open;
                iv_runway_status.setEnabled(true);
                tv_give_gift_run_round.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.c9c9c9));
                runwayStatus = 2;
                break;
            case 3:
                iv_runway_status.setEnabled(true);
                // Only status 3 turns the runway label red, marking a total too small to beat the
                // current runway.
                tv_give_gift_run_round.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.runway_color_red));
                resourceID = R.drawable.ic_runway_able;
                runwayStatus = 3;
                break;
            default:
                break;
        }
        iv_runway_status.setImageResource(resourceID);
    }

    /**
     * 根据价值更新 跑道状态
     * @param price
     */
    private void updateRunwayByPrice(long price) {
        if (price >= 50000) { //如果礼物价值达到5万
            if (price > maxRunwayValue) { // 礼物价值高于跑道价值
                setRunwayStatus(2); //选中打跑道礼物
                runwayMode = 2;
            } else {
                setRunwayStatus(3); //不打跑道礼物
            }
        } else {
            setRunwayStatus(0); //未满5W,无跑道
            runwayMode = 0;
        }
    }

    /**
     * 设置礼物分类Tab
     * @param typeTabs
     */
    private void showGiftTypeTabs(List<GiftListInfo.ListBeanX> typeTabs) {
        if (typeTabs != null) {
            try {
                if (ll_title_choice != null) {
                    ll_title_choice.removeAllViews();
                }
                for (int i = 0; i < typeTabs.size(); i++) {
                    final TextView textView = new TextView(MainApplication.getInstance().getApplicationContext());
                    textView.setText(typeTabs.get(i).getGoodsTypeName());
                    if (i ==  0) {
                        textView.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.app_main_color));
                        textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                        selectedTypeTab = textView;
                        // When the first tab is the love-team category and the user is not a
                        // member, the send button is disabled at once.
                        if (TextUtils.equals("真爱团", textView.getText().toString())) {
                            if (!isLoveTeamMember) {
                                ToastUtils.showToastOnMainThread("加入真爱团才可以赠送真爱专属礼物");
                                iv_give_gift.setEnabled(false);
                                iv_give_gift.setImageResource(R.drawable.bt_stop_gift);
                            }
                        }
                    } else {
                        textView.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.c9c9c9));
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                    layoutParams.rightMargin = AppUtils.dpToPx(15.0F);
                    textView.setLayoutParams(layoutParams);
                    // Tabs are added without a null check on ll_title_choice; a failure here is
                    // caught below and only printed.
                    ll_title_choice.addView(textView);
                    final int tabIndex = i;

                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clears the selection so the send button does nothing until a gift in
                            // the new category is picked; unitPrice and the runway status keep
                            // their old values.
                            selectedGiftId = 0; //切换礼物类型时 ,设置为未选中礼物状态
                            showGiftPages(typeTabs.get(tabIndex).getList());
                            // selectedTypeTab is never null here, because the first tab sets it
                            // while the tabs are built.
                            if (selectedTypeTab != textView) {
                                selectedTypeTab.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.c9c9c9));
                                selectedTypeTab.setTypeface(Typeface.DEFAULT);
                                textView.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.app_main_color));
                                textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                            }
                            // Love-team tabs disable sending for non-members, and every other tab
                            // re-enables the send button and restores its image.
                            if (TextUtils.equals("真爱团", textView.getText().toString())) {
                                if (!isLoveTeamMember) {
                                    ToastUtils.showToastOnMainThread("加入真爱团才可以赠送真爱专属礼物");
                                    iv_give_gift.setEnabled(false);
                                    iv_give_gift.setImageResource(R.drawable.bt_stop_gift);
                                }
                            } else {
                                iv_give_gift.setEnabled(true);
                                iv_give_gift.setImageResource(R.drawable.bt_give_gift);
                            }
                            selectedTypeTab = textView;
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
