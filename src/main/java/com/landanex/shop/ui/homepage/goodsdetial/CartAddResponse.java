/*
 * Handles the reply to an add-to-cart request made from GoodsSummaryFragment and acts on buyType.
 * For "buy_now", the local cart table is replaced by the single returned entry, which is tagged
 * with the logged-in member's id when there is one, and GoodsDetialActivity is told the add is
 * done. For "direct", the returned entry is passed to OrderInfoActivity. A failure only hides the
 * progress dialog. The fragment must be hosted by GoodsDetialActivity, because its activity is
 * cast to that type.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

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

class CartAddResponse implements IResponse {
	/**
	 * 购买方式："buy_now" 或 "direct"
	 */
	private final String buyType;
	final GoodsSummaryFragment fragment;

	CartAddResponse(GoodsSummaryFragment fragment, String buyType) {
		this.fragment = fragment;
		this.buyType = buyType;
	}

	/**
	 * The request must be set up to parse into CartBean, because the object is cast to it here.
	 */
	@Override
	public void onSuccess(String response, String entity, Object object) {
		CartBean cartBean = (CartBean) object;
		handleResult(response, entity, cartBean);

	}
	
	public void handleResult(String result, String entity, CartBean cartBean){
		// Nothing is done once the fragment is detached or pendingRefresh is set, and that
		// includes leaving the progress dialog shown.
		if(fragment.getActivity() != null && !fragment.pendingRefresh){
			((GoodsDetialActivity) fragment.getActivity()).hideProgressDialog();
			if (buyType.equals("buy_now")) { //加入购物车
				if (cartBean != null) {
					CartEntityView cartEntityView = cartBean.getCartEntityView();
					if (cartEntityView != null) {
						MemberDao memberDao = new MemberDao(fragment.getActivity());
						ShoppingCartDao shoppingCartDao = new ShoppingCartDao(fragment.getActivity());
						// Clearing first leaves exactly one row in the local cart: the returned
						// entry.
						shoppingCartDao.clear();
						ShoppingCart shoppingCart = new ShoppingCart();
						shoppingCart.setId(cartEntityView.getId());
						shoppingCart.setQty(cartEntityView.getQty());
						MemberView member = memberDao.getMember();
						// The row's user id is set only for a locally stored member with a
						// non-empty id.
						if (member != null && StringUtils.isNotEmpty(member.getUserId())) {
							shoppingCart.setUserId(member.getUserId());
						}
						shoppingCartDao.insert(shoppingCart);
						((GoodsDetialActivity) fragment.getActivity()).onAddToCartDone();
					} else {
						Toast.makeText(fragment.getActivity(), "加入购物车失败", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(fragment.getActivity(), "加入购物车失败", Toast.LENGTH_SHORT).show();
				}
			} else if (buyType.equals("direct")) {	//立即购买
				if (cartBean != null) {
					CartEntityView cartEntityView = cartBean.getCartEntityView();
					if (cartEntityView != null) {
						Intent intent = new Intent(fragment.getActivity(), OrderInfoActivity.class);
						intent.putExtra("cartEntityView", cartEntityView);
						fragment.startActivity(intent);
					}
				} else {
					Toast.makeText(fragment.getActivity(), "立即购买失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	/**
	 * Hides the progress dialog without showing any message.
	 */
	@Override
	public void onFailure(String url, int code, String messeage) {
		((GoodsDetialActivity) fragment.getActivity()).hideProgressDialog();
	}

}
