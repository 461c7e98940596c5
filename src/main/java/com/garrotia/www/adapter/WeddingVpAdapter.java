/*
 * Pages through items, each page showing a single image loaded through the shared ImageManager
 * from the image host plus the item's 3x url. An item with an empty url gets a page with no image.
 * getItemPosition returns POSITION_NONE, so whenever the pager's data changes every page is
 * destroyed and rebuilt instead of kept. Pages are added to the container on instantiate and
 * removed on destroy, and the inflated view itself is the key that isViewFromObject compares.
 */
package com.garrotia.www.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garrotia.www.R;
import com.garrotia.www.bean.TypeVpWeddingInfo;
import com.garrotia.www.manager.image.ImageManager;
import com.garrotia.www.manager.image.ImageOptions;

import java.util.List;

/**
 * 婚纱照vp的适配器,展示的就是一张图片
 */

public class WeddingVpAdapter extends PagerAdapter {
    private Context context;
    private List<TypeVpWeddingInfo> items;

    public WeddingVpAdapter(Context context, List<TypeVpWeddingInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that instantiateItem returned, so it can be removed directly.
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if(position == items.size()){

        }
        View view = View.inflate(context, R.layout.view_onlyiv_noscaletype, null);
        // The pager does not add the page itself, so the view must be added to the container here
        // before it is returned.
        container.addView(view);

        ImageView ivShow = (ImageView)view.findViewById(R.id.show_iv_onlyiv);
        String message = items.get(position).getValue3Xurl();
        // TextUtils.isEmpty covers both null and "", and in those cases no load starts and the
        // image view stays empty.
        if (!TextUtils.isEmpty(message)) {
            ImageOptions build = new ImageOptions.Builder()
                    .setImageView(ivShow)
                    .setUrl("http://image.example/" + message)
                    .setLoadMode(0)
                    .build();

            ImageManager imageManager = ImageManager.getInstance();
            imageManager.load(context, build);
        }

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check, because instantiateItem returns the page view itself as its key.
        return view == object;
    }
}
