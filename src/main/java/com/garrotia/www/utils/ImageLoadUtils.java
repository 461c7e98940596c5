/*
 * Loads images through the ImageManager singleton: each call installs a new PicassoImageLoader,
 * then requests a fixed base URL followed by the given path into the view, using the application
 * context.
 */
package com.garrotia.www.utils;

import android.widget.ImageView;

import com.garrotia.www.BaseApp;
import com.garrotia.www.manager.image.ImageManager;
import com.garrotia.www.manager.image.ImageOptions;
import com.garrotia.www.manager.image.PicassoImageLoader;

public class ImageLoadUtils {

    public static void loadImage(ImageView imageView, String url) {
        PicassoImageLoader loader = new PicassoImageLoader();
        ImageManager imageManager = ImageManager.getInstance();
        imageManager.setLoader(loader);
        // url is a relative path appended directly after the base, which already ends in a slash,
        // so a leading slash would produce a double slash.
        imageManager.load(BaseApp.getContext(), new ImageOptions.Builder()
                .setUrl( "http://image.cdn.example/" + url)
                .setImageView(imageView)
                .build()
        );
    }

    public static void loadImageWithOption(ImageView imageView, String url, boolean isSmall) {
        PicassoImageLoader loader = new PicassoImageLoader();
        ImageManager imageManager = ImageManager.getInstance();
        imageManager.setLoader(loader);
        imageManager.load(BaseApp.getContext(), new ImageOptions.Builder()
                .setUrl( "http://image.cdn.example/" + url)
                .setImageView(imageView)
                .build()
        );
    }

}
