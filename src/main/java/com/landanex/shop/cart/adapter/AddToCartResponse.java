/*
 * Handles the reply to the first add-to-cart call and chains the second step. On a 200 status it
 * posts an AddToCartRequest and routes that reply to CartItemsResponse. The adapter's
 * requestInProgress flag is cleared on every reply. In this class the progress dialog is hidden
 * only on failure; on success CartItemsResponse hides it after the chained call.
 */
package com.landanex.shop.cart.adapter;

import com.landanex.shop.bean.cart.CartBean;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.util.StringUtils;

class AddToCartResponse implements IResponse {
    private final String prodSkuId;
    private final String checkSkuIds;
    final SkuSelectionCallback host;

    AddToCartResponse(SkuSelectionCallback host, String prodSkuId, String checkSkuIds) {
        this.host = host;
        this.prodSkuId = prodSkuId;
        this.checkSkuIds = checkSkuIds;
    }

    @Override
    public void onSuccess(String requestStr, String tag, Object bean) {
        CartBean cartBean = (CartBean) bean;
        // handleCartResponse is public, so a caller holding a parsed CartBean can take the same
        // path as onSuccess.
        handleCartResponse(requestStr, tag, cartBean);

    }

    public void handleCartResponse(String requestStr, String tag, CartBean cartBean) {
        // Cleared before the status check, so a non-200 reply still lets a new request start.
        host.parent.adapter.requestInProgress = false;
        if (cartBean instanceof CartBean) {
            CartBean result = cartBean;
            // The status code string is parsed as an int; only 200 leads anywhere, and other codes
            // fall out of the switch with no action.
            switch (Integer.parseInt(result.getStatusCode())) {
                case 200:
                    if (result != null && StringUtils.isNotEmpty(result.getStatusCode())
                            && result.getStatusCode().equals("200")) {

                        // The prodSkuId and checkSkuIds given to this handler are passed on, so
                        // the chained request carries the first call's selection.
                        VolleyService.newInstance("https://api.shop.example/api/ec/cart/v1/cartEntitys.htm")
                                .setRequest(new AddToCartRequest(this, prodSkuId, checkSkuIds))
                                .setTypeClass(CartBean.class).setResponse(new CartItemsResponse(this))
                                .doPost();
                    }
                    break;
            }
        }
    }

    @Override
    public void onFailure(String tag, int errorType, String error) {
        host.parent.adapter.requestInProgress = false;
        host.parent.adapter.progressHost.hideProgressDialog();
    }
}
