/*
 * Shows one image per string in the list. getView reuses the recycled view or creates a bare
 * ImageView, then asks ImageLoadUtils to load the image host prefix followed by the row's string.
 * Each entry is therefore a path relative to that host, not a full address.
 */
package com.garrotia.www.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;

import com.garrotia.www.R;
import com.garrotia.www.utils.ImageLoadUtils;

import java.util.List;

public class OldAlbumDetailAdapter extends BaseAdapter {
    private Context context;
    private List<String> imageUrls;

    public OldAlbumDetailAdapter(Context context,List<String> imageUrls){
        this.context=context;
        this.imageUrls=imageUrls;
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
        String url = imageUrls.get(position);
        View view = null;
        if(convertView == null) {
            // Every view this adapter creates is an ImageView, so the cast on a recycled
            // convertView below relies on this list only ever receiving views from this adapter.
            view = new ImageView(context);
        } else {
            view = convertView;
        }
        ImageLoadUtils.loadImage((ImageView)view,"http://image.example/"+url);
        return view;
    }

    static class ViewHolder{
        @BindView(R.id.pics_iv_taotu)
        ImageView picsIvTaotu;
    }
}
