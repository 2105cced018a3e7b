/*
 * Downloads an upgrade APK through the system DownloadManager and installs it when the download
 * finishes. Callers go through startUpgrade, which first installs an already-downloaded valid APK
 * if one exists. Otherwise it starts this service, or on very old releases hands the URL to a
 * browser. onStartCommand reads the URL and file name from the extras, registers a completion
 * receiver, and enqueues one request into the kedou/download directory of external storage,
 * keeping its id in downloadId. When the completion broadcast arrives, queryDownloadStatus looks
 * up that id, installs the file on success and stops the service, and onDestroy then unregisters
 * the receiver.
 */
package com.lanbebex.tadpolelive.ui.services;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.lanbebex.tadpolelive.bootstrap.NotificationHelper;
import com.lanbebex.tadpolelive.util.AppUtils;

import java.io.File;

/**
 * 软件更新下载服务
 */
public class AppUpgradeService extends Service {

    /**
     * SDK 版本大于 9 时使用 DownloadManager 下载
     */
    public final static boolean useDownloadService = Build.VERSION.SDK_INT > 9;
    /**
     * This relative path is used twice: under the external storage root when checking for an
     * existing APK, and as the public-directory argument of the download request, so both refer to
     * the same place.
     */
    private final String downloadDirName = "kedou"+ File.separator+"download";

    private String downloadUrl = null; // 下载链接地址
    private File downloadDir = null;
    private File apkFile = null;
    private String apkFileName; // 下载后 apk文件名
    /**
     * Set by enqueue; queryDownloadStatus filters on this value, not on the id carried by the
     * broadcast.
     */
    private long downloadId; // 下载对象id
    private DownloadManager downloadManager;
    /**
     * Guards against enqueueing a second request when onStartCommand runs again before the
     * completion broadcast resets it.
     */
    private boolean downloading = false; // 是否已经开启了下载

    /**
     * 接受消息，当下载完成后，会有消息发送过来
     */
    private BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast's own id is only logged; the receiver fires for any completed
            // download, and the status is then read for downloadId.
            Log.v("intent", intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) + "");
            downloading = false;
            // Clearing the flag first means a later start command may enqueue a new request even
            // though this method stops the service.
            queryDownloadStatus();
        }

    };

    /**
     * onStartCommand must read the extras under the same keys that startUpgrade writes them with,
     * namely kedou/downloadUrl and apkFileName.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On Android O and later, startUpgrade uses startForegroundService, which requires the
        // service to call startForeground soon after starting; the channel id must match one
        // created through NotificationHelper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = new Notification.Builder(this)
                    .setContentTitle("")
                    .setContentText("正在下载升级文件，请稍候")
                    .setChannelId("kedou.message." + NotificationHelper.channelSuffix)
                    .build();
            startForeground(1, notification);
        }
        // 注册广播 接收下载结束的消息
        this.registerReceiver(downloadCompleteReceiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // A null intent arrives when the system restarts the service after killing it. With no URL
        // to use it stops, and START_NOT_STICKY stops that restart from repeating; the receiver is
        // already registered, so onDestroy's unregister still matches.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // 初始化下载路径参数和文件名参数
        this.downloadUrl = intent.getStringExtra("kedou/downloadUrl");
        this.apkFileName = intent.getStringExtra("apkFileName");
        this.downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        // 判断SDCard能否读写
        if (!AppUtils.isStorageLow()) {
            // 创建下载目录和apk文件
            downloadDir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + downloadDirName);
            // 判断下载目录是否已经存在
            if (downloadDir.exists()) {
                // The APK is looked for under the same directory and name that the download
                // request below writes to.
                apkFile = new File(downloadDir.getPath() + "/" + apkFileName);
                // 如果文件已经存在，直接安装apk，并结束下载
                if(apkFile.exists() && apkFile.isFile() && AppUtils.isApkValid(this, apkFile.getPath())) {
                    // A valid copy from an earlier run is installed straight away and nothing is
                    // downloaded.
                    AppUtils.installApk(this, apkFile);
                    stopSelf();
                    return super.onStartCommand(intent, flags, startId);
                }
            }else{
                // When the directory is missing, apkFile stays null here, and the success branch
                // of queryDownloadStatus only falls back to it if the reported path does not
                // exist.
                AppUtils.createAppDirs();
            }
        }
        if (!this.downloading) {

            // 开始下载前，标记下载状态
            this.downloading = true;

            // 准备下载路径
            Uri uri = Uri.parse(downloadUrl);
            DownloadManager.Request request = new DownloadManager.Request(uri);

            // 设置下载选项：允许在wifi和移动网络下下载
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE);

            // 设置在漫游情况下是否允许下载
            request.setAllowedOverRoaming(false);

            // 设置请求的MIME类型,指定下载文件的类型
            request.setMimeType(MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(
                            MimeTypeMap.getFileExtensionFromUrl(downloadUrl)));

            // Releases before Honeycomb use the older running-notification flag; later ones show
            // progress and keep a notification after completion.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                request.setShowRunningNotification(true);
            } else {
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            }

            // 在系统下载管理界面中显示
            request.setVisibleInDownloadsUi(true);

            // 下载到外部存储的 kedou/download 目录
            request.setDestinationInExternalPublicDir(downloadDirName, apkFileName);

            // 设置一些基本显示信息
            request.setTitle(apkFileName);

            // 获取系统管理器是否能够使用
            int state = getPackageManager().getApplicationEnabledSetting(
                    "com.android.providers.downloads");
            // Each of these disabled states means the system downloads provider cannot take the
            // request, so the user is told to update from the website and nothing is enqueued; no
            // completion broadcast will then arrive for this service.
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {

                Toast.makeText(this, "你的下载管理器好像出问题了，请到官方网站下载更新", Toast.LENGTH_SHORT)
                        .show();
            } else {

                // 将请求加入请求队列，将下载返回的下载编号保存
                downloadId = downloadManager.enqueue(request);
            }
        }
        // Returns the Service default mode instead of START_NOT_STICKY, so a killed service may be
        // restarted with a null intent and then ends in the check above.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStartCommand; stopForeground(true) also removes the
        // foreground notification posted on O and later.
        this.unregisterReceiver(downloadCompleteReceiver);
        stopForeground(true);
    }

    /**
     * 查看下载状态
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void queryDownloadStatus() {
        // Filtering by downloadId gives at most one row; an empty cursor skips straight to
        // stopSelf.
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            String apkPath = "";
            // Above Marshmallow the path comes from the local URI column, because the
            // local-filename column is deprecated there; a null URI leaves apkPath as the empty
            // string.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                String path = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                if (path != null)
                    apkPath = Uri.parse(path).getPath();
            } else {
                apkPath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
            }

            // PAUSED falls through PENDING into RUNNING, so a paused download logs all three
            // lines; for these states, and for FAILED, nothing is installed and the service still
            // stops below.
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    Log.v("down", "STATUS_PAUSED");
                case DownloadManager.STATUS_PENDING:
                    Log.v("down", "STATUS_PENDING");
                case DownloadManager.STATUS_RUNNING:
                    // 正在下载，不做任何事情
                    Log.v("down", "STATUS_RUNNING");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    // 完成
                    Log.v("down", "下载完成");
                    // Example: a reported path that no longer exists, including the empty string,
                    // makes this install use apkFile as computed in onStartCommand instead.
                    File file = new File(apkPath);
                    if(file.exists()) {
                        AppUtils.installApk(this, file);
                    }else{
                        AppUtils.installApk(this, apkFile);
                    }
                    // 下载完成安装APK
                    break;
                case DownloadManager.STATUS_FAILED:
                    Log.v("down", "STATUS_FAILED");
                    break;
            }
        }
        // Reached on every path through this method, so the service ends after each completion
        // broadcast whatever the status is.
        stopSelf();
    }

    /**
     * 启动更新程序，若 API <= 9 则直接调用浏览器下载；
     * 若 API > 9 则调用 DownloadService 下载
     * @param context
     */
    public static void startUpgrade(Context context, String downloadUrl, String apkFileName) {
            // 创建下载目录和apk文件
            // 文件位置
            File newFile = new File(Environment.getExternalStorageDirectory().getPath()
                    + File.separator
                    + "kedou");
            // mkdir creates one level only, so the parent kedou directory is made before its
            // download child.
            if (!newFile.exists()) {
                newFile.mkdir();
            }
            // 文件位置
            newFile = new File(newFile.getAbsolutePath()
                    + File.separator
                    + "download");
            if (!newFile.exists()) {
                newFile.mkdir();
            }

            // 判断下载目录是否已经存在
            if (newFile.exists()) {

                // Uses the same directory and file name as onStartCommand, so an APK left by an
                // earlier download is found here first.
                File apkFileQQ = new File(newFile.getPath() + "/" + apkFileName);

                // 如果文件已经存在，直接安装apk，并结束下载
                if(apkFileQQ.exists() && apkFileQQ.isFile() && AppUtils.isApkValid(context, apkFileQQ.getPath())) {
                    // Returning here means no service is started when a valid APK is already on
                    // disk.
                    AppUtils.installApk(context, apkFileQQ);
                    return;
                }
            }

        // 对 API > 9 的 Service 下载方式，否则直接使用浏览器下载
        if (useDownloadService) {
            // These extras feed onStartCommand; renaming a key here must be matched there.
            Intent service = new Intent(context, AppUpgradeService.class);
            service.putExtra("kedou/downloadUrl", downloadUrl);
            service.putExtra("apkFileName", apkFileName);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                // On O and later a background start must go through startForegroundService, which
                // is why onStartCommand calls startForeground on those versions.
                context.startForegroundService(service);
            }else{
                context.startService(service);
            }
        } else {
            // Fallback for API 9 and below: the URL is opened in whatever app handles ACTION_VIEW,
            // and the service is not used at all.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(downloadUrl));
            context.startActivity(i);
        }
    }
}
