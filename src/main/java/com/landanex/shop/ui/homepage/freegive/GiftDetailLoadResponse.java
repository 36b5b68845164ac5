/*
 * Handles the load of a promotion's details for FreeGiveDetailActivity. A non-null reply is stored
 * as the activity's promo and shown, then the countdown and the HTML content load start in that
 * order. A failure hides the content and shows the empty view with trial_page_failed.
 */
package com.landanex.shop.ui.homepage.freegive;

import android.view.View;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.PromotionDefView;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyHelper;

/**
 * 加载活动详情响应
 */
class GiftDetailLoadResponse implements IResponse {

    final FreeGiveDetailActivity activity;

    GiftDetailLoadResponse(FreeGiveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String key, String json, Object object) {
        PromotionDefView detailPromo = (PromotionDefView) object;
        onDetailLoaded(key, json, detailPromo);
    }

    @Override
    public void onFailure(String key, int errorType, String error) {
        // On failure, the content is hidden and the empty view tells that the page failed to load.
        VolleyHelper.handleErrorHint(errorType, error);
        activity.contentLayout.setVisibility(View.GONE);
        ((TextView) activity.emptyView).setText(R.string.trial_page_failed);
        activity.emptyView.setVisibility(View.VISIBLE);
    }

    public void onDetailLoaded(String key, String json, PromotionDefView detailPromo) {
        // A null promo on success leaves the layout unchanged and starts nothing.
        if (detailPromo != null) {
            // promo must be set before the calls that follow, because they and the gift request
            // builders read it from the activity.
            activity.promo = detailPromo;
            activity.contentLayout.setVisibility(View.VISIBLE);
            activity.showPromoInfo();
            activity.startCountdown();
            activity.loadContent();
        }
    }
}
