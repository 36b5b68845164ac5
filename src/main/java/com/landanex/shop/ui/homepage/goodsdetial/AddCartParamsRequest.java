/*
 * Builds the form parameters for adding the selected SKU to the cart and logs the same fields,
 * without the session id, as an analytics event.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * The fragment supplies the selected SKU id and quantity when getParams runs, not when this object
 * is built. The constructor's first string is the save type and the second is the cart id.
 */
class AddCartParamsRequest implements IRequest {
	final GoodsSummaryFragment owner;
	private final String cartId;
	private final String saveType;

    AddCartParamsRequest(GoodsSummaryFragment paramGoodsSummaryFragment,
                         String paramString1, String paramString2) {
		this.owner = paramGoodsSummaryFragment;
		this.saveType = paramString1;
		this.cartId = paramString2;
	}

	/**
	 * Every call records a "Goodsdetial_AddCart" analytics event as a side effect, so building the
	 * request twice logs it twice.
	 */
	@Override
	public HashMap<String, String> getParams(String baseUrl) {
		HashMap params = new HashMap();
        // The cart id is sent only when the save type is "buy_now". Any other save type leaves the
        // cartId key out entirely.
        if (this.saveType.equals("buy_now"))
            params.put("cartId", this.cartId);
        params.put("prodSkuId", owner.selectedSkuId);
        params.put("qty", new StringBuilder(String.valueOf(owner.quantity)).toString());
        params.put("callType", "app");
        params.put("saveType", this.saveType);
        params.put("isMain", "Y");
        params.put("mainId", "");
        // The sid is added only when a non-empty value is stored, so a guest request has no sid
        // key at all.
        if (StringUtils.isNotEmpty(SharedPrefs.getInstance(owner.getActivity()).getString2("sid")))
            params.put("sid", SharedPrefs.getInstance(owner.getActivity())
                    .getString2("sid"));
        // The event map is a copy taken after sid was added, so removing sid here keeps it in the
        // request while leaving it out of the analytics data.
        HashMap<String, String> eventMap = new HashMap<String, String>(params);
        eventMap.remove("sid");
        MobclickAgent.onEvent(owner.getActivity(), "Goodsdetial_AddCart", eventMap);
        return params;
	}
}
