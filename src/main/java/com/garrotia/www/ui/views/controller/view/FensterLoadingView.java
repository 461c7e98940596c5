/*
 * A FrameLayout holding one centred ProgressBar that show and hide switch between VISIBLE and
 * GONE, where GONE also gives up its layout space. The one-argument constructor passes null
 * attributes to the two-argument one.
 */
package com.garrotia.www.ui.views.controller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinner laid over the video while it loads.
 */
public class FensterLoadingView extends FrameLayout {

    public FensterLoadingView(Context context) {
        this(context, null);
    }

    public FensterLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
