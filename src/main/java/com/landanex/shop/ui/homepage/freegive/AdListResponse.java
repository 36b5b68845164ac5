/*
 * Fills the home screen's share list with the ads stored under the "index_weixinComment_adp" key,
 * reveals that section's title, then asks the activity to scroll back to the top. Nothing happens
 * on a null result or on failure.
 */
package com.landanex.shop.ui.homepage.freegive;

import com.landanex.shop.R;
import com.landanex.shop.bean.slideshow.AdEntityListAPIResult;
import com.landanex.shop.bean.slideshow.AdEntityView;
import com.landanex.shop.network.volley.IResponse;

import java.util.List;
import java.util.Map;

class AdListResponse implements IResponse<AdEntityListAPIResult> {
    final FreeGiveHomeActivity activity;

    AdListResponse(FreeGiveHomeActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(String url, String json, AdEntityListAPIResult result) {
        showAds(url, json, result);
    }

    public void showAds(String saveType, String error, AdEntityListAPIResult adList) {
        if (adList != null) {
        	// Visibility 0 is View.VISIBLE. The title is shown even when the ad map later turns
        	// out to be null.
        	activity.findViewById(R.id.weixin_share_title).setVisibility(0);
            Map<String, List<AdEntityView>> adMap = adList.getAdEntityViews();
            if (adMap != null) {
                this.activity.shareAdapter.setItems(adMap.get("index_weixinComment_adp"));
                this.activity.shareAdapter.notifyDataSetChanged();
                this.activity.scrollToTop();
            }
        }
    }

    public void onFailure(String url, int what, String msg) {
    }
}
