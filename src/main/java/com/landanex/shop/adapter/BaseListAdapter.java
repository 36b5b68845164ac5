/*
 * Base for list adapters over a list that may be null. getView reuses the convert view or asks the
 * subclass to create one, then always asks the subclass to bind the data for the position.
 * findView caches child lookups in a SparseArray kept in the row's tag, so a row that uses it must
 * not hold any other object in its tag.
 */
package com.landanex.shop.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	public Context context;
	protected LayoutInflater inflater;
	protected List<T> items;

	public BaseListAdapter(Context context) {
		this(context, null);
	}

	public BaseListAdapter(Context context, List<T> items) {
		this.items = items;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		// A null list counts as empty, so the one-argument constructor gives an empty adapter
		// until setItems is called.
		return items == null ? 0 : items.size();
	}

	public T getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			view = createView(inflater, parent, position);
		} else
			view = convertView;

		bindView(view, position);

		return view;
	}

	protected abstract View createView(LayoutInflater inflater,
			ViewGroup parent, int position);

	protected abstract void bindView(View view, int position);

	/** Finds a child view by id, caching the lookups in the view's tag. */
	protected static <T extends View> T findView(View view, int id) {
		// The tag is cast without a check, so a tag of any other type throws ClassCastException.
		SparseArray<View> subViews = (SparseArray<View>) view.getTag();
		if (subViews == null) {
			subViews = new SparseArray<View>();
			view.setTag(subViews);
		}
		View subView = subViews.get(id);
		if (subView == null) {
			subView = view.findViewById(id);
			subViews.put(id, subView);
		}
		return (T) subView;
	}

	/**
	 * This does not notify the view, so callers must call notifyDataSetChanged themselves.
	 */
	public void setItems(List<T> items) {
		this.items = items;
	}

	public void clear() {
		this.items.clear();
	}
}
