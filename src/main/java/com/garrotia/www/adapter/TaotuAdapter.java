/*
 * Shows each image of a set as a bare ImageView, which is reused when the list recycles one. Each
 * image is loaded with ImageUtils to fit the screen, from the image host plus its relative path.
 * Clicking an image opens AlbumVpActivity with the full album list and the image's 1-based
 * position. imageUrls drives the count and the display, while albumImages is only passed on.
 */
package com.garrotia.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;

import com.garrotia.www.R;
import com.garrotia.www.ui.activitys.AlbumVpActivity;
import com.garrotia.www.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 套图的adapter
 *
 */
public class TaotuAdapter extends BaseAdapter {
    private Context context;
    private List<String> imageUrls;
    /**
     * Must be an ArrayList at runtime, because the click handler casts it to send it as a string
     * array list extra.
     */
    private List<String> albumImages;

    public TaotuAdapter(Context context, List<String> imageUrls, List<String>albumImages) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.albumImages = albumImages;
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final String imageUrl = imageUrls.get(position);
        ImageView imageView;
        if(convertView == null) {
            imageView = new ImageView(context);
        } else {
            imageView = (ImageView) convertView;
        }

        ImageUtils.loadImageFitScreen(context, imageView,"http://image.example/" + imageUrl);

        // A fresh listener is set on every bind, so a recycled view opens the album at its current
        // position, not at the one it showed before.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AlbumVpActivity.class);
                intent.putStringArrayListExtra("album_images", (ArrayList<String>) albumImages);
                // The position is sent 1-based: tapping the first image sends 1.
                intent.putExtra("album_pos", position + 1);
                context.startActivity(intent);
            }
        });
        return imageView;
    }

    static class ViewHolder {
        @BindView(R.id.pics_iv_taotu)
        ImageView picsIvTaotu;
    }
}
