/*
 * Base list adapter that holds a list of items, reports its size and items, and uses each position
 * as its id.
 */
package com.velvitix.miniTown.adapter;

import android.widget.BaseAdapter;

import java.util.List;

public abstract class ItemListAdapter<T> extends BaseAdapter {
	
	public List<T> items;

	/**
	 * Stores the reference, not a copy, and sends no change notice; clearItems later empties that
	 * same list.
	 */
	public final void setItems(List<T> list) {
		this.items = list;
	}

	public final void clearItems() {
		if (this.items != null) {
			this.items.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
