package com.landanex.shop.ui.usercentre;

import android.view.View;

import com.landanex.shop.R;
import com.landanex.shop.bean.CouponEntityView;
import com.landanex.shop.bean.FavourableInfo;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.util.StringUtils;

import java.util.List;

/**
 * {@link IResponse} implementation for the coupon list. Adds the coupon count to
 * {@link UserCenterFragment#num} and shows it on
 * {@link UserCenterFragment#couponNumText}; a failure hides the badge.
 */
class CouponResponse implements IResponse {
    final UserCenterFragment owner;

    CouponResponse(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String url, String responseString, Object o) {
        FavourableInfo favourableInfo = (FavourableInfo)o;
        updateCoupons(url, responseString, favourableInfo);
    }

    public void updateCoupons(String url, String responseString, FavourableInfo favourableInfo) {
        // A null payload changes nothing on screen.
        if (StringUtils.isNotEmpty(favourableInfo)) {
            List<CouponEntityView> couponViews = favourableInfo.getCouponEntityViews();
            if (couponViews != null) {
                // num is added to, not set. The text shows the running sum of this and
                // CashListResponse, e.g. 2 coupons plus 3 cash coupons shows 5 once both have
                // arrived.
                owner.num += couponViews.size();

                owner.couponNumText.setText(owner.getString(R.string.haveCouponNum,
                        owner.num + ""));
                owner.couponNumText.setVisibility(View.VISIBLE);
            }else {
                // A null list shows 0 without reading num, overwriting any count
                // CashListResponse may have shown.
                owner.couponNumText.setText(owner.getString(R.string.haveCouponNum,
                        0+ ""));
                owner.couponNumText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailure(String url, int status, String responseString) {
        // A failure hides the shared badge, even if the other response already filled it.
        owner.couponNumText.setVisibility(View.GONE);
    }
}
