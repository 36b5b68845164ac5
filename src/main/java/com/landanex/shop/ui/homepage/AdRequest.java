/*
 * Supplies the single query parameter bnKey=index_tab_android to the ad request started by
 * AdBannerView2.loadAds, whatever url is passed.
 */
package com.landanex.shop.ui.homepage;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class AdRequest implements IRequest
{

	final AdBannerView2 owner;

	AdRequest(AdBannerView2 bannerView)
	{
		this.owner = bannerView;
	}

	public HashMap<String, String> getParams(String url)
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("bnKey", "index_tab_android");
		return params;
	}
}
