// Stand-in for the Alipay SDK's PayTask (not served): answers unpaid (6001, cancelled) unless a test sets the next result.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String UNPAID = "resultStatus={6001};result={};memo={用户取消}";

    private static String nextResult;

    public PayTask(Activity activity) {
    }

    /**
     * For tests: the raw result the next pay() returns, e.g. "resultStatus={9000};result={};memo={}".
     * It applies to one call only; afterwards pay() answers unpaid again.
     */
    public static synchronized void setNextResult(String rawResult) {
        nextResult = rawResult;
    }

    /**
     * Ignores both arguments, unlike Alipay's PayTask, which runs the payment for orderInfo and
     * blocks until it ends.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        synchronized (PayTask.class) {
            String result = nextResult != null ? nextResult : UNPAID;
            nextResult = null;
            return result;
        }
    }
}
