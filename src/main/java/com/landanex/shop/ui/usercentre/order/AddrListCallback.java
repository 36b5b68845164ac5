/*
 * Picks the address to show on the order screen from an address-list response and hands it to
 * OrderInfoActivity.bindAddress. A typed response is used directly; otherwise the second argument
 * is parsed as JSON. A failed request, an empty list or unparseable text binds null, so no address
 * is shown.
 */
package com.landanex.shop.ui.usercentre.order;

import com.landanex.shop.bean.mall.AddrView;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;

import java.util.ArrayList;

class AddrListCallback implements IResponse<ArrayList<AddrView>> {

	final OrderInfoActivity activity;

	AddrListCallback(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String url, String method, ArrayList<AddrView> response) {
		handleAddrList(url, method, response);
	}

	public void handleAddrList(String url, String text, ArrayList<AddrView> addresses) {
		if (addresses == null) {
			// Fallback for an untyped response: reads the list stored under the addrViews key of
			// the text.
			addresses = JsonUtil.parseArrayList(text, new AddrListCallbackType(this).getType(), "addrViews");
		}
		if (addresses != null && !addresses.isEmpty()) {
			// prefer the default address, else the first one
			for (AddrView address : addresses) {
				if (address.getIsDefault().equals("Y")) {
					activity.bindAddress(address);
					return;
				}
			}
			activity.bindAddress(addresses.get(0));
		} else {
			activity.bindAddress(null);
		}
	}

	@Override
	public void onFailure(String url, int errorNo, String errorMsg) {
		activity.bindAddress(null);
	}
}
