/*
 * Receives the dialog's choice and, for a non-null selection, applies its string form through
 * useCoupon and ticks the coupon check box; a null selection is ignored.
 */
package com.landanex.shop.ui.usercentre.order;

import com.landanex.shop.callback.CouponSelectListener;

class CouponSelectCallback implements CouponSelectListener {

	@Override
	public void onCouponSelected(Object selected) {
		if(selected != null){
			activity.useCoupon(selected.toString());
			activity.couponCheckBox.setChecked(true);
		}
	}
	
	final OrderInfoActivity activity;

	CouponSelectCallback(OrderInfoActivity orderinfoactivity) {
		activity = orderinfoactivity;
	}
}
