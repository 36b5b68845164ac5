/*
 * Handles the cart delete button: it removes the selected items through the fragment's cart
 * adapter, then records an analytics event.
 */
package com.landanex.shop.ui.usercentre;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class CartDeleteListener implements View.OnClickListener {

	final CartFragment fragment;

	CartDeleteListener(CartFragment cartFragment){
		this.fragment = cartFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.cartAdapter.deleteSelected();
		MobclickAgent.onEvent(fragment.getActivity(), "Goodscart_delete");
	}
}
