// Stand-in for WheelPicker (com.aigestudio.wheelpicker): a single-choice ListView of the data
// given (or of the layout's wheel_data array); tapping a row selects it and reports the row's
// data and position to the listener.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garrotia.www.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The real WheelPicker is a custom View that draws a scrolling wheel. This stub is a ListView, so
 * a row is selected by tapping it rather than by scrolling.
 */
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
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelPicker);
        int data = a.getResourceId(R.styleable.WheelPicker_wheel_data, 0);
        a.recycle();
        if (data != 0) {
            setData(Arrays.asList(getResources().getStringArray(data)));
        }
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
