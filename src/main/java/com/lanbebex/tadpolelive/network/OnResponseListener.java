/*
 * Base callback for API results. Its default failure handlers show server messages and exception
 * messages as toasts, unless the constructor turned toasts off. Subclasses override only the
 * callbacks they need and call super to keep the toast.
 */
package com.lanbebex.tadpolelive.network;

import android.text.TextUtils;

import com.lanbebex.tadpolelive.util.CommonUtils;

public class OnResponseListener<T> {

    protected boolean showToast = true;

    public OnResponseListener() {

    }

    public OnResponseListener(boolean showToast) {
        this.showToast = showToast;
    }

    public void onSuccessResponse(T response) {

    }

    public void onFailedResponse(T response) {
        if (response instanceof ApiResponse) {
            showToast(((ApiResponse) response).getMsg());
        }
    }

    public void onError(Object t) {
        if (t instanceof Throwable) {
            showToast(((Throwable) t).getMessage());
        }
    }

    public void onMergeFailedResponse(int code, String msg) {

        showToast(msg);
    }

    /**
     * Null or empty messages are dropped, so a failure without text shows nothing.
     */
    private void showToast(String msg) {
        if (showToast && !TextUtils.isEmpty(msg)) {
            CommonUtils.showToastOnMainThread(msg);
        }
    }

}
