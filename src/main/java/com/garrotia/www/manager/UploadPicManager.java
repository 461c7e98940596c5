/*
 * Uploads a file picked as a Uri to Qiniu storage. fetchTokenAndUpload asks the server for an
 * upload token through Retrofit; on code 200 it stores the token, wraps the Uri in an UploadTask
 * that copies it, and hands the task to the TaskExecutor pool. On a pool thread, uploadFile
 * resolves the Uri to a path, builds an object key and calls the Qiniu UploadManager. Progress and
 * results go through AsyncRun to the one UploadCallback set by setCallback; upload failures end in
 * a toast and a log entry.
 */
package com.garrotia.www.manager;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.garrotia.www.BaseApp;
import com.garrotia.www.api.ApiService;
import com.garrotia.www.bean.QinNiuTokenInfo;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.FileUtils;
import com.garrotia.www.utils.ToastUtils;
import com.garrotia.www.utils.UriUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.UrlConverter;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.utils.AsyncRun;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @description 七牛上传图片
 */

public class UploadPicManager {
    private UploadManager uploadManager;
    private ApiService apiService;
    private String token;
    private UploadTask uploadTask;
    private static volatile UploadPicManager instance;
    //上传文件的总大小
    private long fileSize;
    //上传的开始时间
    private long startTime;
    //已经上传的文件大小
    private long uploadedBytes;
    private UploadCallback callback;

    /**
     * Receives progress fractions, and on success the stored key and file hash from Qiniu's reply;
     * failures never reach it.
     */
    public interface UploadCallback {
        void onProgress(String key, double percent);
        void onComplete(String key, String hash);
    }

    /**
     * Without the BaseApp.SERVER system property the SDK defaults are used. With it, both zone
     * addresses point at that server and every request URL passes through BaseApp.serverUrl.
     */
    private UploadPicManager() {
        String server = System.getProperty(BaseApp.SERVER);
        uploadManager = server == null ? new UploadManager() : new UploadManager(new Configuration.Builder()
                .zone(new Zone(new ServiceAddress(server), new ServiceAddress(server)))
                .urlConverter(new UrlConverter() {
                    // the SDK's last resumable request (mkfile) drops the port; put the server back
                    @Override
                    public String convert(String url) {
                        return BaseApp.serverUrl(url);
                    }
                }).build());
        apiService = RetrofitManager.getInstance().getApiService();
    }

    public static UploadPicManager getInstance() {
        if (instance == null) {
            // The inner check keeps two racing callers from creating separate managers, and
            // volatile publishes the finished one.
            synchronized (UploadPicManager.class) {
                if (instance == null)
                    return instance = new UploadPicManager();
            }
        }
        return instance;
    }

    /***
     * 获取七牛云上传凭证并上传文件
     */
    public void fetchTokenAndUpload(final Uri uri) {
        // A null Uri does nothing at all: no token request, no toast, no callback.
        if (uri == null)
            return;

        apiService.getQiniuToken().enqueue(new Callback<QinNiuTokenInfo>() {
            @Override
            public void onFailure(Call<QinNiuTokenInfo> call, Throwable t) {
                ErrorHelper.handleError(t);
            }

            @Override
            public void onResponse(Call<QinNiuTokenInfo> call, Response<QinNiuTokenInfo> response) {
                QinNiuTokenInfo body = response.body();
                // A reply with no parsable body is reported through ErrorHelper using the HTTP
                // status message.
                if (body == null) {
                    ErrorHelper.handleError(new Throwable(response.message()));
                    return;
                }
                // Only code 200 starts an upload; any other code just logs the server's message
                // below.
                if (body.getCode() == 200) {
                    // token is a shared field, and UploadTask copies it when it is created, so a
                    // later response does not change the token of an earlier task.
                    token = body.getData().getQiniuToken();
                    uploadTask = new UploadTask(uri);
                    TaskExecutor.getInstance().execute(uploadTask);
                }
                Log.d("UploadPicManager", "onResponse() returned: " + body.getMessage());
            }
        });
    }

    class UploadTask implements Runnable {
        private Uri uri;
        private String token = UploadPicManager.this.token;
        public UploadTask(Uri uri) {
            this.uri = uri;
        }

        /**
         * Runs on a TaskExecutor thread, so the network upload stays off the thread that received
         * the token.
         */
        @Override
        public void run() {
            uploadFile(token, uri);
        }
    }

    /**
     * 用上传凭证把Uri对应的文件上传到七牛
     */
    private void uploadFile(String token, final Uri uri) {
        String filePath = UriUtils.getPath(BaseApp.getContext(), uri);
        if (TextUtils.isEmpty(filePath)) {
            AsyncRun.run(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(BaseApp.getContext(), "文件路径为空");
                }
            });
            Log.e("UploadPicManager", "upload: ", new Throwable("the filePath is null"));
            return;
        }

        final File file = new File(filePath);

        // Only the progress handler is supplied; the other options stay null and CRC checking is
        // off. Each progress event is relayed only if a callback is set when that event runs.
        UploadOptions opts = new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(final String key, final double percent) {

                AsyncRun.run(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null)
                            callback.onProgress(key, percent);
                    }
                });

            }
        }, null);

        final long start = System.currentTimeMillis();
        // These fields are shared, so each upload that starts overwrites the values of the one
        // before.
        fileSize = file.length();
        startTime = start;
        uploadedBytes = 0;

        //获取文件的路径

        String key = null;
        filePath = UriUtils.getPath(BaseApp.getContext(), uri);
        Log.d("UploadPicManager", "upload: filePath:>>>>" + filePath);

        if (!TextUtils.isEmpty(filePath)) {

            // A directory keeps a null key and a regular file gets a type-based name from
            // buildFileName. A path that is neither gets time plus user id plus ".unknown", e.g.
            // time 1523969080000 and user 42 give "152396908000042.unknown".
            if (FileUtils.isDirectory(filePath)) {
                // 目录不生成key
            } else if (FileUtils.isFile(filePath)) {
                // 按Uri生成文件名
                key = buildFileName(uri, filePath);
            } else {
                // 异常情况
                key = System.currentTimeMillis() + String.valueOf(AppUtils.getUserId(BaseApp.getContext())) + ".unknown";
            }
        }

        Log.d("UploadPicManager", "upload: key ===" + key);
        uploadManager.put(file, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // isOK为true，证明上传成功
                long end = System.currentTimeMillis() - start;
                // On success the key and hash are read from the JSON reply and forwarded. A reply
                // missing either field shows a parse-error toast instead, and a failed upload
                // shows an upload-failed toast.
                if (info.isOK()) {
                    try {
                        final String resultKey = response.getString("key");
                        final String hash = response.getString("hash");

                        AsyncRun.run(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null)
                                    callback.onComplete(resultKey, hash);
                            }
                        });
                    } catch (JSONException e) {
                        AsyncRun.run(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(BaseApp.getContext(), "上传回复解析错误");
                            }
                        });
                        Log.e("UploadPicManager", "complete: ", new Throwable("上传回复解析错误"));
                    }
                } else {
                    AsyncRun.run(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(BaseApp.getContext(), "上传文件失败");
                        }
                    });
                    Log.e("UploadPicManager", "complete: ", new Throwable("上传文件失败"));
                }
            }
        }, opts);
    }

    /**
     * 通过Uri构造文件名
     *
     * @param uri
     * @param filePath
     * @return key
     */
    private String buildFileName(Uri uri, String filePath) {
        String key;
        //获取文件的MIME类型
        String name = UriUtils.getMimeType(BaseApp.getContext(), uri);
        int userId = AppUtils.getUserId(BaseApp.getContext());
        long timeMillis = System.currentTimeMillis();
        // The extension comes from the MIME subtype when one is known: "image/png" with time
        // 1523969080000 and user 42 gives "152396908000042.png". Otherwise it is the text after
        // the last dot in the path.
        if (!TextUtils.isEmpty(name)) {
            String[] split = name.split("/");
            //formate example：image/png -> 1523969080000+userid.png
            key = String.valueOf(timeMillis) + String.valueOf(userId) + "." + split[1];
        } else {
            //formate example：/storage/sdcard/xxx.png -> 1523969080000+userid.png
            int index = filePath.lastIndexOf(".");
            // A path without a dot, such as "/sdcard/photo", gets the extension "unknown".
            String type = index < 0 ? "unknown" : filePath.substring(index + 1);
            key = String.valueOf(timeMillis) + String.valueOf(userId) + "." + type;
        }

        Log.d("UploadPicManager", "getVideoName: " + key);
        return key;
    }

    /**
     * One listener serves all uploads. Replacing it, or setting null, also redirects events from
     * uploads already running, because each event reads this field only when delivered.
     */
    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

}
