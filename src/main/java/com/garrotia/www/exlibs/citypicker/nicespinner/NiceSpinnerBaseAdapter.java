/*
 * Base for spinner adapters: subclasses provide the count and the items, and getView shows each
 * item's toString() in a single TextView from the spinner_list_item layout. The TextView is cached
 * in a SpinnerItemHolder set as the view tag, so recycled views skip the lookup. selectedIndex is
 * stored here for subclasses to read when they map positions to items.
 */
package com.garrotia.www.exlibs.citypicker.nicespinner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrotia.www.R;

public abstract class NiceSpinnerBaseAdapter<T> extends BaseAdapter {

	/**
	 * Starts at 0 until setSelectedIndex is called.
	 */
	protected int selectedIndex;
	protected Context context;
	protected int dropDownResId;
	protected int layoutResId;

	public NiceSpinnerBaseAdapter(Context context, int resId, int dropDownId) {
		this.context = context;
		this.layoutResId = resId;
		this.dropDownResId = dropDownId;
	}

	public abstract T getItemAt(int position);

	public void setSelectedIndex(int position){
		this.selectedIndex = position;
	}

	@Override
	public abstract int getCount();

	@Override
	public abstract T getItem(int position);

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TextView textView;

		if (view == null) {
			view = View.inflate(context, R.layout.spinner_list_item, null);
			textView = (TextView) view.findViewById(R.id.tv_tinted_spinner);

			SpinnerItemHolder holder = new SpinnerItemHolder(textView);
			view.setTag(holder);
		} else {
			SpinnerItemHolder holder = (SpinnerItemHolder) view.getTag();
			textView = holder.textView;
		}

		// getItem must not return null, since toString is called on it.
		String itemText = getItem(position).toString();
		textView.setText(itemText);

		return view;
	}

	/**
	 * Set as the row's tag on inflation and read back on reuse in place of findViewById.
	 */
	protected static class SpinnerItemHolder {
		public TextView textView;

		public SpinnerItemHolder(TextView textView) {
			this.textView = textView;
		}
	}
}
