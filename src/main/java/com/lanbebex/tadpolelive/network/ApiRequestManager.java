/*
 * Builds signed request parameters and exposes one static wrapper per server endpoint, each
 * returning an RxJava Observable. Nearly every wrapper passes its caller's map through
 * getFixedRequestParams. That method adds the app key, a timestamp in seconds and the session id,
 * briefly adds the app secret, computes a signature with getSign, then removes the secret before
 * the map goes to the interface obtained from RetrofitManager. getSign sorts the keys, joins
 * key=value pairs with '&', URL-encodes the whole string, restores '~' through convertSpecialSign
 * and hashes the result with CommonUtils.md5. The class keeps no state of its own; its only shared
 * inputs are AppCredentials and the account held by MainApplication.
 */
package com.lanbebex.tadpolelive.network;

import android.text.TextUtils;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.config.AppCredentials;
import com.lanbebex.tadpolelive.util.CommonUtils;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Api接口调用管理中心
 */

public class ApiRequestManager {

    /**
     * 获取固定请求参数(RequestBody形式)
     */
    public static HashMap<String, RequestBody> getFixedRequestBodyParams(HashMap<String,
            RequestBody> bodyParams) {
        // The signature covers only the fixed keys, because this map starts empty; the entries
        // already in bodyParams are neither signed nor read.
        HashMap<String, Object> paramsTemp = new HashMap<>();
        HashMap<String, Object> fixedRequestParams = getFixedRequestParams(paramsTemp);

        // Each fixed value becomes a form-encoded text part, so a timestamp of "1700000000" is
        // sent as that text. A key already present in bodyParams with the same name is
        // overwritten.
        for (String key : fixedRequestParams.keySet()) {
            // String.valueOf turns a null value into the text "null" instead of throwing.
            String s = String.valueOf(fixedRequestParams.get(key));
            bodyParams.put(key, RequestBody.create(MultipartBody.FORM, s));
        }

        // Returns the same map the caller passed in, so the argument itself now also holds the
        // appkey, timestamp, session_id and sign parts.
        return bodyParams;
    }

    /**
     * Unlike getFixedRequestBodyParams, this signs the caller's own entries together with the
     * fixed ones, then wraps every entry as a form part in a new map. paramsTemp itself is mutated
     * by getFixedRequestParams and keeps the added keys. Values go through String.valueOf, so an
     * Integer 5 becomes the part text "5" and a null becomes "null".
     */
    public static HashMap<String,
            RequestBody> getFixedRequestBodyParams2(HashMap<String, Object> paramsTemp) {
        HashMap<String, RequestBody> bodyParams = new HashMap<>();
        HashMap<String, Object> fixedRequestParams = getFixedRequestParams(paramsTemp);

        for (String key : fixedRequestParams.keySet()) {
            String s = String.valueOf(fixedRequestParams.get(key));
            bodyParams.put(key, RequestBody.create(MultipartBody.FORM, s));
        }

        return bodyParams;
    }

    /**
     * 获取固定请求参数
     */
    public static HashMap<String, Object> getFixedRequestParams(HashMap<String, Object> paramsTemp) {
        // No copy is made: params aliases the caller's map. The added keys, including sign, stay
        // in that map after return, and a null map throws on the first put.
        HashMap<String, Object> params = paramsTemp;

        // The fixed keys overwrite any caller entries with the same names, so a caller cannot
        // supply its own appkey, timestamp or session_id.
        params.put("appkey", AppCredentials.appKey);
        // Milliseconds are integer-divided down to whole seconds and turned into a String. For
        // example, 1700000000999 ms gives "1700000000", and that string form is what gets signed.
        params.put("timestamp", "" + (new Date().getTime() / 1000));    // 获取秒单位的时间戳
        params.put("appsecret", AppCredentials.appSecret);
        // session_id is read from MainApplication's current account each time a request is signed,
        // so it follows whatever account object is held at that moment.
        params.put("session_id", MainApplication.getInstance().getAccountInfo().getSession_id());
        // appsecret 只参与签名，不随请求发送
        String sign = getSign(params);
        // Order matters here. appsecret must be in the map when getSign runs so that it is hashed,
        // and it is removed only after sign is stored, so the sent map has sign but not the
        // secret. If the map already held a sign key from an earlier call, that old value becomes
        // part of this signature, so each request should start from a fresh map.
        params.put("sign", sign);
        params.remove("appsecret");

        // The returned reference is the caller's map, now without appsecret but with appkey,
        // timestamp, session_id and sign.
        return params;
    }

    /**
     * 获取签名
     */
    private static String getSign(HashMap<String, Object> params) {
        // Built up by plain string concatenation in sorted key order.
        String sign = "";

        // Keys are copied into a list because HashMap iteration order is unspecified. Sorting
        // gives the same string for the same contents, whatever order the entries were inserted
        // in.
        List<String> keys = new ArrayList<>(params.keySet());

        // Natural String order compares UTF-16 code units, so it is case-sensitive: uppercase keys
        // sort before lowercase ones. Among the fixed keys, "session_id" comes before "sign",
        // which comes before "timestamp".
        Collections.sort(keys);

        for (int i = 0; i < keys.size(); i++) {
            // 加字典序中的键
            String key = String.valueOf(keys.get(i));
            // The value is appended by string concatenation, so numbers appear in decimal and null
            // appears as "null". Keys and values are not escaped at this stage, so an '&' or '='
            // inside a value looks the same as a separator in this string.
            String valueStr = key + "=" + params.get(key);

            // 除了最后一个参数，都补充上"&"符号
            if (i != keys.size() - 1) valueStr += "&";

            // With keys appkey=k and timestamp=100 the loop yields "appkey=k&timestamp=100", with
            // no trailing '&'.
            sign += valueStr;
        }

        // The whole joined string is encoded at once, separators included.
        // "appkey=k&timestamp=100" becomes "appkey%3Dk%26timestamp%3D100", spaces become '+', and
        // non-ASCII characters become UTF-8 percent escapes.
        try {
            // What gets hashed is the output of convertSpecialSign, not the raw encoding, so a '~'
            // in a value contributes a literal '~' to the hashed text.
            sign = CommonUtils.md5(convertSpecialSign(URLEncoder.encode(sign, "UTF-8")));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run; if it did, the request would carry an empty sign.
            e.printStackTrace();
            sign = "";
        }

        return sign;
    }

    // 由于URL编码转换后"~"变"%7E"，故要转回来
    public static String convertSpecialSign(String encodeStr) {
        // Null or empty input returns "" without calling replaceAll.
        if (TextUtils.isEmpty(encodeStr)) return "";
        // replaceAll takes a regex, but "%7E" contains no metacharacters, so it matches literally.
        // A literal "%7E" in the original data was already encoded to "%257E", which this pattern
        // does not match, so only encoded tildes are restored.
        return encodeStr.replaceAll("%7E", "~");
    }

    /** ----------------------------------- 以下是调用各个接口的请求方法 ---------------------------------- */

    /**
     * 注册
     */
    public static Observable<ApiResponse<AccountInfo>> doRegister(HashMap params) {
        // In this wrapper and every other one that uses getFixedRequestParams, the caller's map is
        // signed and mutated when the method is called, not when the Observable is subscribed. The
        // timestamp therefore reflects call time, and resubscribing resends the same signed map.
        return RetrofitManager.getInstance().getApiInterface().doRegister(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<AccountInfo>>applyExecutorSchedulers());
    }

    /**
     * 登录
     */
    public static Observable<ApiResponse<AccountInfo>> doLogin(HashMap params) {
        // Signs with whatever session_id the current account holds before login; this method does
        // not store the returned AccountInfo anywhere.
        return RetrofitManager.getInstance().getApiInterface().doLogin(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<AccountInfo>>applyExecutorSchedulers());
    }

    /**
     * 退出
     */
    public static Observable<ApiResponse<ExitAppResult>> doLogout(HashMap params) {
        // The response is typed ExitAppResult. Nothing here clears the account in MainApplication,
        // so later calls keep signing with its session_id until other code changes it.
        return RetrofitManager.getInstance().getApiInterface().doLogout(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<ExitAppResult>>applyExecutorSchedulers());
    }

    /**
     * 快速登录
     */
    public static Observable<ApiResponse<AccountInfo>> doQuickLogin(HashMap params) {
        // Same signing and AccountInfo result as doLogin, but routed to the interface's
        // doQuickLogin method.
        return RetrofitManager.getInstance().getApiInterface().doQuickLogin(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<AccountInfo>>applyExecutorSchedulers());
    }

    /**
     * 社交登录
     */
    public static Observable<ApiResponse<AccountInfo>> doLoginBySW(HashMap params) {
        // Any social credentials must already be in the caller's map, since this method adds only
        // the fixed keys; the result is AccountInfo like the other logins.
        return RetrofitManager.getInstance().getApiInterface().doLoginBySW(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<AccountInfo>>applyExecutorSchedulers());
    }

    /**
     * 游客登录
     */
    public static Observable<ApiResponse<AccountInfo>> doVisitorLogin(HashMap params) {
        // Even with no caller fields the map receives appkey, timestamp, session_id and sign, so
        // an empty HashMap is an accepted argument, but a null one is not.
        return RetrofitManager.getInstance().getApiInterface().doVisitorLogin(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<AccountInfo>>applyExecutorSchedulers());
    }

    /**
     * 检查是否登录
     */
    public static Observable<ApiResponse<CheckLoginResult>> doCheckLogin(HashMap params) {
        // The check comes back as CheckLoginResult rather than AccountInfo.
        return RetrofitManager.getInstance().getApiInterface().doCheckLogin(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<CheckLoginResult>>applyExecutorSchedulers());
    }

    /**
     * 查询更新账户信息
     */
    public static Observable<ApiResponse<AccountInfo>> doQueryAccountInfo(HashMap params) {
        // Uses the same AccountInfo type as the login calls, so one handler can process both.
        return RetrofitManager.getInstance().getApiInterface().doQueryAccountInfo(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<AccountInfo>>applyExecutorSchedulers());
    }

    /**
     * 注册发送短信验证码
     */
    public static Observable<ApiResponse<Object>> doGetRegisterCode(HashMap params) {
        // The wrapper name says Get, but it calls doSendCodeForRegister; the data is an untyped
        // Object that callers must cast or ignore.
        return RetrofitManager.getInstance().getApiInterface().doSendCodeForRegister(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<Object>>applyExecutorSchedulers());
    }

    /**
     * 重置密码发送短信验证码
     */
    public static Observable<ApiResponse<Object>> doGetForgetPasswordCode(HashMap params) {
        // Calls doSendCodeForForgetPassword; like the register code call, its data is typed
        // Object.
        return RetrofitManager.getInstance().getApiInterface().doSendCodeForForgetPassword(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<Object>>applyExecutorSchedulers());
    }

    /**
     * 验证码校验
     */
    public static Observable<ApiResponse<Object>> doCheckCode(HashMap params) {
        // Object-typed result; the values to verify must already be in the caller's map.
        return RetrofitManager.getInstance().getApiInterface().doCheckCode(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<Object>>applyExecutorSchedulers());
    }

    /**
     * 修改密码
     */
    public static Observable<ApiResponse<Object>> doUpdatePassword(HashMap params) {
        // Calls doUpdatePassword with Object data; doModifyPassword further down is a separate
        // interface call typed String.
        return RetrofitManager.getInstance().getApiInterface().doUpdatePassword(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<Object>>applyExecutorSchedulers());
    }

    /**
     * 查询在线配置参数的状态
     */
    public static Observable<ApiResponse<HtmlInfo>> doQueryHtmlConfigInfo(HashMap params) {
        // Returns HtmlInfo wrapped in ApiResponse, composed with the same executor transformer as
        // every wrapper in this class.
        return RetrofitManager.getInstance().getApiInterface().doQueryHtmlConfigInfo(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<HtmlInfo>>applyExecutorSchedulers());
    }

    /**
     * 查询频道列表
     */
    public static Observable<ApiResponse<Channels>> doQueryChannelsList(HashMap params) {
        // The channel list comes back as a single Channels object rather than a ResponseDataList.
        return RetrofitManager.getInstance().getApiInterface().doQueryChannelsList(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<Channels>>applyExecutorSchedulers());
    }

    /**
     * 查询周星榜
     */
    public static Observable<ApiResponse<WeekStartInfo>> doQueryWeekStartList(HashMap params) {
        // Typed WeekStartInfo from the LiveHome entity package, unlike the server package types
        // used by the calls above.
        return RetrofitManager.getInstance().getApiInterface().doQueryWeekStartList(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<WeekStartInfo>>applyExecutorSchedulers());
    }

    /**
     * 新版本是否有更新
     */
    public static Observable<ApiResponse<AppUpgradeInfo>> doQueryAppUpgradeInfo(HashMap params) {
        // Upgrade data is typed AppUpgradeInfo and is signed like any other call, with the current
        // session_id attached.
        return RetrofitManager.getInstance().getApiInterface().doQueryAppUpgradeInfo(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<AppUpgradeInfo>>applyExecutorSchedulers());
    }

    /**
     * 查询热门直播间信息
     */
    public static Observable<ApiResponse<HotLiveInfo>> doQueryHotLiveInfo(HashMap params) {
        // Returns a single HotLiveInfo object, whereas doQueryAllLiveList below returns a
        // ResponseDataList of ProgramInfo.
        return RetrofitManager.getInstance().getApiInterface().doQueryHotLiveInfo(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<HotLiveInfo>>applyExecutorSchedulers());
    }

    /**
     * 查询全部播放列表
     */
    public static Observable<ApiResponse<ResponseDataList<ProgramInfo>>> doQueryAllLiveList(HashMap params) {
        // Shares ResponseDataList<ProgramInfo> with doQueryAttentionRandomList, so both can feed
        // the same list handling.
        return RetrofitManager.getInstance().getApiInterface().doQueryAllLiveList(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<ResponseDataList<ProgramInfo>>>applyExecutorSchedulers());
    }

    /**
     * 查询关注列表
     */
    public static Observable<ApiResponse<AttentionData>> doQueryAttentionList(HashMap params) {
        // AttentionData is also the result type of doQueryHistoryRecordList.
        return RetrofitManager.getInstance().getApiInterface().doQueryAttentionList(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<AttentionData>>applyExecutorSchedulers());
    }

    /**
     * 随机关注列表
     */
    public static Observable<ApiResponse<ResponseDataList<ProgramInfo>>> doQueryAttentionRandomList(HashMap params) {
        // Same ResponseDataList<ProgramInfo> result as doQueryAllLiveList, fetched through the
        // interface's doQueryAttentionRandomList.
        return RetrofitManager.getInstance().getApiInterface().doQueryAttentionRandomList(getFixedRequestParams
                (params))
                .compose(SchedulersCompat.<ApiResponse<ResponseDataList<ProgramInfo>>>applyExecutorSchedulers());
    }

    /**
     * 检查是否可以进入直播间
     */
    public static Observable<ApiResponse<CheckTokenInfo>> doCheckEnterRoom(HashMap params) {
        // The result is typed CheckTokenInfo; the room to check must be identified in the caller's
        // map.
        return RetrofitManager.getInstance().getApiInterface().doCheckEnterRoom(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<CheckTokenInfo>>applyExecutorSchedulers());
    }

    /**
     * 查询用户关注的主播和粉丝
     */
    public static Observable<ApiResponse<SocialData>> doQuerySocialData(HashMap params) {
        // SocialData comes from the profile entity package; the fixed keys are added to the
        // caller's map in place.
        return RetrofitManager.getInstance().getApiInterface().doQuerySocialData(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<SocialData>>applyExecutorSchedulers());
    }

    /**  直播间  **/

    /**
     * 直播间信息
     */
    public static Observable<ApiResponse<LiveHomeInfo>> doGetLiveHomeInfo(HashMap params) {
        // The room identifier must already be in params, since only the fixed keys are added here;
        // the result is LiveHomeInfo.
        return RetrofitManager.getInstance().getApiInterface().doGetLiveHomeInfo(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<LiveHomeInfo>>applyExecutorSchedulers());
    }

    /**
     * 直播间用户列表
     */
    public static Observable<ApiResponse<LiveHomeUserListInfo>> doGetLiveHomePeople(HashMap params) {
        // The room's user list is typed LiveHomeUserListInfo.
        return RetrofitManager.getInstance().getApiInterface().doGetLiveHomePeople(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<LiveHomeUserListInfo>>applyExecutorSchedulers());
    }

    /**
     * 直播间守护列表
     */
    public static Observable<ApiResponse<LiveHomeProtectInfo>> doGetLiveHomeProtect(HashMap params) {
        // LiveHomeProtectInfo is a different type from the ProtectInfo returned by
        // doGetProtectInfo.
        return RetrofitManager.getInstance().getApiInterface().doGetLiveHomeProtect(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<LiveHomeProtectInfo>>applyExecutorSchedulers());
    }

    /**
     * 商城购买
     */
    public static Observable<ApiResponse<MallBuyInfo>> doMallBuy(HashMap params) {
        // The wrapper doMallBuy calls the interface method doBuyMall; the result is MallBuyInfo.
        return RetrofitManager.getInstance().getApiInterface().doBuyMall(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<MallBuyInfo>>applyExecutorSchedulers());
    }

    /**
     * 获取爱情团信息
     */
    public static Observable<ApiResponse<LoveTeamInfo>> doGetLoveInfo(HashMap params) {
        // The wrapper named doGetLoveInfo calls doGetLoveTeamInfo and yields LoveTeamInfo.
        return RetrofitManager.getInstance().getApiInterface().doGetLoveTeamInfo(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<LoveTeamInfo>>applyExecutorSchedulers());
    }

    /**
     * Fetches LoveTeamTaskInfo through doGetLoveTeamTaskInfo, with the caller's map signed the
     * same way as in every other parameter-map wrapper.
     */
    public static Observable<ApiResponse<LoveTeamTaskInfo>> doGetLoveTeamTaskInfo(HashMap params) {
        return RetrofitManager.getInstance().getApiInterface().doGetLoveTeamTaskInfo(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<LoveTeamTaskInfo>>applyExecutorSchedulers());
    }

    /**
     * 获取守护信息
     */
    public static Observable<ApiResponse<ProtectInfo>> doGetProtectInfo(HashMap params) {
        // Returns ProtectInfo, which is distinct from the LiveHomeProtectInfo list above.
        return RetrofitManager.getInstance().getApiInterface().doGetProtectInfo(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<ProtectInfo>>applyExecutorSchedulers());
    }

    /**
     * 直播间实时排行
     */
    public static Observable<ApiResponse<RoomRankInfo>> doGetLiveHomeRank(HashMap params) {
        // The room ranking is typed RoomRankInfo and is fetched through doGetLiveHomeRank.
        return RetrofitManager.getInstance().getApiInterface().doGetLiveHomeRank(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<RoomRankInfo>>applyExecutorSchedulers());
    }

    /**
     * 修改头像
     */
    public static Observable<ApiResponse<AvatarInfo>> doModifyAvatar(MultipartBody.Part file,
                                                            HashMap<String, RequestBody> bodyParams) {
        // No signing happens here. bodyParams must already hold the fixed keys and sign, for
        // example from getFixedRequestBodyParams or getFixedRequestBodyParams2, and file is passed
        // through unchanged as a separate multipart part.
        return RetrofitManager.getInstance().getApiInterface().doModifyAvatar(file, bodyParams)
                .compose(SchedulersCompat.<ApiResponse<AvatarInfo>>applyExecutorSchedulers());
    }

    /**
     * 查询黑名单
     */
    public static Observable<ApiResponse<BlackListInfo>> getBlackList(HashMap params) {
        // This wrapper has no do prefix but signs and composes the same way as the others; the
        // result is BlackListInfo.
        return RetrofitManager.getInstance().getApiInterface().getBlackList(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<BlackListInfo>>applyExecutorSchedulers());
    }

    /**
     * 添加用户黑名单
     */
    public static Observable<ApiResponse<String>> addUserToBlackList(HashMap params) {
        // The result payload is a String, and the user to add must be in params.
        return RetrofitManager.getInstance().getApiInterface().addUserToBlackList(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    /**
     * 移除黑名单
     */
    public static Observable<ApiResponse<String>> removeBlackList(HashMap params) {
        // Mirrors addUserToBlackList, with a String payload from removeBlackList.
        return RetrofitManager.getInstance().getApiInterface().removeBlackList(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    /**
     * 直播间：对用户进行操作
     */
    public static Observable<ApiResponse<String>> doUserOperate(HashMap params) {
        // Calls the interface method userOperate, which has no do prefix, and returns a String
        // payload.
        return RetrofitManager.getInstance().getApiInterface().userOperate(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    /**
     * 设置房间管理员
     */
    public static Observable<ApiResponse<String>> doRoomManager(HashMap params) {
        // Calls doRoomManager; its counterpart doRemoveRoomManager uses a differently named
        // interface method.
        return RetrofitManager.getInstance().getApiInterface().doRoomManager(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    /**
     * 解除房间管理员
     */
    public static Observable<ApiResponse<String>> doRemoveRoomManager(HashMap params) {
        // Calls doRemoveManager on the interface, not a method named doRemoveRoomManager.
        return RetrofitManager.getInstance().getApiInterface().doRemoveManager(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    /**
     * 直播间用户举报
     */
    public static Observable<ApiResponse<String>> doReport(HashMap params) {
        // The report result is a String payload.
        return RetrofitManager.getInstance().getApiInterface().doReport(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    /**
     * 直播间发送广播
     */
    public static Observable<ApiResponse<BroadMessageInfo>> doSendBroadcastMessage(HashMap params) {
        // Returns BroadMessageInfo; doGetBroadcastNum further down is a separate, Object-typed
        // call.
        return RetrofitManager.getInstance().getApiInterface().doSendBroadcastMessage(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<BroadMessageInfo>>applyExecutorSchedulers());
    }

    /**
     * 获取点击的单个用户信息
     */
    public static Observable<ApiResponse<RoomSingleUserInfo>> getUserRoomSingle(HashMap params) {
        // The wrapper getUserRoomSingle calls getRoomSingleUser; the result is RoomSingleUserInfo.
        return RetrofitManager.getInstance().getApiInterface().getRoomSingleUser(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<RoomSingleUserInfo>>applyExecutorSchedulers());
    }

    /**
     * 查询进入直播间的用户消息
     */
    public static Observable<ApiResponse<EnterRoomUserInfo>> doGetEnterRoomUserInfo(HashMap params) {
        // The result is EnterRoomUserInfo, fetched from doGetEnterRoomUserInfo.
        return RetrofitManager.getInstance().getApiInterface().doGetEnterRoomUserInfo(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<EnterRoomUserInfo>>applyExecutorSchedulers());
    }

    /**
     * 修改账户信息
     */
    public static Observable<ApiResponse<String>> doModifyAccountInfo(HashMap params) {
        // Account edits return a String payload. A refreshed AccountInfo is not fetched here;
        // doQueryAccountInfo is a separate call.
        return RetrofitManager.getInstance().getApiInterface().doModifyAccountInfo(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    /**
     * 修改昵称
     */
    public static Observable<ApiResponse<String>> doModifyNickName(HashMap params) {
        // A nickname change also returns a String, and nothing here updates the locally held
        // account.
        return RetrofitManager.getInstance().getApiInterface().doModifyNickName(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    /**
     * 获取充值项列表
     */
    public static Observable<ApiResponse<RechargeItemList>> doQueryRechargeItemList(HashMap params) {
        // Returns a RechargeItemList; the matching channels come from the separate
        // doQueryRechargeChannelList call.
        return RetrofitManager.getInstance().getApiInterface().doQueryRechargeItemList(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<RechargeItemList>>applyExecutorSchedulers());
    }

    /**
     * 获取充值渠道列表
     */
    public static Observable<ApiResponse<RechargeChannelList>> doQueryRechargeChannelList(HashMap params) {
        // RechargeChannelList is also the type that doGetGoodsChannel returns.
        return RetrofitManager.getInstance().getApiInterface().doQueryRechargeChannelList(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<RechargeChannelList>>applyExecutorSchedulers());
    }

    /**
     * 充值下单
     */
    public static Observable<ApiResponse<RechargeOrderInfo>> doPayOrder(HashMap params) {
        // The order result RechargeOrderInfo comes from the local entity package and is shared
        // with doGetGoodsOrder.
        return RetrofitManager.getInstance().getApiInterface().doPayOrder(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<RechargeOrderInfo>>applyExecutorSchedulers());
    }

    /**
     * 获取微信Token
     */
    public static Observable<ResponseBody> doQueryWeiXinToken(String baseUrl, HashMap params) {
        // The only wrapper that skips getFixedRequestParams. Its params go out unsigned, with no
        // appkey, timestamp or session_id, through a separate ApiService built for baseUrl. The
        // raw ResponseBody is returned without ApiResponse parsing, so the caller must read and
        // close it.
        return RetrofitManager.getInstance().getApiInterface(baseUrl, ApiService.class).doQueryWeiXinToken(params)
                .compose(SchedulersCompat.<ResponseBody>applyExecutorSchedulers());
    }

    /**
     * 关注主播
     */
    public static Observable<ApiResponse<Object>> doFollowAnchor(HashMap params) {
        // The follow result is Object-typed, and doRemoveAttention is its reverse.
        return RetrofitManager.getInstance().getApiInterface().doFollowAnchor(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<Object>>applyExecutorSchedulers());
    }

    /**
     * 取消关注主播
     */
    public static Observable<ApiResponse<Object>> doRemoveAttention(HashMap params) {
        // Unfollowing goes through doRemoveAttention and returns Object data.
        return RetrofitManager.getInstance().getApiInterface().doRemoveAttention(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<Object>>applyExecutorSchedulers());
    }

    /**
     * 直播间赠送礼品
     */
    public static Observable<ApiResponse<SendGiftInfo>> doSendGift(HashMap params) {
        // Returns SendGiftInfo. The map is signed when this method is called, so a delayed
        // subscription still carries the earlier timestamp.
        return RetrofitManager.getInstance().getApiInterface().doSendGift(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<SendGiftInfo>>applyExecutorSchedulers());
    }

    /**
     * 查询历史记录列表
     */
    public static Observable<ApiResponse<AttentionData>> doQueryHistoryRecordList(HashMap params) {
        // History records reuse AttentionData, the same type as doQueryAttentionList.
        return RetrofitManager.getInstance().getApiInterface().doQueryHistoryRecordList(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<AttentionData>>applyExecutorSchedulers());
    }

    /**
     * 绑定手机号
     */
    public static Observable<ApiResponse<String>> doBindPhone(HashMap params) {
        // Phone binding returns a String payload.
        return RetrofitManager.getInstance().getApiInterface().doBindPhone(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    /**
     * 校验旧手机号
     */
    public static Observable<ApiResponse<String>> checkOldPhone(HashMap params) {
        // checkOldPhone returns a String payload and adds only the fixed keys to the caller's map.
        return RetrofitManager.getInstance().getApiInterface().checkOldPhone(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    /**
     * 设置密码
     */
    public static Observable<ApiResponse<String>> doModifyPassword(HashMap params) {
        // Calls doModifyPassword, typed String, which is separate from the Object-typed
        // doUpdatePassword.
        return RetrofitManager.getInstance().getApiInterface().doModifyPassword(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    /**
     * Loads GiftListInfo through doGetGiftList, with the caller's map signed in place before the
     * call.
     */
    public static Observable<ApiResponse<GiftListInfo>> doGetGiftList(HashMap params) {
        return RetrofitManager.getInstance().getApiInterface().doGetGiftList(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<GiftListInfo>>applyExecutorSchedulers());
    }

    /**
     * 跑道消息
     */
    public static Observable<ApiResponse<RunwayMsg>> doGetRunwayMsg(HashMap params) {
        // Runway messages are typed RunwayMsg.
        return RetrofitManager.getInstance().getApiInterface().doGetRunwayMsg(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<RunwayMsg>>applyExecutorSchedulers());
    }

    /**
     * 当前跑道最大值
     */
    public static Observable<ApiResponse<RunwayMaxInfo>> doGetCurrentRunwayMax(HashMap params) {
        // The result is RunwayMaxInfo, fetched from doGetCurrentRunwayMax.
        return RetrofitManager.getInstance().getApiInterface().doGetCurrentRunwayMax(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<RunwayMaxInfo>>applyExecutorSchedulers());
    }

    /**
     * 主播列表
     */
    public static Observable<ApiResponse<MyAnchorData>> doQueryAnchorList(HashMap params) {
        // The anchor list is typed MyAnchorData.
        return RetrofitManager.getInstance().getApiInterface().doQueryAnchorList(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<MyAnchorData>>applyExecutorSchedulers());
    }

    /**
     * PK信息
     */
    public static Observable<ApiResponse<PKInfo>> doGetPkInfo(HashMap params) {
        // PK data is typed PKInfo from the LiveHome entity package.
        return RetrofitManager.getInstance().getApiInterface().doGetPkInfo(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<PKInfo>>applyExecutorSchedulers());
    }

    /**
     * 查询新人任务列表
     */
    public static Observable<ApiResponse<TaskData>> doQueryNewerTaskList(HashMap params) {
        // Shares TaskData with doQueryDailyTaskList; only the interface method differs.
        return RetrofitManager.getInstance().getApiInterface().doQueryNewerTaskList(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<TaskData>>applyExecutorSchedulers());
    }

    /**
     * 查询每日任务列表
     */
    public static Observable<ApiResponse<TaskData>> doQueryDailyTaskList(HashMap params) {
        // Same TaskData type as doQueryNewerTaskList, fetched through doQueryDailyTaskList.
        return RetrofitManager.getInstance().getApiInterface().doQueryDailyTaskList(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<TaskData>>applyExecutorSchedulers());
    }

    /**
     * 查询优惠券列表
     */
    public static Observable<ApiResponse<CouponInfo>> doQueryCouponList(HashMap params) {
        // Coupons are typed CouponInfo.
        return RetrofitManager.getInstance().getApiInterface().doQueryCouponList(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<CouponInfo>>applyExecutorSchedulers());
    }

    /**
     * 查询日签任务列表
     */

    public static Observable<ApiResponse<SignTaskData>> doQueryDailySignTaskList(HashMap params) {
        // The daily sign task list is typed SignTaskData, not TaskData.
        return RetrofitManager.getInstance().getApiInterface().doQueryDailySignTaskList(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<SignTaskData>>applyExecutorSchedulers());
    }

    /**
     * 补签
     */
    public static Observable<ApiResponse<String>> doSaveMend(HashMap params) {
        // The result of doSaveMend is a String payload.
        return RetrofitManager.getInstance().getApiInterface().doSaveMend(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    /**
     * 领奖
     */
    public static Observable<ApiResponse<String>> doReceiveAward(HashMap params) {
        // An award claim returns a String; doRoyalReceiveAward is a separate endpoint.
        return RetrofitManager.getInstance().getApiInterface().doReceiveAward(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    /**
     * 签到
     */
    public static Observable<ApiResponse<String>> doSign(HashMap params) {
        // Returns a String payload. This sign-in call is unrelated to the sign parameter that
        // getFixedRequestParams adds.
        return RetrofitManager.getInstance().getApiInterface().doSign(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    /**
     * 贵族领奖
     */
    public static Observable<ApiResponse<String>> doRoyalReceiveAward(HashMap params) {
        // Returns a String payload from doRoyalReceiveAward.
        return RetrofitManager.getInstance().getApiInterface().doRoyalReceiveAward(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    /**
     * 发表聊天统计
     */
    public static Observable<ApiResponse<String>> doStatisticsPubChatTimes(HashMap params) {
        // The chat statistics report returns a String payload.
        return RetrofitManager.getInstance().getApiInterface().doStatisticsPubChatTimes(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    /**
     * 获取背包物品
     */
    public static Observable<ApiResponse<PackageInfo>> doQueryMyPackage(HashMap params) {
        // The wrapper doQueryMyPackage calls doGetMyPackage. The result is the profile-package
        // PackageInfo, not android.content.pm.PackageInfo.
        return RetrofitManager.getInstance().getApiInterface().doGetMyPackage(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<PackageInfo>>applyExecutorSchedulers());
    }

    /**
     * 查询碎片合成列表
     */
    public static Observable<ApiResponse<SyntheticListInfo>> doQuerySyntheticList(HashMap params) {
        // Calls doQuerySynthetic and yields SyntheticListInfo.
        return RetrofitManager.getInstance().getApiInterface().doQuerySynthetic(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<SyntheticListInfo>>applyExecutorSchedulers());
    }

    /**
     * 查询我的碎片
     */
    public static Observable<ApiResponse<DebrisListInfo>> doQueryMyDebris(HashMap params) {
        // The result is DebrisListInfo, fetched from doQueryMyDebris.
        return RetrofitManager.getInstance().getApiInterface().doQueryMyDebris(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<DebrisListInfo>>applyExecutorSchedulers());
    }

    /**
     * 合成
     */
    public static Observable<ApiResponse<String>> doHeDebrisSynthetic(HashMap params) {
        // doHeDebrisSynthetic returns a String payload.
        return RetrofitManager.getInstance().getApiInterface().doHeDebrisSynthetic(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    /**
     * 获取热搜榜
     */
    public static Observable<ApiResponse<HotSearchInfo>> doQueryHotSearch(HashMap params) {
        // The result is HotSearchInfo, fetched from doQueryHotSearch.
        return RetrofitManager.getInstance().getApiInterface().doQueryHotSearch(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<HotSearchInfo>>applyExecutorSchedulers());
    }

    /**
     * 搜索主播
     */

    public static Observable<ApiResponse<ResponseDataList<SearchAnchorInfo>>> doQueryAnchor(HashMap params) {
        // Results are a ResponseDataList of SearchAnchorInfo. The search text travels in params
        // and is part of the signature, where it is URL-encoded as UTF-8.
        return RetrofitManager.getInstance().getApiInterface().doQueryAnchor(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<ResponseDataList<SearchAnchorInfo>>>applyExecutorSchedulers());
    }

    /**
     * 获取活动列表
     */

    public static Observable<ApiResponse<RoomActivityInfo>> doGetActivityList(HashMap params) {
        // The wrapper doGetActivityList calls doGetRoomActivityList; the result is
        // RoomActivityInfo.
        return RetrofitManager.getInstance().getApiInterface().doGetRoomActivityList(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<RoomActivityInfo>>applyExecutorSchedulers());
    }

    /**
     * 探索记录列表
     */

    public static Observable<ApiResponse<ExploreRecordInfo>> doGetExploreRecord(HashMap params) {
        // The result is ExploreRecordInfo, fetched from doGetExploreRecord.
        return RetrofitManager.getInstance().getApiInterface().doGetExploreRecord(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<ExploreRecordInfo>>applyExecutorSchedulers());
    }

    /**
     * 获取探索次数
     */
    public static Observable<ApiResponse<Object>> doGetExploreTicketNum(HashMap params) {
        // The ticket count arrives as an untyped Object, so callers must cast the data themselves.
        return RetrofitManager.getInstance().getApiInterface().doGetExploreTicketNum(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<Object>>applyExecutorSchedulers());
    }

    /**
     * 探索
     */
    public static Observable<ApiResponse<ExploreInfo>> doGetExploreInfo(HashMap params) {
        // The result is typed ExploreInfo.
        return RetrofitManager.getInstance().getApiInterface().doGetExploreInfo(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<ExploreInfo>>applyExecutorSchedulers());
    }

    /**
     * 探索中奖列表
     */
    public static Observable<ApiResponse<ResponseDataList<AwardInfo>>> doGetExploreAward(HashMap params) {
        // Awards come back as ResponseDataList<AwardInfo>.
        return RetrofitManager.getInstance().getApiInterface().doGetExploreAward(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<ResponseDataList<AwardInfo>>>applyExecutorSchedulers());
    }

    /**
     * 查询探索礼物列表
     */
    public static Observable<ApiResponse<ExploreGiftInfo>> doQueryExploreGift(HashMap params) {
        // The result is ExploreGiftInfo, fetched from doQueryExploreGift.
        return RetrofitManager.getInstance().getApiInterface().doQueryExploreGift(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<ExploreGiftInfo>>applyExecutorSchedulers());
    }

    /**
     * 获取广播数量
     */
    public static Observable<ApiResponse<Object>> doGetBroadcastNum(HashMap params) {
        // The broadcast count is typed Object, like the explore ticket count.
        return RetrofitManager.getInstance().getApiInterface().doGetBroadcastNum(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<Object>>applyExecutorSchedulers());
    }

    /**
     * 更改物品使用状态
     */
    public static Observable<ApiResponse<String>> doChangeGoodsUse(HashMap params) {
        // Changing a goods use state returns a String payload.
        return RetrofitManager.getInstance().getApiInterface().doChangeGoodsUse(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    /**
     * 获取VIP信息
     */
    public static Observable<ApiResponse<VIPInfo>> doGetVIPInfo(HashMap params) {
        // Calls doGetVipInfo, which is capitalised differently from this wrapper, and yields
        // VIPInfo.
        return RetrofitManager.getInstance().getApiInterface().doGetVipInfo(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<VIPInfo>>applyExecutorSchedulers());
    }

    /**
     * 获取绿卡信息
     */
    public static Observable<ApiResponse<GreenCardInfo>> doGetGreenCardInfo(HashMap params) {
        // The result is GreenCardInfo, fetched from doGetGreenCardInfo.
        return RetrofitManager.getInstance().getApiInterface().doGetGreenCardInfo(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<GreenCardInfo>>applyExecutorSchedulers());
    }

    /**
     * 查询商品通道列表
     */
    public static Observable<ApiResponse<RechargeChannelList>> doGetGoodsChannel(HashMap params) {
        // The wrapper doGetGoodsChannel calls doQueryGoodsChannel and reuses RechargeChannelList.
        return RetrofitManager.getInstance().getApiInterface().doQueryGoodsChannel(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<RechargeChannelList>>applyExecutorSchedulers());
    }

    /**
     * 请求商品订单
     */
    public static Observable<ApiResponse<RechargeOrderInfo>> doGetGoodsOrder(HashMap params) {
        // Calls doQueryGoodsOrder and reuses RechargeOrderInfo, the same type as doPayOrder.
        return RetrofitManager.getInstance().getApiInterface().doQueryGoodsOrder(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<RechargeOrderInfo>>applyExecutorSchedulers());
    }

    /**
     * 获取排行榜
     */
    public static Observable<ApiResponse<RankInfo>> doGetRank(HashMap params) {
        // Calls doGetRankInfo; the result is the profile-package RankInfo.
        return RetrofitManager.getInstance().getApiInterface().doGetRankInfo(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<RankInfo>>applyExecutorSchedulers());
    }

    /**
     * 开放平台登录
     */
    public static Observable<ApiResponse<AccountInfo>> doOpenLogin(HashMap params) {
        // Open platform login returns AccountInfo, like the other login wrappers.
        return RetrofitManager.getInstance().getApiInterface().doOpenLogin(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<AccountInfo>>applyExecutorSchedulers());
    }

    /**
     * 获取房间列表
     */
    public static Observable<ApiResponse<RoomListInfo>> doGetRoomList(HashMap params) {
        // The result is RoomListInfo, fetched from doGetRoomList.
        return RetrofitManager.getInstance().getApiInterface().doGetRoomList(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<RoomListInfo>>applyExecutorSchedulers());
    }

    /**
     * 绑定设备
     */
    public static Observable<ApiResponse<String>> doBindDevices(HashMap params) {
        // Device binding returns a String payload.
        return RetrofitManager.getInstance().getApiInterface().doBindDevices(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    /**
     * 获取爱情团粉丝列表
     */
    public static Observable<ApiResponse<LoveFansInfo>> doGetLoveFans(HashMap params) {
        // Calls the interface method doGetLoveFanskInfo as it is named there; the result is
        // LoveFansInfo.
        return RetrofitManager.getInstance().getApiInterface().doGetLoveFanskInfo(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<LoveFansInfo>>applyExecutorSchedulers());
    }

    /**
     * 开通爱情团
     */
    public static Observable<ApiResponse<OpenLoveTeamInfo>> doOpenLoveTeam(HashMap params) {
        // The result is OpenLoveTeamInfo, fetched from doOpenLoveTeam.
        return RetrofitManager.getInstance().getApiInterface().doOpenLoveTeam(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<OpenLoveTeamInfo>>applyExecutorSchedulers());
    }

    /**
     * 爱情团每日操作
     */
    public static Observable<ApiResponse<LoveTeamDaySignInfo>> doDayAction(HashMap params) {
        // LoveTeamDaySignInfo comes from the events entity package, not LiveHome, and is fetched
        // through doDayAction.
        return RetrofitManager.getInstance().getApiInterface().doDayAction(getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<LoveTeamDaySignInfo>>applyExecutorSchedulers());
    }

}
