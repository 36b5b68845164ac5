package com.landanex.shop.adapter;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {

	private List<View> pages = new ArrayList<View>();

	public ViewListPagerAdapter(List<View> pages) {
		this.pages = pages;
	}

	public void setPages(List<View> pages) {
		this.pages = pages;
		notifyDataSetChanged();
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView(pages.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	/**
	 * Adds the page view itself to the ViewPager and returns it as the key, so the identity check
	 * in isViewFromObject matches it.
	 */
	@Override
	public Object instantiateItem(View view, int position) {
		((ViewPager) view).addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
