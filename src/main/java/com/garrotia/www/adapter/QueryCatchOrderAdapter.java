/*
 * Fills ListView rows from a list of QueryCatchOrderInfo held as Object. It reuses convertView and
 * sets all three text lines on every call.
 */
package com.garrotia.www.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrotia.www.R;
import com.garrotia.www.bean.QueryCatchOrderInfo;

import java.util.List;

/**
 * The orders a photographer can grab: theme, place, shooting time, distance and price.
 */
public class QueryCatchOrderAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The list is typed as Object, but getView casts each element to QueryCatchOrderInfo, so an
     * element of any other type throws ClassCastException when its row is drawn.
     */
    private final List<Object> orders;

    public QueryCatchOrderAdapter(Context context, List<Object> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_query_catch_order, null);
        }
        QueryCatchOrderInfo order = (QueryCatchOrderInfo) orders.get(position);
        ((TextView) convertView.findViewById(R.id.catch_order_title_tv)).setText(order.getTabName() + " · " + order.getPlaceName());
        ((TextView) convertView.findViewById(R.id.catch_order_time_tv)).setText(order.getShotDate() + " " + order.getShotTime());
        ((TextView) convertView.findViewById(R.id.catch_order_price_tv)).setText("¥" + order.getPrice() + "  " + order.getDistance());
        return convertView;
    }
}
