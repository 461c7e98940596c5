/*
 * Shows a full-width sheet pinned to the bottom of the screen with three options and maps each tap
 * to one callback of OnSexChosenListener: onMan, onWoman or onCancel. The view is built in
 * onCreate when the dialog first shows. None of the buttons dismisses the dialog, so the listener
 * decides when to close it, while an outside tap or Back cancels it with no callback.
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

public class SexDialog extends Dialog{

    private Context context;

    public SexDialog(Context context) {
        super(context);
        this.context=context;
    }

    private OnSexChosenListener listener;
    public interface OnSexChosenListener {
        void onMan();
        void onWoman();
        void onCancel();
    }

    private void initView() {
        // The layout is inflated from the application context, so its views are themed from the
        // application, not from the screen hosting the dialog.
        View view= View.inflate(BaseApp.getAppContext(), R.layout.dialog_choose_sex,null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        Window dialogWindow=getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        dialogWindow.setBackgroundDrawable(getContext().getResources().getDrawable(android.R.color.transparent));
        WindowManager.LayoutParams lp=dialogWindow.getAttributes();
        // Full display width of the constructor's context; with bottom gravity the sheet touches
        // both screen edges.
        lp.width=context.getResources().getDisplayMetrics().widthPixels;
        dialogWindow.setAttributes(lp);
        TextView man=(TextView)view.findViewById(R.id.dialog_sex_man);
        TextView woman=(TextView)view.findViewById(R.id.dialog_sex_woman);
        TextView cancel=(TextView)view.findViewById(R.id.dialog_cancel);
        man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // No null check in any of the three handlers, so setListener must run before the
                // dialog is shown.
                listener.onMan();
            }
        });
        woman.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                listener.onWoman();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // onCancel is reached only through this button; a system cancel by Back or outside
                // tap does not call it.
                listener.onCancel();
            }
        });
    }

    public void setListener(OnSexChosenListener listener){
        this.listener=listener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

}
