/*
 * Backs a ListView with item_lv_integral rows built from a list of DailiBean.DataBean entries.
 * getCount treats a null list as empty. getView only inflates a new row, or reuses a recycled one,
 * together with its ViewHolder, and leaves the row's views as the layout defines them.
 */
package com.garrotia.www.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.bean.DailiBean;
import com.garrotia.www.utils.PreferenceStore;

import java.util.List;

public class DailiAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null; getCount then returns 0, so the list never calls getItem or getView.
     */
    private List<DailiBean.DataBean> dataList;

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        PreferenceStore instance = PreferenceStore.getInstance(BaseApp.getContext());
        instance.getBoolean("loginCamera");
        if(convertView == null) {
            // New rows are inflated with the parent's context. Their holder is bound once by
            // ButterKnife and stored as the tag that recycled rows read back.
            convertView = View.inflate(parent.getContext(), R.layout.item_lv_integral, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }

    /**
     * One row's views. numberIntegral is bound from the number_detail_integral id, so its name
     * differs from its id.
     */
    static class ViewHolder {
        @BindView(R.id.title_tv_integral)
        TextView titleTvIntegral;
        @BindView(R.id.content_integral)
        TextView contentIntegral;
        @BindView(R.id.time_tv_integral)
        TextView timeTvIntegral;
        @BindView(R.id.number_detail_integral)
        TextView numberIntegral;
        @BindView(R.id.double_integral)
        ImageView doubleIntegral;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
