/*
 * Shows a review notice with a single confirm button that forwards the tap to the listener; the
 * dialog doesn't dismiss itself.
 */
package com.garrotia.www.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garrotia.www.R;

public class ReviewDialog extends Dialog{
    private Context context;
    private Listener listener;

    public ReviewDialog(Context context) {
        super(context);
        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initViews() {
        View view = View.inflate(context, R.layout.dialog_review, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);

        Window window = getWindow();
        window.setBackgroundDrawable(getContext().getResources().getDrawable(android.R.color.transparent));
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Computes 70% of the screen width, 756 px on a 1080-px screen, into the attributes object
        // returned by getAttributes.
        layoutParams.width = (int) (metrics.widthPixels * 0.7);
        TextView confirmBtn = (TextView) view.findViewById(R.id.dialog_warning_confirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so setListener must come before the button can be
                // tapped.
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

    public interface Listener{
        void onConfirm();
    }
}
