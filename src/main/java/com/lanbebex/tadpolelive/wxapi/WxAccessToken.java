/*
 * The fields of the WeChat access token response, with a summary string.
 */
package com.lanbebex.tadpolelive.wxapi;

/**
 * 微信 OAuth access_token 接口的返回
 */
public class WxAccessToken {

    private String access_token;
    private int expires_in;
    private String refresh_token;
    private String openid;
    private String scope;
    private String unionid;

    @Override
    public String toString() {
        // Both tokens are left out of the string; only openid, unionid, scope and expiry appear.
        return "WxAccessToken{openid=" + openid + ", unionid=" + unionid + ", scope=" + scope
                + ", expires_in=" + expires_in + "}";
    }
}
