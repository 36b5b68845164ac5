/*
 * ViewPager subclass whose only addition is getCurrentPosition, a plain alias of getCurrentItem;
 * paging itself is stock ViewPager behaviour.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 商品图片、预约横幅用的左右翻页控件
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 当前页的下标（循环 adapter 时未取余）
	 */
	public int getCurrentPosition() {
		return getCurrentItem();
	}
}
