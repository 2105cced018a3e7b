/*
 * Runs one explore screen. Each onResume fetches explore info, builds a SeaExploreAnimationLayout
 * from it and fills a marquee with big-gift counts. When the animation reports a start,
 * startExplore requests awards for that lottery id, using the program id from the arguments and
 * the count from setCount, and then animates to the matching gift. The award list is shared
 * between that request callback and onExploreEnd, which posts the list as an
 * ExploreResultShowEvent at position 0. The fragment is registered on EventBus from onCreateView
 * to onDestroyView, and during that time an ExploreAgainEvent replays the last lottery id.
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
import com.lanbebex.tadpolelive.entity.events.UpdateExploreTicketEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FirstExploreFragment extends Fragment {

    /**
     * The child at index 1 is the current animation layout, and handleExploreInfo replaces that
     * slot on every load.
     */
    @BindView(R.id.ll_explore_one_root)
    LinearLayout ll_explore_one_root;
    @BindView(R.id.mv_explore_broadcast)
    MyVerticalMarqueeView verticalMarqueeView;
    private Unbinder unbinder;
    private SeaExploreAnimationLayout animationLayout;
    /**
     * Holds the latest explore info; the order of its gift list defines the positions passed to
     * animateToPosition.
     */
    private ExploreInfo exploreInfo;
    private int programId;
    /**
     * Holds the awards from the latest exploreAward response. It is reset to an empty list when a
     * request starts, so onExploreEnd posts nothing if that request fails or returns no awards.
     */
    private ArrayList<AwardInfo> awardInfos;
    private OnExploreEventListener eventListener;
    /**
     * Sent as the request's count parameter; it is 1 until setCount changes it.
     */
    private int count = 1;
    /**
     * Zero means no explore has started yet, and onExploreAgain uses that to skip a replay.
     */
    private int lastLotteryId = 0;
    private Dialog dialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_first_explore_fragment,container,false);
        unbinder = ButterKnife.bind(this,view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from phone binding or another screen refetches the
        // info and rebuilds the animation layout.
        loadExploreInfo();
    }

    /**
     * Reads programId each time arguments are set. A null bundle keeps the earlier value, and a
     * bundle without the key gives 0.
     */
    @Override
    public void setArguments(@Nullable Bundle bundle) {
        super.setArguments(bundle);
        if (bundle == null) return;
        programId = bundle.getInt("programId", 0);
    }

    private void loadExploreInfo(){
        HashMap<String,Object> params = new HashMap<>();
        params.put("action","lottery/queryExploreInfo");
        params.put("type",1);
        ApiRequestManager.doGetExploreInfo(params).subscribe(new ApiSubscriberObserver<>(
                new OnResponseListener<ApiResponse<ExploreInfo>>() {
                    @Override
                    public void onSuccessResponse(ApiResponse<ExploreInfo> responseEntity) {
                        handleExploreInfo(responseEntity);
                    }

                    @Override
                    public void onMergeFailedResponse(int errorCode, String errorMessage) {

                    }

                    private void handleExploreInfo(ApiResponse<ExploreInfo> responseEntity){
                        try {
                            // Index 1 holds the layout added by an earlier load, so removing it
                            // first keeps only one animation layout when onResume runs again.
                            if (ll_explore_one_root.getChildCount()>1){
                                ll_explore_one_root.removeViewAt(1);
                            }
                            exploreInfo = responseEntity.getData();
                            // Built with the application context rather than the activity.
                            animationLayout = new SeaExploreAnimationLayout(MainApplication.getInstance().getApplicationContext(),exploreInfo,0);
                            animationLayout.setOnStartExploreListener(new SeaExploreAnimationLayout.OnStartExploreListener() {
                                @Override
                                public void onStartExplore(int lotteryId) {
                                    lastLotteryId = lotteryId;
                                    startExplore(lotteryId);
                                }

                                @Override
                                public void onExploreEnd() {
                                    if (awardInfos != null && awardInfos.size() > 0){
                                        ExploreResultShowEvent event = new ExploreResultShowEvent();
                                        event.setAwardInfos(awardInfos);
                                        event.setPosition(0);
                                        EventBus.getDefault().post(event);
                                    }
                                    // This and the other callbacks use eventListener directly, so
                                    // the host must call setOnEventListener before an explore can
                                    // begin.
                                    eventListener.onResultClosed();
                                }

                                @Override
                                public void onExploreBegin() {
                                    eventListener.onExploreStarted();
                                }

                                @Override
                                public void onExploreCancel() {
                                    eventListener.onResultClosed();
                                }
                            });
                            ll_explore_one_root.addView(animationLayout,1);

                            //展示中间跑马灯
                            List<ExploreInfo.BigGiftListBean> bigGiftListBeans = exploreInfo.getBigGiftList();
                            if (bigGiftListBeans.size() > 0){
                                List<SpannableString> list = new ArrayList<>();
                                for (int i = 0;i < bigGiftListBeans.size();i ++){
                                    ExploreInfo.BigGiftListBean listBean = bigGiftListBeans.get(i);
                                    // The colored spans rely on character offsets into this text.
                                    // With num "12", the 6-character prefix puts the number at 6
                                    // to 8 and the one measure character at 8, so the second span
                                    // starts at 9 (2 + 7) and colors the goods name to the end.
                                    String text = "今日已探险出" + listBean.getNum() + "个" + listBean.getGoodsName();
                                    SpannableString spannableString = new SpannableString(text);
                                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#decc20"));
                                    spannableString.setSpan(foregroundColorSpan, 6, 6 + listBean.getNum().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#decc20"));
                                    spannableString.setSpan(foregroundColorSpan1, listBean.getNum().length() + 7, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    list.add(spannableString);
                                }
                                verticalMarqueeView.startMarquee(list);
                            }else {
                                // INVISIBLE keeps the marquee's space, so the layout does not
                                // shift when there are no big gifts.
                                verticalMarqueeView.setVisibility(View.INVISIBLE);
                            }
                        }catch (Exception e){
                            // Any failure while building the layout or the marquee, such as
                            // missing data, is printed and otherwise ignored.
                            e.printStackTrace();
                        }
                    }
                }
        ));
    }

    private void startExplore(final int lotteryId){
        // With no bound mobile number, no request is sent. A confirm dialog offers the
        // phone-binding screen, and the method returns without touching awardInfos.
        if (TextUtils.isEmpty(MainApplication.getInstance().getAccountInfo().getMobile())){
            dialog = DialogUtils.showConfirmDialog(getActivity(), "温馨提示", "为了您的账号安全，请先绑定手机号", "", "", null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PhoneBindActivity.start(getActivity(),1);
                    dialog.dismiss();
                }
            }, true);
            dialog.show();
            return;
        }
        // Replaced before the request, so a result from an earlier explore is not posted again if
        // this one yields nothing.
        awardInfos = new ArrayList<>();
        HashMap<String,Object> params = new HashMap<>();
        params.put("action","lottery/exploreAward");
        params.put("count",count);
        params.put("lotteryId",lotteryId);
        params.put("programId",programId);
        ApiRequestManager.doGetExploreAward(params).subscribe(
                new ApiSubscriberObserver<>(
                        new OnResponseListener<ApiResponse<ResponseDataList<AwardInfo>>>() {
                            @Override
                            public void onSuccessResponse(ApiResponse<ResponseDataList<AwardInfo>> responseEntity) {
                                handleAwardResponse(responseEntity);
                            }

                            @Override
                            public void onMergeFailedResponse(int errorCode, String errorMessage) {

                            }

                            private void handleAwardResponse(ApiResponse<ResponseDataList<AwardInfo>> responseEntity){
                                try {
                                    // An empty list leaves awardInfos empty, does not move the
                                    // animation and posts no ticket update.
                                    if (responseEntity.getData().getList().size() > 0){
                                        List<AwardInfo> awardInfoList = responseEntity.getData().getList();
                                        // Only the first award decides where the animation stops.
                                        // Its id is matched against the gift ids in order, and the
                                        // first matching index is used. If nothing matches, no
                                        // animation starts, but the awards are still stored.
                                        String id = awardInfoList.get(0).getId();
                                        for (int i = 0;i < exploreInfo.getGiftList().size();i ++){
                                            if (TextUtils.equals(id,exploreInfo.getGiftList().get(i).getId())){
                                                animationLayout.animateToPosition(i);
                                                break;
                                            }
                                        }
                                        awardInfos.clear();
                                        awardInfos.addAll(responseEntity.getData().getList());
                                        // Posted only after awards arrive, to signal that the
                                        // explore tickets changed.
                                        UpdateExploreTicketEvent event = new UpdateExploreTicketEvent();
                                        event.setUpdate(true);
                                        EventBus.getDefault().post(event);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                )
        );
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExploreAgain(ExploreAgainEvent event){
        // Position 0 refers to this fragment's results. A replay needs a lottery id recorded by an
        // earlier onStartExplore.
        if (event.getPosition() == 0 && lastLotteryId > 0){
            startExplore(lastLotteryId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Matches the register call in onCreateView, so a recreated view can register again
        // without a duplicate subscription.
        EventBus.getDefault().unregister(this);
    }

    public void setOnEventListener(OnExploreEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public interface OnExploreEventListener{
        void onResultClosed();
        void onExploreStarted();
    }
}
