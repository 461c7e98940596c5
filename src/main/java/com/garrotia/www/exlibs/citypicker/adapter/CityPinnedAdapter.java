/*
 * Feeds a pinned-section list from one flat list where String entries are letter headers and every
 * other entry is a CityBean belonging to the header before it. The constructor records each
 * header's index so findPosition can turn a letter into a row. getItemViewType splits rows into
 * type 0 (header, pinned) and type 1 (city), and getView fills one shared row layout, switching
 * which of its views show by type. setHideDetail only affects rows inflated after it is called, so
 * it must come before the adapter is attached.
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

import de.halfbit.pinnedsection.PinnedSectionListView;

import java.util.HashMap;
import java.util.List;

/**
 * 城市选择列表适配器（按首字母分组）
 */

public class CityPinnedAdapter extends BaseAdapter
		implements PinnedSectionListView.PinnedSectionListAdapter {

	private LayoutInflater inflater;
	private Context context;

	/**
	 * The same list object the caller passes in; getView casts each non-String entry to CityBean.
	 */
	private List<Object> items;

	// 首字母位置
	private HashMap<String, Integer> positions = new HashMap<>();
	private int typeMarker = 111;
	/**
	 * Read only when a row view is first inflated in getView.
	 */
	private boolean hideDetail = false;

	public static class PinnedItemHolder {
		TextView letterView;
		TextView nameView;
		TextView detailView;
		View dividerView;
	}

	/**
	 * Returns the items index of the header equal to letter, or -1 when no such header exists.
	 */
	public int findPosition(String letter) {
		Integer index = positions.get(letter);
		return (index == null) ? -1 : index;
	}

	public CityPinnedAdapter(Context context, List<Object> items) {

		inflater = LayoutInflater.from(context);

		this.context = context;
		this.items = items;

		// indexOf returns the first equal element, so a repeated header string maps to its first
		// index. Example: ["A", c1, c2, "B", c3] gives A→0 and B→3.
		for (Object o : this.items) {
			if (o instanceof String) {
				String tag = (String) o;
				positions.put(tag, this.items.indexOf(o));
			}
		}
	}

	public void setHideDetail(boolean hide) {
		this.hideDetail = hide;
	}

	/**
	 * Only String entries get type 0, so only letter headers pin.
	 */
	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// 类型 0 为分组项
		return viewType == 0;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return (items.get(position) instanceof String) ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;

		PinnedItemHolder holder;

		int type = getItemViewType(position);

		// Visibility is set only on inflation; this holds on reuse because getViewTypeCount is 2,
		// so a recycled convertView always has the same type as the row.
		if (null == convertView) {
			view = inflater.inflate(R.layout.item_city_listview, parent, false);

			holder = new PinnedItemHolder();

			holder.letterView = (TextView) view
					.findViewById(R.id.tv_item_city_listview_letter);
			holder.nameView = (TextView) view
					.findViewById(R.id.tv_item_city_listview_name);
			holder.detailView = (TextView) view
					.findViewById(R.id.tv_item_city_listview_detail);
			holder.dividerView = view
					.findViewById(R.id.item_pinned_divider);

			view.setTag(holder);

			if (type == 0) {
				holder.letterView.setVisibility(View.VISIBLE);
				holder.detailView.setVisibility(View.GONE);
				holder.nameView.setVisibility(View.GONE);
				holder.dividerView.setVisibility(View.GONE);
			} else {
				holder.letterView.setVisibility(View.GONE);
				holder.detailView.setVisibility(View.VISIBLE);
				holder.nameView.setVisibility(View.VISIBLE);
				holder.dividerView.setVisibility(View.VISIBLE);
			}

			// Applied after the type switch so it overrides the VISIBLE that city rows get above.
			if (hideDetail) {
				holder.detailView.setVisibility(View.GONE);
			}
		} else {
			holder = (PinnedItemHolder) view.getTag();
		}

		switch (type) {
			case 0:
				String letter = (String) items.get(position);
				holder.letterView.setText(letter);
				break;
			case 1:
				CityBean country = (CityBean) items.get(position);
				// The cityitemstr format takes the order count first, then the photographer count.
				holder.detailView.setText(context.getString(R.string.cityitemstr, country.getOrderCount(), country.getPhotographerCount()));
				holder.nameView.setText(country.getCityName());
				break;

		}
		return view;
	}

	/**
	 * Must cover both values getItemViewType returns (0 and 1); the ListView keeps a separate
	 * recycle pool per type.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

}
