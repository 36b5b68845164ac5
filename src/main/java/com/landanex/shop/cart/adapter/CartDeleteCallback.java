/*
 * Handles the server's reply to a single-row delete started by CartAdapter.deleteItem. On status
 * 200 with items in the returned cart, it drops the deleted sku and all gift rows from the
 * adapter's list, adds the returned gift rows, and redraws. If the returned cart has no items, it
 * asks for the cart again with the session id and sends that reply to the adapter's
 * responseCallback. Each path clears the adapter's requestInProgress flag.
 */
package com.landanex.shop.cart.adapter;

import com.landanex.shop.bean.cart.CartBean;
import com.landanex.shop.bean.cart.CartItemView;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.util.StringUtils;

import java.util.Iterator;

class CartDeleteCallback implements IResponse<CartBean> {
    /**
     * URL of the same cart, reused for the follow-up GET when the reply holds no items.
     */
    private final String cartUrl;

    /**
     * Sku of the deleted row, removed from the local list on success.
     */
    private final String skuId;

    final CartAdapter parent;

    CartDeleteCallback(final CartAdapter handler, final String cartUrl, final String skuId) {
        this.parent = handler;
        this.cartUrl = cartUrl;
        this.skuId = skuId;
    }

    @Override
    public void onSuccess(final String url, String statusCode, CartBean cartBean) {
        handleDeleteResponse(url, statusCode, cartBean);
    }

    public void handleDeleteResponse(final String url, String statusCode, CartBean cartBean) {
        parent.requestInProgress = false;
        // The numeric status code picks the branch; only 200 does anything before the flag is
        // cleared.
        switch (Integer.parseInt(cartBean.getStatusCode())) {
            case 200:
                if (cartBean != null && StringUtils.isNotEmpty(cartBean.getStatusCode()) && cartBean.getStatusCode().equals("200")) {
                    // A missing entity, a missing item list or an empty item list all lead to a
                    // fresh GET carrying only the sid.
                    if (cartBean == null || cartBean.getCartEntityView() == null || (cartBean.getCartEntityView() != null && cartBean.getCartEntityView().getCartItemViews() == null) || (cartBean.getCartEntityView().getCartItemViews() != null && cartBean.getCartEntityView().getCartItemViews().isEmpty())) {
                        VolleyService.newInstance(cartUrl).setRequest(new SidParamsRequest(this)).setTypeClass(CartBean.class).setResponse(parent.responseCallback).doGet();
                    } else {
                        // Gift rows are removed here and rebuilt from the reply in the next loop,
                        // together with the deleted row.
                        for (Iterator<CartItemView> iterator = parent.cartItems.iterator(); iterator.hasNext(); ) {
                            CartItemView item = iterator.next();
                            if (item.getSaveType().equals("gift")) {
                                iterator.remove();
                            } else if (item.getProdSkuId().equals(skuId)) {
                                iterator.remove();
                            }
                        }
                        for (CartItemView item : cartBean.getCartEntityView().getCartItemViews()) {
                            if (item.getSaveType().equals("gift")) {
                                // Relies on CartItemView.equals to avoid adding a gift row twice.
                                if (!parent.cartItems.contains(item)) {
                                    parent.cartItems.add(item);
                                }
                            }
                        }
                        parent.progressHost.hideProgressDialog();
                    }
                    // Gives the returned entity to the fragment, closes any swiped row, and
                    // redraws; the redraw also reports items and selection to the listener.
                    parent.progressHost.cartEntity = cartBean.getCartEntityView();
                    parent.selectedPosition = -1;
                    parent.notifyDataSetChanged();
                } else {
                    parent.progressHost.hideProgressDialog();
                }
                break;
        }
        parent.requestInProgress = false;
    }

    @Override
    public void onFailure(String reason, final int statusCode, String statusMessage) {
        parent.requestInProgress = false;
        parent.progressHost.hideProgressDialog();
    }
}
