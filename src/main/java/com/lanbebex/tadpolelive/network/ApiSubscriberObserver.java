/*
 * Adapts an RxJava stream of ApiResponse values into calls on an optional OnResponseListener. Each
 * emitted response is split by its success flag, and stream errors become listener failures. Every
 * failure reaches the listener twice: once through the specific callback and once through
 * onMergeFailedResponse, so a listener can handle all failures in one place.
 */
package com.lanbebex.tadpolelive.network;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ApiSubscriberObserver<T extends ApiResponse> implements Observer<T> {


    protected OnResponseListener<T> responseListener;

    public ApiSubscriberObserver() {

    }

    public ApiSubscriberObserver(OnResponseListener<T> listener) {
        this.responseListener = listener;
    }

    @Override
    public void onError(Throwable e) {
        if (responseListener != null) {
            responseListener.onError(e);
            // A thrown error carries no server code, so 0 is passed as the merged failure code.
            responseListener.onMergeFailedResponse(0, e.getMessage());
        }

        e.printStackTrace();
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T response) {

        if (response.isSuccess()) {
            if (responseListener != null) {
                responseListener.onSuccessResponse(response);
            }
        } else {
            if (responseListener != null) {
                responseListener.onFailedResponse(response);
                responseListener.onMergeFailedResponse(response.getCode(), response.getMsg());
            }

        }
    }

    @Override
    public void onComplete() {

    }
}
