/*
 * RelativeLayout that refuses the up event of a touch that moved more than 10 pixels on either
 * axis, so the normal click handling runs only for taps that stayed nearly still.
 */
package com.garrotia.www.ui.views;

import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class SuixinRelativeLayout extends RelativeLayout{

    private float downX;
    private float downY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float moveX = event.getX();
                float moveY = event.getY();
                // For example, down at (0,0) and up at (8,12) returns false because 12 > 10; the
                // distance is in the event's pixel units.
                if(Math.abs(moveX-downX)>10||Math.abs(moveY-downY)>10){
                    return false;
                }
            // An up within the threshold falls through to default and reaches super.
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    protected SuixinRelativeLayout() {
        super(null);
    }
}
