/*
 * Runs one explore round for a program. On every resume it fetches explore info, puts a fresh
 * SeaExploreAnimationLayout into the root layout and fills a marquee with big-gift lines. Starting
 * an explore from that layout stores the chosen lotteryId and asks the server for awards; if the
 * account has no mobile number, a dialog offers phone binding instead. A successful award response
 * animates the layout to the first award's gift and keeps the awards, which onExploreEnd then
 * posts as an ExploreResultShowEvent with position 1. The view is bound and registered on EventBus
 * in onCreateView and released in onDestroyView, and an ExploreAgainEvent for position 1 repeats
 * the last lottery.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.util.DialogUtils;
import com.lanbebex.tadpolelive.util.ToastUtils;
import com.lanbebex.tadpolelive.entity.LiveHome.AwardInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.ExploreInfo;
import com.lanbebex.tadpolelive.entity.events.ExploreAgainEvent;
import com.lanbebex.tadpolelive.entity.events.ExploreResultShowEvent;
import com.lanbebex.tadpolelive.entity.server.ResponseDataList;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.activities.profile.PhoneBindActivity;
import com.lanbebex.tadpolelive.ui.views.MyVerticalMarqueeView;
import com.lanbebex.tadpolelive.ui.views.SeaExploreAnimationLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SecondExploreFragment extends Fragment {
    @BindView(R.id.ll_explore_one_root) LinearLayout ll_explore_one_root;
    @BindView(R.id.mv_explore_broadcast) MyVerticalMarqueeView verticalMarqueeView;
    private Unbinder unbinder;
    /**
     * Replaced on every explore-info response, and read by the award handler to map an award id to
     * a gift index.
     */
    private ExploreInfo exploreInfo;
    private int programId;
    /**
     * Number of explores asked for in each award request; stays 1 unless setCount changes it, and
     * applies from the next request on.
     */
    private int count = 1;
    /**
     * Recreated as an empty list at each load, filled by award responses and read when the
     * animation ends; if it is empty there, no result event is posted.
     */
    private ArrayList<AwardInfo> awardInfos;
    private SeaExploreAnimationLayout exploreLayout;
    /**
     * Must be set through setOnEventListener before an explore begins, since the layout callbacks
     * call it with no null check.
     */
    private ExploreEventListener eventListener;
    /**
     * 0 means no lottery has been chosen yet, which makes onExploreAgain ignore repeat requests.
     */
    private int selectedLotteryId = 0;
    /**
     * Kept in a field so the dialog's own click listener can dismiss it.
     */
    private Dialog dialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_first_explore_fragment, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Paired with the unregister in onDestroyView, so onExploreAgain receives events only
        // while the view exists.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just once, so returning to the fragment rebuilds the explore
        // layout and restarts the marquee.
        loadExploreInfo();
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (null != args) programId = args.getInt("programId", 0);
    }

    private void loadExploreInfo() {
        // A new empty list per load means awards from an earlier round are not posted by the new
        // layout's onExploreEnd.
        awardInfos = new ArrayList<>();
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "lottery/queryExploreInfo");
        params.put("type", 2);
        ApiSubscriberObserver<ApiResponse<ExploreInfo>> observer = new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<ExploreInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<ExploreInfo> exploreInfoApiResponse) {
                handleExploreInfo(exploreInfoApiResponse);
            }

            private void handleExploreInfo(ApiResponse<ExploreInfo> exploreInfoApiResponse) {
                try {
                    // replace the previously added explore layout
                    if (ll_explore_one_root.getChildCount() > 1) {
                        ll_explore_one_root.removeViewAt(1);
                    }

                    exploreInfo = exploreInfoApiResponse.getData();
                    exploreLayout = new SeaExploreAnimationLayout(MainApplication.getInstance().getApplicationContext()
                            , exploreInfo, 1);
                    exploreLayout.setOnStartExploreListener(new SeaExploreAnimationLayout.OnStartExploreListener() {
                        @Override
                        public void onStartExplore(int lotteryId) {
                            selectedLotteryId = lotteryId;
                            requestExploreAward(lotteryId);
                        }

                        @Override
                        public void onExploreEnd() {
                            if (awardInfos != null && awardInfos.size() > 0) {
                                ExploreResultShowEvent showEvent = new ExploreResultShowEvent();
                                showEvent.setAwardInfos(awardInfos);
                                showEvent.setPosition(1);
                                EventBus.getDefault().post(showEvent);
                            }
                            // Called whether or not awards were posted, so the listener always
                            // learns that the round has ended.
                            eventListener.onExploreFinished();
                        }

                        @Override
                        public void onExploreBegin() {
                            eventListener.onExploreStarted();
                        }

                        @Override
                        public void onExploreCancel() {
                            eventListener.onExploreFinished();
                        }
                    });
                    ll_explore_one_root.addView(exploreLayout, 1);

                    List<ExploreInfo.BigGiftListBean> bigGiftList = exploreInfo.getBigGiftList();
                    // For num "3" each line is the six-character prefix, then "3", then one more
                    // character, then the goods name. The first span covers index 6 to 7 and the
                    // second starts at 8, so the count and the name are coloured and the character
                    // between them is not.
                    if (bigGiftList.size() > 0) {
                        List<CharSequence> content = new ArrayList<>();
                        for (int i = 0; i < bigGiftList.size(); i++) {
                            ExploreInfo.BigGiftListBean giftListBean = bigGiftList.get(i);
                            String giftContent = "今日已探险出" + giftListBean.getNum() + "个" + giftListBean.getGoodsName();
                            SpannableString spannableString = new SpannableString(giftContent);
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#decc20")),
                                    6, 6 + giftListBean.getNum().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#decc20")),
                                    (6 + giftListBean.getNum().length() + 1), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            content.add(spannableString);
                        }
                        verticalMarqueeView.startMarquee(content);
                    } else {
                        // Hidden with INVISIBLE, so the marquee keeps its space in the layout.
                        verticalMarqueeView.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String message) {
                ToastUtils.showToast(CommonUtils.errorMessageOr(errorCode, message));
            }
        });

        ApiRequestManager.doGetExploreInfo(params).subscribe(observer);
    }

    private void requestExploreAward(int lotteryId) {
        // TextUtils.isEmpty is true for both null and an empty string, so either one leads to the
        // phone-binding dialog instead of the request.
        if (!TextUtils.isEmpty(MainApplication.getInstance().getAccountInfo().getMobile())) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("action", "lottery/exploreAward");
            // count, lotteryId and programId are sent as they are; programId is 0 if no arguments
            // were set.
            params.put("count", count);
            params.put("lotteryId", lotteryId);
            params.put("programId", programId);
            ApiSubscriberObserver<ApiResponse<ResponseDataList<AwardInfo>>> observer = new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<ResponseDataList<AwardInfo>>>() {
                @Override
                public void onSuccessResponse(ApiResponse<ResponseDataList<AwardInfo>> exploreAwardResponse) {
                    handleExploreAward(exploreAwardResponse);
                }

                private void handleExploreAward(ApiResponse<ResponseDataList<AwardInfo>> exploreAwardResponse) {
                    try {
                        if (exploreAwardResponse.getData().getList().size() > 0) {
                            List<AwardInfo> awards = exploreAwardResponse.getData().getList();
                            String id = awards.get(0).getId();
                            // Linear search for the first award's id among the gifts: with gifts
                            // a, b, c and award id b, the layout animates to index 1. If nothing
                            // matches, no animation starts, but the awards are still stored.
                            for (int i = 0; i < exploreInfo.getGiftList().size(); i++) {
                                if (TextUtils.equals(id, exploreInfo.getGiftList().get(i).getId())) {
                                    exploreLayout.animateToPosition(i);
                                    break;
                                }
                            }

                            // The stored awards are replaced only when the list is non-empty; an
                            // empty response starts no spin, so onExploreEnd shows nothing for it.
                            awardInfos.clear();
                            awardInfos.addAll(exploreAwardResponse.getData().getList());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onMergeFailedResponse(int errorCode, String message) {
                    ToastUtils.showToast(CommonUtils.errorMessageOr(errorCode, message));
                }
            });

            ApiRequestManager.doGetExploreAward(params).subscribe(observer);
        } else {
            dialog = DialogUtils.showConfirmDialog(getActivity(), "温馨提示", "为了您的账号安全，请先绑定手机号",
                    "", "", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PhoneBindActivity.start(getActivity(), 1);
                            dialog.dismiss();
                        }
                    }, true);
            dialog.show();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExploreAgain(ExploreAgainEvent event) {
        // Only events for position 1 apply here, the same position this fragment puts in its
        // ExploreResultShowEvent.
        if (event.getPosition() == 1 && selectedLotteryId > 0) {
            requestExploreAward(selectedLotteryId);
        }
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, so nothing may touch them after this point.
        unbinder.unbind();

        EventBus.getDefault().unregister(this);
    }

    public void setOnEventListener(ExploreEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Lets the host react to the start and end of a round; onExploreFinished fires both on a
     * normal end and on cancel.
     */
    public interface ExploreEventListener {
        void onExploreStarted();

        void onExploreFinished();
    }
}
