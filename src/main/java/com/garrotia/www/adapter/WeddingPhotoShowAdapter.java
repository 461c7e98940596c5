/*
 * Fills a RecyclerView with one card per wedding photo activity. Each card shows price, title and
 * content text, a background picked from the order type, and a count of the activity's own
 * sub-activities put through a string resource format. The first card gets a 30-pixel left margin
 * and all others get 0. Tapping a card's outer layout opens WeddingPhotoListActivity with the
 * whole bean as the "bean" extra. Every card uses the same layout, so viewType is not read.
 */
package com.garrotia.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrotia.www.R;
import com.garrotia.www.bean.WeddingPhotoInfo;
import com.garrotia.www.ui.activitys.WeddingPhotoListActivity;

import java.util.List;

/**
 * 婚纱摄影首页展示适配器
 */

public class WeddingPhotoShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held as passed, not copied; getItemCount and onBindViewHolder index into it.
     */
    private List<WeddingPhotoInfo.ActivitysBeanX> activities;

    public WeddingPhotoShowAdapter(Context context, List<WeddingPhotoInfo.ActivitysBeanX> activities) {
        this.context = context;
        this.activities = activities;
    }


    /**
     * Maps order types 91 to 94 to four backgrounds. Any other value sets nothing, so the view
     * keeps whatever image it already had.
     */
    private void setTypeBackground(int orderType, ImageView mTypeBgIv) {
        switch (orderType) {
            case 91:
                mTypeBgIv.setImageResource(R.mipmap.bg_1999);
                break;
            case 92:
                mTypeBgIv.setImageResource(R.mipmap.bg_3999);
                break;
            case 93:
                mTypeBgIv.setImageResource(R.mipmap.bg_6999);
                break;
            case 94:
                mTypeBgIv.setImageResource(R.mipmap.bg_9999);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        // The cast requires the outer layout's parent to be a LinearLayout; its params are changed
        // in place.
        LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) mHolder.mOuterLl.getLayoutParams();
        // Both branches assign the margin, since a holder first bound at position 0 may be
        // recycled for a later position; leftMargin is in pixels.
        if (position == 0) {
            layoutparams.leftMargin = 30;
        } else {
            layoutparams.leftMargin = 0;
        }

        final WeddingPhotoInfo.ActivitysBeanX bean = activities.get(position);

        String price = bean.getPrice();
        mHolder.mWeddingphotoPriceTv.setText(price);

        // The order type arrives as a string; "92" parses to 92 and picks bg_3999, while a null or
        // non-numeric value throws NumberFormatException.
        final int orderType = Integer.parseInt(bean.getOrderType());
        mHolder.mWeddingphotoTypeTv.setText(bean.getTitle());
        mHolder.introTv.setText(bean.getContent());
        setTypeBackground(orderType, mHolder.mTypeBgIv);


        String countFormat = context.getString(R.string.wedding_first_countstr);
        // For a bean with 3 sub-activities, the format receives 3 as its argument.
        mHolder.mFirstChooseCountTv.setText(String.format(countFormat, bean.getActivitys().size()));

        mHolder.mOuterLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WeddingPhotoListActivity.class);
                // Passing the bean through putExtra requires it to be Serializable or Parcelable;
                // the activity receives the whole bean.
                intent.putExtra("bean", bean);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout_ attributes are not turned into layout
        // params here.
        View inflate = View.inflate(context, R.layout.item_weddingphoto_home_actshow, null);
        return new ViewHolder(inflate);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_weddingphoto_type_tv)
        TextView mWeddingphotoTypeTv;
        @BindView(R.id.item_weddingphoto_price_tv)
        TextView mWeddingphotoPriceTv;
        @BindView(R.id.wedding_photo_shot_intro_tv)
        TextView introTv;
        @BindView(R.id.type_bg_iv)
        ImageView mTypeBgIv;
        @BindView(R.id.item_first_choose_count_tv)
        TextView mFirstChooseCountTv;
        @BindView(R.id.item_outer_ll)
        LinearLayout mOuterLl;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
