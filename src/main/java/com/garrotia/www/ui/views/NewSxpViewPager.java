/*
 * ViewPager that takes every touch away from its children and tells a single tap apart from a
 * swipe. On ACTION_DOWN it records the start point and blocks parent interception. During moves it
 * releases the parent when the vertical distance exceeds the horizontal one. An ACTION_UP at
 * exactly the down coordinates is reported to OnSingleTouchListener and consumed, while all other
 * events go to normal ViewPager paging.
 */
package com.garrotia.www.ui.views;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NewSxpViewPager extends ViewPager {

    PointF downPoint = new PointF();
    PointF movePoint = new PointF();
    OnSingleTouchListener listener;

    /**
     * 处理单击的触摸事件
     */
    public void notifySingleTouch() {
        if (listener != null) {
            listener.onSingleTouch();
        }
    }

    //拦截所有触摸事件
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because this returns true, views inside the pages receive no touch events, so taps must
        // be handled through setOnSingleTouchListener.
        return true;
    }

    //View自身的onTouchEvent
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        movePoint.x = event.getX();
        movePoint.y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = event.getX();
            downPoint.y = event.getY();
            // Claims the gesture at first, so the parent cannot take it before the direction is
            // known.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            movePoint.x = event.getX();
            movePoint.y = event.getY();
            // Mostly vertical drags are handed back to the parent; for example, down at (0,0) and
            // a move to (5,20) releases it.
            if (Math.abs(movePoint.x - downPoint.x) < Math.abs(movePoint.y
                    - downPoint.y)) {
                getParent().requestDisallowInterceptTouchEvent(false);
            } else {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        boolean flag;
        // movePoint was set from this up event at the top, so the lift-off point must equal the
        // touch-down point exactly; any movement, even a fraction of a pixel, sends the event to
        // the pager instead.
        if (event.getAction() == MotionEvent.ACTION_UP && downPoint.x == movePoint.x
                && downPoint.y == movePoint.y) {
            notifySingleTouch();
            flag = true;
        } else {
            flag = super.onTouchEvent(event);
        }
        return flag;
    }
    public interface OnSingleTouchListener {
        public void onSingleTouch();
    }
    public void setOnSingleTouchListener(OnSingleTouchListener listener) {
        this.listener = listener;
    }

    protected NewSxpViewPager() {
        super(null);
    }

    public NewSxpViewPager(Context context) {
        super(context);
    }

    public NewSxpViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
