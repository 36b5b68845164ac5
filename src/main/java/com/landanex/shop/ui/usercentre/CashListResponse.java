package com.landanex.shop.ui.usercentre;

import android.view.View;

import com.landanex.shop.R;
import com.landanex.shop.bean.CashEntityListAPIinfo;
import com.landanex.shop.bean.CashEntityView;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.util.StringUtils;

import java.util.List;

/**
 * {@link IResponse} implementation for the cash-coupon list. Adds the count to
 * {@link UserCenterFragment#num} and shows it on
 * {@link UserCenterFragment#couponNumText}; a failure hides the badge.
 */
class CashListResponse implements IResponse {
    final UserCenterFragment owner;

    CashListResponse(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String url, String responseString, Object o) {
        CashEntityListAPIinfo cashApi = (CashEntityListAPIinfo)o;
        updateCashList(url, responseString, cashApi);
    }

    public void updateCashList(String url, String responseString, CashEntityListAPIinfo cashApi) {
        // A null payload or null list leaves the badge as it is, whereas CouponResponse shows 0
        // for a null list.
        if (StringUtils.isNotEmpty(cashApi)) {
            List<CashEntityView> cashEntityViews = cashApi.getCashEntityViews();
            if (cashEntityViews != null) {
                // This adds to the same num as CouponResponse, so the text shows the
                // combined count, e.g. 2 plus 3 shows 5 once both have arrived.
                owner.num += cashEntityViews.size();
                owner.couponNumText.setText(owner.getString(R.string.haveCouponNum,
                        owner.num + ""));
                owner.couponNumText.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onFailure(String url, int status, String responseString) {
        // A failure hides the shared coupon badge, even if CouponResponse already showed a count.
        owner.couponNumText.setVisibility(View.GONE);
    }
}
