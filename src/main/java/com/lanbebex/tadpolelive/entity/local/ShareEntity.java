/*
 * Describes one share request: a target channel chosen by string constant, plus the link, title,
 * description, picture url and a position tag. The three predicates classify shareTo by exact,
 * case-sensitive string match. As a result, isSupportedShare is true exactly when isShareToWX or
 * isShareToQQ is true. Every field except position has a non-null default, so a fresh instance
 * targets wx_friends with empty link and picture.
 */
package com.lanbebex.tadpolelive.entity.local;

import android.text.TextUtils;

import java.io.Serializable;

public class ShareEntity implements Serializable {

    //微信好友分享
    public static final String SHARE_TO_WX_FRIEND = "wx_friend";

    //朋友圈分享
    public static final String SHARE_TO_WX_FRIENDS = "wx_friends";

    //qq好友分享
    public static final String SHARE_TO_QQ = "qq";

    //qq空间分享
    public static final String SHARE_TO_QQ_ZONE = "qq_zone";

    /**
     * A free-form position tag with no default; it stays null until setPosition is called.
     */
    private String position;

    //分享目标
    private String shareTo = SHARE_TO_WX_FRIENDS;

    //需要分享的url
    private String shareUrl = "";

    /**
     * Title and description default to a single space rather than an empty string, while the url
     * and picture default to empty strings.
     */
    private String title = " ";

    private String description = " ";

    /**
     * 分享主题大图url
     */
    private String sharePic = "";

    public String getShareTo() {
        return shareTo;
    }

    public void setShareTo(String shareTo) {
        this.shareTo = shareTo;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    /**
     * True only when shareTo equals one of the four constants. TextUtils.isEmpty turns a null or
     * empty shareTo into false instead of a NullPointerException. Matching is case-sensitive, so
     * "QQ" gives false.
     */
    public boolean isSupportedShare() {
        boolean support = false;
        if (!TextUtils.isEmpty(shareTo) &&
                (shareTo.equals(ShareEntity.SHARE_TO_WX_FRIENDS) ||
                        shareTo.equals(ShareEntity.SHARE_TO_WX_FRIEND) ||
                        shareTo.equals(ShareEntity.SHARE_TO_QQ_ZONE) ||
                        shareTo.equals(ShareEntity.SHARE_TO_QQ))) {
            support = true;
        }
        return support;
    }

    /**
     * True for either wx constant, wx_friend or wx_friends; for example, shareTo "qq_zone" gives
     * false here.
     */
    public boolean isShareToWX() {
        boolean isWX = false;
        if (!TextUtils.isEmpty(shareTo) &&
                (shareTo.equals(ShareEntity.SHARE_TO_WX_FRIENDS) ||
                        shareTo.equals(ShareEntity.SHARE_TO_WX_FRIEND))) {
            isWX = true;
        }
        return isWX;
    }

    /**
     * Mirrors isShareToWX for the qq and qq_zone constants. With the default shareTo of
     * wx_friends, this returns false.
     */
    public boolean isShareToQQ() {
        boolean isQQ = false;
        if (!TextUtils.isEmpty(shareTo) && (shareTo.equals(ShareEntity.SHARE_TO_QQ_ZONE) ||
                shareTo.equals(ShareEntity.SHARE_TO_QQ))) {
            isQQ = true;
        }
        return isQQ;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
