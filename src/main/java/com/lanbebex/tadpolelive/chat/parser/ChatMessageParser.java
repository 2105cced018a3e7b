/*
 * Turns chat-socket frames, delivered as JSON arrays, into ChatInfo rows for the chat list, and
 * passes other room events to a single static listener. parseMessage reads the command code at
 * index 0. For 1102 it chooses a sub-parser by the channel string at index 3 and parses the
 * payload at index 4; for 1107 it builds a room-management row directly from the array fields.
 * Each sub-parser returns a new ChatInfo, calls a listener callback, or does both, and a null
 * result means there is nothing to show. All state is static, so setOnMessageListener must be
 * called before any frame that reaches a callback is parsed.
 */
package com.lanbebex.tadpolelive.chat.parser;

import android.text.TextUtils;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.util.LogUtils;
import com.lanbebex.tadpolelive.entity.server.ChatInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息解析处理。
 * */
public class ChatMessageParser {

    /**
     * Shared by every parse call and replaced by setOnMessageListener; callbacks run synchronously
     * on whatever thread calls parseMessage.
     */
    private static ChatEventListener listener;
    private static ChatMessageParser instance;
    /**
     * Callbacks for events that are not plain chat rows. Private, magpie and national-day messages
     * fire a callback and also return a ChatInfo, so both paths see them.
     */
    public interface ChatEventListener {
        /**
         * liveStatus 0 comes from start_live with the address picked from show_streams; 1 comes
         * from stop_live with an empty address.
         */
        void onLiveStatusChanged(int liveStatus, String address);
        /**
         * Fired from a 1107 frame with subtype 8 whose target id equals the logged-in account's
         * user id.
         */
        void onKicked();                                                                     //踢出直播间
        void onLevelChange(JSONObject jsonObject, int type);                        //等级变化广播（0=主播等级变化，1=皇帝等级变化）
        void onRunway(JSONObject json);                                                     //跑道消息
        void onBroadcast(JSONObject json);                                                  //广播
        void onLuckGift(JSONObject json);
        void onOpenGuard(JSONObject json);
        void onPk(JSONObject json);
        /**
         * content is the primary resource URL and image the secondary one, or empty; type is 1 for
         * LOTTIE and 2 for the other primary kind; position is 0 by default, 1 for CENTER and 2
         * for PUBLIC_CHAT.
         */
        void onAnimation(String content, String image, int type, int position, int id, String name);
        /**
         * Receives the same ChatInfo object that parseMessage then returns to its caller.
         */
        void onPrivateMessage(ChatInfo info);
        void onMagpieMessage(JSONObject jsonObject);
        void onLotteryBatch(JSONObject jsonObject);
        void onJoinGreenCard(JSONObject jsonObject);
        void onBirthdayGreenCard(JSONObject jsonObject);
        void onNationalDayQueue(JSONObject jsonObject);
    }

    /**
     * Frame layout: [0] command code; for 1102, [3] channel and [4] payload; for 1107, [3] sender
     * id, [4] sender nickname, [5] target id, [6] target nickname, [7] subtype. loveTeamName
     * reaches the event parser as its toUser argument. userLoveLevelValue is compared with sender
     * user ids. Returns null for 1104, 9999, unknown codes, unknown channels, or a sub-parser that
     * builds no row.
     */
    public static ChatInfo parseMessage(JSONArray json, String loveTeamName, int userLoveLevelValue) {
        ChatInfo info = null;
        try {
            // The integer becomes a string so the switch can match string literals. If index 0 is
            // not an integer, JSONException is thrown and null is returned.
            String cmd = json.getInt(0) + "";//获取事件类型
            switch (cmd) {
                case "1102"://获取消息
                    // The payload is serialised with toString and parsed again, so the sub-parsers
                    // get a fresh JSONObject whether index 4 holds an object or a JSON string.
                    JSONObject jo = new JSONObject(json.get(4).toString());
                    switch (json.getString(3)) {
                        case "broadcast"://系统 处理系统消息
                            info = parseSystemEvent(jo, null);
                            break;
                        case "common"://用户之间发送的消息
                            info = parseUserMessage(jo, null, userLoveLevelValue);
                            break;
                        case "localroom"://房间消息
                            info = parseEventMessage(jo, null, loveTeamName, userLoveLevelValue);
                            break;
                        case "private":
                            info = parseRoomMessage(jo, null);
                            // The private row goes to the listener and is also returned, so the
                            // caller should not add it twice if it handles both.
                            listener.onPrivateMessage(info);
                            break;
                    }
                    break;
                case "1104"://进入房间成功的消息队列
                    break;
                case "1107":
                    info = new ChatInfo();
                    String nickname = json.getString(4);
                    String tnickname = json.getString(6);
                    // Ids arrive as strings. Integer.valueOf throws NumberFormatException on a
                    // non-numeric value, and the JSONException handler below does not catch it.
                    info.fromUserId = Integer.valueOf(json.getString(3));
                    info.fromUser = nickname;
                    info.toUserId = Integer.valueOf(json.getString(5));
                    info.toUser = tnickname;
                    info.type = ChatInfo.TYPE_ROOM_MESSAGE;
                    // Subtype 4, 5 or 8 selects both the text and typeIsType. Any other subtype
                    // leaves the text empty and typeIsType 0.
                    info.content = buildContent(json.getInt(7), nickname, tnickname);
                    info.typeIsType = toChatInfoType(json.getInt(7));
                    // Comparing an Integer with an int unboxes the Integer, so this is a numeric
                    // comparison, not a reference comparison.
                    if (json.getInt(7) == 8 && Integer.valueOf(json.getString(5)) == MainApplication.getInstance().getAccountInfo().getUserId())
                        listener.onKicked();
                    break;
                case "9999":
                    LogUtils.logDebug("liveHome", "1107");
                    break;
            }
        } catch (JSONException e) {
            // On a JSON error the frame is dropped. info stays null, except for a 1107 frame,
            // where the partly filled row is still returned.
            e.printStackTrace();
        }
        return info;
    }

    //处理系统消息
    private static ChatInfo parseSystemEvent(JSONObject json, ChatInfo info) {
        // Handles the broadcast channel. The frame needs a context object and msgType EVENT, and
        // eventCode then picks the case. The info argument is overwritten rather than read. Only
        // SEND_SYSTEM_MESSAGE, ACTIVITY_MAGPIE_MSG and NATIONAL_DAY_QUEUE build a row; every other
        // code only fires a callback and returns null.
        try {
            if (json.has("context")) {
                // msgType is required once context exists. If it is missing, getString throws and
                // the method returns null.
                String msgType = json.getString("msgType");
                JSONObject jsonObject = (JSONObject) json.get("context");

                if (TextUtils.equals("EVENT", msgType)) {
                    switch (json.getString("eventCode")) {
                        case "SEND_SYSTEM_MESSAGE":
                            String message = jsonObject.getString("message");
                            info = new ChatInfo();
                            // A sender id of 0 and an empty name mark a system row, the same
                            // convention SET_MANAGER uses.
                            info.fromUserId = 0;
                            info.fromUser = "";
                            info.type = ChatInfo.TYPE_SYSTEM;
                            info.content = message;
                            break;
                        case "ANCHOR_LEVEL_CHANGE_BROADCAST"://主播等级变化
                            listener.onLevelChange(jsonObject, 0);
                            break;
                        case "ROYAL_LEVEL_CHANGE"://皇帝等级变化
                            listener.onLevelChange(jsonObject, 1);
                            break;
                        case "RUNWAY"://跑道消息
                            listener.onRunway(jsonObject);
                            break;
                        case "BROADCAST"://广播消息
                            listener.onBroadcast(jsonObject);
                            break;
                        case "ACTIVITY_MAGPIE_MSG":
                            info = new ChatInfo();
                            String userNickname = jsonObject.getString("userNickname");
                            String targetNickname = jsonObject.getString("targetNickname");
                            info.fromUserId = jsonObject.getInt("userId");
                            info.fromUser = userNickname;
                            info.toUser = targetNickname;
                            info.type = ChatInfo.TYPE_ROOM_QIXI_MESSAGE;
                            info.typeIsType = ChatInfo.TYPE_ROOM_PROHIBIT;
                            info.content = "" + userNickname + "" + targetNickname + "";
                            // The callback gets the raw context after the row is built, so the
                            // listener and the chat list both receive this event.
                            listener.onMagpieMessage(jsonObject);
                            break;
                        case "AWARD_LOTTERY_BATCH":
                            listener.onLotteryBatch(jsonObject);
                            break;
                        case "JOIN_GREENCARD":
                            listener.onJoinGreenCard(jsonObject);
                            break;
                        case "BIRTHDAY_GREENCARD":
                            listener.onBirthdayGreenCard(jsonObject);
                            break;
                        case "NATIONAL_DAY_QUEUE":
                            info = new ChatInfo();
                            info.fromUserId = jsonObject.getInt("userId");
                            info.fromUser = jsonObject.getString("nickname");
                            info.type = ChatInfo.TYPE_ROOM_NATIONAL_DAY_QUEUE;
                            // optString yields an empty string when queueType is absent, and that
                            // value falls through to getForceName's default branch.
                            String queueType = getForceName(jsonObject.optString("queueType"));
                            // The mapped force label is inserted twice into the activity text.
                            info.content = "【活动消息】用户 " + info.fromUser + "" + queueType + "" + queueType + "";
                            listener.onNationalDayQueue(jsonObject);
                            break;
                    }
                }
            }
        } catch (JSONException e) {
            // If a required field is missing after info was created, the partly filled row is
            // still returned.
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 处理房间消息。
     */
    private static ChatInfo parseEventMessage(JSONObject json, ChatInfo info, String toUser, int userLoveLevelValue) {
        // Handles the localroom channel. An EVENT with a context goes through the eventCode
        // switch; an ANIMATION is handled afterwards and independently. Since msgType has one
        // value, at most one of the two branches runs. The toUser argument is used only as the
        // anchor nickname in SubscribeProgram.
        try {
            // msgType is required. Without it, getString throws and nothing is returned or
            // dispatched.
            String msgType = json.getString("msgType");//获取消息类型
            if (TextUtils.equals("EVENT", msgType) && json.has("context")) {//如果消息类型相等且有用户信息
                JSONObject jsonObject = json.getJSONObject("context");
                switch (json.getString("eventCode")) {
                    case "WELCOME"://欢迎
                        info = new ChatInfo();
                        // A userId of 0 skips levels, pretty number and love-team data. nickname
                        // and vip are still read below, so a frame with id 0 must still carry
                        // them.
                        if (jsonObject.getInt("userId") != 0) {
                            JSONArray levels = jsonObject.getJSONArray("levels");
                            for (int i = 0; i < levels.length(); i++) {
                                JSONObject level = levels.getJSONObject(i);
                                String levelType = level.getString("levelType");
                                if (TextUtils.equals("ANCHOR_LEVEL", levelType)) {
                                    info.anchorLevel = level.getInt("levelValue");
                                } else if (TextUtils.equals("USER_LEVEL", levelType)) {
                                    info.levelImage = level.getInt("levelValue");
                                } else if (TextUtils.equals("ROYAL_LEVEL", levelType)) {
                                    info.royalLevel = level.getInt("levelValue");
                                }
                            }
                            // The welcome text is chosen by user level band: up to 3, 4–10, 11–30,
                            // and above 30. For example, level 12 takes the third branch.
                            if (info.levelImage <= 3) {
                                info.content = "";
                            } else if (info.levelImage <= 10) {
                                info.content = "";
                            } else if (info.levelImage <= 30) {
                                info.content = "";
                            } else {
                                info.content = "光临直播间, 掌声和鲜花在哪里!";
                            }
                            if (jsonObject.has("prettyNumber"))
                                info.isHasPrettyNumber = true;
                            // The love-team badge is copied only when userLoveLevelValue differs
                            // from the sender's userId. optInt gives 0 when userId is absent.
                            if (jsonObject.has("loveLevelValue") && userLoveLevelValue != jsonObject.optInt("userId")) {
                                info.loveLevel = jsonObject.optInt("loveLevelValue");
                                info.loveTeamName = jsonObject.optString("teamName");
                            }
                        } else {
                            info.content = "";
                        }
                        if (jsonObject.has("isGuard")) {
                            info.isGuard = jsonObject.getBoolean("isGuard");
                        }
                        info.fromUserId = jsonObject.getInt("userId");
                        info.fromUser = jsonObject.getString("nickname");
                        info.type = ChatInfo.TYPE_WELCOM;
                        // Here only the presence of greenCard counts; SEND_GIFT below reads it as
                        // a required boolean instead.
                        info.isGreenCard = jsonObject.has("greenCard");
                        // vip is required. If it is missing, getJSONObject throws after info was
                        // created, and the partly filled welcome row is returned.
                        JSONObject vipJSONObject = jsonObject.getJSONObject("vip");
                        info.isVip = vipJSONObject.getBoolean("isVip");
                        JSONArray badgesJSONArray = jsonObject.optJSONArray("badgesSpecial");
                        // intoAnimation is created only for a non-empty badgesSpecial array;
                        // otherwise it keeps its previous value.
                        if (badgesJSONArray != null && badgesJSONArray.length()>0){
                            info.intoAnimation = new ArrayList<>();
                            for (int i = 0; i < badgesJSONArray.length(); i++) {
                                info.intoAnimation.add(badgesJSONArray.getString(i));
                            }
                        }
                        break;
                    case "SEND_GIFT"://礼物
                        info = new ChatInfo();
                        // Unlike WELCOME, a gift frame must always carry levels, whatever the
                        // sender id.
                        JSONArray levels = jsonObject.getJSONArray("levels");
                        for (int i = 0; i < levels.length(); i++) {
                            JSONObject level = levels.getJSONObject(i);
                            String levelType = level.getString("levelType");
                            if (TextUtils.equals("ANCHOR_LEVEL", levelType)) {
                                info.anchorLevel = level.getInt("levelValue");
                            } else if (TextUtils.equals("USER_LEVEL", levelType)) {
                                info.levelImage = level.getInt("levelValue");
                            } else if (TextUtils.equals("ROYAL_LEVEL", levelType)) {
                                info.royalLevel = level.getInt("levelValue");
                            }
                        }
                        if (jsonObject.has("prettyNumber"))
                            info.isHasPrettyNumber = true;
                        // The count is stored both as a number and as the row's text.
                        info.giftCount = jsonObject.getInt("count");// 礼物数量
                        info.content = "" + jsonObject.getInt("count");
                        if (jsonObject.has("isGuard")) {
                            info.isGuard = jsonObject.getBoolean("isGuard");
                        }
                            if (jsonObject.has("loveLevelValue") && userLoveLevelValue != jsonObject.optInt("userId")) {
                                info.loveLevel = jsonObject.optInt("loveLevelValue");
                                info.loveTeamName = jsonObject.optString("teamName");
                            }
                        info.fromUserId = jsonObject.getInt("userId");
                        info.fromUser = jsonObject.getString("nickname");
                        info.toUserId = jsonObject.getInt("");
                        info.toUser = jsonObject.getString("toNickname");
                        info.giftName = jsonObject.getString("goodsName");
                        info.giftId = jsonObject.getInt("goodsId");
                        // lastUpdateTime is read with getInt, so the value must fit in a Java int.
                        info.lastUpdateTime = jsonObject.getInt("lastUpdateTime");
                        info.giftImage = CommonUtils.getImageUrl(jsonObject.getInt(""), "jpg");
                        info.gift144Url = CommonUtils.getThumbnailUrl(jsonObject.getInt(""), "jpg");
                        info.type = ChatInfo.TYPE_GIFT;
                        info.isGreenCard = jsonObject.getBoolean("greenCard");
                        vipJSONObject = jsonObject.getJSONObject("vip");
                        info.isVip = vipJSONObject.getBoolean("isVip");
                        break;
                    case "USER_LEVEL_CHANGE"://等级变化
                        info = new ChatInfo();
                        // Only the USER_LEVEL entry is used; other level types in the array are
                        // skipped.
                        JSONArray levelChangeLevels = jsonObject.getJSONArray("levels");
                        for (int i = 0; i < levelChangeLevels.length(); i++) {
                            JSONObject level = levelChangeLevels.getJSONObject(i);
                            String levelType = level.getString("levelType");
                            if (TextUtils.equals("USER_LEVEL", levelType)) {
                                info.levelImage = level.getInt("levelValue");
                            }
                        }
                        info.content = "";
                        info.fromUserId = jsonObject.getInt("userId");
                        info.fromUser = jsonObject.getString("nickname");
                        info.type = ChatInfo.TYPE_USER_UPDATE_LEVEL;
                        break;
                    case "SET_MANAGER"://设置房间管理员
                        info = new ChatInfo();
                        info.fromUserId = 0;
                        info.fromUser = "";
                        info.type = ChatInfo.TYPE_SYSTEM;
                        // The appointee's nickname comes from toUserNickname; the row itself is
                        // shown as a system message.
                        info.content = jsonObject.getString("toUserNickname") + " 被任命为频道管理员";
                        break;
                    case "OPEN_GUARD_M"://开通守护
                        // Guard and lucky-gift events create no chat row, so info stays null and
                        // only the callback runs.
                        listener.onOpenGuard(jsonObject);
                        break;
                    case "LUCK_GIFT"://幸运礼物
                        listener.onLuckGift(jsonObject);
                        break;
                    // Accepted and ignored; it yields neither a row nor a callback.
                    case "MERGE_LIANMAI":
                        break;
                    case "start_live"://开播
                        // The loop keeps the address of the last stream whose streamType matches.
                        // If none matches, address stays empty, yet the live-started callback
                        // still fires with it.
                        JSONArray streamsJSONArray = jsonObject.getJSONArray("show_streams");
                        String address = "";
                        for (int i = 0; i < streamsJSONArray.length(); i++) {
                            JSONObject streamJSONObject = streamsJSONArray.getJSONObject(i);
                            if (TextUtils.equals("", streamJSONObject.getString("streamType")))
                                address = streamJSONObject.getString("streamAddress");
                        }
                        listener.onLiveStatusChanged(0, address);
                        break;
                    case "stop_live"://闭播
                        listener.onLiveStatusChanged(1, "");
                        break;
                    case "PK"://PK
                        listener.onPk(jsonObject);
                        break;
                    // The same event code is also handled on the broadcast channel, and both paths
                    // reach onLotteryBatch.
                    case "AWARD_LOTTERY_BATCH":
                        listener.onLotteryBatch(jsonObject);
                        break;
                    case "JOIN_LOVE_TEAM":
                        info = new ChatInfo();
                        // The sender id is fixed at 0 while the nickname is still taken from the
                        // frame.
                        info.fromUserId = 0;
                        info.fromUser =jsonObject.getString("nickname");
                        info.type = ChatInfo.TYPE_ROOM_JOIN_LOVE;
                        info.content = ""+ jsonObject.getString("nickname") +" 加入了主播真爱团";
                        break;
                    case "SubscribeProgram":
                        info = new ChatInfo();
                        String nickname = jsonObject.getString("nickname");
                        // The anchor name comes from the caller's toUser argument, not from the
                        // frame.
                        String anchor_nick = toUser;
                        info.fromUserId = jsonObject.getInt("userId");
                        info.fromUser = nickname;
                        info.toUser = anchor_nick;
                        info.type = ChatInfo.TYPE_ROOM_MESSAGE;
                        info.typeIsType = ChatInfo.TYPE_ROOM_PROHIBIT;
                        info.content = ""+ nickname + "" + anchor_nick;
                        break;
                }
            }
            // 动画消息不属于 EVENT 类型，单独处理
            if (TextUtils.equals("ANIMATION", msgType)) {
                // Animation fields are read from the top-level message, not from a context object.
                JSONArray resources = json.getJSONArray("resources");
                int animId = json.getInt("animId");
                String animName = json.getString("animName");
                String url = "";
                String url2 = "";
                int type = 0;
                // Later resources override earlier ones. For example, a LOTTIE entry followed by
                // an entry of the other primary kind leaves type 2 with the second URL. A LOTTIE
                // resource uses the json extension.
                for (int i = 0; i < resources.length(); i++) {
                    JSONObject resourceObj = resources.getJSONObject(i);
                    if (TextUtils.equals("LOTTIE", resourceObj.getString("resType"))) {
                        url = CommonUtils.getImageUrl(resourceObj.getInt("resValue"), "json");
                        type = 1;
                    } else if (TextUtils.equals("", resourceObj.getString("resType"))) {
                        url = CommonUtils.getImageUrl(resourceObj.getInt("resValue"), "");
                        type = 2;
                    } else if (TextUtils.equals("", resourceObj.getString("resType"))) {
                        url2 = CommonUtils.getImageUrl(resourceObj.getInt("resValue"), "");
                    }
                }
                String display = json.getString("display");
                int visibilityPosition = 0;
                if (TextUtils.equals("CENTER", display)) {
                    visibilityPosition = 1;
                } else if (TextUtils.equals("PUBLIC_CHAT", display)) {
                    visibilityPosition = 2;
                }
                // With no primary URL nothing is dispatched. An animation never produces a
                // ChatInfo, so this path returns null.
                if (!TextUtils.isEmpty(url)) {
                    listener.onAnimation(url, url2, type, visibilityPosition, animId, animName);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    // 解析用户消息。
    private static ChatInfo parseUserMessage(JSONObject json, ChatInfo info, int userLoveLevelValue) {
        // info is created before the try, so a failed parse still returns a non-null, partly
        // filled row. Levels come from from_json.levelList, and the goodsList types set the guard,
        // pretty-number, VIP and green-card flags.
        info = new ChatInfo();
        try {
            info.fromUserId = Integer.valueOf(json.getString("from_uid"));
            info.fromUser = json.getString("from_nickname");
            info.toUserId = Integer.valueOf(json.getString("to_uid"));
            info.toUser = json.getString("to_nickname");
            info.content = json.getString("content");
            // getChatType reads the uid and nickname fields again to classify the direction of the
            // message.
            info.type = getChatType(json);
            JSONObject fromJson = json.getJSONObject("from_json");
            JSONArray fromLevelList = fromJson.getJSONArray("levelList");
            for (int i = 0; i < fromLevelList.length(); i++) {
                JSONObject levelObj = fromLevelList.getJSONObject(i);
                String levelType = levelObj.getString("levelType");
                if (TextUtils.equals("ANCHOR_LEVEL", levelType)) {
                    info.anchorLevel = levelObj.getInt("levelValue");
                } else if (TextUtils.equals("USER_LEVEL", levelType)) {
                    info.levelImage = levelObj.getInt("levelValue");
                } else if (TextUtils.equals("ROYAL_LEVEL", levelType)) {
                    info.royalLevel = levelObj.getInt("levelValue");
                }
            }
            JSONArray goodsList = fromJson.getJSONArray("goodsList");
            for (int i = 0; i < goodsList.length(); i++) {
                JSONObject goodObj = goodsList.getJSONObject(i);
                String goodsType = goodObj.getString("goodsType");
                if (TextUtils.equals("GUARD", goodsType)) {
                    info.isGuard = true;
                } else if (TextUtils.equals("PRETTY_NUM", goodsType)) {
                    info.isHasPrettyNumber = true;
                } else if (TextUtils.equals("VIP", goodsType)) {
                    info.isVip = true;
                } else if (TextUtils.equals("GREEN_CARD", goodsType)) {
                    info.isGreenCard = true;
                }
            }
            // loveTeamTagInfo is required. If it is missing, getJSONObject throws, and the
            // recipient VIP check below is skipped.
            JSONObject loveTeamTagInfo = fromJson.getJSONObject("loveTeamTagInfo");
            // optInt converts the string from_uid to a number before it is compared with
            // userLoveLevelValue.
            if (loveTeamTagInfo.has("loveLevelValue") && userLoveLevelValue != json.optInt("from_uid")) {
                info.loveLevel = loveTeamTagInfo.optInt("loveLevelValue");
                info.loveTeamName = loveTeamTagInfo.optString("teamName");
            }
            // to_json is optional; from it only the recipient's VIP flag is read.
            JSONObject toJson = json.optJSONObject("to_json");
            if (toJson != null) {
                JSONArray toGoodsList = toJson.getJSONArray("goodsList");
                for (int i = 0; i < toGoodsList.length(); i++) {
                    JSONObject goodObj = toGoodsList.getJSONObject(i);
                    String goodsType = goodObj.getString("goodsType");
                    if (TextUtils.equals("VIP", goodsType)) {
                        info.secondIsVip = true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    // 解析私聊消息
    private static ChatInfo parseRoomMessage(JSONObject json, ChatInfo info){
        // Private messages are marked with chatType 1. They read the same identity and level
        // fields as user messages but no goods or love-team data. A failed parse still returns the
        // partly filled row.
        info = new ChatInfo();
        try {
            info.chatType = 1;
            info.fromUserId = Integer.valueOf(json.getString("from_uid"));
            info.fromUser = json.getString("from_nickname");
            info.toUserId = Integer.valueOf(json.getString("to_uid"));
            info.toUser = json.getString("to_nickname");
            info.content = json.getString("content");
            info.type = getChatType(json);
            JSONObject fromJson = json.getJSONObject("from_json");
            JSONArray fromLevelList = fromJson.getJSONArray("levelList");
            for (int i = 0; i < fromLevelList.length(); i++) {
                JSONObject levelObj = fromLevelList.getJSONObject(i);
                String levelType = levelObj.getString("levelType");
                if (TextUtils.equals("ANCHOR_LEVEL", levelType)) {
                    info.anchorLevel = levelObj.getInt("levelValue");
                } else if (TextUtils.equals("USER_LEVEL", levelType)) {
                    info.levelImage = levelObj.getInt("levelValue");
                } else if (TextUtils.equals("ROYAL_LEVEL", levelType)) {
                    info.royalLevel = levelObj.getInt("levelValue");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    // 获取消息类型。
    private static int getChatType(JSONObject json) {
        // The sender is type 1 for a present, non-"0" from_uid and type 2 otherwise. The recipient
        // is type 1 for a non-"0" to_uid, type 2 when only to_nickname is non-empty, and type 3
        // otherwise. For example, from "25", to "0" with nickname "Bob" gives (1,2), which is
        // USER_TO_NONE. Sender 2 with recipient 1 or 2 both map to NONE_TO_OTHER.
        try {
            int fromType;
            int toType;

            if (json.has("from_uid") && !TextUtils.equals("0", json.getString("from_uid"))) {
                fromType = 1;
            } else {
                fromType = 2;
            }

            if (json.has("to_uid") && !TextUtils.equals("0", json.getString("to_uid"))) {
                toType = 1;
            } else if (json.has("to_nickname") && !TextUtils.isEmpty(json.getString("to_nickname"))) {
                toType = 2;
            } else {
                toType = 3;
            }

            if (fromType == 1 && toType == 1) {
                return ChatInfo.TYPE_USER_TO_USER;
            } else if (fromType == 1 && toType == 2) {
                return ChatInfo.TYPE_USER_TO_NONE;
            } else if (fromType == 1 && toType == 3) {
                return ChatInfo.TYPE_USER_CHAT;
            } else if (fromType == 2 && toType == 1) {
                return ChatInfo.TYPE_NONE_TO_OTHER;
            } else if (fromType == 2 && toType == 2) {
                return ChatInfo.TYPE_NONE_TO_OTHER;
            } else if (fromType == 2 && toType == 3) {
                return ChatInfo.TYPE_NONE_CHAT;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The six branches cover every combination, so 0 is returned only when a JSON read throws.
        return 0;
    }

    // 根据消息子类型，获取消息内容。
    private static String buildContent(int subType, String fromUser, String toUser) {
        // Subtypes other than 4, 5 and 8 yield empty text.
        String content = "";
        switch (subType) {
            case 4:
                content = "" + fromUser + "" + toUser + "";
                break;
            case 5:
                content = "" + fromUser + "" + toUser;
                break;
            case 8:
                content = "" + fromUser + "" + toUser + "";
                break;
        }
        return content;
    }

    // 消息子类型转换为消息类型。
    private static int toChatInfoType(int subType) {
        // Any other subtype maps to 0, just as buildContent leaves the text empty.
        int chatInfoType = 0;
        switch (subType) {
            case 4:
                chatInfoType = ChatInfo.TYPE_ROOM_STOP_PROHIBIT;
                break;
            case 5:
                chatInfoType = ChatInfo.TYPE_ROOM_PROHIBIT;
                break;
            case 8:
                chatInfoType = ChatInfo.TYPE_ROOM_GO_OUT;
                break;
        }
        return chatInfoType;
    }

    /**
     * Only one listener is kept; a new call replaces the previous one for every later parse.
     */
    public static void setOnMessageListener(ChatEventListener listener) {
        ChatMessageParser.listener = listener;
    }

    /**
     * Maps a national-day queueType to the label placed in the activity text; unknown or empty
     * values take the default branch.
     */
    private static String getForceName(String force) {
        String queueType;
        switch (force) {
            case "NAVY":
                queueType = "";
                break;
            case "ARMY":
                queueType = "";
                break;
            case "AIR_FORCE":
                queueType = "";
                break;
            default:
                queueType = "";
                break;
        }
        return queueType;
    }
}
