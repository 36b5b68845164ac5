/*
 * Feeds ad banners to a recycling pager. Each page is a web image view showing the ad's image,
 * with a click listener for that ad. When looping is on and there are at least two ads, the pager
 * sees an endless count and positions wrap back onto the list.
 */
package com.landanex.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.landanex.shop.R;
import com.landanex.shop.bean.slideshow.AdEntityView;
import com.landanex.shop.ui.common.WebImageView;

import java.util.List;

public class AdBannerAdapter extends RecyclingPagerAdapter {

	Context context;
	private List<AdEntityView> ads;
	private int adCount;
	private boolean looping;

	public List<AdEntityView> getAds() {
		return ads;
	}

	public AdBannerAdapter(Context context, List<AdEntityView> ads) {
		this.context = context;
		this.ads = ads;

		this.adCount = ads.size();
		this.looping = false;
	}

	@Override
	public int getCount() {
		// For example, with looping and 3 ads the count is Integer.MAX_VALUE, while 1 ad keeps a
		// count of 1.
		return looping && ads.size() > 1 ? Integer.MAX_VALUE : ads.size();
	}

	private int getRealPosition(int position) {
		// For example, position 7 with 3 ads maps to 7 % 3 = 1. The adCount > 1 guard matches
		// getCount.
		return looping && adCount > 1 ? position % adCount : position;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = holder.image = new WebImageView(context);
			view.setTag(holder);
		} else
			holder = (ViewHolder) view.getTag();

		final AdEntityView ad = ads.get(getRealPosition(position));
		// A new listener is set on every bind, so a recycled view opens the ad it now shows and
		// not the ad it showed before.
		view.setOnClickListener(new AdClickListener(this, ad));
		holder.image.loadImageWithPlaceholder(ad.getCloudPath(),
				R.drawable.waterfall_deflaut_goods);
		return view;
	}

	public void setAds(List<AdEntityView> ads) {
		this.ads = ads;
		this.adCount = ads == null ? 0 : ads.size();
		notifyDataSetChanged();
	}

	/**
	 * Returns this for chaining. It does not call notifyDataSetChanged(), so set it before the pager
	 * reads the count.
	 */
	public AdBannerAdapter setLooping(boolean looping) {
		this.looping = looping;
		return this;
	}

	private static class ViewHolder {
		WebImageView image;
	}

}
