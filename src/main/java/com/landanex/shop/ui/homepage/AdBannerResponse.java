/*
 * Handles the ad-list reply for a home banner by taking the entity list filed under the first ad
 * position's key, storing it on the banner view and showing one image per ad. When the banner's
 * child count differs from the ad count, it clears the banner and builds new clickable image
 * views, each tagged with its index. Otherwise it reloads images into the existing children in
 * order. The click and size listeners use that index tag to find the matching ad in the shared
 * adEntities list.
 */
package com.landanex.shop.ui.homepage;

import android.widget.ImageView;

import com.landanex.shop.R;
import com.landanex.shop.bean.slideshow.AdEntityListAPIResult;
import com.landanex.shop.bean.slideshow.AdEntityView;
import com.landanex.shop.bean.slideshow.AdPosView;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.image.ImageLoadTracker;

import java.util.List;
import java.util.Map;

/**
 * Keeps the banner view so that every listener created here can reach its activity, layout params
 * and current ad list through parent.bannerView.
 */
class AdBannerResponse implements IResponse {
    final AdBannerView bannerView;

    AdBannerResponse(AdBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onSuccess(String httpUrl, String jsonResulet, Object obj){
        // The cast is unchecked, so a parsed object of any other type throws ClassCastException
        // before binding.
        bindAds(httpUrl, jsonResulet, (AdEntityListAPIResult) obj);
    }

    public void bindAds(String httpUrl, String jsonResulet, AdEntityListAPIResult obj){
        if (obj != null) {
            AdEntityListAPIResult result = obj;
            List<AdPosView> posList = result.getAdPosViews();
            Map<String,List<AdEntityView>> entityList = result.getAdEntityViews();

            // Missing or empty positions or entities leave the banner as it was, so earlier ads
            // stay on screen.
            if ((posList != null) && (!posList.isEmpty()) && (entityList != null) && (!entityList.isEmpty())) {
                // Only the first position's key is looked up, and later positions are ignored.
                String key = ((AdPosView) posList.get(0)).getKey();
                if ((StringUtils.isNotEmpty(key)) && (entityList.containsKey(key))) {
                    this.bannerView.adEntities = ((List) entityList.get(key));
                    ImageView view;
                    // Rebuild the image views only when the ad count changed
                    if (this.bannerView.getChildCount() != this.bannerView.adEntities.size()) {
                        this.bannerView.removeAllViews();

                        for (int i = 0; i < this.bannerView.adEntities.size(); i++) {
                            view = new ImageView(this.bannerView.activity);
                            // The tag holds the ad's index, so the third image gets 2 and its
                            // callbacks read adEntities.get(2).
                            view.setTag(Integer.valueOf(i));
                            view.setOnClickListener(new AdClickListener(this, view));

                            view.setLayoutParams(this.bannerView.layoutParams);

                            ImageLoadTracker tracker = new ImageLoadTracker();
                            tracker.setCallback(new AdImageSizeListener(this, view));
                            // The placeholder drawable shows until the cloud image arrives, and
                            // then AdImageSizeListener resizes this view.
                            tracker.displayWithPlaceholder(view, ((AdEntityView) this.bannerView.adEntities.get(i)).getCloudPath(),R.drawable.waterfall_deflaut);

                            this.bannerView.addView(view);
                        }
                    } else {
                        for (int i = 0; i < this.bannerView.adEntities.size(); i++) {
                            // Tags are rewritten because a same-sized list may hold its ads in a
                            // new order.
                            this.bannerView.getChildAt(i).setTag(Integer.valueOf(i));
                            ImageLoadTracker tools = new ImageLoadTracker();
                            tools.displayWithPlaceholder((ImageView) this.bannerView.getChildAt(i), ((AdEntityView) this.bannerView.adEntities.get(i)).getCloudPath(),R.drawable.waterfall_deflaut);
                            tools.setCallback(new AdChildImageSizeListener(this));
                        }
                    }
                }
            }
        }
    }

    /**
     * A failed request changes nothing, so the previous ads remain visible.
     */
    @Override
    public void onFailure(String httpUrl, int code, String msg) {
    }
}
