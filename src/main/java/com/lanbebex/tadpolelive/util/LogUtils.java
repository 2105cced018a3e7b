/*
 * Logging entry points by level; every method body is empty, so calls write nothing to the log.
 */
package com.lanbebex.tadpolelive.util;

/**
 * log 输出工具
 *
 */

public class LogUtils {

    public static void logVerbose(String TAG, String msg) {
    }

    public static void logDebug(String TAG, String msg) {
    }

    public static void logInfo(String TAG, String msg) {
    }

    public static void logWarning(String TAG, String msg) {
    }
}
