/*
 * Builds ViewPager pages through the subclass's getView and recycles them: destroyItem detaches a
 * page and keeps it, and the next instantiateItem hands the most recently kept view back as
 * convertView. The page object is the view itself, so isViewFromObject compares by identity.
 */
package com.landanex.shop.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 复用页面控件的 PagerAdapter：移出的页面控件留作下次 getView 的 convertView。
 * 子类只需实现 getCount 和 getView。
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

	/** 可复用的页面控件 */
	private final ArrayList<View> scrapViews = new ArrayList<View>();

	/**
	 * 生成 position 页的控件；convertView 是可复用的旧控件，可能为 null
	 */
	public abstract View getView(int position, View convertView, ViewGroup container);

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		// Takes from the end so removal is cheap; while nothing is kept, convertView is null and
		// getView must build a fresh view.
		View convertView = scrapViews.isEmpty() ? null : scrapViews.remove(scrapViews.size() - 1);
		View view = getView(position, convertView, container);
		container.addView(view);
		return view;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		scrapViews.add(view);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
