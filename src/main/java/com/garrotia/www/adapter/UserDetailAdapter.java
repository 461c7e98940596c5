/*
 * Backs a BaseAdapter list of user detail rows, each showing an item's type label and its content
 * text. Row views are inflated with the application context from BaseApp and recycled through a
 * UserDetailViewHolder kept in the view tag.
 */
package com.garrotia.www.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.bean.UserDetailItem;

import java.util.ArrayList;

public class UserDetailAdapter extends BaseAdapter {

    private ArrayList<UserDetailItem> items;

    /**
     * The list is kept by reference, so the count and rows follow its current contents.
     */
    public UserDetailAdapter(ArrayList<UserDetailItem> items) {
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
        UserDetailViewHolder viewHolder = null;
        // A null view means a new row: it is inflated, and its holder is stored in the tag; a
        // recycled row reuses that holder.
        if (view == null) {
            view = View.inflate(BaseApp.getContext(), R.layout.item_userdetail, null);
            viewHolder = new UserDetailViewHolder();
            viewHolder.typeTv = (TextView) view.findViewById(R.id.item_userdetail_tv);
            viewHolder.contentTv = (TextView) view.findViewById(R.id.item_userdetail_toWrite_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (UserDetailViewHolder) view.getTag();
        }
        // Both texts are set on every bind, which overwrites whatever a recycled row showed
        // before.
        UserDetailItem item = items.get(i);
        viewHolder.typeTv.setText(item.type);
        viewHolder.contentTv.setText(item.content);
        return view;
    }

    static class UserDetailViewHolder {
        TextView typeTv;
        TextView contentTv;
    }
}
