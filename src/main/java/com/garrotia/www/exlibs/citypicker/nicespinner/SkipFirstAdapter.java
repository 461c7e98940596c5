/*
 * Presents a wrapped ListAdapter's items with the selected one left out. The count is one less,
 * and positions at or after selectedIndex shift up by one. Example: wrapped [a, b, c] with
 * selectedIndex 1 gives getItem(0)=a, getItem(1)=c. getItemAt reads the wrapped list unshifted.
 */
package com.garrotia.www.exlibs.citypicker.nicespinner;

import android.content.Context;
import android.widget.ListAdapter;

public class SkipFirstAdapter extends NiceSpinnerBaseAdapter {

	private final ListAdapter wrapped;

	public SkipFirstAdapter(Context context,
	                        ListAdapter toWrap, int layoutResId, int dropDwId) {
		super(context, layoutResId, dropDwId);
		this.wrapped = toWrap;
	}

	@Override
	public Object getItemAt(int position) {
		return wrapped.getItem(position);
	}

	@Override
	public int getCount() {
		return wrapped.getCount() - 1;
	}

	@Override
	public Object getItem(int position) {
		return position >= selectedIndex ? wrapped.getItem(position + 1) : wrapped.getItem(position);
	}


}
