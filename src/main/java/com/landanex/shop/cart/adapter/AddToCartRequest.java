/*
 * Builds the POST parameters for the cart-entities call that AddToCartResponse makes after a
 * successful first step. Before filling the map, getParams prunes the adapter's shared cart item
 * list. It drops the row whose SKU matches skuId and every gift row, so CartItemsResponse can
 * later append fresh gift and selected-SKU rows from the reply. The cart id, SKU and quantity sent
 * come from the adapter's current selection, not from the constructor's skuId.
 */
package com.landanex.shop.cart.adapter;

import com.landanex.shop.bean.cart.CartItemView;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;

class AddToCartRequest implements IRequest {
    private final String skuId;
    private final String checkSkuIds;
    final AddToCartResponse parent;

    AddToCartRequest(AddToCartResponse parent, String skuId, String checkSkuIds) {
        this.parent = parent;
        this.skuId = skuId;
        this.checkSkuIds = checkSkuIds;
    }

    @Override
    public HashMap<String, String> getParams(String tag) {
        // Rows are removed through the Iterator so the list can shrink while it is walked; calling
        // remove on the list inside a for-each loop would raise ConcurrentModificationException.
        Iterator<CartItemView> iterator = parent.host.parent.adapter.cartItems.iterator();
        while (iterator.hasNext()) {
            CartItemView item = iterator.next();
            if (item.getProdSkuId().equals(skuId)) {
                iterator.remove();
                // already removed; a second remove() would throw
                continue;
            }
            // Gift rows are always cleared, whatever their SKU, so the reply handled by
            // CartItemsResponse can supply them again.
            if (item.getSaveType().equals("gift")) {
                iterator.remove();
            }
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("cartId", parent.host.parent.adapter.cartId);
        map.put("prodSkuId", parent.host.parent.adapter.selectedSkuId);
        // The quantity is turned into a string by concatenation, so a quantity of 3 is sent as
        // "3".
        map.put("qty", parent.host.parent.adapter.selectedQuantity + "");
        map.put("callType", "app");
        map.put("direct", "N");
        map.put("saveType", "buy_now");
        map.put("isMain", "Y");
        map.put("mainId", "");
        map.put("checkSkuIds", checkSkuIds);
        // sid is only sent when the session id stored in SharedPrefs is non-empty.
        if (StringUtils.isNotEmpty(SharedPrefs.getInstance(parent.host.parent.adapter.context)
                .getString2("sid"))) {
            map.put(
                    "sid",
                    SharedPrefs.getInstance(parent.host.parent.adapter.context).getString2("sid"));
        }
        if (StringUtils.isNotEmpty(SharedPrefs.getInstance(parent.host.parent.adapter.context)
                .getString2("sid"))) {
            map.put(
                    "sid",
                    SharedPrefs.getInstance(parent.host.parent.adapter.context).getString2("sid"));
        }
        return map;
    }
}
