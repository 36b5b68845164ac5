/*
 * Receives the ad request result for AdBannerView2 and flattens its positions into the view's
 * adEntities list, giving each entity a key. It then sorts the list and hands it to showAds;
 * failures are ignored.
 */
package com.landanex.shop.ui.homepage;

import com.landanex.shop.bean.slideshow.AdEntityListAPIResult;
import com.landanex.shop.bean.slideshow.AdEntityView;
import com.landanex.shop.bean.slideshow.AdPosView;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.util.StringUtils;

import java.util.Collections;
import java.util.List;

class AdResponse implements IResponse
{

	final AdBannerView2 owner;

	AdResponse(AdBannerView2 bannerView)
	{
		this.owner = bannerView;
	}

	public void onFailure(String url, int errno, String strMsg)
	{
	}

	public void onSuccess(String url, String key, Object data)
	{
		handleResult(url, key, (AdEntityListAPIResult)data);
	}

	public void handleResult(String url, String key, AdEntityListAPIResult result)
	{
		// Old rows are removed before anything else, so a null or empty result leaves the banner
		// blank. The reset below clears entities only after a completed showAds has left hasMore
		// false.
		this.owner.removeAllViews();
		if (!this.owner.hasMore)
		{
			this.owner.adEntities.clear();
			this.owner.hasMore = true;
		}
		if (result == null) {
			return;
		}
		List<AdPosView> adPosViews = result.getAdPosViews();
		this.owner.adEntityMap = result.getAdEntityViews();
		if ((adPosViews == null) || (adPosViews.isEmpty()) || (this.owner.adEntityMap == null) || (this.owner.adEntityMap.isEmpty())) {
			return;
		}
		for (int i = 0; i < adPosViews.size(); i++)
		{
			String posKey = adPosViews.get(i).getKey();
			if (!StringUtils.isNotEmpty(this.owner.adEntityMap.get(posKey))) {
				continue;
			}
			for (int j = 0; j < this.owner.adEntityMap.get(posKey).size(); j++)
			{
				AdEntityView adEntityView = this.owner.adEntityMap.get(posKey).get(j);
				// The key is the position key plus the index, so the second entity of
				// index_booking gets index_booking1; onClick matches image tags against these
				// keys.
				adEntityView.setKey(posKey + j);
				this.owner.adEntities.add(adEntityView);
			}
		}
		Collections.sort(this.owner.adEntities, this.owner.entityComparator);
		this.owner.showAds(this.owner.adEntities);
	}
}
