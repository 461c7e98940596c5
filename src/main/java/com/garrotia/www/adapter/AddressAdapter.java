package com.garrotia.www.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.garrotia.www.R;
import com.garrotia.www.ui.activitys.RongAddressActivity;

import java.util.List;

/**
 * List adapter over RongAddressActivity.AddressItem. Only the title and the selected mark are
 * bound.
 */
public class AddressAdapter extends BaseAdapter {

    private List<RongAddressActivity.AddressItem> addresses;
    private LatLonPoint location;

    public AddressAdapter(List<RongAddressActivity.AddressItem> addresses, LatLonPoint location) {
        this.addresses = addresses;
        this.location = location;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int i) {
        return addresses.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        AddressViewHolder holder = null;
        // The row is inflated with the parent's context on first use. Recycled rows reuse the
        // holder stored in the tag.
        if (view == null){
            view = View.inflate(viewGroup.getContext(), R.layout.item_chooseshotaddress_listview, null);
            holder = new AddressViewHolder();
            holder.titleTv = (TextView) view.findViewById(R.id.item_chooseshotaddress_title_tv);
            holder.contentTv = (TextView) view.findViewById(R.id.item_chooseshotaddress_content_tv);
            holder.choosedIv = (ImageView) view.findViewById(R.id.choosed_iv);
            holder.contentRl = (RelativeLayout) view.findViewById(R.id.content_rl);
            view.setTag(holder);
        }else{
            holder = (AddressViewHolder) view.getTag();
        }

        RongAddressActivity.AddressItem address = addresses.get(i);
        holder.titleTv.setText(address.title);
        // The content block is always hidden, so contentTv is looked up but never filled here.
        holder.contentRl.setVisibility(View.GONE);

        // Both branches set visibility, so a recycled row never keeps the check mark of a
        // previously selected address.
        if (address.selected){
            holder.choosedIv.setVisibility(View.VISIBLE);
        }else {
            holder.choosedIv.setVisibility(View.GONE);
        }

        return view;
    }

    static class AddressViewHolder{
        TextView titleTv;
        TextView contentTv;
        ImageView choosedIv;
        RelativeLayout contentRl;
    }
}
