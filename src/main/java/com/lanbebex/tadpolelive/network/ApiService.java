/*
 * Declares the client-side HTTP contract that Retrofit turns into network calls, each returning an
 * RxJava Observable. Retrofit's RxJava call adapter issues the request on subscription. Nearly
 * every method POSTs form-encoded fields from a caller-built map to one PHP entry path, whose
 * action query parameter selects the server operation. The reply is decoded into ApiResponse
 * wrapping the per-call entity. The avatar upload sends multipart parts instead. The access-token
 * query is a GET that returns the raw ResponseBody, undecoded, resolved against the Retrofit
 * instance's base URL. Both updatePassword and consume/mallBuy are each reached by two methods
 * that decode the reply into different types.
 */
package com.lanbebex.tadpolelive.network;

import com.lanbebex.tadpolelive.entity.LiveHome.AwardInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.BlackListInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.BroadMessageInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.EnterRoomUserInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.ExploreGiftInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.ExploreInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.ExploreRecordInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.GiftListInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.HotSearchInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.LoveFansInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.LoveTeamInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.LoveTeamTaskInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.MallBuyInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.OpenLoveTeamInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.PKInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.ProtectInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomActivityInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomListInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomRankInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomSingleUserInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RunwayMaxInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RunwayMsg;
import com.lanbebex.tadpolelive.entity.LiveHome.SendGiftInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.WeekStartInfo;
import com.lanbebex.tadpolelive.entity.events.LoveTeamDaySignInfo;
import com.lanbebex.tadpolelive.entity.local.RechargeOrderInfo;
import com.lanbebex.tadpolelive.entity.server.AppUpgradeInfo;
import com.lanbebex.tadpolelive.entity.server.Channels;
import com.lanbebex.tadpolelive.entity.server.CheckLoginResult;
import com.lanbebex.tadpolelive.entity.server.CheckTokenInfo;
import com.lanbebex.tadpolelive.entity.server.HotLiveInfo;
import com.lanbebex.tadpolelive.entity.server.HtmlInfo;
import com.lanbebex.tadpolelive.entity.server.LiveHomeInfo;
import com.lanbebex.tadpolelive.entity.server.LiveHomeProtectInfo;
import com.lanbebex.tadpolelive.entity.server.LiveHomeUserListInfo;
import com.lanbebex.tadpolelive.entity.server.MyAnchorData;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.entity.server.ResponseDataList;
import com.lanbebex.tadpolelive.entity.server.SearchAnchorInfo;
import com.lanbebex.tadpolelive.entity.server.SignTaskData;
import com.lanbebex.tadpolelive.entity.server.TaskData;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.entity.server.profile.AttentionData;
import com.lanbebex.tadpolelive.entity.server.profile.AvatarInfo;
import com.lanbebex.tadpolelive.entity.server.profile.CouponInfo;
import com.lanbebex.tadpolelive.entity.server.profile.DebrisListInfo;
import com.lanbebex.tadpolelive.entity.server.profile.ExitAppResult;
import com.lanbebex.tadpolelive.entity.server.profile.GreenCardInfo;
import com.lanbebex.tadpolelive.entity.server.profile.PackageInfo;
import com.lanbebex.tadpolelive.entity.server.profile.RankInfo;
import com.lanbebex.tadpolelive.entity.server.profile.RechargeChannelList;
import com.lanbebex.tadpolelive.entity.server.profile.RechargeItemList;
import com.lanbebex.tadpolelive.entity.server.profile.SocialData;
import com.lanbebex.tadpolelive.entity.server.profile.SyntheticListInfo;
import com.lanbebex.tadpolelive.entity.server.profile.VIPInfo;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

public interface ApiService {

    /*检测token是否有效*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=user/checkLogin")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<CheckLoginResult>> doCheckLogin(@FieldMap Map<String, Object> params);


    /*注册*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=user/regByMobile")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<AccountInfo>> doRegister(@FieldMap Map<String, Object> params);

    /*帐号密码登录*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=user/login")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<AccountInfo>> doLogin(@FieldMap Map<String, Object> params);

    /*SW登录*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=user/loginBySW")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<AccountInfo>> doLoginBySW(@FieldMap Map<String, Object> params);

    /*游客登录*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=user/loginVisitor")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<AccountInfo>> doVisitorLogin(@FieldMap Map<String, Object> params);


    /*一键登录*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=user/quickLogin")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<AccountInfo>> doQuickLogin(@FieldMap Map<String, Object> params);

    /*发送注册验证码*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=user/sendCodeForRegister")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<Object>> doSendCodeForRegister(@FieldMap Map<String, Object> params);


    /*第三方登陆–先注册后登陆*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=user/openLogin")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<AccountInfo>> doOpenLogin(@FieldMap Map<String, Object> params);


    /*发送忘记密码验证码*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=user/sendCodeForForgetPassword")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<Object>> doSendCodeForForgetPassword(@FieldMap Map<String, Object> params);

    /*获取渠道列表*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=program/getChannelList")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<Channels>> doQueryChannelsList(@FieldMap Map<String, Object> params);


    /*获取全部直播信息*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=program/allLive")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<ResponseDataList<ProgramInfo>>> doQueryAllLiveList(@FieldMap Map<String, Object> params);


    /*获取热门直播间*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=program/getHotProgramList")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<HotLiveInfo>> doQueryHotLiveInfo(@FieldMap Map<String, Object> params);


    /*获取直播随机主播*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=program/randomAnchor")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<ResponseDataList<ProgramInfo>>> doQueryAttentionRandomList(@FieldMap Map<String, Object> params);

    /*检测进入房间令牌*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=room/checkEnterRoom")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<CheckTokenInfo>> doCheckEnterRoom(@FieldMap Map<String, Object> params);

    /*获取直播节目详情*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=program/getProgramDetail")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<LiveHomeInfo>> doGetLiveHomeInfo(@FieldMap Map<String, Object> params);


    /*获取直播间守护数据*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=user/guardSelfList")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<LiveHomeProtectInfo>> doGetLiveHomeProtect(@FieldMap Map<String, Object> params);

    /*获取直播间用户列表*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=room/getUserList")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<LiveHomeUserListInfo>> doGetLiveHomePeople(@FieldMap Map<String, Object> params);


    /*获取房间排行*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=rank/roomRank")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<RoomRankInfo>> doGetLiveHomeRank(@FieldMap Map<String, Object> params);


    /*获取推荐直播列表*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=program/getChangeProgramList")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<RoomListInfo>> doGetRoomList(@FieldMap Map<String, Object> params);


    /*获取礼物列表*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=goods/getGiftList")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<GiftListInfo>> doGetGiftList(@FieldMap Map<String, Object> params);


    /*修改用户信息*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=user/modifyUserInfo")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<String>> doModifyAccountInfo(@FieldMap Map<String, Object> params);

    /*修改置昵称*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=user/modifyNickname")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<String>> doModifyNickName(@FieldMap Map<String, Object> params);

    /*修改置头像*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=user/modifyAvatar")
    @Multipart
    Observable<ApiResponse<AvatarInfo>> doModifyAvatar(@Part MultipartBody.Part file, @PartMap Map<String, RequestBody> partMap);


    /*密码修改*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=user/updatePassword")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<String>> doModifyPassword(@FieldMap Map<String, Object> params);


    /*忘记密码------校验验证码*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=user/checkMobileCodeForgetPassword")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<Object>> doCheckCode(@FieldMap Map<String, Object> params);


    /*获取个人信息*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=user/getUserInfo")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<AccountInfo>> doQueryAccountInfo(@FieldMap Map<String, Object> params);

    /*获取用户社交数据*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=user/getUserSocialNumber")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<SocialData>> doQuerySocialData(@FieldMap Map<String, Object> params);

    /*礼物赠送*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=consume/sendGift")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<SendGiftInfo>> doSendGift(@FieldMap Map<String, Object> params);


    /*退出登录*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=user/logout")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<ExitAppResult>> doLogout(@FieldMap Map<String, Object> params);


    /*广播信息*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=consume/sendBroadcast")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<BroadMessageInfo>> doSendBroadcastMessage(@FieldMap Map<String, Object> params);

    /*保存用户行为*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=activity/saveUserAction")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<String>> doRoyalReceiveAward(@FieldMap Map<String, Object> params);


    /*充值--------获取平台渠道*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=recharge/getChannel")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<RechargeChannelList>> doQueryRechargeChannelList(@FieldMap Map<String, Object> params);

    /*获取守护价格*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=mall/getGuardPrices")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<ProtectInfo>> doGetProtectInfo(@FieldMap Map<String, Object> params);

    /*获取渠道的商品列表--------------*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=recharge/getGoodsChannel")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<RechargeChannelList>> doQueryGoodsChannel(@FieldMap Map<String, Object> params);


    /*充值------获取充值列表*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=recharge/getRuleList")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<RechargeItemList>> doQueryRechargeItemList(@FieldMap Map<String, Object> params);

    /*充值------查询优惠券*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=recharge/findCoupon")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<CouponInfo>> doQueryCouponList(@FieldMap Map<String, Object> params);

    /*充值订单生成充值*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=recharge/order")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<RechargeOrderInfo>> doPayOrder(@FieldMap Map<String, Object> params);


    /*商品订单生成充值*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=recharge/goodsOrder")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<RechargeOrderInfo>> doQueryGoodsOrder(@FieldMap Map<String, Object> params);

    /*获取绿钻信息*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=mall/greenCardInfo")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<GreenCardInfo>> doGetGreenCardInfo(@FieldMap Map<String, Object> params);

    /*获取VIP信息*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=user/getVipInfo")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<VIPInfo>> doGetVipInfo(@FieldMap Map<String, Object> params);


    /*装备物品*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=goods/equipGoods")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<String>> doChangeGoodsUse(@FieldMap Map<String, Object> params);


    /*热搜*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=user/searchHot")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<HotSearchInfo>> doQueryHotSearch(@FieldMap Map<String, Object> params);

    /*查询*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=user/searchAnchor")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<ResponseDataList<SearchAnchorInfo>>> doQueryAnchor(@FieldMap Map<String, Object> params);

    /*关注主播*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=user/addUserProgram")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<Object>> doFollowAnchor(@FieldMap Map<String, Object> params);

    /*取消关注*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=user/removeUserProgram")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<Object>> doRemoveAttention(@FieldMap Map<String, Object> params);


    /*关注列表*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=program/getMyPrograms")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<AttentionData>> doQueryAttentionList(@FieldMap Map<String, Object> params);

    /*观看历史*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=user/watchRecord")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<AttentionData>> doQueryHistoryRecordList(@FieldMap Map<String, Object> params);


    /*我的主播*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=user/myAnchorList")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<MyAnchorData>> doQueryAnchorList(@FieldMap Map<String, Object> params);

    /*我的碎片列表*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=user/getDebrisList")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<DebrisListInfo>> doQueryMyDebris(@FieldMap Map<String, Object> params);

    /*每日	查询签到任务数据*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=activity/getSignStatus")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<SignTaskData>> doQueryDailySignTaskList(@FieldMap Map<String, Object> params);

    /*每日	新手任务*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=activity/newAward")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<TaskData>> doQueryNewerTaskList(@FieldMap Map<String, Object> params);

    /*每日	任务*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=activity/dailyTask")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<TaskData>> doQueryDailyTaskList(@FieldMap Map<String, Object> params);


    /*签到*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=activity/signDo")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<String>> doSign(@FieldMap Map<String, Object> params);

    /*每日.	统计用户公聊发言次数*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=common/countSpeak")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<String>> doStatisticsPubChatTimes(@FieldMap Map<String, Object> params);

    /*每日	签到	任务领取奖励*/

    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=activity/taskReceive")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<String>> doReceiveAward(@FieldMap Map<String, Object> params);

    /*每日	签到	补签*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=activity/saveMend")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<String>> doSaveMend(@FieldMap Map<String, Object> params);


    /*服务端---------用户公聊操作*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=room/userServerOperate")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<String>> userOperate(@FieldMap Map<String, Object> params);


    /*获取微信access_token*/
    @GET("access_token")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ResponseBody> doQueryWeiXinToken(@QueryMap Map<String, String> params);


    /*绑定设备号*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=user/bindDevice")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<String>> doBindDevices(@FieldMap Map<String, Object> params);

    /*绑定验证手机号*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=user/bindMobileByCode")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<String>> doBindPhone(@FieldMap Map<String, Object> params);

    /*检测原手机号*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=user/bindMobileVerifyOld")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<String>> checkOldPhone(@FieldMap Map<String, Object> params);


    /*发送广播数量*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=user/getBoardcastNum")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<Object>> doGetBroadcastNum(@FieldMap Map<String, Object> params);

    /*获取主播和用户的PK信息*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=room/getProgramPkInfo")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<PKInfo>> doGetPkInfo(@FieldMap Map<String, Object> params);

    /*设置管理员*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=room/setManagerCommon")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<String>> doRoomManager(@FieldMap Map<String, Object> params);

    /*移除管理员*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=room/removeManagerCommon")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<String>> doRemoveManager(@FieldMap Map<String, Object> params);

    /*房间内查找单个用户的房间信息*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=room/getRoomSingleUser")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<RoomSingleUserInfo>> getRoomSingleUser(@FieldMap Map<String, Object> params);

    /*举报*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=social/report")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<String>> doReport(@FieldMap Map<String, Object> params);

    /*加入黑名单*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=social/saveBlackList")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<String>> addUserToBlackList(@FieldMap Map<String, Object> params);

    /*获取黑名单*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=user/getBlackList")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<BlackListInfo>> getBlackList(@FieldMap Map<String, Object> params);

    /*移除黑名单*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=social/removeBlackList")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<String>> removeBlackList(@FieldMap Map<String, Object> params);


    /*获取守护周榜，月榜*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=rank/getWeekRank")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<WeekStartInfo>> doQueryWeekStartList(@FieldMap Map<String, Object> params);

    /*黑颜值	获取奖励*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=consume/mallBuy")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<String>> doGetMallBuy(@FieldMap Map<String, Object> params);

    /*黑颜值	获取自已正在使用的闪烁灯*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=program/getRunwayMax")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<RunwayMaxInfo>> doGetCurrentRunwayMax(@FieldMap Map<String, Object> params);

    /*黑颜值	活动所有走马灯*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=program/getRunwayMsg")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<RunwayMsg>> doGetRunwayMsg(@FieldMap Map<String, Object> params);

    /*探秘	开宝箱*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=lottery/exploreAward")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<ResponseDataList<AwardInfo>>> doGetExploreAward(@FieldMap Map<String, Object> params);

    /*探秘	抽奖，宝箱数量*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=lottery/queryExploreTicketNum")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<Object>> doGetExploreTicketNum(@FieldMap Map<String, Object> params);

    /*探秘	宝箱宝藏库--------------*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=lottery/queryExploreGift")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<ExploreGiftInfo>> doQueryExploreGift(@FieldMap Map<String, Object> params);

    /*探秘	探秘的中奖纪录 */
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=lottery/exploreRecord")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<ExploreRecordInfo>> doGetExploreRecord(@FieldMap Map<String, Object> params);

    /*探秘	查询探秘信息--------------*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=lottery/queryExploreInfo")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<ExploreInfo>> doGetExploreInfo(@FieldMap Map<String, Object> params);

    /*我的	我的背包列表*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=user/myBag")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<PackageInfo>> doGetMyPackage(@FieldMap Map<String, Object> params);


    /*密码修改---------*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=user/updatePassword")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<Object>> doUpdatePassword(@FieldMap Map<String, Object> params);


    /*获取HTML配置信息-----*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=common/getHtml")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<HtmlInfo>> doQueryHtmlConfigInfo(@FieldMap Map<String, Object> params);


    /*查询版本更新信息-----*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=version/version")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<AppUpgradeInfo>> doQueryAppUpgradeInfo(@FieldMap Map<String, Object> params);


    /*碎片合成详情*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=user/getSyntheticList")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<SyntheticListInfo>> doQuerySynthetic(@FieldMap Map<String, Object> params);

    /*碎片合成*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=user/debrisSynthetic")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<String>> doHeDebrisSynthetic(@FieldMap Map<String, Object> params);

    /*签到领大奖*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=room/loveTeamDaySign")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<LoveTeamDaySignInfo>> doDayAction(@FieldMap Map<String, Object> params);


    /*获取排行榜*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=rank/getRank")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<RankInfo>> doGetRankInfo(@FieldMap Map<String, Object> params);

    /*签到方式开通特权*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=room/joinLoveTeam")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<OpenLoveTeamInfo>> doOpenLoveTeam(@FieldMap Map<String, Object> params);

    /*特权信息查看接口*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=room/getLoveTeamInfo")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<LoveTeamInfo>> doGetLoveTeamInfo(@FieldMap Map<String, Object> params);

    /*周、月榜接口*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=room/getLoveTeamFansRank")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<LoveFansInfo>> doGetLoveFanskInfo(@FieldMap Map<String, Object> params);

    /*会员福利任务完成情况接口*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=room/loveTeamMissionProgress")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<LoveTeamTaskInfo>> doGetLoveTeamTaskInfo(@FieldMap Map<String, Object> params);

    /*获取活动列表*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=room/getActivityList")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<RoomActivityInfo>> doGetRoomActivityList(@FieldMap Map<String, Object> params);

    /*验证黑颜值（买）*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=consume/mallBuy")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<MallBuyInfo>> doBuyMall(@FieldMap Map<String, Object> params);

    /*获取进场用户信息*/
    @POST("index.php?r=api/index&v=v1_android_1.0.0&action=room/getEnterUserInfo")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<ApiResponse<EnterRoomUserInfo>> doGetEnterRoomUserInfo(@FieldMap Map<String, Object> params);
}
