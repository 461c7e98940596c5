package com.garrotia.www.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap after every item but the last of a list laid out in the given orientation
 * (LinearLayoutManager.HORIZONTAL or VERTICAL).
 */
public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int orientation;

    public ItemSpaceDecoration(Context context, int orientation) {
        this.space = (int) (context.getResources().getDisplayMetrics().density * 10);
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            return;
        }
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.right = space;
        } else {
            outRect.bottom = space;
        }
    }
}
