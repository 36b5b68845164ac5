/*
 * Builds the POST parameters for adding an order's items back to the cart: the stored cart id,
 * comma-joined SKU ids and counts, and fixed flags.
 */
package com.landanex.shop.cart.adapter;

import com.landanex.shop.bean.order.SoEntityView;
import com.landanex.shop.bean.order.SoItemView;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.ui.homepage.goodsdetial.CartUtils;
import com.landanex.shop.util.StringUtils;

import java.util.HashMap;

class CartAddRequest implements IRequest {
	final OrderListAdapter owner;
	private final SoEntityView order;
	CartAddRequest(OrderListAdapter owner, SoEntityView order) {
		this.owner = owner;
		this.order = order;
	}

	@Override
	public HashMap<String, String> getParams(String requestUrl) {
		HashMap<String, String> params = new HashMap<String, String>();
		String cartId = CartUtils.getCartId(owner.context);
		/** 组装skuIds */
		String skuIds = "";
		String skuNums = "";
		for (SoItemView item : order.getSoItemView()) {
			// Only items without a main id are sent, and ids and counts are added together so both
			// lists stay aligned by position.
			if (StringUtils.isEmpty(item.getMainId())) {//单个商品
				skuIds += "," + item.getProdSkuId();
				skuNums += "," + item.getCount();
			}
		}

		// Drops the leading comma: items (A, 2) and (B, 1) build ",A,B" and ",2,1", which become
		// "A,B" and "2,1". If no item qualified, both stay empty.
		skuIds = StringUtils.isNotEmpty(skuIds) ? skuIds.substring(1, skuIds.length()) : skuIds;
		skuNums = StringUtils.isNotEmpty(skuNums) ? skuNums.substring(1, skuNums.length()) : skuNums;

		params.put("cartId", cartId);
		params.put("prodSkuIds", skuIds);
		params.put("qtys", skuNums + "");
		params.put("callType", "app");
		params.put("delete", "Y");
		params.put("picType","medium");
		return params;
	}
}
