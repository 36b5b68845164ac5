/*
 * Called with the chosen coupon, typed only as Object, so implementers cast it.
 */
package com.landanex.shop.callback;

/**
 * 优惠券选中回调
 */
public interface CouponSelectListener {
	void onCouponSelected(Object coupon);
}
