/*
 * Fills a RecyclerView with one story card per image path. The card takes its title from titles at
 * the same index and a fixed detail line chosen by styleName. For one style, the image is also
 * resized from the screen width. titles and storyIds are read by position, so each must be at
 * least as long as imageUrls. Tapping a card opens TuPianActivity with the project id and that
 * position's story id.
 */
package com.garrotia.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrotia.www.R;
import com.garrotia.www.manager.image.ImageManager;
import com.garrotia.www.manager.image.ImageOptions;
import com.garrotia.www.ui.activitys.TuPianActivity;

import java.util.List;

/**
 * Desc: 新版系统主页的组照适配器
 */
public class StoryAdapter extends RecyclerView.Adapter {

    private List<String> imageUrls;
    private List<String> titles;
    private String styleName;
    private Context context;
    private String projectId;
    /**
     * This list parallels imageUrls; the story id at the same index is what a tap on that card
     * sends.
     */
    private List<String> storyIds;
    private boolean flag = false;

    /**
     * The lists are held as passed; a null imageUrls only makes the list empty, while the other
     * lists are read during binding.
     */
    public StoryAdapter(List<String> imageUrls, List<String> titles, String styleName, Context context, String projectId, List<String> storyIds) {
        this.imageUrls = imageUrls;
        this.titles = titles;
        this.styleName = styleName;
        this.context = context;
        this.projectId = projectId;
        this.storyIds = storyIds;
    }

    public class StoryViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView titleTv;
        public TextView detailTv;
        public RelativeLayout rootLayout;

        public StoryViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_vp_sysmain);
            titleTv = (TextView) itemView.findViewById(R.id.address_tv_newsys);
            detailTv = (TextView) itemView.findViewById(R.id.detail_tv_newsys);
            // Hidden when the holder is built, and bindHolder never changes its visibility, so the
            // detail text set there stays hidden.
            detailTv.setVisibility(View.GONE);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.newsysmain_item_rootview);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((StoryViewHolder) holder, position);
    }

    public StoryViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the card RecyclerView-compatible
        // layout params without adding it twice.
        View view = LayoutInflater.from(context).inflate(R.layout.vp_newsysmain, parent, false);
        return new StoryViewHolder(view);
    }

    public void bindHolder(StoryViewHolder holder, final int position) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
        // Only for this style is the image sized to half of (screen width − x60), at 3:2 height;
        // for example, 1080 px and 60 px give 510 × 765. Other styles keep the layout's own size.
        if (TextUtils.equals(styleName, "棚拍")){
            layoutParams.width = (context.getResources().getDisplayMetrics().widthPixels - (int) context.getResources().getDimension(R.dimen.x60)) / 2;
            layoutParams.height = layoutParams.width * 3 / 2;
        }
        // The first card gets the x30 left margin, and later cards are reset to 0 so recycled
        // holders lose it.
        if (position == 0) {
            layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.x30);
        } else {
            layoutParams.leftMargin = 0;
        }
        holder.imageView.setLayoutParams(layoutParams);
        holder.titleTv.setText(titles.get(position));
        // A null styleName passes the earlier TextUtils check but throws a NullPointerException at
        // toString() here.
        if (styleName.toString().equals("婚纱")) {
            holder.detailTv.setText("4小时拍摄时长 · 200张原片 · 30张精修");
        } else if (styleName.toString().equals("婚礼")) {
            holder.detailTv.setText("6小时拍摄时长 · 300张原片 · 60张精修");
        } else if (styleName.toString().equals("Cosplay")) {
            holder.detailTv.setText("1小时拍摄时长 · 40张原片 · 10张精修");
        } else if (TextUtils.equals(styleName, "棚拍")){
            holder.detailTv.setText("6小时拍摄时长 · 40张精修");
        } else {
            // Any style not matched above falls back to this detail line.
            holder.detailTv.setText("2小时拍摄时长 · 60张原片 · 20张精修");
        }
        // Each stored path is appended to a fixed host prefix to form the full image URL.
        ImageManager.getInstance().load(context, new ImageOptions.Builder().setImageView(holder.imageView).setUrl("http://image.cdn.example/" + imageUrls.get(position)).build());
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TuPianActivity.class);
                intent.putExtra("pId", projectId);
                // position is captured when the card is bound, so the story id sent is the one at
                // that index in storyIds at the time of the tap.
                intent.putExtra("storyId", storyIds.get(position));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null imageUrls list gives an empty adapter instead of throwing.
        return imageUrls == null ? 0 : imageUrls.size();
    }

}
