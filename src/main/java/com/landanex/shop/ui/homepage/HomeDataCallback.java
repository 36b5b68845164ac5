/*
 * Receives the home menu data, stores it in the fragment's menus field and scrolls the home scroll
 * view back to the top.
 */
package com.landanex.shop.ui.homepage;

import com.landanex.shop.listener.CouponSelectListener;

import java.util.ArrayList;

class HomeDataCallback implements CouponSelectListener {
	final HomepageFragment fragment;

	HomeDataCallback(HomepageFragment homepageFragment) {
		fragment = homepageFragment;
	}

	@Override
	public void onResult(Object t) {
		// Unchecked cast: a result that is not an ArrayList throws ClassCastException.
		fragment.menus = (ArrayList)t;
		fragment.scrollView.scrollTo(0, 0);
	}
}
