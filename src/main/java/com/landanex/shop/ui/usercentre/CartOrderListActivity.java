/*
 * Shows the cart as a standalone screen by placing a CartFragment built with true in its content
 * container.
 */
package com.landanex.shop.ui.usercentre;

import android.os.Bundle;

import com.landanex.shop.R;
import com.landanex.shop.ui.base.BaseFragmentActivity;

/**
 * 购物车（单独的页面）：以带返回按钮的 CartFragment 显示购物车，各标题栏右侧的购物车按钮打开它
 */
public class CartOrderListActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment is committed allowing state loss, so the commit does not throw if state has
		// already been saved.
		setContentView(R.layout.activity_cart_order_list);
		// replace, so that a fragment restored after a restart (made by the no-argument constructor,
		// i.e. tab mode) does not stay on this screen
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.cart_order_list_content, new CartFragment(true))
				.commitAllowingStateLoss();
	}
}
