/*
 * Feeds a RecyclerView with one image card per album bean, plus one trailing extra item when the
 * order count read from the first bean is above 5. getItemCount and getItemViewType share
 * orderCount and moreItemCount to agree on that extra position. It gets view type 1, which
 * onCreateViewHolder maps to AbSlideMoreViewHolder, while type 0 maps to AbAlbumViewHolder.
 * Binding sizes each card from the screen width and loads the bean's first image. Tapping a card
 * collects its order image URLs into a bundle and starts AbDetailActivity.
 */
package com.garrotia.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrotia.www.R;
import com.garrotia.www.bean.NewCameraMainInfo;
import com.garrotia.www.manager.image.ImageManager;
import com.garrotia.www.ui.activitys.AbDetailActivity;
import com.garrotia.www.utils.BundleUtils;

import java.util.ArrayList;
import java.util.List;

public class AbAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<NewCameraMainInfo.DataBean.AbAlbumBean> abAlbums;
    /**
     * Number of trailing items added after the albums; it is counted only while orderCount is
     * above 5, and the type check also needs it to be nonzero.
     */
    private int moreItemCount = 1;
    private String serviceHeadUrl;
    /**
     * Parsed once in the constructor from the first bean, so later changes to the list do not
     * update it.
     */
    private int orderCount;
    private String levelName;

    public int getOrderCount() {
        return orderCount;
    }

    public int getAlbumCount() {
        return abAlbums.size();
    }

    @Override
    public int getItemCount() {
        // Example: with 4 albums and orderCount 8 there are 5 items, and position 4 is the extra
        // item; with orderCount 5 there are just the 4 album items.
        return orderCount > 5 ? getAlbumCount() + moreItemCount : getAlbumCount();
    }

    @Override
    public int getItemViewType(int position) {
        int albumCount = getAlbumCount();
        // A position at or past the album count exists only when the extra item is counted, so
        // only that trailing slot gets type 1.
        if (orderCount > 5 && moreItemCount != 0 && position >= albumCount) {
            return 1;
        }
        return 0;
    }

    public AbAlbumAdapter(Context context, List<NewCameraMainInfo.DataBean.AbAlbumBean> abAlbums, String serviceHeadUrl, String levelName) {
        this.context = context;
        this.abAlbums = abAlbums;
        this.serviceHeadUrl = serviceHeadUrl;
        this.levelName = levelName;
        // The list must be non-null, and the first bean's order count must be a numeric string, or
        // Integer.parseInt throws; an empty list gives 0, which means no extra item.
        if (abAlbums.size() > 0) {
            this.orderCount = Integer.parseInt(abAlbums.get(0).getOrderCount());
        } else {
            this.orderCount = 0;
        }
    }

    public class AbAlbumViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView placeTv;
        TextView detailTv;
        RelativeLayout rootLayout;

        public AbAlbumViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_vp_sysmain);
            placeTv = (TextView) itemView.findViewById(R.id.address_tv_newsys);
            detailTv = (TextView) itemView.findViewById(R.id.detail_tv_newsys);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.newsysmain_item_rootview);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof AbAlbumViewHolder) {
            AbAlbumViewHolder abAlbumViewHolder = (AbAlbumViewHolder) holder;
            // Only type-0 positions reach this branch, and all of them are below the album count,
            // so get(i) stays in range.
            final NewCameraMainInfo.DataBean.AbAlbumBean albumBean = abAlbums.get(i);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) abAlbumViewHolder.imageView.getLayoutParams();
            // The card width is half of the screen width minus the x60 dimension, and the height
            // is 3/2 of that width; for example, on a 1080 px screen with x60 at 60 px, width =
            // 510 and height = 765.
            layoutParams.width = (context.getResources().getDisplayMetrics().widthPixels - (int) context.getResources().getDimension(R.dimen.x60)) / 2;
            layoutParams.height = layoutParams.width * 3 / 2;
            // Only the first card gets the x30 left margin; the others are reset to 0 because a
            // recycled holder keeps the params from its earlier binding.
            if (i == 0) {
                layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.x30);
            } else {
                layoutParams.leftMargin = 0;
            }
            abAlbumViewHolder.imageView.setLayoutParams(layoutParams);
            ImageManager.getInstance().loadUrl(context, albumBean.getFirstImg(), abAlbumViewHolder.imageView);
            abAlbumViewHolder.placeTv.setVisibility(View.GONE);
            abAlbumViewHolder.detailTv.setText(R.string.abserviceinfo);
            abAlbumViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL list is built when the card is tapped, from the order images of the
                    // bean this card was bound to.
                    ArrayList<String> urls = new ArrayList<>();
                    for (int j = 0; j < albumBean.getOrderImgs().size(); j++) {
                        urls.add(albumBean.getOrderImgs().get(j).getImgUrl());
                    }
                    Intent intent = new Intent(context, AbDetailActivity.class);
                    // The bundle is passed under the key "bundleAB"; it carries the URL list, the
                    // flag "1" and the bean's order id, and its other fields are empty.
                    Bundle bundle = BundleUtils.buildServiceBundle("", "", "", "", "", "", "", urls, "1", albumBean.getOrderId());
                    intent.putExtra("bundleAB", bundle);
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof AbSlideMoreViewHolder) {
            AbSlideMoreViewHolder abSlideMoreViewHolder = (AbSlideMoreViewHolder) holder;
            ViewGroup.LayoutParams layoutParams = abSlideMoreViewHolder.moreImageView.getLayoutParams();
            // The extra item's height is (screen width − x60) × 3/2, about twice a card's height;
            // with the numbers above, 1020 × 3 / 2 = 1530, against 765 for a card.
            layoutParams.height = (context.getResources().getDisplayMetrics().widthPixels - (int) context.getResources().getDimension(R.dimen.x60)) * 3 / 2;
            abSlideMoreViewHolder.moreImageView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // For any view type other than 0 or 1 this stays null, but getItemViewType only returns
        // those two.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            View view = View.inflate(context, R.layout.vp_newsysmain, null);
            holder = new AbAlbumViewHolder(view);
        } else if (viewType == 1) {
            View view = View.inflate(context, R.layout.view_abslidemore, null);
            holder = new AbSlideMoreViewHolder(view);
        }
        return holder;
    }

    public static class AbSlideMoreViewHolder extends RecyclerView.ViewHolder {

        ImageView moreImageView;

        public AbSlideMoreViewHolder(View itemView) {
            super(itemView);
            moreImageView = (ImageView) itemView.findViewById(R.id.abslidemore_iv);
        }
    }
}
