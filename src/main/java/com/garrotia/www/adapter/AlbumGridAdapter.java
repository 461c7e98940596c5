/*
 * Shows a grid of images from a list of relative image paths. getView reuses cells through a
 * ViewHolder kept in the view's tag. It turns each entry into a full, sized URL with ImageUtils
 * and loads it into the cell through the shared ImageManager, after installing a Picasso-based
 * loader there.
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

import java.util.ArrayList;
import java.util.List;

public class AlbumGridAdapter extends BaseAdapter {
    /**
     * Starts empty, so the grid has no cells until entries are present.
     */
    private List<String> imageUrls = new ArrayList<>();
    private Context context;
    //显示网络图片
    private void loadImage(ImageView imageView, String url) {
        PicassoImageLoader loader = new PicassoImageLoader();
        ImageManager manager = ImageManager.getInstance();
        manager.setLoader(loader);
        ImageOptions options = new ImageOptions.Builder()
                .setUrl(url)
                .setImageView(imageView)
                .build();
        manager.load(BaseApp.getContext(), options);
    }
    @Override
    public int getCount() {
        return imageUrls.size();
    }
    @Override
    public Object getItem(int position) {
        return imageUrls.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null) {
            // Inflated with the application context from BaseApp rather than the parent's context.
            convertView = View.inflate(BaseApp.getContext(), R.layout.item_grid_syspic, null);
            viewHolder = new ViewHolder(convertView);
            viewHolder.picIvGridsys = (ImageView) convertView.findViewById(R.id.pic_iv_gridsys);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each entry is appended to a fixed host prefix, and the x128 dimension is passed for both
        // width and height, so a square thumbnail URL is requested.
        String url = ImageUtils.buildSizedUrl(context, "http://cdn.example/" + imageUrls.get(position), R.dimen.x128, R.dimen.x128);
        loadImage(viewHolder.picIvGridsys, url);
        return convertView;
    }
    static class ViewHolder {
        @BindView(R.id.pic_iv_gridsys) ImageView picIvGridsys;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
