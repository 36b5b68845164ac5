/*
 * Expand listener that makes the category list behave like an accordion: when one group opens,
 * every other group is collapsed.
 */
package com.landanex.shop.ui.homepage.classify;

import android.widget.ExpandableListView;

class CategoryGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	CategoryGroupExpandListener(ClassifyActivity activity) {
		this.activity = activity;
	}

	final ClassifyActivity activity;

	@Override
	public void onGroupExpand(int groupPosition) {
		int count = activity.expandableListView.getExpandableListAdapter()
				.getGroupCount();
		// With 4 groups and group 2 opening, groups 0, 1 and 3 are collapsed and group 2 stays
		// open.
		for (int i = 0; i < count; i++) {
			if (groupPosition != i) {
				activity.expandableListView.collapseGroup(i);
			}
		}
	}
}
