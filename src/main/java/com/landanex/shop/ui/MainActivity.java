/*
 * Hosts four tab fragments in main_content and switches between them with hide and show. Each
 * fragment is made on first use and tagged "tab" plus its index, so it can be found again after
 * the activity is recreated. onCreate registers a cart observer and two receivers, which onDestroy
 * unregisters, and sets the cart badge from the local cart. The tab to open can come from
 * SKGShopApplication's flag code, which is read on create, new intent and resume and cleared once
 * used.
 */
package com.landanex.shop.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.landanex.shop.R;
import com.landanex.shop.bean.cart.ShoppingCart;
import com.landanex.shop.common.SKGShopApplication;
import com.landanex.shop.db.dao.ShoppingCartDao;
import com.landanex.shop.ui.base.BaseFragmentActivity;
import com.landanex.shop.ui.homepage.HomepageFragment;
import com.landanex.shop.ui.mall.CategoryFragment;
import com.landanex.shop.ui.homepage.goodsdetial.CartUtils;
import com.landanex.shop.ui.usercentre.CartFragment;
import com.landanex.shop.ui.usercentre.UserCenterFragment;

/**
 * The main screen: four tabs (0 home, 1 categories, 2 cart, 3 user centre), picked by SKGShopApplication's flag code,
 * with the cart badge kept from the local cart.
 */
public class MainActivity extends BaseFragmentActivity {

	/**
	 * A tab's position in this array is its index in tabs, in the fragment tags, in newTab and in
	 * the flag code.
	 */
	static final int[] TAB_IDS = { R.id.tab_home, R.id.tab_category, R.id.tab_cart, R.id.tab_user };

	/**
	 * -1 until the first showTab; while it is -1, showTab hides every restored fragment.
	 */
	public int currentTab = -1;
	public String cartUrl;
	final Fragment[] tabs = new Fragment[TAB_IDS.length];
	TextView cartCountView;
	ShoppingCartDao cartDao;
	CartObserver cartObserver;
	NetworkStateReceiver networkStateReceiver;
	NewMessageReceivedView newMessageView;
	NewMessageBroadcastReceiver newMessageReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		for (int id : TAB_IDS) {
			findViewById(id).setOnClickListener(this);
		}
		cartCountView = (TextView) findViewById(R.id.tab_cart_count);
		cartDao = new ShoppingCartDao(this);
		// new Handler() binds to the calling thread's looper, which is the main one during
		// onCreate.
		cartObserver = new CartObserver(this, new Handler());
		cartDao.registerObserver(cartObserver);
		networkStateReceiver = new NetworkStateReceiver(this);
		registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		findViewById(R.id.main_chat_entry).setOnClickListener(new ChatClickListener(this));
		newMessageView = (NewMessageReceivedView) findViewById(R.id.main_new_message);
		newMessageReceiver = new NewMessageBroadcastReceiver(this);
		IntentFilter newMessageFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		// Ordered delivery by priority: NewMessageBroadcastReceiver aborts the broadcast, so
		// receivers of lower priority do not get it.
		newMessageFilter.setPriority(3);
		registerReceiver(newMessageReceiver, newMessageFilter);
		switchCartNum(CartUtils.getCart(this));
		cartUrl = CartUtils.loadCart(this, new CartSyncHandler(this));
		// After recreation the fragment manager has already re-added the old fragments. Finding
		// them by tag stops showTab from adding second copies.
		if (savedInstanceState != null) {
			for (int i = 0; i < tabs.length; i++) {
				tabs[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
			}
		}
		// Tab 0 is shown first, and a pending flag replaces it at once.
		showTab(0);
		showFlaggedTab();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Later getIntent calls then see the new intent.
		setIntent(intent);
		showFlaggedTab();
	}

	@Override
	protected void onResume() {
		super.onResume();
		showFlaggedTab();
	}

	/** Other screens set the tab to open with SKGShopApplication.setFlagCode before they start this one. */
	void showFlaggedTab() {
		Integer flag = SKGShopApplication.getFlagCode();
		if (flag != null && flag >= 0 && flag < tabs.length) {
			// The flag is cleared before the tab is shown, so the onResume that follows
			// onNewIntent does not apply it again. For example, flag 2 opens the cart once and
			// leaves -1.
			SKGShopApplication.setFlagCode(-1);
			showTab(flag);
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (v.getId() == TAB_IDS[i]) {
				showTab(i);
				return;
			}
		}
		// Ids other than the tabs go to the base class, which handles the back button.
		super.onClick(v);
	}

	public void showTab(int index) {
		if (index == currentTab) {
			// Picking the tab already shown does nothing, not even a new transaction.
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (currentTab >= 0) {
			transaction.hide(tabs[currentTab]);
		} else {
			// First call only: restored fragments would otherwise all stay visible, so each one
			// except the target is hidden.
			for (int i = 0; i < tabs.length; i++) {
				if (i != index && tabs[i] != null) {
					transaction.hide(tabs[i]);
				}
			}
		}
		if (tabs[index] == null) {
			tabs[index] = newTab(index);
			transaction.add(R.id.main_content, tabs[index], "tab" + index);
		} else {
			transaction.show(tabs[index]);
		}
		// Allows a commit after the state has been saved, where commit would throw; a switch made
		// then may be lost if the activity is recreated.
		transaction.commitAllowingStateLoss();
		if (currentTab == 0) {
			// the home tab closes its category popup when the user leaves it
			sendBroadcast(new Intent("com.landanex.shop_sortView"));
		}
		currentTab = index;
		for (int i = 0; i < TAB_IDS.length; i++) {
			// Exactly one tab button ends up selected.
			findViewById(TAB_IDS[i]).setSelected(i == index);
		}
	}

	Fragment newTab(int index) {
		switch (index) {
		case 0:
			return new HomepageFragment();
		case 1:
			return new CategoryFragment();
		case 2:
			return new CartFragment(false);
		case 3:
			return new UserCenterFragment();
		default:
			return new Fragment();
		}
	}

	public void setCartCount(int totalQty) {
		cartCountView.setText(String.valueOf(totalQty));
		// A count of zero or less hides the badge, though its text is still set.
		cartCountView.setVisibility(totalQty > 0 ? View.VISIBLE : View.GONE);
	}

	public void switchCartNum(ShoppingCart cart) {
		// A null cart or a null quantity counts as 0.
		setCartCount(cart == null || cart.getQty() == null ? 0 : cart.getQty());
	}

	public void switchCategoryToNet(NetworkInfo info) {
	}

	@Override
	protected void onDestroy() {
		// Undoes the registrations made in onCreate, so neither the observer nor the receivers
		// outlive the activity.
		cartDao.unregisterObserver(cartObserver);
		unregisterReceiver(networkStateReceiver);
		unregisterReceiver(newMessageReceiver);
		super.onDestroy();
	}
}
