/*
 * Pull-to-refresh handler that reloads page 1 in replace mode, using the favorites endpoint when
 * category is "favorite" and the goods endpoint otherwise.
 */
package com.landanex.shop.ui.homepage;

import com.landanex.shop.ui.common.pulltorefresh.PullToRefreshView;
import com.landanex.shop.ui.common.pulltorefresh.StaggeredGridView;
import com.landanex.shop.util.StringUtils;

class RefreshListener implements PullToRefreshView.OnRefreshListener<StaggeredGridView> {
	final GoodsListFragment fragment;

	RefreshListener(GoodsListFragment goodsListFragment) {
		fragment = goodsListFragment;
	}

	@Override
	public void onRefresh(PullToRefreshView<StaggeredGridView> refreshView) {
		// page is reset even when a load is already running, in which case the load call below
		// does nothing.
		fragment.page = 1;
		if(StringUtils.isNotEmpty(fragment.category)&&fragment.category.equals("favorite")){
			fragment.loadFavorites(fragment.page, 20, 0);
		}else{
			fragment.loadGoods(fragment.page, 20, 0);
		}
	}
}
