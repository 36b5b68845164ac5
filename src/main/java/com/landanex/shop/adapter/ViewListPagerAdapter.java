package com.landanex.shop.adapter;

import android.support.v4.view.ViewPager;
import android.support.v4.view.o;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewListPagerAdapter extends o {

	private List<View> pages = new ArrayList<View>();

	public ViewListPagerAdapter(List<View> pages) {
		this.pages = pages;
	}

	public void setPages(List<View> pages) {
		this.pages = pages;
		c();
	}

	@Override
	public void a(View view, int position, Object object) {
		((ViewPager) view).removeView(pages.get(position));
	}

	@Override
	public void b(View container) {
	}

	@Override
	public int b() {
		return pages.size();
	}

	/**
	 * Adds the page view itself to the ViewPager and returns it as the key, so the identity check
	 * in a(View, Object) matches it.
	 */
	@Override
	public Object a(View view, int position) {
		((ViewPager) view).addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public boolean a(View view, Object object) {
		return view == object;
	}

}
