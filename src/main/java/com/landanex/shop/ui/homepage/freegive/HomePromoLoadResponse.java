/*
 * Carries out the first step of claiming a gift from the home list. Once the promotion detail
 * loads, it passes the promo and clicked view to the activity's findGift, or reports an error
 * through onRequestError.
 */
package com.landanex.shop.ui.homepage.freegive;

import android.view.View;

import com.landanex.shop.bean.PromotionDefView;
import com.landanex.shop.network.volley.IResponse;

/**
 * 促销详情响应
 */
class HomePromoLoadResponse implements IResponse {

    final FreeGiveHomeActivity activity;

    private final View view;

    HomePromoLoadResponse(FreeGiveHomeActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onSuccess(String key, String json, Object object) {
        PromotionDefView detailPromo = (PromotionDefView) object;
        onPromoLoaded(key, json, detailPromo);
    }

    public void onPromoLoaded(String key, String json, PromotionDefView detailPromo) {
        if (detailPromo != null) {
            activity.findGift(detailPromo, view);
        } else {
            // A null promo is reported as error type -1 with an empty message, so the activity
            // handles it like a failed request.
            activity.onRequestError(view, -1, "");
        }
    }

    @Override
    public void onFailure(String key, int errorType, String error) {
        activity.onRequestError(view, errorType, error);
    }
}
