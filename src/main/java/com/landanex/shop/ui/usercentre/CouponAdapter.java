/*
 * Fills each coupon row from a CouponEntityView. BaseListAdapter calls createView when a new row
 * is needed and bindView to put the coupon's name and code into that row.
 */
package com.landanex.shop.ui.usercentre;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.adapter.BaseListAdapter;
import com.landanex.shop.bean.CouponEntityView;

import java.util.List;

/**
 * 我的优惠券：名称和券号
 */
class CouponAdapter extends BaseListAdapter<CouponEntityView> {

	CouponAdapter(Context context, List<CouponEntityView> coupons) {
		super(context, coupons);
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup parent, int position) {
		// attachToRoot is false because the ListView adds the row to parent itself; passing parent
		// still lets the row's layout params be read.
		return inflater.inflate(R.layout.item_coupon, parent, false);
	}

	@Override
	protected void bindView(View view, int position) {
		// The code is not shown on its own but formatted into the favourable_code string resource,
		// so the label around it comes from resources.
		CouponEntityView coupon = getItem(position);
		((TextView) findView(view, R.id.tv_coupon_name)).setText(coupon.getName());
		((TextView) findView(view, R.id.tv_coupon_code)).setText(context.getString(R.string.favourable_code, coupon.getCode()));
	}
}
