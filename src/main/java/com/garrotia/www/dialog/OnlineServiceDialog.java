/*
 * Shows a title-less dialog built from dialog_online_service with a single submit button. The
 * dialog never dismisses itself, so the onSubmitClick listener decides what happens and whether
 * the dialog closes.
 */
package com.garrotia.www.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.garrotia.www.R;

/**
 * Tells how to reach the online service; its button calls the onSubmitClick listener.
 */
public class OnlineServiceDialog extends Dialog {

    public interface onSubmitClick {
        void onSubmitClick();
    }

    private onSubmitClick submitClick;

    public OnlineServiceDialog(Context context) {
        super(context);
        // Has to come before setContentView, or Android rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.dialog_online_service, null);
        setContentView(view);
        view.findViewById(R.id.online_service_submit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the button does nothing at all, not even closing the
                // dialog.
                if (submitClick != null) {
                    submitClick.onSubmitClick();
                }
            }
        });
    }

    public void setOnSubmitClick(onSubmitClick submitClick) {
        this.submitClick = submitClick;
    }
}
