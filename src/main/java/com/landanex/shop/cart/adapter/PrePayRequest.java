/*
 * Builds the GET parameters for the WeChat prepay request: the order id, number and pay type, the
 * payable total, the party id from the shared prefs key "sid", an encoded description and trade
 * type APP.
 */
package com.landanex.shop.cart.adapter;

import com.landanex.shop.bean.order.SoEntityView;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.NumberUtils;
import com.landanex.shop.util.SharedPrefs;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.HashMap;

import org.apache.commons.codec.binary.Base64;

class PrePayRequest implements IRequest {
	final OrderListAdapter owner;
	private final SoEntityView order;
	PrePayRequest(OrderListAdapter owner, SoEntityView order) {
		this.owner = owner;
		this.order = order;
	}
	@Override
	public HashMap<String, String> getParams(String requestUrl) {
		HashMap<String, String> params = new HashMap<String, String>();
		SharedPrefs prefs=SharedPrefs.getInstance(owner.context);
		String partyId=prefs.getString2("sid");
		params.put("soEntityId", order.getId());
		params.put("soNo", order.getSoNo());
		params.put("payTypeId", order.getPayTypeId());
		// Rounded half up to two decimals, so 19.999 rounds to 20.
		params.put("money", NumberUtils
				.round(order.getPayableTotal(), 2,
						BigDecimal.ROUND_HALF_UP) + "");
		params.put("partyId", partyId);
		String subject = "Example生活订单";
		// The fixed subject is Base64-encoded from its default-charset bytes, then URL-encoded so
		// Base64 characters such as + / = become %2B, %2F and %3D.
		byte[] bt64 = new Base64().encode(subject.getBytes());
		subject = URLEncoder.encode(new String(bt64));
		params.put("saleEntityDesc", subject);
		params.put("tradeType",
				"APP");
		return params;
	}
}
