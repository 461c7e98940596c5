/*
 * Binds a list of ActivitysBean into a RecyclerView. Each CardHolder wraps one
 * WeddingPhotoListHolder item, made fresh in onCreateViewHolder. On every bind the item is given
 * its row position and then that row's bean.
 */
package com.garrotia.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.garrotia.www.adapter2.WeddingPhotoListHolder;
import com.garrotia.www.bean.ActivitysBean;

import java.util.List;

/**
 * The row of activity cards: each card is a WeddingPhotoListHolder item (tapping it opens the
 * activity's detail).
 */
public class ActivityCardAdapter extends RecyclerView.Adapter<ActivityCardAdapter.CardHolder> {

    private final Context context;
    private final List<ActivitysBean> activities;

    public ActivityCardAdapter(Context context, List<ActivitysBean> activities) {
        this.context = context;
        this.activities = activities;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(new WeddingPhotoListHolder(context));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        // The position is set on every bind because a recycled holder can come back at a different
        // row.
        holder.item.setPosition(position);
        holder.item.setData(activities.get(position));
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final WeddingPhotoListHolder item;

        CardHolder(WeddingPhotoListHolder item) {
            // The RecyclerView recycles the item's own view, while the holder keeps the item
            // object that fills that view.
            super(item.getItemView());
            this.item = item;
        }
    }
}
