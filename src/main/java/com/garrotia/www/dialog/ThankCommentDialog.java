/*
 * Shows a thank-you notice in a fixed square window with one confirm button that reports to the
 * listener; outside taps don't close it and the button doesn't dismiss it.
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

public class ThankCommentDialog extends Dialog{
    private Context context;
    private Listener listener;

    public ThankCommentDialog(Context context) {
        super(context);
        this.context = context;
        setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        View view = View.inflate(context, R.layout.dialog_thankcomment, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);  //dialog无标题
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL); //设置中部
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        dialogWindow.setBackgroundDrawable(getContext().getResources().getDrawable(android.R.color.transparent));
        // Width and height both use x500, read through the application context, so the window is
        // square.
        layoutParams.width = (int) BaseApp.getContext().getResources().getDimension(R.dimen.x500);
        layoutParams.height = (int) BaseApp.getContext().getResources().getDimension(R.dimen.x500);
        dialogWindow.setAttributes(layoutParams);
        TextView confirmBtn = (TextView) view.findViewById(R.id.dialog_warning_confirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check here, so a listener must be set before the button is tapped.
                listener.onConfirm();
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
     * onConfirm runs on the UI thread from the click handler.
     */
    public interface Listener{
        void onConfirm();
    }
}
