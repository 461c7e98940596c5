/*
 * Shows a payment waiting prompt, 70% of the screen wide with a custom window animation, whose two
 * buttons report a confirm or a waiting choice to the listener; neither button closes the dialog
 * itself.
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
import android.widget.TextView;

import com.garrotia.www.R;

public class PayWaitingDialog extends Dialog{
    private Context context;
    private Listener listener;

    public PayWaitingDialog(Context context) {
        super(context);
        this.context = context;
    }

    private void initViews() {
        View view = View.inflate(context, R.layout.dialog_paywaiting, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        window.setWindowAnimations(R.style.custom_dialog_ani);
        window.setBackgroundDrawable(getContext().getResources().getDrawable(android.R.color.transparent));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 70% of the screen width, e.g. 756 px on a 1080-px-wide screen; the height comes from the
        // layout.
        layoutParams.width = (int) (metrics.widthPixels * 0.7);
        window.setAttributes(layoutParams);
        TextView confirmBtn = (TextView) view.findViewById(R.id.dialog_confirm_btn);
        TextView waitingBtn = (TextView) view.findViewById(R.id.dialog_waiting_btn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons call the listener without a null check, so setListener must be
                // called before the buttons can be tapped.
                listener.onConfirm();
            }
        });
        waitingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onWaiting();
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
     * Callbacks run on the UI thread; the listener decides whether to dismiss.
     */
    public interface Listener{
        void onConfirm();
        void onWaiting();
    }
}
