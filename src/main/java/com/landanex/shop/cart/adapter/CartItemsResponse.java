/*
 * Receives the cart-entities reply that AddToCartResponse chains after adding an item. On a 200
 * status it walks the returned items and appends to the adapter's shared cartItems list each gift
 * row not already present. It also appends each row whose SKU equals the adapter's selected SKU.
 * It then stores the cart entity on the progress host and redraws the list. Every reply, good or
 * bad, hides the progress dialog and clears requestInProgress.
 */
package com.landanex.shop.cart.adapter;

import com.landanex.shop.bean.cart.CartBean;
import com.landanex.shop.bean.cart.CartItemView;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.util.StringUtils;

class CartItemsResponse implements IResponse {
    final AddToCartResponse parent;

    CartItemsResponse(AddToCartResponse parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String requestStr, String tag, Object bean) {
        CartBean cartBean = (CartBean) bean;
        handleCartItems(requestStr, tag, cartBean);

    }

    public void handleCartItems(String requestStr, String tag, CartBean bean) {
        parent.host.parent.adapter.progressHost.hideProgressDialog();
        parent.host.parent.adapter.requestInProgress = false;
        CartBean result = bean;
        switch (Integer.parseInt(result.getStatusCode())) {
            case 200:
                if (result != null && StringUtils.isNotEmpty(result.getStatusCode())
                        && result.getStatusCode().equals("200")) {
                    // The loop only runs when the cart entity and its item list are both present
                    // and the list is non-empty; otherwise rows are left as they are, though the
                    // entity is still stored below.
                    if (bean != null && bean.getCartEntityView() != null
                            && (bean.getCartEntityView() == null || bean.getCartEntityView().getCartItemViews() != null)
                            && (bean.getCartEntityView().getCartItemViews() == null || !bean.getCartEntityView()
                            .getCartItemViews().isEmpty())) {
                        for (CartItemView item : bean
                                .getCartEntityView().getCartItemViews()) {
                            // Gift rows are appended only if cartItems does not already contain
                            // them; the selected-SKU row below is appended without that check.
                            if (item.getSaveType().equals("gift")
                                    && !parent.host.parent.adapter.cartItems.contains(item)) {
                                parent.host.parent.adapter.cartItems.add(item);
                            }
                            if (item.getProdSkuId().equals(parent.host.parent.adapter.selectedSkuId)) {
                                parent.host.parent.adapter.cartItems.add(item);
                            }
                        }
                    }
                    // Stored on every 200 reply, even when the item list was empty or absent.
                    parent.host.parent.adapter.progressHost.cartEntity = bean
                            .getCartEntityView();
                    // Redraws the list from the updated cartItems.
                    parent.host.parent.adapter.notifyDataSetChanged();
                }
                break;
        }
        parent.host.parent.adapter.requestInProgress = false;
    }

    @Override
    public void onFailure(String tag, int errorType, String error) {
        parent.host.parent.adapter.requestInProgress = false;
        parent.host.parent.adapter.progressHost.hideProgressDialog();
    }
}
