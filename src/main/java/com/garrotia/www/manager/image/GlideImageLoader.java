/*
 * Glide-based ImageLoader that follows a "load images only on Wi-Fi" setting read from CacheUtils.
 * Most requests use a plain Glide load with a placeholder and full disk caching. The stub stream
 * loader is used only when that setting is on, the image has load mode 1, and the network type is
 * not 4; its fetcher opens no network stream.
 */
package com.garrotia.www.manager.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.CacheUtils;

import java.io.InputStream;

public class GlideImageLoader implements ImageLoader {



    private void loadWithGlide(Context context, ImageOptions options) {
        // The placeholder here is always the fixed resource, and dontAnimate makes the image
        // replace it without a fade.
        Glide.with(context)
                .load(options.getUrl())
                .placeholder(R.mipmap.mp_zhanwei)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(options.getImageView());
    }

    private void loadWithCustomFetcher(Context context, ImageOptions options) {
        Glide.with(context)
                .using(
                        new StreamModelLoader<String>(){
                            @Override
                            public DataFetcher<InputStream> getResourceFetcher(final String model, int width, int height) {
                                return new DataFetcher<InputStream>() {
                                    @Override
                                    public InputStream loadData(Priority priority) throws Exception {
                                        return null;
                                    }
                                    @Override
                                    public void cleanup() {

                                    }
                                    @Override
                                    public void cancel() {

                                    }
                                    @Override
                                    public String getId() {
                                        // The id is the model string itself, so the key Glide uses
                                        // for this load matches the URL passed to load.
                                        return model;
                                    }
                                };
                            }
                        })
                .load(options.getUrl())
                .placeholder(options.getPlaceholderRes())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(options.getImageView());
    }

    @Override
    public void load(Context context, ImageOptions options) {
        // 正常加载
        if (!CacheUtils.isOnlyWifiLoadImg(context)) {
            loadWithGlide(context, options);
        } else {
            // 只有在wifi下才加载
            if (options.getLoadMode() == 1) {
                // 现在是wifi,加载
                if (AppUtils.getNetworkType(BaseApp.getContext()) == 4) {
                    loadWithGlide(context, options);
                } else {
                    // 非wifi环境,返回空流,不加载
                    loadWithCustomFetcher(context, options);
                }
            } else {
                loadWithGlide(context, options);
            }
        }
    }




}
