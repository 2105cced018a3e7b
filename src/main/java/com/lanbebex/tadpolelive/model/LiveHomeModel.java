/*
 * Serves the live room screen as its model. Most methods turn their arguments into a parameter map
 * whose "action" entry names a server route, pass it to ApiRequestManager, and subscribe an
 * ApiSubscriberObserver that forwards the parsed reply to the caller's listener, so every result
 * arrives asynchronously. The other methods are local helpers: they convert room detail into a
 * ProgramInfo, cap public-chat reports per day using a date,count string kept in AppDataManager,
 * open the explore dialogs on a given FragmentManager, build display strings, hand user data to a
 * web page as JSON, and play mount SVGA animations from a file cache or a URL.
 */
package com.lanbebex.tadpolelive.model;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.FileDownloader;
import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.bootstrap.AppDataManager;
import com.lanbebex.tadpolelive.entity.LiveHome.BroadMessageInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.EnterRoomUserInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.PKInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomActivityInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomListInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomRankInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomSingleUserInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RunwayMsg;
import com.lanbebex.tadpolelive.entity.events.ExploreResultShowEvent;
import com.lanbebex.tadpolelive.entity.local.WebJsData;
import com.lanbebex.tadpolelive.entity.local.WebNeedInfo;
import com.lanbebex.tadpolelive.entity.server.CheckTokenInfo;
import com.lanbebex.tadpolelive.entity.server.LiveHomeInfo;
import com.lanbebex.tadpolelive.entity.server.LiveHomeProtectInfo;
import com.lanbebex.tadpolelive.entity.server.LiveHomeUserListInfo;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.model.imodel.ILiveHomeModel;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.fragments.ExploreMainFragment;
import com.lanbebex.tadpolelive.ui.fragments.ExploreResultFragment;
import com.lanbebex.tadpolelive.ui.fragments.GetTicketFragment;
import com.lanbebex.tadpolelive.ui.fragments.HeightSeaExploreFragment;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.util.LogUtils;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveHomeModel implements ILiveHomeModel{
    @Override
    public void doCheckEnterRoom(int programId, int anchorId, OnResponseListener<ApiResponse<CheckTokenInfo>> listener) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("action","room/checkEnterRoom");
        params.put("programId",programId);
        // The anchorId argument is sent under the key userId, not anchorId, so the server reads it
        // as the user to check.
        params.put("userId",anchorId);
        ApiRequestManager.doCheckEnterRoom(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void getLiveHomeDetail(int programId,String declare,OnResponseListener<ApiResponse<LiveHomeInfo>>listener ) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("action","program/getProgramDetail");
        params.put("programId",programId);
        // declare is forwarded unchanged as the type parameter; this method does not check its
        // value.
        params.put("type",declare);
        ApiRequestManager.doGetLiveHomeInfo(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void getLiveHomeProtect(int programId, OnResponseListener<ApiResponse<LiveHomeProtectInfo>> listener) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("action", "user/guardSelfList");
        params.put("programId",programId);
        ApiRequestManager.doGetLiveHomeProtect(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void getLiveHomePeople(int programId, int onlyTotal, OnResponseListener<ApiResponse<LiveHomeUserListInfo>> listener) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("action", "room/getUserList");
        params.put("onlyTotal",onlyTotal);
        params.put("programId",programId);
        ApiRequestManager.doGetLiveHomePeople(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void getLiveHomeRank(int programId, String rankType, int showNums,OnResponseListener<ApiResponse<RoomRankInfo>> listener) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("action", "rank/roomRank");
        params.put("programId",programId);
        params.put("rankType",rankType);
        params.put("showNums",showNums);
        ApiRequestManager.doGetLiveHomeRank(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void getRoomSingleUser(int programId, int userId, OnResponseListener<ApiResponse<RoomSingleUserInfo>> listener) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("action", "room/getRoomSingleUser");
        params.put("programId",programId);
        params.put("userId",userId);
        ApiRequestManager.getUserRoomSingle(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void followAnchor(int anchorId, String type, int programId, int followState, OnResponseListener<ApiResponse<Object>> listener) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("action", "user/addUserProgram");
        // followState goes under isAnchorId and the anchor id goes under userId, so the two int
        // arguments must not be swapped when this mapping is changed.
        params.put("isAnchorId",followState);
        params.put("programId",programId);
        params.put("type",type);
        params.put("userId",anchorId);
        ApiRequestManager.doFollowAnchor(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void getEnterUserInfo(int programId, int userId, OnResponseListener<ApiResponse<EnterRoomUserInfo>> listener) {
        HashMap<String,Object> params=new HashMap<>();
        params.put("action", "room/getEnterUserInfo");
        params.put("programId", programId);
        params.put("userId", userId);
        ApiRequestManager.doGetEnterRoomUserInfo(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void sendBroadMessage(int programId, int userId, String broadMessage, OnResponseListener<ApiResponse<BroadMessageInfo>> listener) {
        HashMap<String,Object> params=new HashMap<>();
        params.put("action", "consume/sendBroadcast");
        // The broadcast text is sent verbatim; this method does no length or empty check.
        params.put("message", broadMessage);
        params.put("programId", programId);
        params.put("userId", userId);
        ApiRequestManager.doSendBroadcastMessage(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryRunwayMessage(OnResponseListener<ApiResponse<RunwayMsg>> listener) {
        HashMap<String,Object> params=new HashMap<>();
        // This request needs no room or user; the map carries only the action.
        params.put("action", "program/getRunwayMsg");
        ApiRequestManager.doGetRunwayMsg(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void getPkStatus(int programId, OnResponseListener<ApiResponse<PKInfo>> listener) {
        HashMap<String,Object> params=new HashMap<>();
        params.put("action", "room/getProgramPkInfo");
        params.put("programId", programId);
        ApiRequestManager.doGetPkInfo(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doStatisticsPubChatTimes(int userId, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String,Object> params=new HashMap<>();
        // This overload sends one report without any limit; the no-argument overload below applies
        // the daily cap and then calls this one.
        params.put("action", "common/countSpeak");
        params.put("userId",userId);
        ApiRequestManager.doStatisticsPubChatTimes(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void getActivity(int programId, int anchorId, OnResponseListener<ApiResponse<RoomActivityInfo>> listener) {
        HashMap<String,Object> params=new HashMap<>();
        params.put("action", "room/getActivityList");
        params.put("anchorId",anchorId);
        params.put("programId",programId);
        ApiRequestManager.doGetActivityList(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void getRoomList(int programId, int limit, OnResponseListener<ApiResponse<RoomListInfo>> listener) {
        HashMap<String,Object> params=new HashMap<>();
        // limit is forwarded as given, along with the current programId.
        params.put("action", "program/getChangeProgramList");
        params.put("limit",limit);
        params.put("programId",programId);
        ApiRequestManager.doGetRoomList(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    /**
     * 将直播间详情转换成ProgramInfo
     */
    public ProgramInfo liveHomeInfoToProgramInfo(LiveHomeInfo liveHomeInfo){
        // Copies room detail fields into a new ProgramInfo. Every read sits inside the try, so if
        // a nested part such as the owner anchor, the level list or the stream address is null,
        // the fields copied so far are kept and the rest keep their defaults. A ProgramInfo is
        // still returned, never null.
        ProgramInfo info = new ProgramInfo();
        try {
            info.setProgramId(liveHomeInfo.getProgramId());
            info.setAnchorId(liveHomeInfo.getOwnerAnchor().getAnchorId());
            info.setNickname(liveHomeInfo.getOwnerAnchor().getNickname());
            info.setAnchorAvatar(liveHomeInfo.getOwnerAnchor().getAvatar());
            info.setProgramTitle(liveHomeInfo.getProgramTitle());
            info.setStatus(liveHomeInfo.getProgramStatus());
            info.setAnchorPlatformType(liveHomeInfo.getOwnerAnchor().getAnchorPlatformType());
            info.setOpenLoveTeam(liveHomeInfo.isOpenLoveTeam());
            // Only the first level entry whose type is ANCHOR_LEVEL sets the level value; if no
            // entry matches, the level value stays unset.
            for (int i = 0; i < liveHomeInfo.getOwnerAnchor().getLevelList().size(); i++) {
                if (TextUtils.equals("ANCHOR_LEVEL", liveHomeInfo.getOwnerAnchor().getLevelList().get(i).getLevelType())) {
                    info.setAnchorLevelValue(liveHomeInfo.getOwnerAnchor().getLevelList().get(i).getLevelValue());
                    break;
                }
            }
            //构建拉流地址
            ProgramInfo.StreamInfoBean streamInfoBean = new ProgramInfo.StreamInfoBean();
            // The stream info is rebuilt from fresh beans that hold only the flv, rtmp and hls
            // addresses, so no other stream fields are carried over.
            ProgramInfo.StreamInfoBean.StreamAddressBean addressBean = new ProgramInfo.StreamInfoBean.StreamAddressBean();
            addressBean.setFlv(liveHomeInfo.getStreamInfo().getStreamAddress().getFlv());
            addressBean.setRtmp(liveHomeInfo.getStreamInfo().getStreamAddress().getRtmp());
            addressBean.setHls(liveHomeInfo.getStreamInfo().getStreamAddress().getHls());
            streamInfoBean.setStreamAddress(addressBean);
            info.setStreamInfo(streamInfoBean);
        }catch (Exception e){
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 统计公聊次数，每天最多上报5次
     */
    public void doStatisticsPubChatTimes(){
        // Nothing is read, sent or stored while no one is logged in.
        if(!AppDataManager.getInstance().isLogined()) return;
        // The stored value has the form date,count, where date is a CommonUtils.today() string.
        String times = AppDataManager.getPublicChatTimes();
        String today = CommonUtils.today();
        final StringBuffer newStatus = new StringBuffer("");
        if(!TextUtils.isEmpty(times)){
            // A value that does not split into exactly two comma parts, or whose date is not
            // today, falls through and restarts the count at 1.
            String[] parts = times.split(",");
            if(parts.length == 2){
                String date = parts[0];
                String count = parts[1];
                if(TextUtils.equals(date,today)){
                    // At 5 reports today the method returns before any request is made, which caps
                    // the daily total; below that the count goes up by one, so a stored today,3
                    // becomes today,4.
                    if(Integer.valueOf(count) >= 5){
                        return;
                    }else{
                        newStatus.append(today + "," + (Integer.valueOf(count)+1));
                    }
                }
            }
        }
        // Reached when the state was empty, malformed or from an earlier day.
        if(TextUtils.isEmpty(newStatus)){
            newStatus.append(today+",1");
        }
        // The new state is written only in onSuccessResponse, so a failed request leaves the
        // stored count unchanged and the report can be tried again. newStatus is final so that the
        // callback can read it.
        doStatisticsPubChatTimes(MainApplication.getInstance().getAccountInfo().getUserId(), new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> data) {
                AppDataManager.setPublicChatTimes(newStatus.toString());
            }
        });
    }

    /**
     * 打开深海探秘界面
     */
    public void openHeightSeaExplore(final FragmentManager mFragmentManager, final int programId, final int anchorId){
        // The explore dialog receives only programId; anchorId is kept for the ticket dialog that
        // the listener may open.
        HeightSeaExploreFragment exploreFragment = new HeightSeaExploreFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("programId",programId);
        exploreFragment.setArguments(bundle);
        // Of the three listener callbacks, only getTicket acts: it opens the ticket dialog with
        // the same room and anchor ids. The record and rule callbacks have empty bodies.
        exploreFragment.setOnIntentListener(new ExploreMainFragment.ExploreActionListener() {
            @Override
            public void openExploreRecord() {

            }

            @Override
            public void openExploreRule() {

            }

            @Override
            public void getTicket() {
                showGetTicketFragment(mFragmentManager,programId,anchorId);
            }
        });
        exploreFragment.show(mFragmentManager,"seaExplore");
    }

    public void showExploreResult(FragmentManager mFragmentManager,ExploreResultShowEvent event){
        ExploreResultFragment exploreResult = new ExploreResultFragment();
        Bundle bundle = new Bundle();
        // The event's award list and position are handed to the result dialog under the keys
        // resultData and position.
        bundle.putParcelableArrayList("resultData",event.getAwardInfos());
        bundle.putInt("position",event.getPosition());
        exploreResult.setArguments(bundle);
        exploreResult.show(mFragmentManager,"exploreResult");
    }

    /**
     * 领取门票
     */
    private void showGetTicketFragment(final FragmentManager mFragmentManager, final int programId, final int anchorId) {
        // Unlike the explore dialog, the ticket dialog receives both programId and anchorId.
        GetTicketFragment getTicketFragment = new GetTicketFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("programId",programId);
        bundle.putInt("anchorId",anchorId);
        getTicketFragment.setArguments(bundle);
        getTicketFragment.show(mFragmentManager,"getTicket");
    }

    /**
     * 对在线守护人数/守护总数拼接
     */
    public SpannableString getProtectString(LiveHomeUserListInfo liveHomeUserListInfo) {
        // Counts guards whose isOnline flag equals 1 and shows that number against the server's
        // guardCount. For example, 2 online guards with a guardCount of 10 give 守护：2/10.
        int nums = 0;
        List<LiveHomeUserListInfo.GuardBean> guardBeans = liveHomeUserListInfo.getGuard();
        for (int i = 0; i < guardBeans.size(); i++) {
            if (guardBeans.get(i).getIsOnline() == 1) {
                nums++;
            }
        }
        SpannableString spanString = new SpannableString("守护：" + nums + "/" + liveHomeUserListInfo.getGuardCount());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ffffff"));
        // The span covers indexes 0 to 3, which is the three-character label 守护：, and colors it
        // white; the numbers keep the view's own color. INCLUSIVE_EXCLUSIVE extends the color to
        // text inserted at the start of the span but not at its end.
        spanString.setSpan(span, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 获取直播间礼物贡献文字内容
     */
    public String getLiveHomeRankString(RoomRankInfo roomRankInfo) {
        // Adds up every list entry's value in a long so that large totals do not overflow an int.
        // For example, values 1200 and 300 give 1500, which CommonUtils.formatCountWithUnit then
        // formats with the pattern 0.0.
        long giftNums = 0;
        ArrayList<RoomRankInfo.ListBean> listBeans = (ArrayList<RoomRankInfo.ListBean>) roomRankInfo.getList();
        for (int i = 0; i < listBeans.size(); i++) {
            giftNums = giftNums + listBeans.get(i).getValue();
        }
        return CommonUtils.formatCountWithUnit(giftNums, "0.0");
    }

    /**
     * 在web端回调中返回给web用户信息
     */
    public String getUserInfo(int anchorId, int liveId) {
        // Builds the JSON reply for a web page: action userData, plus a data object holding the
        // anchor id, the room id and the logged-in user's id, serialized with Gson.
        WebJsData webJsData = new WebJsData();
        webJsData.setAction("userData");
        webJsData.setData(getWebNeedInfo(anchorId, liveId));
        return new Gson().toJson(webJsData);
    }

    private WebNeedInfo getWebNeedInfo(int anchorId, int liveId) {
        WebNeedInfo webNeedInfo = new WebNeedInfo();
        webNeedInfo.setAnchorId(anchorId);
        // liveId is stored in the programId field.
        webNeedInfo.setProgramId(liveId);
        // The current account is read on every call, so the user id is whoever is logged in at
        // that moment.
        webNeedInfo.setUserId(MainApplication.getInstance().getAccountInfo().getUserId());
        return webNeedInfo;
    }

    /**
     * 显示座驾动画
     */
    public void showRoyalSVGAAnimation(String svgaUrl, final int royalId, final SVGAImageView svgaImageView) {
        // The animation plays once and its frame is cleared when playback stops.
        svgaImageView.setLoops(1);
        svgaImageView.setClearsAfterStop(true);
        // The cache file is named after royalId, so an animation is looked up by id and not by
        // URL; if the URL changes for the same id, the cached file keeps playing.
        String filePath = MainApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + royalId + ".svga";
        File smallGift = new File(filePath);
        if (smallGift.exists()) {
            playRoyalSVGAAnimation(smallGift, svgaImageView);
        } else {
            // When no file is cached, this showing streams from the URL while FileDownloader saves
            // the same URL to the cache path, so later calls for this royalId take the file
            // branch. The download runs without a listener and does not hold up playback.
            playGiftSVGAAnimationWithUrl(svgaUrl, svgaImageView);
            FileDownloader.getImpl().create(svgaUrl).setPath(filePath).start();
        }
    }

    /**
     * 播放座驾动画
     */
    private void playRoyalSVGAAnimation(File smallGift, final SVGAImageView svgaImageView) {
        try {
            SVGAParser parser = new SVGAParser(MainApplication.getInstance().getApplicationContext());
            // The file's absolute path is passed as the parse key. On success a centered drawable
            // is set on the view and started. If the file is gone after the exists check, the
            // FileNotFoundException is only printed and nothing plays.
            parser.parse(new FileInputStream(smallGift), smallGift.getAbsolutePath(), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable Drawable = new SVGADrawable(videoItem);
                    Drawable.setScaleType(ImageView.ScaleType.CENTER);
                    svgaImageView.setImageDrawable(Drawable);
                    svgaImageView.setCallback(new SVGACallback() {
                        @Override
                        public void onFinished() {
                            // The view is hidden only when loops is 0 and clear-after-stop is off.
                            // With the settings from showRoyalSVGAAnimation (one loop, clearing
                            // on), neither holds, so the view stays visible and only its frame is
                            // cleared.
                            if (svgaImageView.getLoops() == 0 && !svgaImageView.getClearsAfterStop()) {
                                svgaImageView.setVisibility(View.GONE);
                            }

                        }

                        public void onPause() {

                        }

                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onStep(int i, double v) {

                        }
                    });
                    svgaImageView.startAnimation();
                }


                @Override
                public void onError() {
                    // Parse errors are only logged; the view keeps whatever it showed before.
                    LogUtils.logWarning("error", "onError: ");
                }
            }, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从网络播放座驾动画
     */
    private void playGiftSVGAAnimationWithUrl(String url, final SVGAImageView svgaImageView) {
        try {
            // This uses the same display steps as file playback, but parses from the URL; a
            // malformed URL is printed and nothing plays.
            SVGAParser parser = new SVGAParser(MainApplication.getInstance().getApplicationContext());
            parser.parse(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable Drawable = new SVGADrawable(videoItem);
                    Drawable.setScaleType(ImageView.ScaleType.CENTER);
                    svgaImageView.setImageDrawable(Drawable);
                    svgaImageView.setCallback(new SVGACallback() {
                        @Override
                        public void onFinished() {
                            // Same hide rule as in file playback.
                            if (svgaImageView.getLoops() == 0 && !svgaImageView.getClearsAfterStop()) {
                                svgaImageView.setVisibility(View.GONE);
                            }

                        }

                        public void onPause() {

                        }

                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onStep(int i, double v) {

                        }
                    });
                    svgaImageView.startAnimation();
                }

                @Override
                public void onError() {
                    LogUtils.logWarning("error", "onError: ");
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

    }
}
