/*
 * Feeds a RecyclerView with one card per shot-album bean, plus one trailing slide-more item when
 * the order count read from the first bean is above 5. The item count and view type both depend on
 * orderCount and moreItemCount: type 0 becomes AlbumViewHolder and type 1 becomes
 * SlideMoreViewHolder. Only album cards are bound with data. Tapping a card builds a shoot bundle,
 * adds serviceHeadUrl and levelName, posts it as a sticky EventBus message with code 30, and then
 * opens AlbumDetailActivity.
 */
package com.garrotia.www.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrotia.www.R;
import com.garrotia.www.bean.NewCameraMainInfo;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.manager.image.ImageManager;
import com.garrotia.www.ui.activitys.AlbumDetailActivity;
import com.garrotia.www.utils.BundleUtils;
import com.garrotia.www.utils.NavigationUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 新版系统主页的相册适配器
 */
public class AlbumAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<NewCameraMainInfo.DataBean.AlbumBean> albums;
    /**
     * The count of trailing items appended after the albums; it applies only while orderCount is
     * above 5.
     */
    private int moreItemCount = 1;
    private String serviceHeadUrl;
    /**
     * Taken from the first album when the adapter is built and never refreshed afterwards.
     */
    private int orderCount;
    private String levelName;

    public int getOrderCount() {
        return orderCount;
    }

    public int getAlbumCount() {
        return albums.size();
    }

    @Override
    public int getItemCount() {
        // Example: with 3 albums and orderCount 6 there are 4 items, and position 3 is the
        // slide-more slot; with orderCount 0 there are 3 items.
        return orderCount > 5 ? getAlbumCount() + moreItemCount : getAlbumCount();
    }

    @Override
    public int getItemViewType(int position) {
        int albumCount = getAlbumCount();
        // Positions past the last album exist only when the extra item is counted, so type 1 marks
        // that slot alone.
        if (orderCount > 5 && moreItemCount != 0 && position >= albumCount) {
            return 1;
        }
        return 0;
    }

    public AlbumAdapter2(Context context, List<NewCameraMainInfo.DataBean.AlbumBean> albums, String serviceHeadUrl, String levelName) {
        this.context = context;
        this.albums = albums;
        this.serviceHeadUrl = serviceHeadUrl;
        this.levelName = levelName;
        // The list must be non-null, and the first album's order count must parse as an int, or a
        // NumberFormatException is thrown; an empty list gives 0, so no slide-more item is added.
        if (albums.size() > 0) {
            this.orderCount = Integer.parseInt(albums.get(0).getOrderCount());
        } else {
            this.orderCount = 0;
        }
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView placeTv;
        TextView detailTv;
        RelativeLayout rootLayout;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_vp_sysmain);
            placeTv = (TextView) itemView.findViewById(R.id.address_tv_newsys);
            detailTv = (TextView) itemView.findViewById(R.id.detail_tv_newsys);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.newsysmain_item_rootview);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof AlbumViewHolder) {
            AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
            // Only AlbumViewHolder positions, which are all below the album count, index into the
            // list, so i is always a valid album index here.
            final NewCameraMainInfo.DataBean.AlbumBean albumBean = albums.get(i);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) albumViewHolder.imageView.getLayoutParams();
            // Only the first card gets the x30 left margin; the rest are set back to 0 because
            // recycled holders keep their old params.
            if (i == 0) {
                layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.x30);
            } else {
                layoutParams.leftMargin = 0;
            }
            albumViewHolder.imageView.setLayoutParams(layoutParams);
            ImageManager.getInstance().loadUrl(context, albumBean.getFirstImg(), albumViewHolder.imageView);
            // Unlike the card size, which comes from the layout, the text here is per album: the
            // place name plus a fixed detail string.
            albumViewHolder.placeTv.setText(albumBean.getPlaceName());
            albumViewHolder.detailTv.setText(context.getString(R.string.shotedworksdetail));
            albumViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean's image list is passed with a raw ArrayList cast, so it must really
                    // be an ArrayList at runtime or a ClassCastException is thrown.
                    Bundle bundle = BundleUtils.buildShootBundle(albumBean.getPlaceName(), albumBean.getShotDate(), albumBean.getCityName(), albumBean.getOrderId(), albumBean.getFirstImg(), albumBean.getUserName(), albumBean.getServiceUserName(), albumBean.getTabName(), (ArrayList) albumBean.getImg());
                    bundle.putString("serviceHeadUrl", serviceHeadUrl);
                    bundle.putString("levelName", levelName);
                    // The event is posted before the activity starts; because it is sticky, it
                    // stays available for a subscriber that registers afterwards.
                    EventBus.getDefault().postSticky(EventMessage.create(30, bundle));
                    NavigationUtils.startActivity(context, AlbumDetailActivity.class);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // View type 0 is an album card, and view type 1 is the slide-more view; no other type is
        // produced by getItemViewType.
        if (viewType == 0) {
            View view = View.inflate(context, R.layout.vp_newsysmain, null);
            holder = new AlbumViewHolder(view);
        } else if (viewType == 1) {
            View view = View.inflate(context, R.layout.view_slidemore, null);
            holder = new SlideMoreViewHolder(view);
        }
        return holder;
    }

    /**
     * Holds the image of the trailing slide-more item; onBindViewHolder leaves it as inflated.
     */
    public static class SlideMoreViewHolder extends RecyclerView.ViewHolder {

        ImageView moreImageView;

        public SlideMoreViewHolder(View itemView) {
            super(itemView);
            moreImageView = (ImageView) itemView.findViewById(R.id.slidemore_iv);
        }
    }
}
