/*
 * Builds poster views in code as a white, elevated card shaped close to 16:9 upright. computeSize
 * fits the card's pixel size into 80% of the screen width and 75% of the screen height, with the
 * height 1.778 times the width. createHorizontalPoster stacks a top-logo band, the poster image
 * and a bottom-logo band. createVerticalPoster puts the poster in a large top band with the top
 * logo overlaid in its corner, above a smaller bottom-logo band. Section and logo sizes are
 * fractions of the card's width and height, and Glide fetches the images after the view is
 * returned.
 */
package com.garrotia.www.utils.builder;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.garrotia.www.utils.DisplayUtil;

public class PosterViewBuilder {
    private final Context context;
    private int width;
    private int height;
    private double maxHeight;
    private double maxWidth;

    public PosterViewBuilder(Context context) {
        // The screen size is read once from DisplayUtil's static fields, so sizes follow the
        // values those fields hold when the builder is created.
        this.maxWidth = (DisplayUtil.screenWidth) * 0.80;
        this.maxHeight = (DisplayUtil.screenHeight) * 0.75;
        this.context = context;
        computeSize();
    }

    /**
     * Both getters return the card size fixed by computeSize, for example 810 wide by 1440 high on
     * a 1080 by 1920 screen.
     */
    public int getWidth() {
        return width;
    }

    //海报高度
    public int getHeight() {
        return height;
    }

    //创建横向的海报
    public View createHorizontalPoster(Uri drawable, String topUrl, String bottomUrl) {
        //创建容器
        LinearLayout linearLayout_h = new LinearLayout(context);
        linearLayout_h.setOrientation(LinearLayout.VERTICAL);
        // These params size the inner card, not the returned container; the caller supplies the
        // container's own layout params.
        LinearLayout.LayoutParams layoutParams_h = new LinearLayout.LayoutParams(width, height);
        //布局位置居中
        layoutParams_h.gravity = Gravity.CENTER;
        //创建第二层
        LinearLayout ll_h_2 = new LinearLayout(context);
        ll_h_2.setBackgroundColor(context.getResources().getColor(android.R.color.white));
        // setElevation and outline providers exist only from API 21, so older devices get a flat
        // card.
        if (Build.VERSION.SDK_INT >= 21) {
            ll_h_2.setOutlineProvider(ViewOutlineProvider.BOUNDS);
            ll_h_2.setElevation(10);
        }
        ll_h_2.setOrientation(LinearLayout.VERTICAL);
        //添加到第一层
        linearLayout_h.addView(ll_h_2, layoutParams_h);
        //服务器
        RelativeLayout rl_server_h = new RelativeLayout(context);
        // Every pixel size adds 0.7 before truncating, so fractions of 0.3 or more round up. With
        // a height of 1440, this band is 432, the poster 539 and the bottom band 432, totalling
        // 1403 of 1440.
        int seriverHeight = (int) (height * 0.3f + 0.7f);
        LinearLayout.LayoutParams layoutParams_server_h = new LinearLayout.LayoutParams(width, seriverHeight);
        ll_h_2.addView(rl_server_h, layoutParams_server_h);
        //顶部logo
        ImageView imageViewServer = new ImageView(context);
        imageViewServer.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context)
                .load("http://image.cdn.example/" + topUrl)
                .dontAnimate()
                .into(imageViewServer);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int) (width * 0.44f + 0.7f), (int) (height * 0.11f + 0.7f));
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The top logo is aligned to the right edge, starting 42% of the way down its band, with a
        // right inset of 4% of the card width.
        params1.setMargins(0, (int) (seriverHeight * 0.42f + 0.7f), (int) (width * 0.04f + 0.7f), 0);
        //添加到第二层，服务器
        rl_server_h.addView(imageViewServer, params1);
        //获的图片
        int posterHeight = (int) (height * 0.374f + 0.7f);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(width, posterHeight);
        ImageView imageViewPoster = new ImageView(context);
        //添加到第二层，海报
        ll_h_2.addView(imageViewPoster, params2);
        //设置图片
        imageViewPoster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(drawable).dontAnimate().into(imageViewPoster);

        //logo，第三个
        int logoHeight = (int) (height * 0.3f + 0.7f);
        //设置数据
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(width, logoHeight);
        //创建第三个容器
        RelativeLayout rl_horizontal_logo = new RelativeLayout(context);
        //添加到第二个容器，容器成功
        ll_h_2.addView(rl_horizontal_logo, params3);
        //添加图片
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams((int) (width * 0.32f + 0.7f), (int) (height * 0.052f + 0.7f));
        params4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The bottom logo is centered horizontally and sits above the band's bottom edge by 17% of
        // the band height.
        params4.setMargins(0, 0, 0, (int) (logoHeight * 0.17f + 0.7f));
        ImageView imageView_horizontal_logo = new ImageView(context);
        //添加到第三个容器
        rl_horizontal_logo.addView(imageView_horizontal_logo, params4);
        //设置图片
        imageView_horizontal_logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load("http://image.cdn.example/" + bottomUrl).dontAnimate().into(imageView_horizontal_logo);
        Log.d("CreatePosterHelper", "createHorizontalView: " + "mWidth:" + width + "mHeight :" + height + "seriverHeight : " + seriverHeight + "posterHeight:" + posterHeight + "logoHeight :" + logoHeight);
        return linearLayout_h;
    }

    public View createVerticalPoster(Uri drawable, String topUrl, String bottomUrl) {
        //创建容器
        LinearLayout linearLayout_v = new LinearLayout(context);
        linearLayout_v.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams_v = new LinearLayout.LayoutParams(width, height);
        //布局位置居中
        layoutParams_v.gravity = Gravity.CENTER;
        //创建第二层
        LinearLayout ll_v_2 = new LinearLayout(context);
        ll_v_2.setBackgroundColor(context.getResources().getColor(android.R.color.white));
        if (Build.VERSION.SDK_INT >= 21) {
            ll_v_2.setOutlineProvider(ViewOutlineProvider.BOUNDS);
            ll_v_2.setElevation(10);
        }
        ll_v_2.setOrientation(LinearLayout.VERTICAL);
        linearLayout_v.addView(ll_v_2, layoutParams_v);

        //服务器
        RelativeLayout rl_server = new RelativeLayout(context);
        // Here the poster band takes 84% of the height (1210 for a 1440 card) and the bottom band
        // takes 16% (231).
        int seriverHeight = (int) (height * 0.84f + 0.7f);
        LinearLayout.LayoutParams layoutParams_server = new LinearLayout.LayoutParams(width, seriverHeight);
        //添加到第一个容器，包括服务器内容
        ll_v_2.addView(rl_server, layoutParams_server);
        //图片位置
        RelativeLayout.LayoutParams layoutParams_img = new RelativeLayout.LayoutParams(width, seriverHeight);

        // The poster is added to rl_server before the logo, so the logo draws on top of it in the
        // RelativeLayout.
        ImageView imageViewPoster = new ImageView(context);
        //添加到第二个容器(服务器容器)
        rl_server.addView(imageViewPoster, layoutParams_img);
        //设置图片
        imageViewPoster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(drawable).dontAnimate().into(imageViewPoster);

        //顶部logo
        RelativeLayout.LayoutParams layoutParams_v_top_logo = new RelativeLayout.LayoutParams((int) (width * 0.44f + 0.7f), (int) (height * 0.11f + 0.7f));
        ImageView imageView_v_top_logo = new ImageView(context);
        layoutParams_v_top_logo.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams_v_top_logo.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The top logo sits at the poster's bottom-right corner, inset on both sides by 2.3% of
        // the band height.
        int margin = (int) (seriverHeight * 0.023f + 0.7f);
        layoutParams_v_top_logo.setMargins(0, 0, margin, margin);
        //添加到第二容器（服务器的容器）
        rl_server.addView(imageView_v_top_logo, layoutParams_v_top_logo);
        //设置图片
        imageView_v_top_logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load("http://image.cdn.example/" + topUrl).dontAnimate().into(imageView_v_top_logo);

        int logoHeight = (int) (height * 0.16f + 0.7f);
        //设置数据
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(width, logoHeight);
        //创建底部容器
        RelativeLayout rl_vertical_logo = new RelativeLayout(context);
        //添加到第二个容器，底部容器
        ll_v_2.addView(rl_vertical_logo, params3);
        //底部logo
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams((int) (width * 0.32f + 0.7f), (int) (height * 0.052f + 0.7f));

        params4.addRule(RelativeLayout.CENTER_IN_PARENT);
        ImageView imageView_vertical_logo = new ImageView(context);
        imageView_vertical_logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        //设置图片
        Glide.with(context).load("http://image.cdn.example/" + bottomUrl).dontAnimate().into(imageView_vertical_logo);
        //添加到底部容器
        rl_vertical_logo.addView(imageView_vertical_logo, params4);
        return linearLayout_v;
    }

    //计算出来合适的大小
    public void computeSize() {
        // Picks whichever limit binds. If the allowed box is taller than 1.778:1, the full width
        // is used and the height is derived; otherwise the full height is used. On a 1080 by 1920
        // screen, 1440/864 is about 1.667, so height is 1440 and width is (int)(809.9 + 0.7) =
        // 810. On 1080 by 2400 the ratio is about 2.08, giving width 864 and height 1536.
        if ((float) (maxHeight / maxWidth) > 1.778f) {
            width = (int) maxWidth;
            // 高为宽的1.778倍
            height = (int) (width * 1.778f + 0.7f);

        } else {
            height = (int) maxHeight;
            // 高为宽的1.778倍
            width = (int) (maxHeight / 1.778f + 0.7f);
        }
    }
}
