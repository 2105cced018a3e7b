/*
 * Device and app helpers: turn off the hidden-API warning, install a downloaded upgrade package
 * and check that it parses, test the external storage, build the app's directories, and convert
 * screen units from the display metrics.
 */
package com.lanbebex.tadpolelive.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.content.FileProvider;

import com.lanbebex.tadpolelive.MainApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AppUtils {

    // 应用在外部存储上的根目录，升级包下载在其 download 子目录
    private static final String APP_DIR_NAME = "kedou";

    // 剩余空间低于该值视为存储不足
    private static final long MIN_FREE_BYTES = 50L * 1024 * 1024;

    /**
     * Android P 起调用隐藏 API 会弹出警告框，这里把 ActivityThread 的“已提示”标志置上以关闭它
     */
    public static void disableHiddenApiWarning() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            // Each reflective step throws if the class, method or field is absent; the catch below
            // turns any such failure into a silent no-op.
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field warningShown = activityThreadClass.getDeclaredField("mHiddenApiWarningShown");
            warningShown.setAccessible(true);
            warningShown.setBoolean(activityThread, true);
        } catch (Throwable ignored) {
            // 新系统上没有该字段，不需要处理
        }
    }

    /**
     * 安装 apk，Android N 起通过 FileProvider 提供文件
     */
    public static void installApk(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the context may not be an activity, and starting an activity from a
        // non-activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // This authority must match a provider declared in the manifest, or getUriForFile
            // throws IllegalArgumentException; the read grant lets the installer open the content
            // URI.
            uri = FileProvider.getUriForFile(context, "com.lanbebex.tadpolelive.provider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 文件能否解析为安装包
     */
    public static boolean isApkValid(Context context, String apkPath) {
        // getPackageArchiveInfo returns null when the file is missing or cannot be parsed as a
        // package.
        return context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES) != null;
    }

    /**
     * 外部存储不可写或剩余空间不足
     */
    public static boolean isStorageLow() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        }
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // 50 MiB is 52,428,800 bytes, measured on the shared external storage root rather than the
        // app's own directory.
        return statFs.getAvailableBytes() < MIN_FREE_BYTES;
    }

    /**
     * 创建外部存储上的应用目录（kedou/download）
     */
    public static void createAppDirs() {
        // The result is <external>/kedou/download; mkdirs creates the kedou parent as well.
        File downloadDir = new File(Environment.getExternalStorageDirectory().getPath()
                + File.separator + APP_DIR_NAME + File.separator + "download");
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
    }

    /**
     * 图片（拍照、裁剪）目录
     */
    public static String getImageDir(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable, so images fall
        // back to files/images in internal storage.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "images");
        }
        return dir.getPath();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Callers get an empty string, not null, when the package cannot be found.
            return "";
        }
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds to nearest for positive values: 10 dp at density 2.75
        // gives 27.5 + 0.5, so 28 px.
        return (int) (dp * MainApplication.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToSp(Context context, int px) {
        // Same rounding, dividing by scaledDensity so the user's font scale counts: 42 px at 3.0
        // gives 14 sp.
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth() {
        return MainApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }
}
