/*
 * Feeds a two-level expandable list from two fixed arrays: groups gives the group rows, and
 * children, index-aligned with it, gives each group's rows. Both levels use the platform's
 * one-line list layouts and only set their text1 view. Views are recycled through convertView.
 */
package com.landanex.shop.cookbook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

/**
 * 菜谱分类的ExpandableListView Adapter. Like the other cookbook screens it shows fixed sample
 * data: each group is a kind of dish, its children the dishes of that kind.
 */
public class CategoryAdapter extends BaseExpandableListAdapter {

	Context context;
	LayoutInflater inflater;
	String[] groups = { "烘焙", "甜品饮品", "家常菜", "汤羹" };
	/**
	 * Must hold one inner array per group, in the same order. getChildrenCount indexes it with a
	 * group position, so a missing row throws ArrayIndexOutOfBoundsException; for example, group 2
	 * maps to children[2], which has two entries.
	 */
	String[][] children = { { "饼干", "面包", "蛋糕" }, { "抹茶", "牛奶", "果汁" },
			{ "炒菜", "蒸菜" }, { "清汤", "浓汤" } };

	public CategoryAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		return groups.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children[groupPosition].length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children[groupPosition][childPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids restart at 0 in every group. BaseExpandableListAdapter combines them with the
		// group id, so they stay unique across the whole list.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// True holds because the arrays never change, so a position id always names the same item.
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(groups[groupPosition]);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(children[groupPosition][childPosition]);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are selectable, so clicks on them reach the list's child click listener.
		return true;
	}
}
