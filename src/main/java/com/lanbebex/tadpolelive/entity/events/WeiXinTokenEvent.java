/*
 * Holds one access-token result given at construction. The setter can swap it later, and a null
 * result is stored as it is.
 */
package com.lanbebex.tadpolelive.entity.events;

import com.lanbebex.tadpolelive.wxapi.WxAccessToken;

public class WeiXinTokenEvent {

    private WxAccessToken result;

    public WeiXinTokenEvent(WxAccessToken result) {
        this.result = result;
    }

    public WxAccessToken getResult() {
        return result;
    }

    public void setResult(WxAccessToken result) {
        this.result = result;
    }
}
