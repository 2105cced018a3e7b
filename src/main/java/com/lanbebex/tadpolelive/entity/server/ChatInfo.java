/*
 * A chat message model whose public fields are filled from JSON; @SerializedName maps snake-case
 * keys such as from_userId onto camel-case fields. Static int codes name the message kinds.
 * getListType supplies the generic list type that Gson needs to parse an array of messages.
 */
package com.lanbebex.tadpolelive.entity.server;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ChatInfo {
    /**
     * Message kind codes: 0 to 10 run in sequence, 18 and 21 to 32 follow, and 2801 to 2803 form a
     * separate group. These constants are static but not final.
     */
    public static int TYPE_HEADER = 0;
    public static int TYPE_USER_CHAT = 1;
    public static int TYPE_USER_TO_USER = 2;
    public static int TYPE_NONE_CHAT = 3;
    public static int TYPE_USER_TO_NONE = 4;
    public static int TYPE_NONE_TO_OTHER = 5;
    public static int TYPE_WELCOM = 6;
    public static int TYPE_GIFT = 7;
    public static int TYPE_SYSTEM = 8;
    public static int TYPE_BROADCAST = 9;
    public static int TYPE_MENMAP = 10;
    public static int TYPE_ROOM_STOP_PROHIBIT = 2801;
    public static int TYPE_ROOM_PROHIBIT = 2802;
    public static int TYPE_ROOM_GO_OUT = 2803; // 踢房
    public static int TYPE_ATTENTION = 18; // 关注
    public static int TYPE_COLOR_BROADCAST = 21; // 彩色广播
    public static int TYPE_WELCOM_KNIGHT = 22; // 骑士入场信令
    public static int TYPE_USER_UPDATE_LEVEL = 26; // 升级系统通知
    public static int TYPE_LUCK_PRIZE = 27; // 幸运礼物广播
    public static int TYPE_ROOM_MESSAGE = 28;
    public static int TYPE_ROOM_QIXI_MESSAGE = 29;
    public static int TYPE_ROOM_SEA_EXPLORE = 30;
    public static int TYPE_ROOM_JOIN_LOVE = 31;
    public static int TYPE_ROOM_NATIONAL_DAY_QUEUE = 32;
    /**
     * chatType starts at 0, which equals TYPE_HEADER. type has no initializer, so it also reads 0
     * when never assigned.
     */
    public int chatType = 0;
    public int type;
    /**
     * The JSON key from_userId fills fromUserId; the same mapping pattern applies to from_user,
     * to_userId and to_user.
     */
    @SerializedName("from_userId")
    public int fromUserId;
    @SerializedName("from_user")
    public String fromUser;
    /**
     * levelImage, anchorLevel, royalLevel and loveLevel start at -1, so an unset value differs
     * from a real level 0.
     */
    @SerializedName("from_levelImage")
    public int levelImage = -1;
    @SerializedName("to_userId")
    public int toUserId;
    @SerializedName("to_user")
    public String toUser;
    public String content;
    public int giftId = 0;
    public String giftName;
    public String giftImage;
    public int giftCount = 0;
    public String infoType;
    public boolean isAnchor;
    public String gift144Url;
    public int anchorLevel = -1;
    public boolean isGreenCard = false;
    public int royalLevel = -1;
    public boolean isVip = false;
    public boolean secondIsVip = false;
    public int knightLevel;
    public boolean isHasPrettyNumber = false;
    public List<String> intoAnimation; // 入场动画

    public int loveLevel = -1;
    public String loveTeamName = "";

    public boolean isVoiceRoom; // 是否语音房

    public boolean isSpirit;

    public boolean isMvp; // 是否MVP
    public boolean isProxy = false;

    /**
     * The extObj key is kept as a raw String under extObjStr and is not parsed into an object
     * here.
     */
    @SerializedName("extObj")
    public String extObjStr;
    public String[] badge;

    public int typeIsType; // 消息类型

    public long lastUpdateTime = 0; // 最后更新时间

    /**
     * welcomeList nests ChatInfo inside itself, so one message can carry further messages.
     */
    public List<ChatInfo> welcomeList;
    public boolean isGuard;
    public boolean isFirstBlood;

    public boolean isColorSpeach;

    public boolean honorable;

    /**
     * An anonymous TypeToken subclass captures List<ChatInfo> despite type erasure; each call
     * builds a new instance.
     */
    public static Type getListType() {
        return new TypeToken<List<ChatInfo>>() {
        }.getType();
    }
}
