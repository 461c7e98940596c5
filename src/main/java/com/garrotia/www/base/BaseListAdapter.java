package com.garrotia.www.base;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ListView/GridView adapter over a list the caller keeps: each row is a BaseViewHolder made by
 * createViewHolder and reused through the row view's tag. Changing the list and calling
 * notifyDataSetChanged refreshes the rows.
 */
public abstract class BaseListAdapter<T> extends android.widget.BaseAdapter {

    protected List<T> data;

    public BaseListAdapter(List<T> data) {
        this.data = data;
    }

    /**
     * Creates the holder of one row.
     */
    protected abstract BaseViewHolder<T> createViewHolder();

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder<T> holder;
        if (convertView == null) {
            holder = createViewHolder();
        } else {
            holder = (BaseViewHolder<T>) convertView.getTag();
        }
        holder.setPosition(position);
        holder.setData(getItem(position));
        return holder.getItemView();
    }
}
