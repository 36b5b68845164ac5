/*
 * Parses the product media reply and hands its media list to IntroduceView, which lays out the
 * introduction images.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import com.landanex.shop.bean.mall.IntroduceUrls;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;

class IntroduceResponse implements IResponse<Object> {
	final IntroduceView owner;

    IntroduceResponse(IntroduceView paramIntroduceView) {
		owner = paramIntroduceView;
	}

	/**
	 * Failures are ignored. Because loadMedia has already set loaded, later loadMedia calls will
	 * not retry the request.
	 */
	public void onFailure(String url, int what, String msg) {
	}

	public void onSuccess(String url, String json, Object result) {
		// Skipped once the view is destroyed, so a late reply does not add images to a dead
		// layout. A null parse result is also skipped.
		if (!owner.destroyed) {
            IntroduceUrls introduceUrls = (IntroduceUrls) JsonUtil.fromJson(json,
                    IntroduceUrls.class);
            if (introduceUrls != null)
                owner.showMedias(introduceUrls.getProductMediaViews());
		}
	}
}
