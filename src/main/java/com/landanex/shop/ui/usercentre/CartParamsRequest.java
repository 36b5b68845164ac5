package com.landanex.shop.ui.usercentre;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.ui.homepage.goodsdetial.CartUtils;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

/**
 * {@link IRequest} implementation carrying the cart id from {@link CartUtils} and the
 * {@code sid} from {@link SharedPrefs}.
 */
class CartParamsRequest implements IRequest {
    final UserCenterFragment owner;

    CartParamsRequest(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public HashMap<String, String> getParams(String url) {
        // Both values are read each time the params are built rather than at construction, so a
        // sid stored after login is picked up. Each is sent as read.
        String sid = SharedPrefs.getInstance(owner.getActivity()).getString2("sid");
        String cartId = CartUtils.getCartId(owner.getActivity());
        HashMap<String, String> params = new HashMap<>();
        params.put("cartId", cartId);
        params.put("sid", sid);
        return params;
    }
}
