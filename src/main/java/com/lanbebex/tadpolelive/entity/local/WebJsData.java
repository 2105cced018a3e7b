package com.lanbebex.tadpolelive.entity.local;

/**
 * The action string picks what to do, and data carries the values that go with it; either can be
 * null if it is missing from the payload.
 */
public class WebJsData {

    private String action;

    private WebNeedInfo data;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public WebNeedInfo getData() {
        return data;
    }

    public void setData(WebNeedInfo data) {
        this.data = data;
    }
}
