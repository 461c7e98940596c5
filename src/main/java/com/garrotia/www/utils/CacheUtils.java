/*
 * Measures and empties the app's cache directory, formats byte counts for display, and offers two
 * small lookups for a stored setting and the app's version name. clearCache and calculateCacheSize
 * each do their file work on a new background thread and then post the callback to the main
 * looper. Their callbacks therefore run on the UI thread and may arrive after the caller has moved
 * on. The recursive helpers walk the directory tree depth-first, and formatSize turns the
 * resulting long into text.
 */
package com.garrotia.www.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.text.DecimalFormat;

public class CacheUtils {

    public interface CacheClearCallback {
        void onCleared();
    }

    public interface CacheSizeCallback {
        void onResult(long size);
    }

    /**
     * Picks the largest unit the size reaches and prints two decimals; e.g. 1536 lands in the
     * second branch, 1536/1024 = 1.5, giving "1.50KB".
     */
    public static String formatSize(long size) {
        String hrSize;
        DecimalFormat dFormat = new DecimalFormat("#.00");

        if (size < 1024) {
            hrSize = dFormat.format((double) size) + "B";
        } else if (size < 1048576) {
            hrSize = dFormat.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            hrSize = dFormat.format((double) size / 1048576) + "MB";
        } else {
            hrSize = dFormat.format((double) size / 1073741824) + "G";
        }

        // Only a size of 0 formats as ".00B", because the pattern drops a zero integer part, so
        // that case is rewritten to "0B".
        return hrSize.startsWith(".") ? "0B" : hrSize;
    }

    public static void clearCache(final Context context, final CacheClearCallback callback) {
        new Thread() {
            @Override
            public void run() {
                // Removes the cache directory itself as well as everything in it.
                deleteFile(context.getCacheDir());
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCleared();
                    }
                });
            }
        }.start();
    }

    private static void deleteFile(File dir) {
        deleteRecursively(dir);
    }

    /**
     * Children are removed before their directory, since File.delete does not remove a non-empty
     * directory.
     */
    private static void deleteRecursively(File file) {
        if (file != null) {
            if (file.exists()) {
                if (file.isDirectory()) {
                    File[] subFiles = file.listFiles();
                    for (File f : subFiles) {
                        deleteRecursively(f);
                    }
                    file.delete();
                }else{
                    file.delete();
                }
            }
        }
    }

    public static void calculateCacheSize(final Context context, final CacheSizeCallback callback) {
        new Thread() {
            @Override
            public void run() {
                File dir = context.getCacheDir();
                final long size = calculateDirSize(dir);
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(size);
                    }
                });
            }
        }.start();

    }

    /**
     * Adds up file lengths below dir, counting each subdirectory's own length plus its recursive
     * total; dir's own length is not counted, and a null or non-directory argument gives 0.
     */
    private static long calculateDirSize(File dir) {
        long size = 0;
        if (dir != null && dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                if (file.isFile()) {
                    size += file.length();
                } else if (file.isDirectory()) {
                    size += file.length() + calculateDirSize(file);
                }
            }
        }
        return size;
    }

    /**
     * False when the preference was never set, since PreferenceStore defaults booleans to false.
     */
    public static boolean isOnlyWifiLoadImg(Context context) {
        return PreferenceStore.getInstance(context).getBoolean("OnlyWifiLoadImg");
    }

    /**
     * 获取应用程序当前版本名称
     *
     * @param context context
     * @return 版本名称
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
