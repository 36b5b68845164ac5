/*
 * Handles the server's answer to applying a coupon code on the order screen. On a 200 status with
 * a cart view, it records the code and the new cart on OrderInfoActivity, refreshes the shipping
 * fee, then redraws the discount and price labels; cash coupons are shown differently. On failure
 * it unchecks the coupon box and, for error number 1, maps the server's error keyword to a toast.
 */
package com.landanex.shop.ui.usercentre.order;

import android.view.View;
import android.widget.Toast;

import com.landanex.shop.R;
import com.landanex.shop.bean.cart.CartBean;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.util.NumberUtils;
import com.landanex.shop.util.StringUtils;

class CouponApplyCallback implements IResponse<CartBean> {

	final OrderInfoActivity activity;
	private final String couponCode;

	CouponApplyCallback(OrderInfoActivity activity, String couponCode) {
		this.activity = activity;
		this.couponCode = couponCode;
	}

	@Override
	public void onSuccess(String url, String method, CartBean response) {
		handleCouponResult(url, method, response);
	}

	public void handleCouponResult(String url, String text, CartBean cartBean) {
		// The progress dialog is hidden first, so it closes even when the result is rejected
		// below.
		activity.hideProgressDialog();
		if (cartBean == null) {
			// An untyped success carries the JSON in the second argument, which is parsed into a
			// CartBean here.
			cartBean = JsonUtil.fromJson(text, CartBean.class);
		}
		if (cartBean != null && StringUtils.isNotEmpty(cartBean.getStatusCode())
				&& cartBean.getStatusCode().equals("200") && null != cartBean.getCartEntityView()
				&& (cartBean.getCartEntityView() == null || cartBean.getCartEntityView().getCartItemViews() == null || !cartBean.getCartEntityView().getCartItemViews().isEmpty())) {
			// An empty code leaves the checkbox as it is, while the code and cart are still stored
			// below.
			if (StringUtils.isNotEmpty(couponCode)) {
				activity.couponCheckBox.setChecked(true);
			}

			activity.couponCode = couponCode;
			activity.cartEntityView = cartBean.getCartEntityView();
	
			// The shipping fee is refreshed before the totals because the non-cash pay amount
			// below adds activity.shippingFee.
			activity.refreshShippingFee();
			// Cash coupons show the deduction in their own row and set both price labels to the
			// goods total. The other branch hides that row and subtracts the discount and cash
			// deduction instead.
			if (StringUtils.isNotEmpty(activity.cartEntityView.getCouponType()) && activity.cartEntityView.getCouponType().equals("cash")) {
				activity.cashCouponLayout.setVisibility(View.VISIBLE);

				activity.cashView.setText(
						"- " + activity.getString(R.string.price, String.valueOf(NumberUtils.round(activity.cartEntityView.getCashDeduct().doubleValue(), 2, 4))));

				activity.settlePriceView.setText(activity.getString(R.string.price, String.valueOf(NumberUtils.round(activity.getGoodsTotal(), 2, 4))));

				activity.payMoneyView.setText(activity.getString(R.string.price, String.valueOf(NumberUtils.round(activity.getGoodsTotal(), 2, 4))));

			} else {
				activity.cashCouponLayout.setVisibility(View.GONE);
				activity.couponView.setText("- " + activity.getString(R.string.price,
						String.valueOf(NumberUtils.round(activity.cartEntityView.getDiscountAmount().doubleValue(), 2, 4))));

				activity.settlePriceView.setText(
						activity.getString(R.string.price, String.valueOf(NumberUtils.round(activity.getPayAmount(), 2, 4))));

				// Example: goods 100.00, discount 10.00, shipping 8.00 and a cash deduction of 0
				// give 98.00, rounded to two places.
				activity.payMoneyView.setText(activity.getString(R.string.price,
						String.valueOf(NumberUtils.round(activity.getGoodsTotal() - activity.getDiscountTotal() + activity.shippingFee
								- activity.cartEntityView.getCashDeduct().doubleValue(), 2, 4))));
			}
		}
	}

	@Override
	public void onFailure(String url, int errorNo, String errorMsg) {
		activity.couponCheckBox.setChecked(false);

		if (errorNo == 1) {
			if ("no_profit".equals(errorMsg)) {
				// Toast duration 1 is Toast.LENGTH_LONG. Each known keyword selects its own string
				// resource, and any other keyword falls back to coupon_invalid.
				Toast.makeText(activity, R.string.no_profit, 1).show();
			} else if ("coupon_error".equals(errorMsg)) {
				Toast.makeText(activity, R.string.coupon_error, 1).show();
			} else if ("user_error".equals(errorMsg)) {
				Toast.makeText(activity, R.string.user_error, 1).show();
			} else if ("userup".equals(errorMsg)) {
				Toast.makeText(activity, R.string.userup, 1).show();
			} else if ("used".equals(errorMsg)) {
				Toast.makeText(activity, R.string.used, 1).show();
			} else if ("expiration".equals(errorMsg)) {
				Toast.makeText(activity, R.string.expiration, 1).show();
			} else if ("deleted".equals(errorMsg)) {
				Toast.makeText(activity, R.string.deleted, 1).show();
			} else if ("invalid".equals(errorMsg)) {
				Toast.makeText(activity, R.string.invalid, 1).show();
			} else if ("no_qualify".equals(errorMsg)) {
				Toast.makeText(activity, R.string.no_qualify, 1).show();
			} else {
				Toast.makeText(activity, R.string.coupon_invalid, 1).show();
			}
		}
		// Other error numbers show no toast, but they still uncheck the box and close the progress
		// dialog.
		activity.hideProgressDialog();
	}
}
