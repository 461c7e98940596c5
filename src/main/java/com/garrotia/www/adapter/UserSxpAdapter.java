/*
 * Lists past activities, one row each with a first image and a place name. A tap on any row opens
 * NewOldActListActivity. Rows are reused through a ViewHolder kept in the row's tag. Images load
 * through the shared ImageManager, with the image host prefixed to the relative path and load mode
 * 0.
 */
package com.garrotia.www.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrotia.www.R;
import com.garrotia.www.bean.SxpHomeInfo;
import com.garrotia.www.manager.image.ImageManager;
import com.garrotia.www.manager.image.ImageOptions;
import com.garrotia.www.ui.activitys.NewOldActListActivity;
import com.garrotia.www.utils.NavigationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍摄过的活动列表
 */

public class UserSxpAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts as an empty list; the count, the items and the rows all read this list by position.
     */
    private List<SxpHomeInfo.PastActivitysBean> pastActivities = new ArrayList<>();

    /**
     * Builds options from the view, the host-prefixed path and load mode 0, then hands them to the
     * ImageManager instance together with this adapter's context.
     */
    private void loadImage(ImageView  view, String url) {
        ImageManager imageManager = ImageManager.getInstance();
        ImageOptions option = new ImageOptions.Builder()
                .setImageView(view)
                .setUrl("http://image.example/" + url)
                .setLoadMode(0)
                .build();
        imageManager.load(context, option);
    }

    @Override
    public int getCount() {
        return pastActivities.size();
    }

    @Override
    public Object getItem(int i) {
        return pastActivities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        // A null convertView means a new item_lv_usersxp row is inflated and its holder is bound
        // and kept in the tag; recycled rows reuse that holder.
        if(null == convertView){
            convertView = View.inflate(context, R.layout.item_lv_usersxp, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every bind starts a new image load and sets the place name, so a recycled row shows this
        // position's data rather than the old row's.
        loadImage(viewHolder.imgItem, pastActivities.get(position).getFirstImg());
        viewHolder.addressItem.setText(pastActivities.get(position).getPlaceName());

        // The listener does not read the position, so every row opens the same activity.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.startActivity(context, NewOldActListActivity.class);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.img_item)
        ImageView imgItem;
        @BindView(R.id.address_item)
        TextView addressItem;
        @BindView(R.id.hadshot_item)
        TextView hadshotItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
