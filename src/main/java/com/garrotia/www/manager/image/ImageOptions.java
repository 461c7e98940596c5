/*
 * Fixed set of image-request parameters. It is filled through the nested Builder and read by the
 * ImageLoader implementations.
 */
package com.garrotia.www.manager.image;

import android.widget.ImageView;

import com.garrotia.www.R;

/**
 * 图片加载参数类，此类对ImageLoader框架所需的参数进行了封装。
 */
public class ImageOptions {

    /**
     * 优先级
     */
    private int priority;

    /**
     * 图片地址
     */
    private String url;
    /**
     * 占位图
     */
    private int placeholderRes;

    /**
     * 加载的控件，这里只规定ImageView
     */
    private ImageView imageView;


    /**
     * 加载模式
     */
    private int loadMode;

    /**
     * Copies the builder's values, so changing the builder afterwards does not change an options
     * object that is already built.
     */
    private ImageOptions(Builder builder) {
        this.priority = builder.priority;
        this.url = builder.url;
        this.placeholderRes = builder.placeholderRes;
        this.imageView = builder.imageView;
        this.loadMode = builder.loadMode;
    }

    public String getUrl() {
        return url;
    }

    public int getPlaceholderRes() {
        return placeholderRes;
    }

    public ImageView getImageView() {
        return imageView;
    }


    public int getLoadMode() {
        return loadMode;
    }

    /**
     * Fields that are never set keep these defaults: an empty url, the standard placeholder, no
     * target view and load mode 0.
     */
    public static class Builder {
        private int priority = 2;
        private String url = "";
        private int placeholderRes = R.mipmap.mp_zhanwei;
        /**
         * Defaults to null. The loaders pass getImageView() to Glide or Picasso, and the Picasso
         * transformation reads its width, so callers set it before building.
         */
        private ImageView imageView = null;
        private int loadMode = 0;

        public Builder setPlaceholder(int placeholderRes) {
            this.placeholderRes = placeholderRes;
            return this;
        }


        public Builder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }


        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public ImageOptions build() {
            return new ImageOptions(this);
        }


        /**
         * Only the value 1 changes behaviour in GlideImageLoader, where it puts the image under
         * the Wi-Fi-only setting.
         */
        public Builder setLoadMode(int loadMode) {
            this.loadMode = loadMode;
            return this;
        }
    }

}
