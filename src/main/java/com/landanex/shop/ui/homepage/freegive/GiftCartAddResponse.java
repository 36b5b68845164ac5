/*
 * Handles the reply to adding a promotion's gift to the cart from FreeGiveDetailActivity. On every
 * outcome it clears the clicked view's tag and hides the progress dialog. A reply with at least
 * one cart item replaces the local cart record, opens FreeGiveDoneActivity and closes the detail
 * page.
 */
package com.landanex.shop.ui.homepage.freegive;

import android.content.Intent;
import android.view.View;

import com.landanex.shop.R;
import com.landanex.shop.bean.cart.CartBean;
import com.landanex.shop.bean.cart.CartEntityView;
import com.landanex.shop.bean.cart.ShoppingCart;
import com.landanex.shop.bean.me.MemberView;
import com.landanex.shop.db.dao.MemberDao;
import com.landanex.shop.db.dao.ShoppingCartDao;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.ToastUtils;

/**
 * 促销添加购物车响应
 */
class GiftCartAddResponse implements IResponse {

    final FreeGiveDetailActivity activity;
    private final View view;

    GiftCartAddResponse(FreeGiveDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onSuccess(String key, String json, Object object) {
        CartBean cartBean = (CartBean) object;
        onCartAdded(key, json, cartBean);
    }

    @Override
    public void onFailure(String key, int errorType, String error) {
        // Clearing the tag on failure as well as on success resets the view on every outcome.
        view.setTag(null);
        activity.hideProgressDialog();
    }

    public void onCartAdded(String key, String json, CartBean cartBean) {
        view.setTag(null);
        activity.hideProgressDialog();
        if (cartBean != null) {
            CartEntityView mCartEntity = cartBean.getCartEntityView();
            // A cart with a null or empty item list does not count as success; it shows
            // goods_get_freed and the user stays on the page.
            if (mCartEntity != null && mCartEntity.getCartItemViews() != null && mCartEntity.getCartItemViews().size() > 0) {
                // save cart info
                MemberDao memberDao = new MemberDao(activity);
                ShoppingCartDao shoppingCartDao = new ShoppingCartDao(activity);
                //清除购物车以前的数据
                shoppingCartDao.clear();
                ShoppingCart cart = new ShoppingCart();
                cart.setId(mCartEntity.getId());
                cart.setQty(mCartEntity.getQty());
                MemberView member = memberDao.getMember();
                if (member != null && StringUtils.isNotEmpty(member.getUserId())) {
                    cart.setUserId(member.getUserId());
                }
                shoppingCartDao.insert(cart);
                // The done page receives the gift SKU, sys, name and module from the activity's
                // promo, which must already be set by GiftDetailLoadResponse.
                Intent intent = new Intent(activity, FreeGiveDoneActivity.class);
                intent.putExtra("skuId", activity.promo.getGiftSkuId());
                intent.putExtra("sys", activity.promo.getSys());
                intent.putExtra("prod_name", activity.promo.getSkuName());
                intent.putExtra("module", activity.promo.getModule());
                activity.startActivity(intent);
                // Finishing removes the detail page, so going back from the done page does not
                // return to it.
                activity.finish();
            } else {
                ToastUtils.showToast(R.string.goods_get_freed);
            }
        } else {
            ToastUtils.showToast("加入购物车失败");
        }
    }
}
