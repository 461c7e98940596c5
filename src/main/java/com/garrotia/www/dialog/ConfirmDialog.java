/*
 * Shows a title-less dialog built from dialog_confirm and routes its two buttons by which listener
 * is set. An OnConfirmListener takes precedence over QueXiao whenever both are set. Both setters
 * may be called at any time after construction, because the click handlers read the fields only
 * when a button is pressed.
 */
package com.garrotia.www.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garrotia.www.R;

/**
 * Asks whether to leave a form that has been started. An OnConfirmListener hears both answers and
 * closes the dialog itself; a QueXiao listener hears only the confirm, after the dialog closes.
 * Cancel without an OnConfirmListener just closes it.
 */
public class ConfirmDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm(boolean isOk);
    }

    public interface QueXiao {
        void queDing();
    }

    private OnConfirmListener onConfirmListener;
    private QueXiao listener;

    public ConfirmDialog(Context context) {
        super(context);
        // Must run before setContentView; Android throws if a window feature is requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.dialog_confirm, null);
        setContentView(view);
        TextView confirmTv = (TextView) view.findViewById(R.id.confirm_dialog_ok_tv);
        TextView cancelTv = (TextView) view.findViewById(R.id.confirm_dialog_cancel_tv);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an OnConfirmListener set, the dialog stays open and QueXiao is never
                // called, even if it is also set, so that listener has to dismiss the dialog
                // itself.
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm(true);
                } else {
                    // Dismissing first means queDing runs with the dialog already closed.
                    dismiss();
                    if (listener != null) {
                        listener.queDing();
                    }
                }
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel never reaches QueXiao; without an OnConfirmListener it only closes the
                // dialog.
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm(false);
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public void setListener(QueXiao listener) {
        this.listener = listener;
    }
}
