/*
 * Wraps one access-token result that is given to the constructor and can be replaced through the
 * setter; its shape matches WeiXinTokenEvent, but it is a distinct type.
 */
package com.lanbebex.tadpolelive.entity.events;

import com.lanbebex.tadpolelive.wxapi.WxAccessToken;

public class WeiXinTokenAccountBindEvent {

    private WxAccessToken result;

    public WeiXinTokenAccountBindEvent(WxAccessToken result) {
        this.result = result;
    }

    public WxAccessToken getResult() {
        return result;
    }

    public void setResult(WxAccessToken result) {
        this.result = result;
    }
}
