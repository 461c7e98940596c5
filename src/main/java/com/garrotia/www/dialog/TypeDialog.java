/*
 * Lets the user pick one string from the items array on a scrolling wheel inside a bottom sheet
 * and reports the pick through OnTypeChosenListener when confirm is tapped. selectedType is shared
 * state: the wheel's selection callback writes it and the confirm handler reads it. It is seeded
 * with items[0] when the view is built in onCreate, so confirming without scrolling returns the
 * first item.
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

import com.aigestudio.wheelpicker.WheelPicker;
import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.utils.DisplayUtil;

import java.util.Arrays;

public class TypeDialog extends Dialog {

    private Context context;

    private OnTypeChosenListener listener;

    private String selectedType;

    private String[] items;

    /**
     * items is stored as given, not copied, and must hold at least one element: initView reads
     * items[0], so an empty array throws ArrayIndexOutOfBoundsException when the dialog is first
     * shown.
     */
    public TypeDialog(Context context, String[] items) {
        super(context);
        this.context=context;
        this.items=items;
    }

    public interface OnTypeChosenListener {
        void onSelected(String selected);
    }

    private void initView() {
        View view= View.inflate(context, R.layout.dialog_choosetype,null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        Window dialogWindow=getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.PopMenuAnimation);

        WindowManager.LayoutParams lp=dialogWindow.getAttributes();
        dialogWindow.setBackgroundDrawable(getContext().getResources().getDrawable(android.R.color.transparent));
        // Width is read from DisplayUtil.screenWidth when the dialog is created; height is the
        // x350 dimension in pixels, truncated to int.
        lp.width= DisplayUtil.screenWidth;
        lp.height=(int)BaseApp.getAppContext().getResources().getDimension(R.dimen.x350);
        dialogWindow.setAttributes(lp);
        WheelPicker wp = (WheelPicker) view.findViewById(R.id.choose_type_wp);
        TextView confirm = (TextView) view.findViewById(R.id.choose_confirm_tv);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so anything the listener opens appears after this
                // dialog is gone; unlike the other dialogs, a missing listener is skipped here
                // rather than called.
                dismiss();
                if (listener != null) {
                    listener.onSelected(selectedType);
                }
            }
        });
        // Seeded before the wheel gets its data, so a confirm with no scrolling still returns a
        // value; for example, items {"A","B"} confirmed at once yields "A".
        selectedType = items[0];
        // Arrays.asList wraps the array without copying it, so the wheel shows exactly the
        // elements the caller passed.
        wp.setData(Arrays.asList(items));
        wp.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // The wheel hands back an element of the list it was given, so this cast holds
                // because every item is a String.
                selectedType = (String) data;
            }

        });
    }
    public void setListener(OnTypeChosenListener listener){
        this.listener=listener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
}
