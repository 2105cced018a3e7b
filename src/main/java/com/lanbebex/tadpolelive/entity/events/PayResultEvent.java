/*
 * Reports a payment outcome as a pay way plus a result code, with an optional result string set
 * afterwards; it is independent of BaseEvent.
 */
package com.lanbebex.tadpolelive.entity.events;

public class PayResultEvent {

    /**
     * Result codes 1 to 4 are meant for payResultCode; any other int is stored unchanged.
     */
    public static final int PAY_SUCCESS = 1;
    public static final int PAY_FAILED = 2;
    public static final int PAY_CANCEL = 3;
    public static final int PAY_PROCESS = 4;

    private String payResult;

    /**
     * -1 is only the field default, since the single constructor always overwrites both codes;
     * payWay has no setter and stays fixed after construction.
     */
    private int payResultCode = -1;

    private int payWay = -1;


    public PayResultEvent(int payWay, int payResultCode) {
        this.payResultCode = payResultCode;
        this.payWay = payWay;
    }

    public int getPayResultCode() {
        return payResultCode;
    }

    public String getPayResult() {
        return payResult;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayResult(String payResult) {
        this.payResult = payResult;
    }

    public void setPayResultCode(int payResultCode) {
        this.payResultCode = payResultCode;
    }
}
