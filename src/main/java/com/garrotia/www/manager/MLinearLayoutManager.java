/*
 * Sizes a RecyclerView from its own items while keeping LinearLayoutManager's normal layout.
 * onMeasure walks every adapter position and has measureChild fetch, measure and recycle each item
 * view. Each item's size goes into the reused childSize array, and onMeasure adds those sizes up
 * along the orientation. The width always comes from the incoming spec.
 */
package com.garrotia.www.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class MLinearLayoutManager extends LinearLayoutManager {
    public MLinearLayoutManager(Context context) {
        super(context);
    }

    public MLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    private final int[] measuredSize = new int[2];

    private int defaultSize = 100;

    private int[] childSize = new int[2];

//重写onLayoutChildren方法

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        // Layout is handed straight to LinearLayoutManager; only measuring differs.
        super.onLayoutChildren(recycler, state);

    }

    /**
     * For a vertical list the height is the sum of item heights; for a horizontal list it is the
     * first item's height. An EXACTLY parent spec overrides either. Example: vertical items of 40,
     * 60 and 50 px under AT_MOST give 150.
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, final int widthSpec, final int heightSpec) {

        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;

        // 逐个测量子项，累加出内容尺寸
        for (int position = 0; position < getItemCount(); position++) {
            try {
                int adapterPos = position;
                // UNSPECIFIED mode lets each item report its natural height rather than one capped
                // by the parent.
                int i = View.MeasureSpec.makeMeasureSpec(adapterPos, View.MeasureSpec.UNSPECIFIED);
                measureChild(recycler, position, widthSpec, i, childSize);

            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                continue;
            }

            if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
                width += childSize[0];
                if (position == 0) {

                    height = childSize[1]; }

            } else {

                height += childSize[1];

                if (position == 0) {

                    width = childSize[0]; }

            }

        }


        switch (heightMode) {

            case View.MeasureSpec.EXACTLY:

                height = heightSize;
        }

        // 宽度直接使用传入测量规格中的尺寸
        setMeasuredDimension(widthSize, height);

    }

    /**
     * Writes the item's width and height, each with its margins added, into measuredDimension. If
     * the recycler returns no view, the array keeps the previous item's values.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                              int heightSpec, int[] measuredDimension) {

        View view = recycler.getViewForPosition(position);
        if (null != view) {

            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,

                    getPaddingTop() + getPaddingBottom(), p.height);

            view.measure(widthSpec, childHeightSpec);

            measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;

            measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
            // Gives the view back to the recycler so the later layout pass can reuse it.
            recycler.recycleView(view);

        }

    }


}
