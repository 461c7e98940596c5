/*
 * Shows a centered dialog without a title, 70% of the screen width on a transparent window
 * background, and reports a tap on either of its two buttons to an OnAddPicListener. The layout is
 * built in onCreate, which runs when the dialog is first shown. Neither button dismisses the
 * dialog, so closing it is left to the listener.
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

import com.garrotia.www.R;

public class AddPicDialog extends Dialog{

    private Context context;

    public AddPicDialog(Context context) {
        super(context);
        this.context=context;
        // Only outside taps are blocked; Back still cancels the dialog, and that path calls
        // neither listener method.
        super.setCanceledOnTouchOutside(false);
    }

    private OnAddPicListener listener;
    public interface OnAddPicListener{
        void onConfirm();
        void onWaiting();
    }
    private void initView(){
        View view=View.inflate(context, R.layout.dialog_addpic,null);
        // requestWindowFeature must run before setContentView, or the window throws, so the title
        // is removed first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        Window dialogWindow=getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawable(getContext().getResources().getDrawable(android.R.color.transparent));
        WindowManager.LayoutParams lp=dialogWindow.getAttributes();
        // For example, a 1080-pixel-wide display gives a 756-pixel dialog; the cast drops any
        // fraction.
        lp.width=(int) (context.getResources().getDisplayMetrics().widthPixels*0.7);
        dialogWindow.setAttributes(lp);
        TextView confirm=(TextView)view.findViewById(R.id.dialog_confirm_btn);
        TextView waiting=(TextView)view.findViewById(R.id.dialog_waiting_btn);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called without a null check, so setListener must have run before the user can
                // tap.
                listener.onConfirm();
            }
        });

        waiting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onWaiting();
            }
        });
    }

    public void setListener(OnAddPicListener listener){
        this.listener=listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
}
