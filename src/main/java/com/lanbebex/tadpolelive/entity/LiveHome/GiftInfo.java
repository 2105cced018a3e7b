package com.lanbebex.tadpolelive.entity.LiveHome;

public class GiftInfo {
    /**
     * A negative sentinel used in count to mark a one-off gift rather than a tally.
     */
    public static final int SINGLE_COUNT = -1;// 单次礼物
    public static final int MAX_COUNT = 66;// 单次礼物最大显示数

    public String giftUrl;// 小ICON
    public String giftName;// 礼物名
    public String userName;// 用户名
    public String userUrl;//用户头像
    public int giftId;// 礼物ID
    public int toUserId;// 送礼给主播Id
    public int userId;// 用户ID
    public int count;// 当前礼物数
    /**
     * Public field with no comment and no accessor.
     */
    public int typeCount;
}
