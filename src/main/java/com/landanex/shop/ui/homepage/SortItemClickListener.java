/*
 * Handles taps on the first-level list. It logs a HomePage_Classify event through MobclickAgent
 * and marks the tapped position as selected in the adapter and the view. It then copies the tapped
 * entry's id and key, empties the grid and calls loadCates.
 */
package com.landanex.shop.ui.homepage;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.landanex.shop.bean.mall.MallMenu;
import com.umeng.analytics.MobclickAgent;

class SortItemClickListener implements AdapterView.OnItemClickListener
{

	private final Context context;
	final HomeSortView3 sortView;

	SortItemClickListener(HomeSortView3 homeSortView3, Context context)
	{
		this.sortView = homeSortView3;
		this.context = context;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
	{
		MobclickAgent.onEvent(context, "HomePage_Classify");
		this.sortView.leftAdapter.setSelectedPosition(pos);
		this.sortView.selectedPosition = pos;
		this.sortView.leftAdapter.notifyDataSetChanged();
		// parentId is now non-empty, so the loadCates reply fills the grid through the
		// second-level branch of showMenus.
		this.sortView.parentId = ((MallMenu) this.sortView.leftAdapter.getItem(pos)).getId();
		this.sortView.selectedKey = ((MallMenu) this.sortView.leftAdapter.getItem(pos)).getKey();
		this.sortView.rightAdapter.clear();
		this.sortView.loadCates();
	}
}
