/*
 * Contract that ImageManager hands every load to, so the image library behind it can be swapped.
 */
package com.garrotia.www.manager.image;

import android.content.Context;

/**
 * ImageLoader的顶层接口，所有的图片加载类都需要实现本接口。
 */
public interface ImageLoader {
    void load(Context context, ImageOptions options);
}
