/*
 * Receives the sku dialog's result and sends the cart change request for that row. The chosen sku
 * is added to the selection if it is missing, the whole selection is joined into checkSkuIds, and
 * the sid is read from shared preferences. It then marks the adapter busy and sends a DELETE whose
 * parameters come from CartItemParamsRequest and whose reply goes to AddToCartResponse with the
 * chosen num and the same checkSkuIds. The adapter's selectedSkuId, selectedQuantity and
 * requestUrl fields are overwritten on each call.
 */
package com.landanex.shop.cart.adapter;

import com.landanex.shop.R;
import com.landanex.shop.bean.cart.CartBean;
import com.landanex.shop.bean.cart.CartItemView;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.homepage.goodsdetial.SkuSelectDialog;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;

class SkuSelectionCallback implements SkuSelectDialog.OnCartAddListener {

    private final CartItemView model;

    final NumColorClickListener parent;
    private final int position;

    SkuSelectionCallback(final NumColorClickListener parent, final int position, CartItemView model) {
        this.parent = parent;
        this.position = position;
        this.model = model;
    }

    @Override
    public void onCartAdd(String num, String skuId, int column) {
        // The progress dialog appears before any work is done.
        parent.adapter.progressHost.showProgressDialog(parent.adapter.progressHost.getString(R.string.applicationLoading));
        parent.adapter.selectedSkuId = skuId;
        parent.adapter.selectedQuantity = column;
        parent.adapter.requestUrl = CartAdapter.CART_URL.replace("{id}", parent.adapter.cartId);
        // The contains check keeps a sku from being listed twice in the selection.
        if (!parent.adapter.selectedSkuIds.contains(skuId)) {
            parent.adapter.selectedSkuIds.add(skuId);
        }
        String checkSkuIds = "";
        for (String checkSkuId : parent.adapter.selectedSkuIds) {
            // For example, a selection of ["a","b"] gives ",a,b", which the cut turns into "a,b".
            checkSkuIds += "," + checkSkuId;
        }
        if (StringUtils.isNotEmpty(checkSkuIds)) {
            checkSkuIds = checkSkuIds.substring(1, checkSkuIds.length());
        }
        final String finalcheckSkuIds = checkSkuIds;
        String sid = SharedPrefs.getInstance(parent.adapter.context).getStringOrDefault(CartAdapter.SID, "");
        // Set just before sending, so row clicks and reloads are blocked until the reply clears
        // the flag.
        parent.adapter.requestInProgress = true;
        VolleyService.newInstance(parent.adapter.requestUrl).
                setTypeClass(CartBean.class).setRequest(new CartItemParamsRequest(this, position, model, finalcheckSkuIds, sid)).
                setResponse(new AddToCartResponse(this, num, finalcheckSkuIds)).doDelete();
    }
}
