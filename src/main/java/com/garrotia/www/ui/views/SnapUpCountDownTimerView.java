/*
 * LinearLayout subclass that adds nothing beyond a protected constructor.
 */
package com.garrotia.www.ui.views;

import android.annotation.SuppressLint;
import android.widget.LinearLayout;

@SuppressLint("HandlerLeak")
public class SnapUpCountDownTimerView extends LinearLayout {

    protected SnapUpCountDownTimerView() {
        super(null);
    }
}
