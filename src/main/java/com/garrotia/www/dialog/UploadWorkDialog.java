/*
 * Shows a centered, title-less dialog at 80 percent of the screen width, with two image buttons
 * and a confirm button. The views are built in onCreate, which runs when the dialog is first
 * created, as on show. The listener is read at click time, so it may be set before or after that.
 * The two image buttons forward to the listener without closing the dialog. The confirm button
 * dismisses first and then calls onKnow.
 */
package com.garrotia.www.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;

/**
 * 上传作品提示对话框
 */
public class UploadWorkDialog extends Dialog {

    private Context context;
    /**
     * Optional; each callback is skipped while it is null.
     */
    private UploadDialogListener listener;

    public UploadWorkDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setListener(UploadDialogListener listener) {
        this.listener = listener;
    }

    private void setupViews() {
        // The title feature is removed before setContentView because Android only accepts
        // requestWindowFeature before content is added.
        View root = View.inflate(BaseApp.getContext(), R.layout.dialog_uploadwork, null);
        //去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        //设置居中
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.uploadRuleAnim);
        // A transparent window background leaves only the layout's own drawing visible, without
        // the default dialog frame.
        window.setBackgroundDrawable(getContext().getResources().getDrawable(android.R.color.transparent));
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080-pixel-wide screen gives a dialog width of 864 pixels.
        lp.width = (int) (width * 0.8);
        window.setAttributes(lp);

        ImageView magicHand = (ImageView) root.findViewById(R.id.upload_dialog_magichand_iv);
        ImageView ps = (ImageView) root.findViewById(R.id.upload_dialog_ps_iv);
        ps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPsClick();
                }
            }
        });

        magicHand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMagicHandClick();
                }
            }
        });

        TextView know = (TextView) root.findViewById(R.id.iknow_btn_dialog);
        know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so onKnow runs with the dialog already closing.
                dismiss();
                if (listener != null) {
                    listener.onKnow();
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    public interface UploadDialogListener {

        void onKnow();

        void onPsClick();

        void onMagicHandClick();
    }
}
