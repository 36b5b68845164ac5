/*
 * Feeds goods images from a URL list to a recycling pager, each loaded with a placeholder. When
 * looping is on, the pager sees Integer.MAX_VALUE pages and each position wraps onto a URL index.
 * This happens even when there is only one URL.
 */
package com.landanex.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.landanex.shop.R;
import com.landanex.shop.ui.common.GoodsImageView;

import java.util.List;

public class GoodsImagePagerAdapter extends RecyclingPagerAdapter {

	private Context context;
	private List<String> urls;
	private int urlCount;
	private boolean looping;

	public GoodsImagePagerAdapter(Context context, List<String> urls) {
		this.context = context;
		this.urls = urls;

		this.urlCount = urls.size();
		this.looping = false;
	}

	@Override
	public int getCount() {
		return looping ? Integer.MAX_VALUE : urls.size();
	}

	public int getRealPosition(int position) {
		// For example, position 12 with 5 URLs gives 12 % 5 = 2. urlCount is fixed when the
		// adapter is built.
		return looping ? position % urlCount : position;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		GoodsImageViewHolder holder;
		if (view == null) {
			holder = new GoodsImageViewHolder();
			view = holder.image = new GoodsImageView(context);
			view.setTag(holder);
		} else
			holder = (GoodsImageViewHolder) view.getTag();

		holder.image.loadImageWithPlaceholder(
				urls.get(getRealPosition(position)),
				R.drawable.waterfall_deflaut_goods);
		return view;
	}

	/**
	 * Returns this for chaining. It does not notify the pager, so set it before the pager reads
	 * the count.
	 */
	public GoodsImagePagerAdapter setLooping(boolean looping) {
		this.looping = looping;
		return this;
	}

	private static class GoodsImageViewHolder {
		GoodsImageView image;
	}
}
