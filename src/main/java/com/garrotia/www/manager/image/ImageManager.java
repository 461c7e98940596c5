/*
 * Single shared entry point for image loading. It forwards each request to a replaceable
 * ImageLoader, which is the Glide one by default.
 */
package com.garrotia.www.manager.image;

import android.content.Context;
import android.widget.ImageView;

import com.garrotia.www.R;

public class ImageManager {
    private static volatile ImageManager instance;

    private ImageLoader loader;

    private ImageManager() {
        loader = new GlideImageLoader();
    }

    public static ImageManager getInstance() {
        if (instance == null) {
            synchronized (ImageManager.class) {
                if (instance == null) {
                    instance = new ImageManager();
                }
            }
        }
        return instance;
    }

    public void load(Context context, ImageOptions options) {
        loader.load(context, options);
    }

    public void loadUrl(Context context, String url, ImageView view) {
        // Callers pass a path relative to a fixed image host, which is prepended here. loadMode
        // keeps its default of 0, so GlideImageLoader never applies the Wi-Fi-only rule to these
        // loads.
        ImageOptions options = new ImageOptions.Builder()
                .setUrl("http://image.photoapp.example/"+url)
                .setImageView(view)
                .setPlaceholder(R.mipmap.mp_zhanwei)
                .build();
        loader.load(context, options);
    }

    /**
     * 如果应用中有第三方加载库，通过实现ImageLoader就能够无缝地接入框架。
     */
    public void setLoader(ImageLoader loader) {
        // Affects every later load through this singleton, because all callers share the one
        // loader field.
        this.loader = loader;
    }
}
