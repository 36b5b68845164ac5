/*
 * Replaces the locally stored cart with the one the server returns. A message whose what is 200
 * and whose url equals MainActivity.cartUrl carries JSON under data, which is parsed into a
 * CartBean. If its status code is the string 200 and it holds a cart view, the cart table is
 * cleared and one row is written with the server's id, quantity and, when a stored member has a
 * user id, that id.
 */
package com.landanex.shop.ui;

import android.os.Handler;
import android.os.Message;

import com.landanex.shop.bean.cart.CartBean;
import com.landanex.shop.bean.cart.CartEntityView;
import com.landanex.shop.bean.cart.ShoppingCart;
import com.landanex.shop.bean.me.MemberView;
import com.landanex.shop.db.dao.MemberDao;
import com.landanex.shop.db.dao.ShoppingCartDao;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.util.StringUtils;

class CartSyncHandler extends Handler {
    final MainActivity activity;

    CartSyncHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            // Other message codes, and URLs other than the current cart URL, fall through
            // untouched, so responses for earlier or unrelated requests never change the table.
            case 200:
                if (msg.getData().getString("url").equals(activity.cartUrl)) {
                    CartBean cartBean = JsonUtil.fromJson(msg.getData().getString("data"), CartBean.class);
                    if (null != cartBean && StringUtils.isNotEmpty(cartBean.getStatusCode()) && cartBean.getStatusCode().equals("200")) {
                        if (null != cartBean.getCartEntityView()) {
                            ShoppingCartDao cartDao = new ShoppingCartDao(activity);
                            CartEntityView cartEntityView = cartBean.getCartEntityView();
                            // Clearing before the insert leaves exactly one cart row.
                            cartDao.clear();
                            ShoppingCart shoppingCart = new ShoppingCart();
                            shoppingCart.setId(cartEntityView.getId());
                            shoppingCart.setQty(cartEntityView.getQty());
                            MemberDao memberDao = new MemberDao(activity);
                            MemberView view = memberDao.getMember();
                            if (null != view && StringUtils.isNotEmpty(view.getUserId())) {
                                shoppingCart.setUserId(view.getUserId());
                            }
                            cartDao.insert(shoppingCart);
                        }
                    }
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
