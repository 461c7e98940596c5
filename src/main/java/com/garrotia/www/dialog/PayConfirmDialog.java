/*
 * Shows a centered confirm or cancel dialog without a title, 70% of the screen width on a
 * transparent window background, and sends each button tap to an OnPayConfirmListener. The view is
 * built in onCreate when the dialog first shows. Neither button dismisses the dialog, and an
 * outside tap or Back cancels it without calling the listener, so onCancel alone does not cover
 * every way the dialog closes.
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

public class PayConfirmDialog extends Dialog{

    private Context context;

    public PayConfirmDialog(Context context) {
        super(context);
        this.context=context;
    }

    private OnPayConfirmListener listener;
    public interface OnPayConfirmListener{
        void onConfirm();
        void onCancel();
    }

    private void initView(){
        View view=View.inflate(context, R.layout.dialog_confirmtopay,null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        Window dialogWindow=getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        dialogWindow.setBackgroundDrawable(getContext().getResources().getDrawable(android.R.color.transparent));
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // For example, a 720-pixel-wide display yields 504 pixels; the cast drops any fraction.
        p.width = (int)(context.getResources().getDisplayMetrics().widthPixels * 0.7);
        dialogWindow.setAttributes(p);
        TextView confirm=(TextView)view.findViewById(R.id.dialog_confirm_tv);
        TextView cancel=(TextView)view.findViewById(R.id.dialog_cancel_tv);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called directly, so a listener must be set before the user can tap either
                // button.
                listener.onConfirm();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCancel();
            }
        });
    }

    public void setListener(OnPayConfirmListener listener){
        this.listener=listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

}
