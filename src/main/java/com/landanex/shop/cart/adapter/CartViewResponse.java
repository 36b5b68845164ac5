/*
 * Handles the reply to a cart view load. On a 200 status with a non-empty item list, it stores the
 * cart entity on the progress host and appends any gift rows not already in the adapter's list. On
 * any 200 it then redraws the list. Every reply, success or failure, hides the progress dialog and
 * clears requestInProgress so another request can start.
 */
package com.landanex.shop.cart.adapter;

import com.landanex.shop.bean.cart.CartBean;
import com.landanex.shop.bean.cart.CartItemView;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.util.StringUtils;

class CartViewResponse implements IResponse {
    final CartAdapter adapter;

    CartViewResponse(CartAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(String requestStr, String tag, Object b) {
        CartBean bean = (CartBean) b;
        handleCartView(requestStr, tag, bean);
    }

    public void handleCartView(String requestStr, String tag, CartBean b) {
        adapter.progressHost.hideProgressDialog();
        adapter.requestInProgress = false;
        CartBean result = b;
        switch (Integer.parseInt(result.getStatusCode())) {
            case 200:
                if (result != null && StringUtils.isNotEmpty(result.getStatusCode())
                        && result.getStatusCode().equals("200")) {
                    if (b != null && b.getCartEntityView() != null
                            && (b.getCartEntityView() == null || b.getCartEntityView().getCartItemViews() != null)
                            && (b.getCartEntityView().getCartItemViews() == null || !b.getCartEntityView()
                            .getCartItemViews().isEmpty())) {
                        // Unlike CartItemsResponse, the entity is stored only when the item list
                        // is non-empty, so an empty reply keeps the entity stored before.
                        adapter.progressHost.cartEntity = b.getCartEntityView();
                        for (CartItemView item : b.getCartEntityView()
                                .getCartItemViews()) {
                            // Only gift rows are appended here, once each; non-gift rows in the
                            // reply are not added to cartItems.
                            if (item.getSaveType().equals("gift")
                                    && !adapter.cartItems.contains(item)) {
                                adapter.cartItems.add(item);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
        }
        adapter.requestInProgress = false;
    }

    @Override
    public void onFailure(String tag, int errorType, String error) {
        adapter.requestInProgress = false;
        adapter.progressHost.hideProgressDialog();
    }
}
