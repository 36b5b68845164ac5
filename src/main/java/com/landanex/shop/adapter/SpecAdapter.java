/*
 * Shows a list of strings, one row each, with a TextView as the row root. getView inflates only
 * when the list offers no old row, and always rewrites the text. setItems swaps in a new list and
 * redraws.
 */
package com.landanex.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landanex.shop.R;

import java.util.ArrayList;

/**
 * The spec lines of a goods item, "label：value", one row each.
 */
public class SpecAdapter extends BaseAdapter {

	LayoutInflater inflater;
	/**
	 * Keeps the caller's list, not a copy, so the caller's later changes appear only after
	 * notifyDataSetChanged.
	 */
	ArrayList<String> items;

	public SpecAdapter(Context context, ArrayList<String> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	/** Shows these lines instead of the ones before. */
	public void setItems(ArrayList<String> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list from the constructor or setItems throws here.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids do not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		if (view == null) {
			view = inflater.inflate(R.layout.item_goods_spec, container, false);
		}
		((TextView) view).setText(items.get(position));
		return view;
	}
}
