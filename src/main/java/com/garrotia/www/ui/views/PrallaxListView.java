/*
 * ListView that stretches a registered ImageView while the list is over-scrolled by touch with a
 * negative deltaY, up to 1.4 times the image's starting height. When the finger lifts, it animates
 * the image back to that starting height over 250 ms.
 */
package com.garrotia.www.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;

public class PrallaxListView extends ListView {

    private ImageView prallaxImageView;
    private int maxHeight;
    private int originalHeight;

    public PrallaxListView(Context context) {
        super(context);
    }

    public PrallaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrallaxListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Each touch-driven step with negative deltaY adds |deltaY| pixels; for example, a
        // starting height of 200 gives maxHeight 280, so a pull of 100 from 200 is clamped to 280.
        if (isTouchEvent && deltaY < 0) {
            int currentHeight = prallaxImageView.getHeight();
            int newHeight = prallaxImageView.getHeight() + Math.abs(deltaY);
            if (newHeight > maxHeight) {
                newHeight = maxHeight;
            }
            prallaxImageView.getLayoutParams().height = newHeight;
            prallaxImageView.requestLayout();
        }
        // The super call still runs, so the list keeps its own over-scroll handling.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    /**
     * Reads getHeight at call time, so the image must already be laid out for originalHeight and
     * maxHeight to be meaningful.
     */
    public void setPrallaxImageView(ImageView imageView) {
        prallaxImageView = imageView;
        originalHeight = prallaxImageView.getHeight();
        maxHeight = (int) (originalHeight * 1.4);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // prallaxImageView is used without a null check, so setPrallaxImageView must be called
        // before any touch.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // Every ACTION_UP, whether the image was stretched or not, starts a new animator
                // from the current height back to originalHeight.
                final int startHeight = prallaxImageView.getHeight();
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animator's own value is not used; its fraction drives interpolate, so
                    // 280 to 200 at fraction 0.5 gives 240.
                    Float val = interpolate(animation.getAnimatedFraction(), startHeight, originalHeight);
                    prallaxImageView.getLayoutParams().height = val.intValue();
                    prallaxImageView.requestLayout();
                }
            });
            valueAnimator.setDuration(250);
            valueAnimator.start();
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Linear interpolation: start + (end - start) * fraction.
     */
    public Float interpolate(float fraction, Number startValue, Number endValue) {
        float start = startValue.floatValue();
        return start + (endValue.floatValue() - start) * fraction;
    }
}
