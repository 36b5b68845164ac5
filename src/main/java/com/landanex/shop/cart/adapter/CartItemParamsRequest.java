/*
 * Supplies the parameters for the request sent after a sku is chosen in the cart's sku dialog. The
 * cart item id is read from the adapter at this position when the parameters are built, while the
 * sku comes from the model captured at bind time. The sid is added only when it is non-empty.
 */
package com.landanex.shop.cart.adapter;

import com.landanex.shop.bean.cart.CartItemView;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.StringUtils;

import java.util.HashMap;

class CartItemParamsRequest implements IRequest {
    final SkuSelectionCallback parent;
    private final int position;

    private final CartItemView model;
    private final String checkSkuIds;
    private final String sid;

    CartItemParamsRequest(final SkuSelectionCallback parent, final int position, final CartItemView model, final String checkSkuIds, final String sid) {
        this.parent = parent;
        this.position = position;
        this.model = model;
        this.checkSkuIds = checkSkuIds;
        this.sid = sid;
    }

    @Override
    public HashMap<String, String> getParams(String requestUrl) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Goes through SkuSelectionCallback and NumColorClickListener to the adapter, looking up
        // the item at position at request time.
        params.put("cartItemIds", ((CartItemView) parent.parent.adapter.getItem(position)).getId());
        params.put("callType", "app");
        params.put("prodSkuId", model.getProdSkuId());
        params.put("picType", "medium");
        params.put("checkSkuIds", checkSkuIds);
        if (StringUtils.isNotEmpty(sid)) {
            params.put(CartAdapter.SID, sid);
        }
        return params;
    }
}
