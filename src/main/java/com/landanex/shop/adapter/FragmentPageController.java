package com.landanex.shop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * List fragment页面控制
 */
public class FragmentPageController extends PagerAdapter implements
		ViewPager.OnPageChangeListener {
	private List<Fragment> fragments;
	private android.support.v4.app.FragmentManager fragmentManager;
	private ViewPager pager;
	private PageSelectedListener selectedCallback;
	/**
	 * Index of the page last selected, starting at 0. onPageSelected reads it before overwriting it.
	 */
	private int currentPosition = 0;
	private PageChangeCallback pageListener;

	public FragmentPageController(android.support.v4.app.FragmentManager fm,
			ViewPager pager, List<Fragment> data,
			PageSelectedListener selectedCallback) {
		this.fragments = data;
		this.fragmentManager = fm;
		this.pager = pager;
		this.pager.setAdapter((PagerAdapter) this);
		this.pager.setOnPageChangeListener((ViewPager.OnPageChangeListener) this);
		this.selectedCallback = selectedCallback;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(fragments.get(position).getView());
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A fragment not yet added goes into the transaction under its simple class name. Its
		// getView() must be non-null afterwards.
		Fragment fragment = fragments.get(position);
		if (!fragment.isAdded()) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.add(fragment, fragment.getClass().getSimpleName());
			ft.commit();
			fragmentManager.executePendingTransactions();
		}
		// The parent check keeps a view that is already in a container from being added twice.
		if (fragment.getView().getParent() == null)
			container.addView(fragment.getView());
		// The fragment's view is the page key, matched by identity in isViewFromObject.
		return fragment.getView();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (pageListener != null)
			pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		// Order matters: the old page is paused through currentPosition before it is overwritten,
		// and the new page is current when it gets onResume (only if it is already added).
		// selectedCallback is called unconditionally, so it must be non-null.
		fragments.get(currentPosition).onPause();
		currentPosition = position;
		if (fragments.get(position).isAdded())
			fragments.get(position).onResume();
		if (pageListener != null)
			pageListener.onPageSelected(position);
		selectedCallback.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageListener != null)
			pageListener.onPageScrollStateChanged(state);
	}

	/** 当前选中页的下标 */
	public int getCurrentPosition() {
		return currentPosition;
	}

	/**
	 * Every method is a no-op, so override only the ones needed.
	 */
	static class PageChangeCallback {
		public void onPageSelected(int position) {
		}

		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		public void onPageScrollStateChanged(int state) {
		}
	}

	public interface PageSelectedListener {
		/** vPaper页面选中 */
		public void onPageSelected(int position);
	}

}
