/*
 * Handles the reply to the cart request used for rebuying. On success and on failure it hides the
 * MyOrderActivity progress dialog. A reply is accepted only with status code "200" and a cart
 * entity whose item list is not an empty list. In that case the local cart table is cleared, one
 * ShoppingCart row with the cart's id, quantity and the current member's user id is stored, and
 * OrderInfoActivity opens with the cart entity.
 */
package com.landanex.shop.cart.adapter;

import android.content.Intent;

import com.landanex.shop.bean.cart.CartBean;
import com.landanex.shop.bean.cart.CartEntityView;
import com.landanex.shop.bean.cart.ShoppingCart;
import com.landanex.shop.bean.me.MemberView;
import com.landanex.shop.db.dao.MemberDao;
import com.landanex.shop.db.dao.ShoppingCartDao;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.ui.usercentre.order.MyOrderActivity;
import com.landanex.shop.ui.usercentre.order.OrderInfoActivity;
import com.landanex.shop.util.StringUtils;

class CartResponse implements IResponse {
	final OrderListAdapter owner;
	CartResponse(OrderListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(String requestUrl, String response, Object responseObj) {
		handleAddResult(requestUrl,response,(CartBean)responseObj);
	}
	public void handleAddResult(String requestUrl,String response, CartBean data) {
		if (owner.context != null) {
			((MyOrderActivity) owner.context).hideProgressDialog();

			// When no parsed bean was supplied, the raw response is parsed here.
			if (data == null) {
				data = JsonUtil.fromJson(response, CartBean.class);
			}
			// A null item list passes this check, and only a non-null empty list is rejected; a
			// rejected reply does nothing beyond hiding the dialog.
			if (null == data
					|| !StringUtils.isNotEmpty(data.getStatusCode())
					|| !data.getStatusCode().equals("200")
					|| data.getCartEntityView() == null
					|| (data.getCartEntityView() != null
					&& data.getCartEntityView().getCartItemViews() != null && data
					.getCartEntityView().getCartItemViews().isEmpty())) {
			} else {
				CartEntityView cartEntityView = data.getCartEntityView();
				MemberDao memberDao = new MemberDao(owner.context);
				ShoppingCartDao db = new ShoppingCartDao(owner.context);
				db.clear();
				ShoppingCart sc = new ShoppingCart();
				sc.setId(cartEntityView.getId());
				sc.setQty(cartEntityView.getQty());
				MemberView memberView = memberDao.getMember();
				// With no stored member, the row is saved without a user id.
				if (null != memberView) {
					sc.setUserId(memberView.getUserId());
				}
				db.insert(sc);
				Intent intent=new Intent(owner.context,OrderInfoActivity.class);
				intent.putExtra("cartEntityView",cartEntityView);
				owner.context.startActivity(intent);
			}
		}
	}

	@Override
	public void onFailure(String requestUrl,int statusCode, String content) {
		if (owner.context != null) {
			((MyOrderActivity) owner.context).hideProgressDialog();
		}
	}
}
