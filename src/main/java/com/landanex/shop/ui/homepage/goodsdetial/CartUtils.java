/*
 * Resolves the shopping cart for the current session from local storage and starts a network fetch
 * of its contents. getCart and getCartId use the same branch: the sid checks together with a
 * stored member pick that member's cart by user id, and every other case picks the cart not tied
 * to any user. loadCart builds on getCartId and sends a request only when an id was found.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import android.content.Context;
import android.os.Handler;

import com.landanex.shop.bean.cart.ShoppingCart;
import com.landanex.shop.bean.me.MemberView;
import com.landanex.shop.db.dao.MemberDao;
import com.landanex.shop.db.dao.ShoppingCartDao;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;

import java.util.HashMap;

public class CartUtils {
    public static ShoppingCart getCart(Context context) {
        ShoppingCart cart = null;
        MemberView memberView = null;
        MemberDao memberDao = new MemberDao(context);

        String sid = SharedPrefs.getInstance(context).getString2("sid");
        // Takes the member branch only when sid passes the isEmpty check and then either fails
        // isNotEmpty or a stored member is found; every other case reads the unassigned cart.
        if (!StringUtils.isEmpty((Object) sid) && (!StringUtils.isNotEmpty(sid) || memberDao.getMember() != null)) {
            memberView = new MemberDao(context).getMember();
            // A member without a user id leaves cart null here rather than falling back to the
            // unassigned cart.
            if (memberView != null && StringUtils.isNotEmpty(memberView.getUserId())) {
                cart = new ShoppingCartDao(context).findByUserId(memberView.getUserId());
            }
        } else {
            cart = new ShoppingCartDao(context).findUnassigned();
        }
        return cart;
    }

    public static String getCartId(Context context) {
        // Stays empty when no cart matches, so callers get an empty string rather than null.
        String cartId = "";
        MemberView memberView = null;
        MemberDao memberDao = new MemberDao(context);

        String sid = SharedPrefs.getInstance(context).getString2("sid");
        if (!StringUtils.isEmpty((Object) sid) && (!StringUtils.isNotEmpty(sid) || memberDao.getMember() != null)) {
            memberView = new MemberDao(context).getMember();
            if (memberView != null && StringUtils.isNotEmpty(memberView.getUserId())) {
                ShoppingCart cart = new ShoppingCartDao(context).findByUserId(memberView.getUserId());
                if (cart != null) {
                    cartId = cart.getId();
                }
            }
        } else {
            ShoppingCart cart = new ShoppingCartDao(context).findUnassigned();
            if (cart != null) {
                cartId = cart.getId();
            }
        }

        return cartId;
    }

    public static String loadCart(Context context, Handler handler) {
        String cartId = getCartId(context);
        String url = "";
        // With no cart id nothing is sent and the empty url is returned.
        if (StringUtils.isNotEmpty(cartId)) {
            String sid = SharedPrefs.getInstance(context).getString2("sid");
            HashMap params = new HashMap();
            url = "https://api.shop.example/api/ec/cart/v1/cartEntitys/{id}.htm";
            url = url.replace("{id}", cartId);
            params.put("checkSkuIds", "");
            params.put("sid", sid);
            VolleyService.newInstance(url).setRequest(new CartParamsRequest(params))
                    .setResponse(new CartResponseHandler(handler))
                    .doGet();
        }
        return url;
    }
}
