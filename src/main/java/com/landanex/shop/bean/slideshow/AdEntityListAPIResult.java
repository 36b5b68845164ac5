/*
 * Holds the advert reply. Each AdPosView's key looks up its adverts in the map, and a key with no
 * entry gives null from get.
 */
package com.landanex.shop.bean.slideshow;

import java.util.List;
import java.util.Map;

/**
 * Advert response: the ad positions and, per position key, its adverts.
 */
public class AdEntityListAPIResult {

	private List<AdPosView> adPosViews;

	private Map<String,  List<AdEntityView>> adEntityViews;

	public List<AdPosView> getAdPosViews() {
		return adPosViews;
	}

	public Map<String, List<AdEntityView>> getAdEntityViews() {
		return adEntityViews;
	}
}
