/*
 * Shows a grid of images for one work, given as a list of relative paths. Each cell is inflated
 * once, with its ViewHolder kept in the tag. Every bind prefixes the path with the image host,
 * sizes the URL with ImageUtils to the x128 dimension for both width and height, and loads it
 * through the shared ImageManager with a Picasso loader.
 */
package com.garrotia.www.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.manager.image.ImageManager;
import com.garrotia.www.manager.image.ImageOptions;
import com.garrotia.www.manager.image.PicassoImageLoader;
import com.garrotia.www.utils.ImageUtils;

import java.util.List;

/**
 * 套系中的图片GridView适配器
 */

public class SysPicAdapter extends BaseAdapter {
    /**
     * Relative image paths held as passed; getCount, getItem and getView all index into this list.
     */
    private List<String> imageUrls;
    private Context context;


    public SysPicAdapter(Context context, List<String> imageUrls) {
        this.imageUrls = imageUrls;
        this.context = context;
    }

    /**
     * Each call installs a new PicassoImageLoader on the ImageManager instance from getInstance,
     * and only then builds the options and loads.
     */
    private void loadImage(ImageView view, String url) {
        PicassoImageLoader picassoImageLoader = new PicassoImageLoader();
        ImageManager imageManager = ImageManager.getInstance();
        imageManager.setLoader(picassoImageLoader);
        ImageOptions option = new ImageOptions.Builder()
                .setUrl(url)
                .setImageView(view)
                .build();

        // Loads with the application context from BaseApp, not with the context given to this
        // adapter.
        imageManager.load(BaseApp.getContext(), option);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object getItem(int i) {
        return imageUrls.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // With no view to recycle, the cell is inflated and its holder is created and stored in
        // the tag; a recycled cell returns that holder.
        if(null == view){
            view = View.inflate(BaseApp.getContext(), R.layout.item_grid_syspic, null);
            viewHolder = new ViewHolder(view);
            viewHolder.picIvGridsys = (ImageView)view.findViewById(R.id.pic_iv_gridsys);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)view.getTag();
        }
        // Every bind, including one on a recycled cell, starts a new load into the same ImageView,
        // using one dimension for both width and height.
        loadImage(viewHolder.picIvGridsys, ImageUtils.buildSizedUrl(context, "http://image.example/" + imageUrls.get(i),
                R.dimen.x128, R.dimen.x128));

        return view;
    }

    static class ViewHolder {
        @BindView(R.id.pic_iv_gridsys)
        ImageView picIvGridsys;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
