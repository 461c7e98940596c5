/*
 * Decides touch interception itself, so a RecyclerView nested among other scrollers only claims a
 * drag in a direction its layout manager can scroll, and only once the finger has moved past the
 * touch slop. Down events record the active pointer and the starting point. Move events compare
 * the offset from that point with the slop before letting RecyclerView intercept, and every other
 * event goes straight to RecyclerView. setScrollingTouchSlop keeps the local slop in line with
 * RecyclerView's own.
 */
package com.garrotia.www.ui.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 重写RecyclerView，使RecyclerView可以同时左右滑动和上下滑动
 */

public class BetterRecyclerView extends RecyclerView{

    /**
     * -1 matches no pointer, so findPointerIndex gives a negative index and moves that arrive
     * before any down event are not intercepted.
     */
    private int activePointerId=-1;
    private int lastTouchY;
    private int lastTouchX;
    private int touchSlop;

    public BetterRecyclerView(Context context) {
        this(context,null);
    }

    public BetterRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BetterRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final ViewConfiguration vc=ViewConfiguration.get(getContext());
        touchSlop=vc.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        final int actionMask= MotionEventCompat.getActionMasked(e);
        final int actionIndex= MotionEventCompat.getActionIndex(e);
        boolean canRecycleviewScroll=false;
        switch (actionMask){
            case MotionEvent.ACTION_DOWN:
                activePointerId=MotionEventCompat.getPointerId(e,0);
                // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest
                // pixel.
                lastTouchX=(int) (e.getX()+0.5f);
                lastTouchY=(int) (e.getY()+0.5f);
                // The event still goes to RecyclerView so its own drag tracking starts from the
                // same point.
                canRecycleviewScroll=super.onInterceptTouchEvent(e);
                break;
            case MotionEventCompat.ACTION_POINTER_DOWN:
                // A newly pressed finger becomes the tracked pointer and resets the start point.
                activePointerId= MotionEventCompat.getPointerId(e,actionIndex);
                lastTouchX=(int) (MotionEventCompat.getX(e,actionIndex)+0.5f);
                lastTouchY=(int) (MotionEventCompat.getY(e,actionIndex)+0.5f);
                canRecycleviewScroll=super.onInterceptTouchEvent(e);
                break;
            case MotionEvent.ACTION_MOVE:
                final int activePointerIndex= MotionEventCompat.findPointerIndex(e,activePointerId);
                if(activePointerIndex>=0){
                    final int x=(int) (MotionEventCompat.getX(e,activePointerIndex)+0.5f);
                    final int y=(int) (MotionEventCompat.getY(e,activePointerIndex)+0.5f);
                    if(getScrollState()!=RecyclerView.SCROLL_STATE_DRAGGING){
                        // lastTouchX and lastTouchY are not updated on moves, so these deltas are
                        // measured from the down point rather than from the previous move.
                        final int dx=x-lastTouchX;
                        final int dy=y-lastTouchY;
                        boolean startScroll=false;
                        // A layout manager has to be set before touches arrive, since it is
                        // queried here without a null check.
                        final boolean canScrollHorizontally=getLayoutManager().canScrollHorizontally();
                        final boolean canScrollVertically=getLayoutManager().canScrollVertically();
                        // Example: slop 8, dx 10, dy 20 on a horizontal-only layout manager: dx
                        // passes the slop, but vertical movement dominates and vertical scrolling
                        // is off, so there is no intercept and the child keeps the gesture.
                        if(canScrollHorizontally && Math.abs(dx)>touchSlop &&
                                (Math.abs(dx)>=Math.abs(dy) || canScrollVertically)){
                            startScroll=true;
                        }
                        if(canScrollVertically && Math.abs(dy)>touchSlop &&
                                (Math.abs(dy)>=Math.abs(dx) || canScrollHorizontally)){
                            startScroll=true;
                        }
                        // The short-circuit means RecyclerView is only asked when a scroll should
                        // start.
                        canRecycleviewScroll=startScroll && super.onInterceptTouchEvent(e);
                    }else {
                        // Once a drag is under way, RecyclerView alone decides.
                        canRecycleviewScroll=super.onInterceptTouchEvent(e);
                    }

                }
                break;
            default:
                canRecycleviewScroll=super.onInterceptTouchEvent(e);
        }
        return canRecycleviewScroll;
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        // Calling super first keeps RecyclerView's slop and this one in step.
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc=ViewConfiguration.get(getContext());
        switch (slopConstant){
            case TOUCH_SLOP_DEFAULT:
                touchSlop=vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                touchSlop= ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;
            // Any other constant leaves the local slop as it was.
            default:break;
        }
    }
}
