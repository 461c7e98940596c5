/*
 * Container that, while a gesture passes through it, asks a registered ScrollView not to
 * intercept, and lifts that request on ACTION_UP. Drags inside therefore stay with its children
 * instead of scrolling the page. Touches that no child handles are consumed here.
 */
package com.garrotia.www.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public class MapContainer extends RelativeLayout {
    private ScrollView scrollView;

    /**
     * Must be called before any touch reaches this view, because onInterceptTouchEvent uses
     * scrollView without a null check.
     */
    public void setScrollView(ScrollView scrollView){
        this.scrollView= scrollView;
    }
    //消费所有触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            scrollView.requestDisallowInterceptTouchEvent(false);
        } else {
            scrollView.requestDisallowInterceptTouchEvent(true);
        }
        // Never intercepts, so children still receive every event.
        return false;
    }

    public MapContainer(Context context) {
        super(context);
    }

    public MapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
