/*
 * Plays an animated GIF from a raw resource using android.graphics.Movie, shrunk to fit the
 * measure specs and centered in the view. onMeasure works out one uniform scale and the display
 * size, and onLayout centers that size. onDraw sets the movie time from the uptime clock, draws
 * the frame and, while not paused and visible, schedules the next frame. Screen, view and window
 * visibility callbacks update the visible flag, so hidden views stop scheduling redraws.
 */
package com.garrotia.www.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.garrotia.www.R;

import java.io.IOException;
import java.io.InputStream;

public class GifView extends View {

    private Movie movie;
    private volatile boolean paused;
    /**
     * Zero means playback has not started; the first unpaused draw sets it.
     */
    private long startTime;
    private int currentTime;
    private float scale, offsetX, offsetY;
    private int displayWidth, displayHeight;
    private int gifResId;

    private boolean visible = true;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    @SuppressLint("NewApi")
    private void invalidateIfVisible() {
        if (visible) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                postInvalidateOnAnimation();
            } else {
                invalidate();
            }
        }
    }

    @SuppressLint("NewApi")
    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Index 1 holds the GIF resource and index 2 the paused flag, with -1 meaning no resource.
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GifView, defStyle, R.style.Widget_GifView);
        gifResId = array.getResourceId(1, -1);
        paused = array.getBoolean(2, false);
        array.recycle();

        // Without a resource, movie stays null: the view measures to its suggested minimum and
        // draws nothing.
        if (gifResId != -1) {
            movie = decodeGif(gifResId);
        }
    }

    private void drawFrame(Canvas canvas) {
        movie.setTime(currentTime);
        // Save and restore keep the scale from reaching later drawing. The offsets are divided by
        // scale because the movie is drawn in scaled coordinates. Example: offsetX 50 at scale 0.5
        // draws at 100 scaled units, which is 50 pixels on screen.
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        canvas.scale(scale, scale);
        movie.draw(canvas, offsetX / scale, offsetY / scale);
        canvas.restore();
    }

    public int getGifResource() {
        return gifResId;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie != null) {
            if (!paused) {
                updateTime();
                drawFrame(canvas);
                // Each drawn frame asks for the next, so the animation runs as a loop of draws
                // that ends when the view is paused or hidden.
                invalidateIfVisible();
            } else {
                // A paused draw keeps the last currentTime, freezing on that frame.
                drawFrame(canvas);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Half the spare space on each side centers the movie.
        offsetX = (getWidth() - displayWidth) / 2f;
        offsetY = (getHeight() - displayHeight) / 2f;
        visible = getVisibility() == VISIBLE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie != null) {
            final int movieWidth = movie.width();
            final int movieHeight = movie.height();
            float maximumWidth = 1f;
            float maximumHeight = 1f;

            // A ratio is only set when the movie exceeds a bounded spec, so the scale never
            // enlarges. Example: a 400 by 200 movie with at-most specs of 200 by 200 gives ratios
            // 2 and 1, scale 0.5 and a 200 by 100 display.
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && movieWidth > MeasureSpec.getSize(widthMeasureSpec)) maximumWidth = (float) movieWidth / (float) MeasureSpec.getSize(widthMeasureSpec);
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && movieHeight > MeasureSpec.getSize(heightMeasureSpec)) maximumHeight = (float) movieHeight / (float) MeasureSpec.getSize(heightMeasureSpec);

            scale = 1f / Math.max(maximumWidth, maximumHeight);
            displayWidth = (int) (movieWidth * scale);
            displayHeight = (int) (movieHeight * scale);
            setMeasuredDimension(displayWidth, displayHeight);
        } else {
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }

    @SuppressLint("NewApi")
    @Override public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        visible = screenState == SCREEN_STATE_ON;
        invalidateIfVisible();
    }

    @SuppressLint("NewApi")
    @Override protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        visible = visibility == VISIBLE;
        invalidateIfVisible();
    }

    @Override protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = visibility == VISIBLE;
        invalidateIfVisible();
    }

    private void updateTime() {
        final long time = SystemClock.uptimeMillis();

        if (startTime == 0) {
            startTime = time;
        }

        final int duration = movie.duration();
        // Playback loops over the movie duration, or over 1000 ms when the movie reports 0.
        // Example: duration 2000 with 4500 ms elapsed gives frame time 500.
        currentTime = (int) ((time - startTime) % (duration != 0 ? duration : 1000));
    }

    public void setGifResource(int gifResId) {
        this.gifResId = gifResId;
        // startTime is not reset, so the new movie starts at whatever position the old clock has
        // reached.
        movie = decodeGif(this.gifResId);
        requestLayout();
    }

    private Movie decodeGif(int resId) {
        // The stream is closed in finally even when decoding throws, and a failed close is
        // ignored.
        final InputStream stream = getResources().openRawResource(resId);
        try {
            return Movie.decodeStream(stream);
        } finally {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }

}
