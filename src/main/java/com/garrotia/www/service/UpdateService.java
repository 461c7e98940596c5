/*
 * Downloads an update APK in the background, checks it and hands it to the system installer.
 * onStartCommand reads the resource id for the file name and the download URL from the intent,
 * posts a progress notification and starts a DownloadTask thread. The thread calls downloadFile,
 * which streams the body to disk, refreshes the same notification and posts EventBus progress
 * events. The thread then calls hasAppSignature and reports the outcome to the main-thread handler
 * as what 11 for success or 22 for failure. The handler either launches the installer or shows a
 * failure notification.
 */
package com.garrotia.www.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;

import com.garrotia.www.R;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.ui.activitys.MainActivity;
import com.garrotia.www.utils.PreferenceStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;

/**
 * app更新服务,接收到更新命令即下载
 */
public class UpdateService extends Service {
    /**
     * Shared by onStartCommand, downloadFile and the handler; every post uses notification id 0,
     * so each update replaces the previous one.
     */
    private Notification.Builder notificationBuilder;
    private Context mContext;
    private String downloadUrl;
    private int titleId = 0;

    /**
     * Assigned only when external storage is mounted; otherwise DownloadTask.run dereferences
     * whatever they already held.
     */
    private File downloadDir = null;
    private File apkFile = null;
    private NotificationManager notificationManager = null;
    private Intent mainIntent = null;
    private PendingIntent pendingIntent = null;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Each start overwrites titleId and downloadUrl and launches a new download thread, so
     * concurrent starts share these fields and the notification.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mContext = this;
        // A restart with no intent carries no URL, so nothing is downloaded.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        titleId = intent.getIntExtra("titleId", 0);
        downloadUrl = intent.getStringExtra("downloadurl");
        // 判读SD卡是否存在,并且可以读写
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            downloadDir = new File(Environment.getExternalStorageDirectory(), "app/download/");
            // The file name comes from the string resource titleId; a resource string "Foo" gives
            // app/download/Foo.apk on external storage.
            apkFile = new File(downloadDir.getPath(), getResources().getString(titleId) + ".apk");
        }

        // 1.获取通知service
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // 2.实例化通知栏
        notificationBuilder = new Notification.Builder(mContext);
        // 3.设置跳转
        mainIntent = new Intent(this, MainActivity.class);
        pendingIntent = PendingIntent.getActivity(this, 0, mainIntent, 0);
        // 4.1设置标题
        notificationBuilder.setContentTitle("晴空");
        // 4.2设置内容
        notificationBuilder.setContentText("0%");
        // 4.3设置图标
        notificationBuilder.setSmallIcon(R.mipmap.appicon);
        // 4.4设置状态栏的显示的信息
        notificationBuilder.setTicker("开始下载");
        // 4.5设置跳转
        notificationBuilder.setContentIntent(pendingIntent);
        //4.6设置显示的时间
        notificationBuilder.setWhen(System.currentTimeMillis());
        //4.7显示一条新的通知，如果相同id的通知已经存在，则更新它
        notificationManager.notify(0, notificationBuilder.build());

        // The network and file work runs off the main thread; only the handler touches the
        // installer and the final notification.
        new Thread(new DownloadTask()).start();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 下载更新任务
     */
    class DownloadTask implements Runnable {
        // 1.获取消息队列
        Message message = handler.obtainMessage();

        /**
         * The message is obtained once when the task is built, and exactly one of the two branches
         * sends it. If downloadFile returns 0 bytes, nothing is sent and the handler never runs.
         */
        @Override
        public void run() {
            try {
                // 创建文件
                if (!downloadDir.exists())
                    downloadDir.mkdirs();
                if (!apkFile.exists())
                    apkFile.createNewFile();
                // 下载函数
                long downloadSize = downloadFile(downloadUrl, apkFile);
                if (downloadSize > 0) {
                    // The file is deleted before throwing, so a package that fails the check is
                    // never offered for install and the catch branch reports failure.
                    if (!hasAppSignature(apkFile)) {
                        apkFile.delete();
                        throw new Exception("apk signature mismatch");
                    }
                    // 下载成功
                    message.what = 11;
                    handler.sendMessage(message);
                    Log.d("UpdateService", "run: 下载成功");

                }
            } catch (Exception e) {
                // 下载失败
                e.printStackTrace();
                // Any exception from directory or file creation, the download or the signature
                // check ends up here.
                message.what = 22;
                handler.sendMessage(message);
                Log.d("UpdateService", "run: 下载失败");
            }
        }
    }

    /**
     * Returns true only if the archive parses, declares this app's own package name, and its
     * signing certificates equal the installed app's. Every lookup failure yields false.
     */
    private boolean hasAppSignature(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            // Comparing as sets ignores order. If both hold the same single certificate the result
            // is true; an archive with an extra or different certificate gives false.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // 处理下载结果：成功则安装，失败则提示
    Handler handler = new Handler() {
        // The handler is built with the no-argument constructor while the service is created, so
        // messages are handled on the main thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 11:
                    // 安装文件
                    Uri uri = Uri.fromFile(apkFile);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // 如果从Service启动，必须得添加此项标记，即Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    startActivity(intent);
                    notificationManager.cancelAll();
                    // The stored isUpdating flag is reset once installation is handed off.
                    PreferenceStore.getInstance(mContext).putInt("isUpdating", 0);
                    stopService(mainIntent);
                    break;
                case 22:
                    // The builder is refilled and reposted under id 0, replacing the progress text
                    // with the failure text.
                    notificationBuilder.setContentTitle("晴空");
                    notificationBuilder.setContentText("下载失败。");
                    notificationBuilder.setSmallIcon(R.mipmap.appicon);
                    notificationBuilder.setContentIntent(pendingIntent);
                    notificationBuilder.setWhen(System.currentTimeMillis());
                    notificationManager.notify(0, notificationBuilder.build());
                    stopService(mainIntent);
                    break;

                default:
                    stopService(mainIntent);
                    break;
            }
        }
    };

    /**
     * 根据URL下载文件到file
     *
     * @return 已下载的字节数
     */
    public long downloadFile(String strUrl, File file) throws Exception {
        // Returns the number of bytes written, which is the count DownloadTask tests for > 0.
        // Streams are closed in finally, so an exception still releases the connection and file.
        HttpURLConnection httpUrlConnection = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        long totalSize = 0;
        try {
            URL url = new URL(strUrl);
            httpUrlConnection = (HttpURLConnection) url.openConnection();
            httpUrlConnection.setRequestProperty("User-Agent", "PacificHttpClient");
            httpUrlConnection.setConnectTimeout(10 * 1000);
            httpUrlConnection.setReadTimeout(20 * 1000);
            // Content-Length as reported by the server, used only for the percentage arithmetic
            // below.
            int fileSize = httpUrlConnection.getContentLength();
            long curSize = 0L;
            int percent = 0;
            // Only 404 is rejected here; HttpURLConnection.getInputStream throws IOException for
            // other error statuses.
            if (httpUrlConnection.getResponseCode() == 404) {
                throw new Exception("fail!");
            }

            inputStream = httpUrlConnection.getInputStream();
            // Append is false, so any earlier partial file is truncated.
            fileOutputStream = new FileOutputStream(file, false);
            byte buffer[] = new byte[4096];
            int readsize = 0;

            // One Bundle is reused; each event carries the same instance with its values
            // overwritten.
            Bundle bundle = new Bundle();

            while ((readsize = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, readsize);
                // 百分比增加10才通知一次
                curSize += readsize;
                bundle.putLong("totalSize", fileSize);
                bundle.putLong("curSize", curSize);
                // An event is posted on every 4096-byte read, with code 34 and the running byte
                // counts.
                EventBus.getDefault().post(EventMessage.create(34, bundle));
                // The notification is throttled. With fileSize 1000, the first read of 100 bytes
                // posts "10%" and sets percent to 10. A later curSize of 210 gives 21 - 10 = 11 >
                // 10, which posts "21%" and sets percent to 20.
                if ((percent == 0) || ((int) (curSize * 100 / fileSize) - 10 > percent)) {
                    percent += 10;
                    // 4.1设置标题
                    notificationBuilder.setContentTitle("正在下载");
                    // 4.2设置内容
                    notificationBuilder.setContentText((int) (curSize * 100 / fileSize) + "%");
                    // 4.5设置跳转
                    notificationBuilder.setContentIntent(pendingIntent);
                    //4.6设置显示的时间
                    notificationBuilder.setWhen(System.currentTimeMillis());
                    //4.7显示一条新的通知，如果相同id的通知已经存在，则更新它
                    notificationManager.notify(0, notificationBuilder.build());
                }
                totalSize += readsize;
            }
        } finally {
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        }
        return totalSize;
    }
}
