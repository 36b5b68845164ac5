/*
 * Handles the cart reply on the order screen. It takes the parsed CartBean, or parses the raw body
 * itself. On a 200 status with a usable cart entity, it stores that cart on the activity, replaces
 * the locally stored cart record, and has the activity rebuild its pay types and data. A network
 * failure only hides the progress dialog and clears payInProgress.
 */
package com.landanex.shop.ui.usercentre.order;

import com.landanex.shop.bean.cart.CartBean;
import com.landanex.shop.bean.cart.ShoppingCart;
import com.landanex.shop.bean.me.MemberView;
import com.landanex.shop.db.dao.MemberDao;
import com.landanex.shop.db.dao.ShoppingCartDao;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.util.StringUtils;

class CartResponse implements IResponse {

    final OrderInfoActivity activity;

    CartResponse(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String tag, String response, Object t) {
        handleCartInfo(tag, response, (CartBean) t);
    }

    public void handleCartInfo(String tag, String response, CartBean t) {
        // The dialog and payInProgress are reset before any check, so the close button, which
        // honours payInProgress, works again whatever the reply holds.
        this.activity.hideProgressDialog();

        this.activity.payInProgress = false;

        // The raw response is parsed only when the network layer passed no parsed object.
        CartBean result = null;
        if (t == null) {
            result = JsonUtil.fromJson(response, CartBean.class);
        } else {
            result = t;
        }
        if (result instanceof CartBean) {
            // Besides the "200" status, the cart entity must be non-null and its item list must be
            // either null or non-empty. An empty item list skips the whole update.
            if (result != null && StringUtils.isNotEmpty(result.getStatusCode()) && result.getStatusCode().equals("200")
                    && result.getCartEntityView() != null && (result.getCartEntityView() == null
                    || result.getCartEntityView().getCartItemViews() == null || !result.getCartEntityView().getCartItemViews().isEmpty())) {
                activity.cartEntityView = result.getCartEntityView();
                MemberDao memberDao = new MemberDao(activity);
                ShoppingCartDao shoppingCartDao = new ShoppingCartDao(activity);
                // The local cart table is cleared before the insert, so it ends up holding just
                // this cart's server id and quantity.
                shoppingCartDao.clear();
                ShoppingCart shoppingCart = new ShoppingCart();
                shoppingCart.setId(activity.cartEntityView.getId());
                shoppingCart.setQty(activity.cartEntityView.getQty());
                MemberView member = memberDao.getMember();
                // With no stored member, the record is saved without a user id.
                if (member != null) {
                    shoppingCart.setUserId(member.getUserId());
                }
                shoppingCartDao.insert(shoppingCart);

                // fromCart is set before initPayType and initData run, so both see the cart that
                // was just stored.
                activity.fromCart = true;

                // 初始化支付方式
                activity.initPayType();
                activity.initData();
            }
        }
    }

    @Override
    public void onFailure(String tag, int httpCode, String msg) {
        this.activity.hideProgressDialog();

        this.activity.payInProgress = false;
    }

}
