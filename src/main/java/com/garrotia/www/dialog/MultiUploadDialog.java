/*
 * Uploads a list of image URIs one after another through the shared UploadPicManager, showing a
 * combined progress bar and a count of finished files. initViews starts the first upload. Each
 * onComplete stores the returned key, advances uploadIndex and posts message 10, whose handler
 * starts the next upload while entries remain. Each uploadNext installs a fresh callback on the
 * shared manager. When the last file finishes, the listener receives the keys in the same order as
 * the URIs.
 */
package com.garrotia.www.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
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
import com.garrotia.www.manager.UploadPicManager;

import java.util.List;

public class MultiUploadDialog extends Dialog{
    private Context context;
    private UploadPicManager uploadManager;
    private TextView uploadedCountView; //已上传数
    private TextView totalCountView;    //总数
    private ProgressBar progressBar;    //进度
    private Listener listener;
    private int maxProgress;
    private int currentProgress = 0;
    private int uploadIndex = 0;
    private String[] urls;
    private List<Uri> uris;
    /**
     * Message 10 moves the start of the next upload onto the handler's thread; the bound check
     * ends the chain after the last URI.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 10:
                    if(uploadIndex < uris.size()){
                        uploadNext();
                    }
                    break;
            }
        }
    };

    public MultiUploadDialog(Context context, List<Uri> uris) {
        super(context);
        this.context = context;
        this.uris = uris;
        // Keeps a tap outside the dialog from closing it mid-upload.
        setCanceledOnTouchOutside(false);
    }

    //控件初始化
    private void initViews() {
        View view = View.inflate(BaseApp.getContext(), R.layout.dialog_upload, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);  //dialog无标题
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL); //设置中部
        dialogWindow.setBackgroundDrawable(getContext().getResources().getDrawable(android.R.color.transparent));
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = (int) context.getResources().getDimension(R.dimen.x530);
        layoutParams.height = (int) context.getResources().getDimension(R.dimen.x280);
        dialogWindow.setAttributes(layoutParams);

        uploadedCountView = (TextView) view.findViewById(R.id.dialog_uploadedcount_tv);
        totalCountView = (TextView) view.findViewById(R.id.dialog_totalcount_tv);
        progressBar = (ProgressBar)view.findViewById(R.id.dialog_uploadfile_pb);
        int fileNum = uris.size();
        // Sized to the URI count and filled by index, so each key lines up with its URI.
        urls = new String[fileNum];
        totalCountView.setText(String.valueOf(fileNum) + "张");
        // Progress uses 100 units per file: 3 files give a max of 300.
        maxProgress = fileNum * 100;
        progressBar.setMax(maxProgress);
        uploadManager = UploadPicManager.getInstance();
        uploadNext();
    }

    /**
     * uris must hold at least one entry, since the first call reads index 0 directly.
     */
    private void uploadNext() {
        Uri uri = uris.get(uploadIndex);
        uploadManager.fetchTokenAndUpload(uri);
        uploadManager.setCallback(new UploadPicManager.UploadCallback() {
            @Override
            public void onProgress(String key, double percent) {
                // Overall progress is the current file's percent, rounded to the nearest unit,
                // plus 100 per finished file: 0.456 on the third file (index 2) gives 46 + 200 =
                // 246 of 300.
                currentProgress = (int)(100 * percent + 0.5) + uploadIndex * 100;  //计算总进度
                progressBar.setProgress(currentProgress);
            }

            @Override
            public void onComplete(String key, String url) {
                // The upload key, not the url argument, is what gets stored and passed on.
                urls[uploadIndex] = key;
                uploadIndex ++;
                uploadedCountView.setText(String.valueOf(uploadIndex) + "张");
                handler.sendEmptyMessage(10);
                // True once, when the last file completes; the message sent above is then stopped
                // by the handler's bound check.
                if(uploadIndex == uris.size()){
                    if(listener != null){
                        listener.onAllUploaded(urls);
                    }
                }
            }
        });
    }

    public void setListener(Listener listener){
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    public interface Listener{
        void onAllUploaded(String[] urls);
    }
}
