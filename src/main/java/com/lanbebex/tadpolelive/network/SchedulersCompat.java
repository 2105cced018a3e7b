/*
 * Provides one reusable transformer for Observable chains, applied with compose().
 */
package com.lanbebex.tadpolelive.network;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求线程切换：在后台线程池中执行请求，在主线程回调结果
 */
public class SchedulersCompat {

    public static <T> ObservableTransformer<T, T> applyExecutorSchedulers() {
        // Order matters here: subscribeOn puts the subscription on the io pool, and observeOn
        // after it moves only the downstream callbacks to the main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
