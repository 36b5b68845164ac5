/*
 * Handles the server reply to a cart save started from FreeGiveDoneActivity, branching on the same
 * saveType the request used. For buy_now it replaces the locally stored cart with the returned
 * cart id and quantity, tags it with the stored member's user id, and shows a toast. For direct it
 * opens OrderInfoActivity with the returned cart entity. Success and failure both hide the
 * activity's progress dialog.
 */
package com.landanex.shop.ui.homepage.freegive;

import android.content.Intent;
import android.widget.Toast;

import com.landanex.shop.bean.cart.CartBean;
import com.landanex.shop.bean.cart.CartEntityView;
import com.landanex.shop.bean.cart.ShoppingCart;
import com.landanex.shop.bean.me.MemberView;
import com.landanex.shop.db.dao.MemberDao;
import com.landanex.shop.db.dao.ShoppingCartDao;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.ui.usercentre.order.OrderInfoActivity;
import com.landanex.shop.util.StringUtils;

/**
 * 购物车操作结果响应
 */
class DoneCartResponse implements IResponse {

    final FreeGiveDoneActivity activity;
    private final String saveType;   //操作类型 buy_now=加入购物车  direct=直接购买

    DoneCartResponse(FreeGiveDoneActivity activity, String saveType) {
        this.activity = activity;
        this.saveType = saveType;
    }

    @Override
    public void onSuccess(String key, String json, Object object) {
        // Assumes the parsed object is a CartBean or null.
        CartBean cartBean = (CartBean) object;
        onCartResult(key, json, cartBean);
    }

    @Override
    public void onFailure(String key, int errorType, String error) {
        activity.hideProgressDialog();
    }

    /**
     * Hides the progress dialog before any checks, so null replies and unknown save types also end
     * it.
     */
    public void onCartResult(String key, String json, CartBean cartBean) {
        activity.hideProgressDialog();
        if (saveType.equals("buy_now")) {
            if (cartBean != null) {
                CartEntityView mCartEntity = cartBean.getCartEntityView();
                if (mCartEntity != null) {
                    // save cart info
                    MemberDao memberDao = new MemberDao(activity.context);
                    ShoppingCartDao shoppingCartDao = new ShoppingCartDao(activity.context);
                    //清除购物车以前的数据
                    shoppingCartDao.clear();
                    ShoppingCart cart = new ShoppingCart();
                    cart.setId(mCartEntity.getId());
                    cart.setQty(mCartEntity.getQty());
                    MemberView member = memberDao.getMember();
                    // The user id is set only when a member is stored with a non-empty id;
                    // otherwise the row is saved without one.
                    if (member != null && StringUtils.isNotEmpty(member.getUserId())) {
                        cart.setUserId(member.getUserId());
                    }
                    shoppingCartDao.insert(cart);
                    Toast.makeText(activity.context, "加入购物车成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity.context, "加入购物车失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity.context, "加入购物车失败", Toast.LENGTH_SHORT).show();
            }
        } else if (saveType.equals("direct")) {
            if (cartBean != null) {
                CartEntityView mCartEntity = cartBean.getCartEntityView();
                if (mCartEntity != null) {
                    Intent intent = new Intent(activity.context, OrderInfoActivity.class);
                    // The entity travels as an Intent extra, so CartEntityView must be a type
                    // putExtra accepts.
                    intent.putExtra("cartEntityView", mCartEntity);
                    activity.startActivity(intent);
                }
            } else {
                Toast.makeText(activity.context, "立即购买失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
