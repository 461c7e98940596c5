/*
 * Shows a progress dialog that downloads a list of image paths one at a time with OkHttp and saves
 * each decoded bitmap as a JPEG in an album folder on external storage. onCreate builds the views
 * and starts the chain. downloadNext queues the request for the entry at downloadedCount and
 * advances that counter. The network and save callbacks then post message 1 (saved) or 2 (failed)
 * to the handler. Both outcomes update the count text and bar and call downloadNext again, so
 * downloads run in sequence until the counter reaches the list size and listener.onComplete fires.
 */
package com.garrotia.www.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageDownloadDialog extends Dialog{
    private Context context;
    private TextView uploadedCountView; //已下载数
    private TextView totalCountView;    //总数
    private ProgressBar progressBar;    //进度
    private Listener listener;
    private int totalProgress;
    private int unusedIndex = 0;
    private int downloadedCount = 0;
    private List<String> urls;
    private File savedFile;
    /**
     * Brings results from the OkHttp callback thread and the save thread back to the thread the
     * dialog was built on. Message 1 means the file was written; 2 means the request, the decode
     * or the write failed. Both messages continue with the next entry.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1: onDownloadSucceeded();  break;
                case 2: onDownloadFailed();  break;
            }
        }
    };

    /**
     * urls holds path suffixes, not full addresses, and its order is the download order. Views are
     * built later, in onCreate.
     */
    public ImageDownloadDialog(Context context, List<String> urls) {
        super(context);
        this.context = context;
        this.urls = urls;
    }

    /**
     * A failure still moves the count and bar forward, because downloadedCount was advanced when
     * the request was queued, so one bad image doesn't stall the chain.
     */
    private void onDownloadFailed(){
        uploadedCountView.setText(downloadedCount + "张");
        progressBar.setProgress(downloadedCount);
        downloadNext();
    }

    private void onDownloadSucceeded() {
        progressBar.setProgress(downloadedCount);
        uploadedCountView.setText(downloadedCount + "张");
        downloadNext();
    }

    //控件初始化
    private void initViews() {
        View view = View.inflate(BaseApp.getContext(), R.layout.dialog_upload, null);
        // The no-title feature has to be requested before setContentView, or the window rejects
        // the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  //dialog无标题
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL); //设置中部
        dialogWindow.setBackgroundDrawable(getContext().getResources().getDrawable(android.R.color.transparent));
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Width and height come from dimension resources, so the dialog keeps a fixed size
        // whatever the screen width.
        layoutParams.width = (int) context.getResources().getDimension(R.dimen.x530);
        layoutParams.height = (int) context.getResources().getDimension(R.dimen.x280);
        dialogWindow.setAttributes(layoutParams);

        uploadedCountView = (TextView) view.findViewById(R.id.dialog_uploadedcount_tv);
        totalCountView = (TextView) view.findViewById(R.id.dialog_totalcount_tv);
        progressBar = (ProgressBar)view.findViewById(R.id.dialog_uploadfile_pb);
        TextView titleView = (TextView) view.findViewById(R.id.title);
        titleView.setText("图片下载中...");
        int fileNum = urls.size();
        totalCountView.setText(String.valueOf(fileNum) + "张");
        totalProgress = fileNum * 100;
        // The bar counts whole images, so it moves one step per finished entry: 4 entries give a
        // max of 4.
        progressBar.setMax(fileNum);
        // Starts the first download; an empty list reaches the completion check at once and calls
        // onComplete before any request.
        downloadNext();
    }

    //下载图片
    private void downloadNext(){
        // downloadedCount is advanced as each request is queued, so it equals urls.size() once the
        // last one is sent; the result message for that last entry then lands here and reports
        // completion.
        if(downloadedCount == urls.size()){
            listener.onComplete();
            return;
        }
        // A new client is built for each image, with 50-second connect, read and write timeouts.
        OkHttpClient mOkHttpClient = new okhttp3.OkHttpClient.Builder()
                .connectTimeout(50, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .build();
        // Entries are paths appended to the media host prefix (the server setting may replace the host), not full URLs.
        Request request = new Request.Builder().url(BaseApp.serverUrl("http://media.example/" + urls.get(downloadedCount))).build();
        Call call = mOkHttpClient.newCall(request);
        // enqueue runs the request on OkHttp's worker threads; the callbacks touch no views and
        // report back only through the handler.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Bitmap bitmap;
                try {
                    // decodeStream returns null when the body isn't a decodable image, which the
                    // check below turns into a failure; the finally closes the response even if
                    // decoding throws.
                    bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                } finally {
                    response.close();
                }
                if(bitmap == null){
                    handler.sendEmptyMessage(2);
                    return;
                }
                // Saving continues on its own thread, which sends the success or failure message.
                saveBitmap(bitmap);
            }
        });
        // Advancing here, right after queuing, selects the next entry for the following
        // downloadNext call.
        downloadedCount ++;
    }

    //保存图片到文件夹
    public void saveBitmap(final Bitmap bitmap){
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = Environment.getExternalStorageDirectory().getAbsoluteFile();
                File appDir = new File(file,"美片相册");
                // Creates the folder, with any missing parents, on first use.
                if(!appDir.exists()){
                    appDir.mkdirs();
                }
                // Each file is named by the current time in milliseconds plus .jpg.
                String fileName = System.currentTimeMillis() +".jpg";
                savedFile = new File(appDir,fileName);
                FileOutputStream fos = null;
                boolean saved = false;
                try {
                    fos = new FileOutputStream(savedFile);
                    // compress returns false when encoding fails; saved then stays false and the
                    // failure message is sent.
                    if(bitmap.compress(Bitmap.CompressFormat.JPEG,100,fos)){
                        fos.flush();
                        saved = true;
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally{
                    if(fos != null){
                        try {
                            fos.close();
                        } catch (IOException e) {
                            // A failed close also counts as a failed save, since the data may not
                            // be fully written.
                            saved = false;
                            e.printStackTrace();
                        }
                    }
                }
                if(saved && savedFile.exists()){
                    handler.sendEmptyMessage(1);
                } else{
                    handler.sendEmptyMessage(2);
                }
                //通知系统相册刷新  
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(savedFile.getPath()))));
            }
        }).start();
    }

    public void setListener(Listener listener){
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * onComplete runs on the handler's thread once every entry has been attempted, whether or not
     * each one succeeded.
     */
    public interface Listener{
        void onComplete();
    };
}
