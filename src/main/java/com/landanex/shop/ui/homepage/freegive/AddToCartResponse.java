/*
 * Handles the reply to the gift add-to-cart call. A result whose cart has items replaces the
 * locally saved cart with one holding the server's cart id and quantity, tagged with the stored
 * member's user id when there is one, and then opens FreeGiveDoneActivity with the gift's details.
 * An empty item list shows the "already freed" toast, and a null result shows a failure toast.
 * Network failures are passed to the activity's onRequestError together with the clicked view.
 */
package com.landanex.shop.ui.homepage.freegive;

import android.content.Intent;
import android.view.View;

import com.landanex.shop.R;
import com.landanex.shop.bean.PromotionDefView;
import com.landanex.shop.bean.cart.CartBean;
import com.landanex.shop.bean.cart.CartEntityView;
import com.landanex.shop.bean.cart.ShoppingCart;
import com.landanex.shop.bean.me.MemberView;
import com.landanex.shop.db.dao.MemberDao;
import com.landanex.shop.db.dao.ShoppingCartDao;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.ToastUtils;

class AddToCartResponse implements IResponse {
	final FreeGiveHomeActivity activity;
	private final View view;
	private final PromotionDefView promotion;

	AddToCartResponse(FreeGiveHomeActivity addToCart, View view, PromotionDefView promotionDefView) {
		this.activity = addToCart;
		this.view = view;
		this.promotion = promotionDefView;
	}

	@Override
	public void onSuccess(String url, String json, Object result) {
		// The cast relies on the request being set up to parse replies as CartBean; any other type
		// throws ClassCastException here.
		handleCartResult(url, json, (CartBean) result);
	}

	public void handleCartResult(String str, String obj, CartBean cartBean) {
		// Clearing the view tag and hiding the progress dialog run first, so they happen on every
		// outcome, including both toast paths.
		view.setTag(null);
		this.activity.hideProgressDialog();
		if (cartBean != null) {
			CartEntityView cartEntityView = cartBean.getCartEntityView();
			if (cartEntityView == null || cartEntityView.getCartItemViews() == null
					|| cartEntityView.getCartItemViews().size() <= 0) {
				ToastUtils.showToast(R.string.goods_get_freed);
				return;
			}
			MemberDao memberDao = new MemberDao(this.activity);
			ShoppingCartDao shoppingCartDao = new ShoppingCartDao(this.activity);
			// Clearing before the insert means the saved cart reflects only this server reply, not
			// anything stored earlier.
			shoppingCartDao.clear();
			ShoppingCart shoppingCart = new ShoppingCart();
			shoppingCart.setId(cartEntityView.getId());
			shoppingCart.setQty(cartEntityView.getQty());
			MemberView memberView = memberDao.getMember();
			// When there is no member, or the member's user id is empty, the cart row is saved
			// without a user id.
			if (memberView != null && StringUtils.isNotEmpty(memberView.getUserId())) {
				shoppingCart.setUserId(memberView.getUserId());
			}
			shoppingCartDao.insert(shoppingCart);
			// The done screen is given the gift's SKU id, sys, SKU name and module, all taken from
			// the promotion this response was built with.
			Intent intent = new Intent(activity, FreeGiveDoneActivity.class);
			intent.putExtra("skuId", promotion.getGiftSkuId());
			intent.putExtra("sys", promotion.getSys());
			intent.putExtra("prod_name", promotion.getSkuName());
			intent.putExtra("module", promotion.getModule());
			activity.startActivity(intent);
			return;
		}
		ToastUtils.showToast("加入购物车失败");
	}

	@Override
	public void onFailure(String url, int what, String msg) {
		activity.onRequestError(view, what, msg);
	}
}
