/*
 * Shows city search results as plain city rows, reusing the pinned list's row layout with the
 * letter view hidden. setCities replaces the content and refreshes the list; with no list held,
 * getCount is 0, so no rows are drawn.
 */
package com.garrotia.www.exlibs.citypicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrotia.www.R;
import com.garrotia.www.bean.CityBean;

import java.util.List;

/**
 * 适配器 展示 城市搜索的 结果悬窗
 */
public class CitySearchAdapter extends BaseAdapter {

	private List<CityBean> cities;

	private Context context;

	public static class CityItemHolder {
		TextView letterView;
		TextView nameView;
		TextView detailView;
		View dividerView;
	}

	public CitySearchAdapter(Context context, List<CityBean> cities) {
		this.cities = cities;
		this.context = context;
	}

	public CityBean getCityAt(int position){
		// Returns null when no list is held; otherwise position must be inside the list.
		return cities==null?null:cities.get(position);
	}

	/**
	 * The first call adopts the caller's list object itself. Later calls copy into that first list
	 * with clear and addAll, so the held object never changes after it is set.
	 */
	public void setCities(List<CityBean> cities) {
		if (this.cities == null) {
			this.cities = cities;
		} else {
			this.cities.clear();
			this.cities.addAll(cities);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list gives 0 rows, so getView, which reads cities directly, is never reached
		// without a list.
		return cities == null ? 0 : cities.size();
	}

	@Override
	public Object getItem(int position) {
		return getCityAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityItemHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_city_listview, parent, false);
			holder = new CityItemHolder();
			holder.letterView = (TextView) convertView.findViewById(R.id.tv_item_city_listview_letter);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_city_listview_name);
			holder.detailView = (TextView) convertView.findViewById(R.id.tv_item_city_listview_detail);
			holder.dividerView = convertView.findViewById(R.id.item_pinned_divider);

			convertView.setTag(holder);
		} else {
			holder = (CityItemHolder) convertView.getTag();
		}

		// Only the letter view is hidden; the detail and divider views keep the layout's own
		// visibility.
		holder.letterView.setVisibility(View.GONE);

		CityBean city = cities.get(position);
		holder.nameView.setText(city.getCityName());
		holder.detailView.setText(context.getString(R.string.cityitemstr, city.getOrderCount(), city.getPhotographerCount()));

		return convertView;
	}

}
