// Stand-in for WheelPicker (com.aigestudio.wheelpicker): a single-choice ListView of the data
// given; tapping a row selects it and reports the row's data and position to the listener.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends ListView {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private List mData = new ArrayList();
    private OnItemSelectedListener mListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onItemSelected(WheelPicker.this, mData.get(position), position);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void setData(List data) {
        mData = data == null ? new ArrayList() : data;
        setAdapter(new ArrayAdapter<Object>(getContext(), android.R.layout.simple_list_item_single_choice, mData));
        setSelectedItemPosition(0);
    }

    public void setSelectedItemPosition(int position) {
        if (position >= 0 && position < mData.size()) {
            setItemChecked(position, true);
            setSelection(position);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }
}
