/*
 * Shows an upload hint dialog sized to 80% of the screen width, with two image buttons and a close
 * button whose taps are forwarded to the listener. onCreate builds the layout and wires the
 * clicks; each handler checks for a listener, so taps made before setListener is called do
 * nothing.
 */
package com.garrotia.www.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;

/**
 * 上传提示框
 */
public class MagicHandUploadDialog extends Dialog{
    private Context context;
    private Listener listener;

    public MagicHandUploadDialog(Context context) {
        super(context);
        this.context = context;
    }

    private void initViews() {
        View view = View.inflate(BaseApp.getContext(), R.layout.dialog_sysmain_upload, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);  //dialog无标题
        setContentView(view);
        Window dialogWin = getWindow();
        dialogWin.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        dialogWin.setBackgroundDrawable(getContext().getResources().getDrawable(android.R.color.transparent));
        WindowManager.LayoutParams layoutParams = dialogWin.getAttributes();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Only the width is set, to 80% of the screen width, e.g. 864 px on a 1080-px-wide screen;
        // the height comes from the layout.
        layoutParams.width = (int) (metrics.widthPixels * 0.8);
        dialogWin.setAttributes(layoutParams);
        ImageView imageView = (ImageView) view.findViewById(R.id.upload_dialog_magichand_iv);
        ImageView psView = (ImageView) view.findViewById(R.id.upload_dialog_ps_iv);
        // The two image taps only forward to the listener and leave the dialog open, so closing
        // after them is up to the listener.
        psView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onPsClick();
                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onMagicHandClick();
                }
            }
        });
        TextView iKnowBtn = (TextView) view.findViewById(R.id.iknow_btn_dialog);
        // dismiss runs before onClose, so the dialog is already closing when the listener is told.
        iKnowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener != null){
                    listener.onClose();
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
     * All three callbacks run on the UI thread from click handlers.
     */
    public interface Listener{
        void onClose();

        void onPsClick();

        void onMagicHandClick();
    }
}
