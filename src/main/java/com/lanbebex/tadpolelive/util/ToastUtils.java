/*
 * Shows short toasts from any thread by posting to the main looper, where each message gets a new
 * Toast built on the application context.
 */
package com.lanbebex.tadpolelive.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lanbebex.tadpolelive.MainApplication;

public class ToastUtils {

    private static Toast toast;

    public static void showToast(String msg) {
        showToastOnMainThread(msg);
    }

    public static void showToastOnMainThread(final String msg) {
        try {
            // A Toast needs a thread with a Looper, so the work is posted to the main looper,
            // which makes showToast callable from background threads.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> showToastNow(msg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private static void showToastNow(final String msg) {
        toast = Toast.makeText(MainApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        toast.setText(msg);
        toast.show();
    }
}
