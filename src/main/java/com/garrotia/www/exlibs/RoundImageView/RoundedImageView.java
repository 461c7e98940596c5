/*
 * Clips the canvas to a rounded rectangle the size of the whole view before ImageView draws, so
 * everything ImageView paints is cut at the corners.
 */
package com.garrotia.www.exlibs.RoundImageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is drawn with rounded corners.
 */
public class RoundedImageView extends ImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final float radius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts a 6dp corner radius to pixels; for example, 6 × density 3.0 gives an 18px
        // radius.
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rect and path are reused fields, rebuilt on each draw so that a change of view size
        // is followed without allocating in onDraw.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        // The clip must already be set when the superclass draws; clipping afterwards would affect
        // nothing already painted.
        super.onDraw(canvas);
    }
}
