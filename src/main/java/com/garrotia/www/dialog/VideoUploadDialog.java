/*
 * Uploads a single video URI through the shared UploadPicManager and shows its progress as a bar
 * and a percent label. initViews builds the layout and starts the upload. The callback installed
 * on the manager updates both views on each progress report and hands the resulting key to the
 * listener when the upload completes. The dialog doesn't close itself on completion; that is left
 * to the listener.
 */
package com.garrotia.www.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.manager.UploadPicManager;

public class VideoUploadDialog extends Dialog{
    private Context context;
    private UploadPicManager uploadManager;
    private TextView percentView;
    private ProgressBar progressBar;    //进度
    private Listener listener;
    private Uri videoUri;
    private int maxProgress;
    private int currentProgress = 0;

    public VideoUploadDialog(Context context, Uri videoUri) {
        super(context);
        this.context = context;
        this.videoUri = videoUri;
        // Outside taps can't cancel the dialog mid-upload.
        setCanceledOnTouchOutside(false);
    }

    //控件初始化
    private void initViews() {
        View view = View.inflate(BaseApp.getContext(), R.layout.dialog_uploadvideo, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);  //dialog无标题
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL); //设置中部
        dialogWindow.setBackgroundDrawable(getContext().getResources().getDrawable(android.R.color.transparent));
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = (int) context.getResources().getDimension(R.dimen.x530);
        layoutParams.height = (int) context.getResources().getDimension(R.dimen.x280);
        dialogWindow.setAttributes(layoutParams);

        percentView = (TextView) view.findViewById(R.id.dialog_currentpercent_tv);
        progressBar = (ProgressBar)view.findViewById(R.id.dialog_uploadfile_pb);
        // The bar runs from 0 to 100, the same scale as the percent in the label.
        maxProgress = 100;
        progressBar.setMax(maxProgress);
        uploadManager = UploadPicManager.getInstance();
        startUpload();
    }

    /**
     * Starts the upload, then installs this dialog's callback on the shared manager.
     */
    private void startUpload() {
        uploadManager.fetchTokenAndUpload(videoUri);
        uploadManager.setCallback(new UploadPicManager.UploadCallback() {
            @Override
            public void onProgress(String key, double percent) {
                // percent arrives as a fraction and is rounded to the nearest whole number: 0.736
                // gives (int)(73.6 + 0.5) = 74, shown as 74%.
                currentProgress = (int)(100 * percent + 0.5);  //计算进度
                progressBar.setProgress(currentProgress);
                percentView.setText(currentProgress + "%");
            }

            @Override
            public void onComplete(String key, String url) {
                // Only the key reaches the listener; the url argument isn't used.
                if(listener != null){
                    listener.onUploaded(key);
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

    /**
     * onUploaded is reached only if a listener was set before the upload completes.
     */
    public interface Listener{
        void onUploaded(String key);
    }
}
