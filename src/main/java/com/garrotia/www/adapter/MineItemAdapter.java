/*
 * Backs a BaseAdapter list of "mine" menu rows, each built from a MineItem. Each row shows the
 * item's title and icon resource. When the item's isShow flag is set, the row also shows a badge
 * with its count. Row views are recycled through a MineItemViewHolder stored in the view tag, and
 * every bind resets all visibility states.
 */
package com.garrotia.www.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrotia.www.R;
import com.garrotia.www.bean.MineItem;

import java.util.ArrayList;

public class MineItemAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MineItem> items;
    private int selectedPosition = -1;

    /**
     * The list is kept by reference, so the adapter reads whatever the list holds at each call.
     */
    public MineItemAdapter(Context context, ArrayList<MineItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MineItemViewHolder mineItemViewHolder = null;
        // A null view means no recycled row is available, so a new row is inflated and its holder
        // is cached in the tag; otherwise the cached holder is reused.
        if (view == null) {
            view = View.inflate(context, R.layout.item_mine_listview, null);
            mineItemViewHolder = new MineItemViewHolder();
            mineItemViewHolder.titleTv = (TextView) view.findViewById(R.id.item_tv);
            mineItemViewHolder.iconIv = (ImageView) view.findViewById(R.id.icon_iv);
            mineItemViewHolder.unreadMessageTv = (TextView) view.findViewById(R.id.unread_message_tv);
            mineItemViewHolder.unbindVipIconTv = (TextView) view.findViewById(R.id.unbindvip_icon_tv);
            mineItemViewHolder.bindVipIconTv = (TextView) view.findViewById(R.id.bindvip_icon_tv);
            view.setTag(mineItemViewHolder);
        } else {
            mineItemViewHolder = (MineItemViewHolder) view.getTag();
        }
        MineItem mineItem = items.get(i);
        mineItemViewHolder.titleTv.setText(mineItem.title);
        // The icon is shown and both VIP labels are hidden on every bind, so a recycled row does
        // not keep state from the item it showed before.
        mineItemViewHolder.iconIv.setVisibility(View.VISIBLE);
        mineItemViewHolder.unbindVipIconTv.setVisibility(View.GONE);
        mineItemViewHolder.bindVipIconTv.setVisibility(View.GONE);
        mineItemViewHolder.iconIv.setImageResource(mineItem.imageId);
        // The badge shows the count as plain text (a count of 3 shows "3"), and it is hidden in
        // the other branch so recycled rows lose old badges.
        if (mineItem.isShow) {
            mineItemViewHolder.unreadMessageTv.setVisibility(View.VISIBLE);
            mineItemViewHolder.unreadMessageTv.setText(String.valueOf(mineItem.count));
        } else {
            mineItemViewHolder.unreadMessageTv.setVisibility(View.GONE);
        }
        return view;
    }

    static class MineItemViewHolder {
        TextView titleTv;
        ImageView iconIv;
        TextView unreadMessageTv;
        TextView unbindVipIconTv;
        TextView bindVipIconTv;
    }
}
