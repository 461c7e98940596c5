/*
 * Builds resized image URLs by appending an imageView2 query to a base URL, and loads them with
 * Glide into ImageViews. Each loader resizes its view to the bitmap's aspect ratio once the bitmap
 * arrives. The screen-width builder feeds the fit-screen and no-placeholder loaders, and the width
 * builder feeds the fixed-width loader. A separate helper extracts a video frame on a background
 * thread and posts it back to the UI thread. Methods that cast the Context need an Activity, and
 * every builder appends '?' directly, so the base URL must carry no query of its own.
 */
package com.garrotia.www.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garrotia.www.R;

import java.util.HashMap;

/**
 * @desc: 图片工具
 */
public class ImageUtils {

    private static final String TAG = ImageUtils.class.getSimpleName();

    // 构造 需要展示 屏幕宽度大小
    public static String buildScreenWidthUrl(Context context, String url){
        // Appends the screen width in pixels, so "a.jpg" on a 1080 px screen becomes
        // "a.jpg?imageView2/2/w/1080"; context must be an Activity for the cast.
        StringBuffer buffer = new StringBuffer();
        buffer.append(url)
                .append("?imageView2/2/w/").append(String.valueOf(AppUtils.getScreenWidth((Activity) context)));
        return buffer.toString();
    }

    public static String buildSizedUrl(Context context, String url, int widthDimensionId, int heightDimensionId){
        StringBuffer buffer = new StringBuffer();
        // Each dimension is truncated to int pixels and then halved by integer division, so 301.5
        // px becomes 301 and then 150.
        buffer.append(url)
                .append("?imageView2/1/w/").append(String.valueOf((int)context.getResources().getDimension(widthDimensionId)/2))
                .append("/h/").append(String.valueOf((int)context.getResources().getDimension(heightDimensionId)/2));
        return buffer.toString();
    }


    public static String buildWidthUrl(String width, String url){
        StringBuffer buffer = new StringBuffer();
        // width is inserted as given, unvalidated; the fixed-width loader later parses the same
        // string as an int.
        buffer.append(url)
                .append("?imageView2/2/w/").append(width);
        return buffer.toString();
    }


    /**
     * 网络加载
     * 1.imageUrl 图片路径（网络）
     * 2.context 上下文
     * 3.imageView  需要加载显示图片的view
     */
    // 显示遍布屏幕
    public static void loadImageFitScreen(Context context,
                                           final ImageView imageView,
                                           String imageUrl) {

        // FIT_XY stretches the bitmap to whatever size the listener assigns, so the listener alone
        // sets the displayed proportions.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context)
                .load(buildScreenWidthUrl(context, imageUrl))
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        int resourceWidth = resource.getWidth();
                        AppUtils.logInfo(resourceWidth + "");
                        int resourceHeight = resource.getHeight();
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        // Multiplying before dividing keeps integer precision: a 540x300 bitmap on
                        // a 1080 px screen gives 300*1080/540 = 600 px high and 1080 px wide.
                        layoutParams.height = resourceHeight * AppUtils.getScreenWidth((Activity) context) / resourceWidth;
                        layoutParams.width = AppUtils.getScreenWidth((Activity) context);
                        imageView.setLayoutParams(layoutParams);
                        // Returning false lets Glide go on to set the bitmap into the view after
                        // the resize; the same false in onException keeps Glide's default failure
                        // handling.
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.mp_zhanwei)
                .animate(R.anim.crossfade)
                .into(imageView);
    }

    // 宽度固定
    public static void loadImageWithWidth(Context context,
                                               final ImageView imageView,
                                               String imageUrl,
                                          final String widthAfterZoom) {

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context)
                .load(buildWidthUrl(widthAfterZoom, imageUrl))
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        int resourceWidth = resource.getWidth();
                        AppUtils.logInfo(resourceWidth + "");
                        int resourceHeight = resource.getHeight();
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        // widthAfterZoom must parse as an int or this throws
                        // NumberFormatException; with "400" and a 400x300 bitmap the view becomes
                        // 400x300 px.
                        layoutParams.height = resourceHeight * Integer.parseInt(widthAfterZoom) / resourceWidth;
                        layoutParams.width = Integer.parseInt(widthAfterZoom);
                        imageView.setLayoutParams(layoutParams);
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.mp_zhanwei)
                .animate(R.anim.crossfade)
                .into(imageView);
    }

    /**
     * 视频帧预览图
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void loadVideoFrame(final String path, final float width, final float height, final ImageView imageView, final Activity activity) {
        // The old image is cleared first so a recycled view does not show a stale frame while
        // extraction runs.
        imageView.setImageBitmap(null);
        // Extraction blocks, so it runs on a new thread; every call starts its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    // On API 14 and up, the overload with a headers map is used, which also
                    // accepts network paths; the empty map adds no headers.
                    if (Build.VERSION.SDK_INT >= 14)
                        retriever.setDataSource(path, new HashMap<String, String>());
                    else
                        retriever.setDataSource(path);
                    // getFrameAtTime() with no time argument lets the retriever choose the frame;
                    // any failure above leaves bitmap null.
                    bitmap = retriever.getFrameAtTime();

                } catch (IllegalArgumentException ex) {
                    // Assume this is a corrupt video file
                } catch (RuntimeException ex) {
                    // Assume this is a corrupt video file.
                } finally {
                    try {
                        // release() runs in finally so the native retriever is freed even after a
                        // failed read, and its own errors are swallowed.
                        retriever.release();
                    } catch (Exception ex) {
                        // Ignore failures while cleaning up.
                    }
                }
                // The result is copied to a final local so the UI runnable can capture it.
                final Bitmap frameBitmap = bitmap;
                // Views may only be touched on the main thread, so the bitmap, or null after a
                // failure, is posted through the activity.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(frameBitmap);
                    }
                });
            }
        }).start();
    }


    /**
     * Same sizing as loadImageFitScreen, but the chain leaves out the placeholder(R.mipmap.mp_zhanwei) call.
     */
    public static void loadImageNoPlaceholder(Context context,
                                          final ImageView imageView,
                                          String imageUrl) {

        // Without a placeholder the view shows nothing until the bitmap arrives, and the listener
        // then sizes it to the screen width.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context)
                .load(buildScreenWidthUrl(context, imageUrl))
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        int resourceWidth = resource.getWidth();
                        AppUtils.logInfo(resourceWidth + "");
                        int resourceHeight = resource.getHeight();
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.height = resourceHeight * AppUtils.getScreenWidth((Activity) context) / resourceWidth;
                        layoutParams.width = AppUtils.getScreenWidth((Activity) context);
                        imageView.setLayoutParams(layoutParams);
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .animate(R.anim.crossfade)
                .into(imageView);
    }

    /**
     * 构造缩略图地址：宽高各取一半，jpg 格式，渐进显示，质量 50
     */
    public static String buildThumbnailUrl(Context context, String url, int frameWidth, int frameHeight) {
        final int interlace = 1;
        final int quality = 50;
        StringBuffer buffer = new StringBuffer();
        // frameWidth 300 and frameHeight 201 produce
        // "?imageView2/1/w/150/h/100/format/jpg/interlace/1/q/50", because integer halving drops
        // the remainder.
        buffer.append(url)
                .append("?imageView2/1/w/").append(String.valueOf(frameWidth/2))
                .append("/h/").append(String.valueOf(frameHeight/2))
                .append("/format/jpg")
                .append("/interlace/").append(interlace)
                .append("/q/").append(quality);

        return buffer.toString();
    }

}
