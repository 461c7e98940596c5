/*
 * Shows a full-width sheet pinned to the bottom of the screen with two actions and forwards each
 * tap to an OnAlbumSaveListener. The view is inflated in onCreate, and the window is sized from
 * the display width of the context given to the constructor. Neither button dismisses the dialog,
 * while an outside tap or Back cancels it without any callback.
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

public class AlbumSaveDialog extends Dialog{

    private Context context;

    public AlbumSaveDialog(Context context) {
        super(context);
        this.context=context;
    }

    private OnAlbumSaveListener listener;
    public interface OnAlbumSaveListener{
        void onGallery();
        void onCancel();
    }
    private void initView() {
        // Inflated with the application context rather than the dialog's own, so the views take
        // the application theme, not the one of the hosting screen.
        View view= View.inflate(BaseApp.getAppContext(), R.layout.dialog_album_save,null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        Window dialogWindow=getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setBackgroundDrawable(getContext().getResources().getDrawable(android.R.color.transparent));
        WindowManager.LayoutParams lp=dialogWindow.getAttributes();
        // Combined with the bottom gravity above, this full display width makes the sheet span the
        // screen from edge to edge.
        lp.width=context.getResources().getDisplayMetrics().widthPixels;
        dialogWindow.setAttributes(lp);
        TextView gallery=(TextView)view.findViewById(R.id.dialog_source_gallery);
        TextView cancel=(TextView)view.findViewById(R.id.dialog_source_cancel);
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // No null check here, so a listener must be set before the dialog is shown.
                listener.onGallery();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                listener.onCancel();
            }
        });
    }

    public void setListener(OnAlbumSaveListener listener){
        this.listener=listener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
}
