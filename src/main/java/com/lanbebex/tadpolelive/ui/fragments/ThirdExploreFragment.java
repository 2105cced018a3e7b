/*
 * Runs the exploration draw for area position 2. Each resume fetches the explore info, puts a
 * fresh SeaExploreAnimationLayout at index 1 of the root layout, and fills the marquee with
 * highlighted big-gift lines. When the layout reports a start, the draw is refused until a phone
 * number is bound. Otherwise awards are requested with the chosen count, lottery id and program
 * id, and the animation moves to the first award's gift. When the animation ends, an
 * ExploreResultShowEvent is posted for a non-empty result and the host listener is told.
 * ExploreAgainEvent for position 2 repeats the last draw through EventBus, which is registered in
 * onCreateView and unregistered in onDestroyView.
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
import com.lanbebex.tadpolelive.util.DialogUtils;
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

public class ThirdExploreFragment extends Fragment {

    private Unbinder unbinder;

    @BindView(R.id.mv_explore_broadcast)
    MyVerticalMarqueeView verticalMarqueeView;

    @BindView(R.id.ll_explore_one_root)
    LinearLayout ll_explore_one_root;

    /**
     * Read from the "programId" argument in setArguments, defaulting to 0, and sent with every
     * award request.
     */
    private int programId;

    /**
     * Replaced with a new instance on every successful explore-info response, and used by
     * handleExploreAward to animate to the won gift.
     */
    private SeaExploreAnimationLayout exploreLayout;
    private ExploreInfo exploreInfo;
    private Dialog dialog;

    /**
     * 抽奖次数
     */
    private int exploreCount = 1;

    /**
     * 抽奖场次id
     */
    private int lotteryId = 0;

    /**
     * 本次探险所得奖品
     */
    private ArrayList<AwardInfo> awardInfos;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_first_explore_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registration happens in onCreateView and removal in onDestroyView, so events are
        // received only while the view exists.
        EventBus.getDefault().register(ThirdExploreFragment.this);
        return view;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (null != args){
            // Arguments set after creation are read too, because the value is taken in the setter
            // rather than in onCreate.
            programId = args.getInt("programId", 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen rebuilds the animation layout and
        // restarts the marquee.
        loadExploreInfo();
    }

    /**
     * Must be set before a draw starts, because the layout callbacks call it without a null check.
     */
    private ExploreEventListener eventListener;

    public void setOnEventListener(ExploreEventListener listener) {
        this.eventListener = listener;
    }

    private void loadExploreInfo(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "lottery/queryExploreInfo");
        params.put("type", 3);
        ApiRequestManager.doGetExploreInfo(params)
                .subscribe(new ApiSubscriberObserver(new OnResponseListener() {
                    @Override
                    public void onSuccessResponse(Object o) {
                        handleExploreInfo((ApiResponse<ExploreInfo>) o);
                    }

                    @Override
                    public void onMergeFailedResponse(int errorCode, String errorMessage) {

                    }

                    public void handleExploreInfo(ApiResponse<ExploreInfo> response){
                        try {
                            // Index 1 holds the layout added by the previous load; removing it
                            // first keeps a single animation layout in the root.
                            if (ll_explore_one_root.getChildCount() > 1){
                                ll_explore_one_root.removeViewAt(1);
                            }
                            exploreInfo = response.getData();
                            // The final argument 2 is passed along with the explore info; this
                            // fragment does not read it again.
                            exploreLayout = new SeaExploreAnimationLayout(MainApplication.getInstance().getApplicationContext(), exploreInfo, 2);
                            exploreLayout.setOnStartExploreListener(new SeaExploreAnimationLayout.OnStartExploreListener() {
                                @Override
                                public void onStartExplore(int lotteryId) {
                                    // Stores the id so that a later ExploreAgainEvent can repeat
                                    // the draw for the same lottery.
                                    ThirdExploreFragment.this.lotteryId = lotteryId;
                                    startExplore(lotteryId);
                                }

                                @Override
                                public void onExploreEnd() {
                                    //动画结束，事件可能还未结束
                                    if (null != awardInfos && awardInfos.size() > 0){
                                        ExploreResultShowEvent event = new ExploreResultShowEvent();
                                        event.setAwardInfos(awardInfos);
                                        event.setPosition(2);
                                        EventBus.getDefault().post(event);
                                    }
                                    // Called whether or not there were awards, so the host always
                                    // learns the draw is over.
                                    eventListener.onExploreEnd();
                                }

                                @Override
                                public void onExploreBegin() {
                                    eventListener.onExploreStart();
                                }

                                @Override
                                public void onExploreCancel() {
                                    eventListener.onExploreEnd();
                                }
                            });
                            ll_explore_one_root.addView(exploreLayout, 1);
                            List<ExploreInfo.BigGiftListBean> bigGiftList = exploreInfo.getBigGiftList();
                            // With an empty list the marquee is hidden but keeps its space.
                            if (bigGiftList.size() > 0){
                                List<SpannableString> content = new ArrayList<>();
                                for (int i = 0; i < bigGiftList.size(); i ++){
                                    ExploreInfo.BigGiftListBean bean = bigGiftList.get(i);
                                    SpannableString spanString = new SpannableString("今日已探险出" + bean.getNum() + "个" + bean.getGoodsName());
                                    //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#decc20"));
                                    // The prefix before the number is 6 characters long, so for a
                                    // count "12" the first span covers indices 6 to 8, the
                                    // character at 8 stays plain, and the second span colours the
                                    // goods name from 7 + 2 = 9 to the end.
                                    spanString.setSpan(span, 6, 6 + bean.getNum().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#decc20")), 7 + bean.getNum().length(), spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    content.add(spanString);
                                }
                                verticalMarqueeView.startMarquee(content);
                            }else{
                                verticalMarqueeView.setVisibility(View.INVISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    private void startExplore(int lotteryId){
        //检查手机号是否绑定
        if (TextUtils.isEmpty(MainApplication.getInstance().getAccountInfo().getMobile())){
            dialog = DialogUtils.showConfirmDialog(getActivity(), "温馨提示", "为了您的账号安全，请先绑定手机号", "", "", null, v -> {
                PhoneBindActivity.start(getActivity(), 1);
                dialog.dismiss();
            }, true);
            dialog.show();
        }else {
            // A fresh empty list drops the previous round's awards, so an empty response leaves
            // nothing for onExploreEnd to post.
            awardInfos = new ArrayList<>();
            HashMap<String, Object> params = new HashMap<>();
            params.put("action", "lottery/exploreAward");
            params.put("count", exploreCount);
            params.put("lotteryId", lotteryId);
            params.put("programId", programId);
            ApiRequestManager.doGetExploreAward(params)
                    .subscribe(new ApiSubscriberObserver(new OnResponseListener() {
                        @Override
                        public void onSuccessResponse(Object o) {
                            handleExploreAward((ApiResponse<ResponseDataList<AwardInfo>>) o);
                        }

                        @Override
                        public void onMergeFailedResponse(int errorCode, String errorMessage) {

                        }

                        public void handleExploreAward(ApiResponse<ResponseDataList<AwardInfo>> response) {
                            try {
                                if (response.getData().getList().size() > 0) {
                                    List<AwardInfo> awardList = response.getData().getList();
                                    // Only the first award picks the animation target, by matching
                                    // its id against giftList; with no match, the layout gets no
                                    // animateToPosition call.
                                    String giftId = awardList.get(0).getId();
                                    for (int i = 0; i < exploreInfo.getGiftList().size(); i++) {
                                        if (TextUtils.equals(giftId, exploreInfo.getGiftList().get(i).getId())) {
                                            exploreLayout.animateToPosition(i);
                                            break;
                                        }
                                    }
                                    // The whole award list is kept for the result event, not just
                                    // the award used for the animation.
                                    awardInfos.clear();
                                    awardInfos.addAll(response.getData().getList());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExploreAgain(ExploreAgainEvent event){
        //3号区域探险
        if (event.getPosition() == 2 && lotteryId > 0){
            startExplore(lotteryId);
        }
    }

    public void setExploreCount(int exploreCount) {
        this.exploreCount = exploreCount;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are released and the EventBus subscription is removed together, ending event
        // delivery once the view is gone.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    public interface ExploreEventListener {
        void onExploreStart();
        void onExploreEnd();
    }
}
