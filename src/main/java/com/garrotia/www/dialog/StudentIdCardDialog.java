/*
 * Shows a student ID card upload dialog with an image area, a confirm button and a cancel button,
 * each reported to the listener. After onIdCardClick the caller is expected to pick a picture and
 * pass its path to setIdCardImage to preview it. Outside taps don't close the dialog and no button
 * dismisses it, so closing is left to the listener.
 */
package com.garrotia.www.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
 * 学生证上传弹出框
 */
public class StudentIdCardDialog extends Dialog{
    private Context context;
    private Listener listener;
    private ImageView idCardView;

    public StudentIdCardDialog(Context context){
        super(context);
        this.context = context;
        // A tap outside the dialog doesn't cancel it.
        setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        View view = View.inflate(context, R.layout.dialog_upload_stu_idcard, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);  //dialog无标题
        setContentView(view);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL); //设置中部
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        dialogWindow.setBackgroundDrawable(getContext().getResources().getDrawable(android.R.color.transparent));
        // Width and height both use x500, read through the application context, giving a fixed
        // square window.
        layoutParams.width = (int) BaseApp.getContext().getResources().getDimension(R.dimen.x500);
        layoutParams.height = (int) BaseApp.getContext().getResources().getDimension(R.dimen.x500);
        dialogWindow.setAttributes(layoutParams);
        TextView confirmBtn = (TextView) view.findViewById(R.id.dialog_warning_confirm);
        TextView cancelBtn = (TextView) view.findViewById(R.id.button_dialog_cancel);
        idCardView = (ImageView) view.findViewById(R.id.stu_id_card_iv);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click checks for a listener first, so taps before setListener do nothing.
                if(listener != null){
                    listener.onConfirm();
                }
            }
        });
        idCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onIdCardClick();
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onCancel();
                }
            }
        });
    }

    public void setListener(Listener listener){
        this.listener = listener;
    }

    /**
     * 设置证件图片
     * @param filePath 图片文件路径
     */
    public void setIdCardImage(String filePath){
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        idCardView.setImageBitmap(bitmap);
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
        void onConfirm();
        void onIdCardClick();
        void onCancel();
    }
}
