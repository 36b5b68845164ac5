package com.landanex.shop.ui.common.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 瀑布流商品列表。按一列排，头部、底部和点击的 id 与 ListView 相同：
 * 头部、底部行的 id 为 -1，其他行的 id 是 adapter 的 getItemId。
 */
public class StaggeredGridView extends ListView {

	public StaggeredGridView(Context context) {
		super(context);
	}

	public StaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 列表实际使用的 adapter，数量含头部和底部
	 */
	public ListAdapter getListAdapter() {
		return getAdapter();
	}

	/**
	 * 调用者设置的 adapter，不含头部和底部
	 */
	public ListAdapter getWrappedAdapter() {
		ListAdapter adapter = getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			return ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter;
	}

	/** 回到顶部 */
	public void scrollToTop() {
		setSelection(0);
	}

	/** 回到顶部 */
	public void setSelectionToTop() {
		setSelection(0);
	}
}
