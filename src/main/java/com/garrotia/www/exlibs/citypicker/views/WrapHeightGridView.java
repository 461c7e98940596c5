/*
 * A grid view that measures its height against a very large AT_MOST limit, so GridView sizes
 * itself to fit all of its rows rather than the height its parent offers.
 */
package com.garrotia.www.exlibs.citypicker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class WrapHeightGridView extends GridView{

    /**
     * The shift keeps the size within the 30 bits that MeasureSpec leaves below its two mode bits.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // 将高度设置为后29位都为1的整数值。这个值用户是无法触摸到的
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // 重新计算控件的高、宽
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    protected WrapHeightGridView(){
        super(null);
    }

    public WrapHeightGridView(Context context){
        super(context);
    }

    public WrapHeightGridView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public WrapHeightGridView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }
}
