/*
 * A plain holder with one setter per field and no checks. Nothing here derives the WeChat fields
 * from token, so they stay null until the app copies them in, and orderId and token are kept
 * exactly as they were set.
 */
package com.lanbebex.tadpolelive.entity.local;

/**
 * The server sends orderId and token (the Alipay order string, or for WeChat a JSON string). The
 * WeChat fields are filled in by the app from that JSON.
 */
public class RechargeOrderInfo {

    private String orderId;
    private String token;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * timestamp is a String, not a number, so it is passed on as text with no conversion or range
     * check.
     */
    private String timestamp;
    /**
     * package is a Java keyword and cannot name a field, so the property is packageX. Under bean
     * naming its accessors are getPackageX and setPackageX, and a bean-based mapper sees the name
     * packageX, not package.
     */
    private String packageX;
    /**
     * sign is stored as received. Nothing here computes or checks it against the other fields.
     */
    private String sign;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
