/*
 * Alternative ImageLoader built on Picasso. It shrinks each downloaded bitmap to the target view's
 * width, keeps the aspect ratio, and never enlarges it.
 */
package com.garrotia.www.manager.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.garrotia.www.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

public class PicassoImageLoader implements ImageLoader {
    private void loadWithPicasso(Context context, final ImageOptions options) {
        Transformation desiredWidth = new Transformation(){
            @Override
            public Bitmap transform(Bitmap source) {
                // Example: a 1000x500 source going into a 400-wide view gives a ratio of 0.5 and a
                // height of 200, so the result is 400x200. A 300-wide source is returned as it is.
                int targetWidth = options.getImageView().getWidth();
                // Guards the division by the source width below.
                if (source.getWidth() == 0) {
                    return source;
                }
                //如果图片大小大于等于设置的宽度，则按照设置的宽度比例来缩放
                if (source.getWidth() >= targetWidth) {
                    double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                    int targetHeight = (int) (targetWidth * aspectRatio);
                    // A view that is not laid out yet reports width 0, which gives a zero target
                    // that createScaledBitmap rejects, so the source is kept.
                    if (targetHeight != 0 && targetWidth != 0) {
                        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                        // Picasso expects the input bitmap to be recycled when a transformation
                        // returns a different one. createScaledBitmap may return the source
                        // itself, which must stay alive.
                        if (result != source) {
                            source.recycle();
                        }
                        return result;
                    } else {
                        return source;
                    }
                } else {
                    return source;
                }
            }

            @Override
            public String key() {
                // Including the width stops Picasso from reusing a result cached for a view of a
                // different width.
                return "transformation desiredWidth" + options.getImageView().getWidth();
            }
        };

        Picasso.with(context)
                .load(options.getUrl())
                .placeholder(R.mipmap.mp_zhanwei)
                .noFade()
                .transform(desiredWidth)
                .into(options.getImageView());
    }



    @Override
    public void load(Context context, ImageOptions options) {
        loadWithPicasso(context, options);
    }


}
