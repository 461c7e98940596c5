/*
 * Shows a centered dialog without a title, with one confirm button and a square window sized from
 * the x500 dimension, and passes the tap to an OnApplyCameraListener. Outside taps do not close it
 * and the button does not dismiss it either, so closing is left to the listener or to Back.
 */
package com.garrotia.www.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;

public class ApplyCameraDialog extends Dialog{
    private Context context;
    private OnApplyCameraListener listener;
    public ApplyCameraDialog(Context context) {
        super(context);
        this.context=context;
        // Only outside taps are blocked; Back still cancels the dialog, and no listener method is
        // called then.
        setCanceledOnTouchOutside(false);
    }

    private void initView(){
        View view=View.inflate(context, R.layout.dialog_applyforcamera,null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        Window dialogWindow=getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params=dialogWindow.getAttributes();
        dialogWindow.setBackgroundDrawable(getContext().getResources().getDrawable(android.R.color.transparent));
        // Width and height read the same dimension, so the window is square; getDimension returns
        // pixels as a float, and the int cast truncates it.
        params.width=(int)BaseApp.getAppContext().getResources().getDimension(R.dimen.x500);
        params.height=(int)BaseApp.getAppContext().getResources().getDimension(R.dimen.x500);
        dialogWindow.setAttributes(params);
        TextView confirm=(TextView)view.findViewById(R.id.dialog_warning_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Invoked without a null check, so setListener must run before the dialog is
                // shown.
                listener.onConfirm();
            }
        });
    }

    public void setListener(OnApplyCameraListener listener){
        this.listener=listener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public interface OnApplyCameraListener{
        void onConfirm();
    }
}
