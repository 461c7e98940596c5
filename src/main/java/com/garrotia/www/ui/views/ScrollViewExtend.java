/*
 * ScrollView that stops intercepting once a gesture has moved further horizontally than
 * vertically, leaving such drags to its children. The distances are summed per gesture, starting
 * from ACTION_DOWN.
 */
package com.garrotia.www.ui.views;

import android.view.MotionEvent;
import android.widget.ScrollView;

/*
* 横向滑动时不拦截触摸事件
* */

public class ScrollViewExtend extends ScrollView {

    private float lastX;
    private float lastY;
    private float totalDy;
    private float totalDx;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The totals restart on every touch-down, so earlier gestures do not affect the
                // decision.
                totalDy = 0f;
                totalDx = 0f;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY();
                // Absolute steps are summed, so back-and-forth motion counts in full; moves of
                // (+6,+2) and then (-6,+2) give totalDx 12 against totalDy 4.
                totalDx += Math.abs(curX - lastX);
                totalDy += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                //left and right
                if (totalDx > totalDy) {
                    return false;
                }
        }
        // Down events and moves that lean vertical fall through to the normal ScrollView
        // interception.
        return super.onInterceptTouchEvent(ev);
    }

    protected ScrollViewExtend() {
        super(null);
    }
}
