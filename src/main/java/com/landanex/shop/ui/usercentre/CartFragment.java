/*
 * Shows the shopping cart, either as a tab of MainActivity or, when built with showBack, as a page
 * with a back button. On each resume it fetches the cart from the server, mirrors its id and
 * quantity into the local ShoppingCartDao, and hands the entity to CartAdapter. The adapter
 * reports selection changes to onCartChanged, which rebuilds the checkout subset in cartEntity and
 * refreshes totals, freight and the select-all icon. The pay button checks that subset for
 * unavailable SKUs before goToCheckout passes it to OrderInfoActivity.
 */
package com.landanex.shop.ui.usercentre;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landanex.shop.R;
import com.landanex.shop.bean.cart.CartBean;
import com.landanex.shop.bean.cart.CartEntityView;
import com.landanex.shop.bean.cart.CartItemView;
import com.landanex.shop.bean.cart.ShoppingCart;
import com.landanex.shop.bean.goodsdetial.SaleSkuView;
import com.landanex.shop.bean.me.MemberView;
import com.landanex.shop.cart.adapter.CartAdapter;
import com.landanex.shop.common.SKGShopApplication;
import com.landanex.shop.db.dao.MemberDao;
import com.landanex.shop.db.dao.ShoppingCartDao;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.MainActivity;
import com.landanex.shop.ui.base.BaseFragment;
import com.landanex.shop.ui.common.UpdateDialog;
import com.landanex.shop.ui.homepage.goodsdetial.CartUtils;
import com.landanex.shop.ui.usercentre.order.OrderInfoActivity;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.GlobalConfig;
import com.landanex.shop.util.NumberUtils;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */

public class CartFragment extends BaseFragment implements View.OnClickListener,CartAdapter.OnCartChangedListener,IResponse{


	LinearLayout backLayout;
	RelativeLayout  rightLayout;
	TextView titleText;
	TextView rightButtonText;
	TextView footerText;
	TextView totalAmountText;
	TextView freightAmountText;
	TextView orderAmountText;
	TextView cartToastText;
	LinearLayout emptyLayout;
	RelativeLayout  goodsLayout;
	LinearLayout gotoShoppingLayout;
	LinearLayout priceAmountLayout;
	ImageView selectAllCheckbox;
	Button payButton;
	Button deleteButton;
	CartAdapter cartAdapter;
	LinearLayout selectAllLayout;
	ListView orderListView;
	/**
	 * An order total below this incurs shippingAmount; both are read from GlobalConfig in
	 * onCreateView and stay 0 when the config is not loaded.
	 */
	private float freeShipThreshold;
	private float shippingAmount;
	View footView;
	/**
	 * Static, so every instance shares it; loadCart and goToCheckout refresh it from CartUtils.
	 */
	public static String cartId = "";
	CartBean cartBean = new CartBean();
	/**
	 * Holds the server's entity after a 200 load, then onCartChanged overwrites its items and
	 * total with the selected subset, which is what checkout sends.
	 */
	public CartEntityView cartEntity = new CartEntityView();
	MemberView member = new MemberView();
	int totalQty = 0;
	SharedPrefs prefs;
	String sessionId;
	MemberDao memberStore;
	ContentObserver cartObserver;
	/**
	 * False means the fragment sits in MainActivity: no back button, the observer is registered
	 * and the tab count is updated.
	 */
	private boolean showBack = false;
	/**
	 * Mirrors the select-all icon as onCartChanged last set it.
	 */
	boolean allSelected = false;
	/**
	 * Filled during the pay check with the ids of SKUs found unavailable.
	 */
	ArrayList<String> selectedIds;

	/**
	 * Same as showBack false, a form that onCartChanged expects to be hosted by MainActivity.
	 */
	public CartFragment() {
		this(false);
	}

	public CartFragment(boolean showBack) {
		this.showBack = showBack;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		prefs = SharedPrefs.getInstance(SKGShopApplication.getInstance());
		memberStore = new MemberDao(getActivity());
		View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_cart_shop_list, null);
		// Without loaded config both values stay 0 and initViews leaves out the footer that holds
		// freight and totals.
		if (GlobalConfig.getInstance().isLoaded()) {
			freeShipThreshold = GlobalConfig.getInstance().getFloat("need_shipping_line");
			shippingAmount = GlobalConfig.getInstance().getFloat("shipping_amount");
		}
		// Created before initViews because that method attaches it to the list view; it starts
		// with the entity of a fresh CartBean.
		cartAdapter = new CartAdapter(getActivity(), this, cartBean.getCartEntityView(), this, DisplayUtil.getItemWidth(getActivity()));
		initViews(rootView);
		// Must follow initViews, since the listeners go on views that method looks up.
		bindListeners();
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume(){
		super.onResume();
		// Refetches the cart each time the fragment returns to the foreground, allowing the
		// loading dialog.
		loadCart(true);
	}

	private void bindListeners() {
		selectAllLayout.setOnClickListener(new AllChoiceClickListener(this));//全选
		backLayout.setOnClickListener(this);
		payButton.setOnClickListener(this);
		deleteButton.setOnClickListener(new CartDeleteListener(this));
		// Only the MainActivity form watches MemberDao content for changes.
		if (!showBack) {
			registerObserver();
		}
	}
	/**
	 * 初始化控件
	 * @param rootView
	 */
	private void initViews(View rootView) {
		rootView.findViewById(R.id.topRightLayout).setVisibility(View.GONE);
		titleText = (TextView)rootView.findViewById(R.id.title);
		footerText= (TextView)rootView.findViewById(R.id.button2);
		totalAmountText = (TextView) rootView.findViewById(R.id.tv_totalAmount);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(getText(R.string.shopcart));

		backLayout =(LinearLayout)rootView.findViewById(R.id.topBackButtonLayout);
		backLayout.setVisibility(View.GONE);

		if (showBack) {
			backLayout.setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.topBackButtonLayout).setOnClickListener(this);
		} else {
			backLayout.setVisibility(View.GONE);
		}

		rightLayout = (RelativeLayout) rootView.findViewById(R.id.topRightLayout);
		rightLayout.setVisibility(View.VISIBLE);
		rightButtonText=(TextView)rootView.findViewById(R.id.topRightButton);
		rightLayout.setOnClickListener(this);
		rightButtonText.setText(getText(R.string.edit));
		selectAllCheckbox = (ImageView)rootView.findViewById(R.id.cb_select_all_unall);
		footView = LayoutInflater.from(getActivity()).inflate(R.layout.item_cart_list_footview, null);
		freightAmountText = (TextView) footView.findViewById(R.id.tvfreight_amount);
		cartToastText = (TextView) footView.findViewById(R.id.cart_toast);
		priceAmountLayout = (LinearLayout) footView.findViewById(R.id.lay_order_price_amount);
		orderListView = (ListView) rootView.findViewById(R.id.lv_order_list);
		// The footer is added only when config is loaded; onCartChanged touches its views under
		// the same check.
		if (GlobalConfig.getInstance().isLoaded()) {
			orderListView.addFooterView(footView);
		}
		orderListView.setAdapter(cartAdapter);
		orderAmountText = (TextView) rootView.findViewById(R.id.tvorder_amount);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_goods);
		goodsLayout = (RelativeLayout) rootView.findViewById(R.id.rl_goods);
		payButton = (Button) rootView.findViewById(R.id.btn_gotopay);
		// totalQty is still 0 here, so the label shows a zero count until onCartChanged runs.
		payButton.setText(StringUtils.nullToEmpty(getString(R.string.me_lable_cart_gotopay, totalQty + "")));
		gotoShoppingLayout = (LinearLayout) rootView.findViewById(R.id.ll_goto_shoping);
		gotoShoppingLayout.setOnClickListener(this);
		selectAllLayout = (LinearLayout) rootView.findViewById(R.id.selectall);
		deleteButton = (Button) rootView.findViewById(R.id.btn_deletecart);
	}
	/**
	 *加载购物车数据
	 * @param isDoing 是否需要显示加载数据
	 */
	void loadCart(boolean isDoing) {
		// Builds the entity URL from the cart id, then issues a GET whose parameters come from
		// CartSidRequest and whose CartBean result returns to onSuccess or onFailure.
		cartId = CartUtils.getCartId(getActivity());
		// 1. get sessionId
		String url = "https://api.shop.example/api/ec/cart/v1/cartEntitys/{id}.htm";
		url = url.replace("{id}", cartId);
		sessionId = prefs.getString2("sid");
		// A progress dialog shows when MainActivity's currentTab is 2 and isDoing is set, or
		// whenever the host is CartOrderListActivity.
		if (getActivity()!=null && getActivity() instanceof MainActivity && ((MainActivity)getActivity()).currentTab==2 && isDoing) {
			showProgressDialog(getString(R.string.loading));
		}
		if (getActivity()!=null && getActivity() instanceof CartOrderListActivity) {
			showProgressDialog(getString(R.string.loading));
		}
		// 2. execute request
		VolleyService.newInstance(url)
		.setRequest(new CartSidRequest(this))
		.setTypeClass(CartBean.class)
		.setResponse(this)
		.doGet();
	}
	/**
	 * 注册数据库内容监听器
	 */
	private void registerObserver() {
		cartObserver = new CartContentObserver(this, new Handler());
		// onDestroy unregisters this observer.
		memberStore.registerObserver(cartObserver);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// memberStore is set in onCreateView, so this guards destruction without a created view.
		if (memberStore != null) {
			memberStore.unregisterObserver(cartObserver);
		}
	}
	@Override
	public void onCartChanged(List<CartItemView> cartItemViews,ArrayList<String> selectedIds) {
		// Called by CartAdapter with all items and the selected SKU ids; skipped once detached,
		// since strings and the host activity are needed.
		if(getActivity()!=null ){
			totalQty = 0;
			ArrayList<CartItemView> selecteds = new ArrayList<CartItemView>();
			double orderTotalAmount = 0;
			double total = 0 ;
			for (int i = 0; i < cartItemViews.size(); i++) {
				CartItemView item = cartItemViews.get(i);
				// Non-gift items count when their SKU is selected; gifts with no main id always
				// count; gifts tied to a main item are skipped here and come in only through that
				// item below.
				if ((selectedIds.contains(item.getProdSkuId()) ||(item.getSaveType().equals("gift") && StringUtils.isEmpty(item.getMainId())))
						&& (!item.getSaveType().equals("gift") || (item.getSaveType().equals("gift") && StringUtils.isEmpty(item.getMainId())))) {
					// Gifts never add to quantity or amounts. Example: selected items of qty 2 at
					// amount 30 and qty 1 at amount 40 give totalQty 3 and orderTotalAmount 100.
					if (!item.getSaveType().equals("gift")) {
						totalQty += item.getQty();
						orderTotalAmount += item.getAmount() * item.getQty();
						total += item.getSalePrice() * item.getQty();
					}
					
					selecteds.add(item);
					// A main item marked Y pulls in every gift whose main id equals its SKU, so
					// those gifts follow it to checkout.
					if (StringUtils.isNotEmpty(item.getIsMain()) && item.getIsMain().equals("Y")) {
						for (int j = 0; j < cartItemViews.size(); j++) {
							CartItemView m = cartItemViews.get(j);
							if (m.getSaveType().equals("gift") && m.getMainId().equals(item.getProdSkuId())) {
								selecteds.add(m);
							}
						}
					}
				}
			}
			// total sums sale prices while the displayed figures use item amounts; the entity now
			// holds only the selected subset.
			cartEntity.setTotal(total);
			cartEntity.setCartItemViews(selecteds);
			payButton.setText(StringUtils.nullToEmpty(getString(R.string.me_lable_cart_gotopay, totalQty + "")));
			// In the MainActivity form the tab count mirrors the selected quantity.
			if (!showBack) {
				((MainActivity)getActivity()).setCartCount(totalQty);
			}
			if (GlobalConfig.getInstance().isLoaded()) {
				if (orderAmountText == null) {
					orderAmountText = (TextView) getActivity().findViewById(R.id.tvorder_amount);
				}
				orderAmountText.setText(StringUtils.nullToEmpty(getString(R.string.price, NumberUtils.round(orderTotalAmount, 2, 4) + "")));
				// A free-ship entity shows its message and zero freight without adding shipping.
				if (cartEntity.isFreeShip()) {
					cartToastText.setVisibility(View.VISIBLE);
					cartToastText.setText(StringUtils.nullToEmpty(cartEntity.getFreeShipMsg()));
					freightAmountText.setText(StringUtils.nullToEmpty(getString(R.string.price, NumberUtils.round(0.0, 2, 4) + "")));
				} else {
					// Example with threshold 99 and shipping 10: a selected total of 50 shows
					// freight 10 and a grand total of 60; 120 shows freight 0; nothing selected
					// shows 0 and adds nothing.
					if (orderTotalAmount < freeShipThreshold) {
						if (orderTotalAmount == 0 && selecteds.isEmpty()) {
							freightAmountText.setText(StringUtils.nullToEmpty(getString(R.string.price, NumberUtils.round(0.0, 2, 4) + "")));
						} else {
							freightAmountText.setText(StringUtils.nullToEmpty(getString(R.string.price, NumberUtils.round(shippingAmount, 2, 4) + "")));
							orderTotalAmount += shippingAmount;
						}
					} else {
						freightAmountText.setText(StringUtils.nullToEmpty(getString(R.string.price, NumberUtils.round(0.0, 2, 4) + "")));
					}
					priceAmountLayout.setVisibility(View.VISIBLE);
				}
				// Runs in every branch, so the toast ends up showing the cart tip.
				cartToastText.setText(StringUtils.nullToEmpty(cartEntity.getCartTip()));
				totalAmountText.setText(StringUtils.nullToEmpty(getString(R.string.price, NumberUtils.round(orderTotalAmount, 2, 4) + "")));	
			}

			// Any unselected non-gift item clears the select-all icon and returns from the method
			// at once, so this loop must stay last; an empty list leaves it selected.
			for (int i = 0; i < cartItemViews.size(); i++) {
				if (!selectedIds.contains(cartItemViews.get(i).getProdSkuId()) && !cartItemViews.get(i).getSaveType().equals("gift")) {
					selectAllCheckbox.setImageResource(R.drawable.checkbox_icon_unselected);
					allSelected = false;
					return;
				}
			}
			selectAllCheckbox.setImageResource(R.drawable.checkbox_icon_selected);
			allSelected = true;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.topBackButtonLayout://返回
			getActivity().finish();
			break;
		// While editing, delete replaces pay, and pay is only made invisible so it keeps its
		// space.
		case R.id.topRightLayout://修改
			if (!cartAdapter.isEditMode()) {
				MobclickAgent.onEvent(getActivity(), "Goodscart_Edit");
				cartAdapter.setEditMode(true);
				rightButtonText.setText(getText(R.string.done));
				deleteButton.setVisibility(View.VISIBLE);
				payButton.setVisibility(View.INVISIBLE);
			} else {
				MobclickAgent.onEvent(getActivity(), "Goodscart_Done");
				cartAdapter.setEditMode(false);
				rightButtonText.setText(getText(R.string.edit));
				deleteButton.setVisibility(View.GONE);
				payButton.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.btn_gotopay://去结算
			// cartEntity here is the selected subset from onCartChanged; with nothing selected
			// only a toast appears.
			if (cartEntity.getCartItemViews() != null && !cartEntity.getCartItemViews().isEmpty()) {
				// Ignored while the adapter has a request running.
				if (!cartAdapter.requestInProgress) {
					selectedIds = new ArrayList<String>();
					ArrayList<CartItemView> offlines = new ArrayList<CartItemView>();
					boolean checkedOut = true;
					for (CartItemView view : cartEntity.getCartItemViews()) {
						if (view.getSaleSkuViews() != null) {
							for (SaleSkuView skuView : view.getSaleSkuViews()) {
								// A SKU view matching the item's own SKU with an empty,
								// not_on_sell or sold_out status marks the item unavailable and
								// records its id once.
								if (skuView.getId().equals(view.getProdSkuId()) 
										&& (StringUtils.isEmpty(skuView.getStatus()) || skuView.getStatus().equals("not_on_sell") ||
												skuView.getStatus().equals("sold_out"))) {
									if (!selectedIds.contains(skuView.getId())) {
										selectedIds.add(skuView.getId());
									}
									offlines.add(view);
									checkedOut = false;
								}
							}
						}
					}
					// Unavailable gifts tied to a main item do not trigger the dialog. Example: a
					// main item and its gift give 2 - 1 = 1, so the removal dialog shows; that
					// gift alone gives 0 and checkout proceeds.
					if (!checkedOut) {
						ArrayList<CartItemView> gifts = new ArrayList<CartItemView>();
						for (CartItemView offline : offlines) {
							if (StringUtils.isNotEmpty(offline.getMainId()) && offline.getSaveType().equals("gift") && !gifts.contains(offline)) {
								gifts.add(offline);
							}
						}
						if (offlines.size()-gifts.size() > 0) {
							// Choosing removal is handled by ClearCartDialogListener.
							UpdateDialog dialog = new UpdateDialog(getActivity(), 2, "",
									"部分商品库存不足，是否需要移除?",  
									new ClearCartDialogListener(this), null);
							dialog.setButtonTexts(getString(R.string.cancle), getString(R.string.move));
							dialog.show();
						} else {
							goToCheckout();
						}
					} else {
						goToCheckout();
					}
				}
			}else{
				Toast.makeText(getActivity(), R.string.cart_lable_no_select_anygoods, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.ll_goto_shoping://去逛逛
			MobclickAgent.onEvent(getActivity(), "Goodscart_Gohome");
			goToShopping();
			break;
		}
	}
	/**
	 * 去结算
	 */
	public void goToCheckout() {
		String sessionId = SharedPrefs.getInstance(getActivity()).getString2("sid");

		cartId = CartUtils.getCartId(getActivity());

		// Checkout needs both a session id and a stored member; otherwise a login prompt handled
		// by LoginDialogListener appears.
		if (StringUtils.isEmpty(sessionId) || (StringUtils.isNotEmpty(sessionId) && new MemberDao(getActivity()).getMember() == null)) {
			UpdateDialog dialog = new UpdateDialog(getActivity(), 2, "未登录",
					"使用已有示例商城账号登录",  
					new LoginDialogListener(this), null);
			dialog.setButtonTexts("取消", "登录");
			dialog.show();
		} else {
			MobclickAgent.onEvent(getActivity(), "Goodscart_Balance");
			// GO TO checkout page
			Intent intent = new Intent();
			// Passes the selected subset built in onCartChanged.
			intent.putExtra("cartEntityView", cartEntity);
			intent.setClass(getActivity(), OrderInfoActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 去购物
	 */
	public void goToShopping() {
		SKGShopApplication.setFlagCode(0);
		Intent intent = new Intent(getActivity(), MainActivity.class);
		startActivity(intent);
	}

	public void onCartLoaded(String action, String responseStr, CartBean cartBean) {
		// The dialog is hidden first, whatever the response holds.
		hideProgressDialog();
		this.cartBean = cartBean;
		// If Volley delivered no parsed object, the raw body is parsed here.
		if (this.cartBean == null) {
			this.cartBean = JsonUtil.fromJson(responseStr, CartBean.class);
		}
		// Only status 200 replaces cartEntity and refreshes the local cart; on other codes the
		// previous entity remains.
		if (this.cartBean != null && StringUtils.isNotEmpty(this.cartBean.getStatusCode()) && this.cartBean.getStatusCode().equals("200")) {
			this.cartEntity = this.cartBean.getCartEntityView();
			if (this.cartEntity != null) {
				if (getActivity() != null) {
					MemberDao memberDao = new MemberDao(getActivity());
					ShoppingCartDao cartDao = new ShoppingCartDao(getActivity());
					// Cleared so the table holds a single row: this cart's id, quantity and, when
					// a member is stored, their user id.
					cartDao.clear();
					// update shopping cart
					ShoppingCart cart = new ShoppingCart();
					cart.setId(cartEntity.getId());
					cart.setQty(cartEntity.getQty());
					MemberView memberView = memberDao.getMember();
					if (memberView != null) {
						cart.setUserId(memberView.getUserId());
					}
					cartDao.insert(cart);
				}
			}
		}
		// Goods are shown when the entity exists and its item list is null or non-empty; an empty
		// list, or no bean or entity, shows the empty state.
		if (this.cartBean != null && this.cartBean.getCartEntityView() != null && (this.cartBean.getCartEntityView() == null || this.cartBean.getCartEntityView().getCartItemViews() == null || 
				!this.cartBean.getCartEntityView().getCartItemViews().isEmpty())) {
			emptyLayout.setVisibility(View.INVISIBLE);
			goodsLayout.setVisibility(View.VISIBLE);
			rightLayout.setVisibility(View.VISIBLE);
			// Reset before the adapter receives the entity, which after a non-200 status is the
			// previously held one.
			cartAdapter.initialized = false;
			cartAdapter.setCartEntity(this.cartEntity);
			footView.setVisibility(View.VISIBLE);
		} else {
			// 空购物车
			emptyLayout.setVisibility(View.VISIBLE);
			goodsLayout.setVisibility(View.INVISIBLE);
			gotoShoppingLayout.setVisibility(View.VISIBLE);
			rightLayout.setVisibility(View.GONE);
			footView.setVisibility(View.GONE);
			// An empty cart also leaves edit mode, restoring the edit label and the pay button.
			cartAdapter.clearAll();
			cartAdapter.setEditMode(false);
			rightButtonText.setText(getText(R.string.edit));
			deleteButton.setVisibility(View.GONE);
			payButton.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onSuccess(String url, String responseStr, Object obj) {
		onCartLoaded(url, responseStr,(CartBean)obj);
	}
	@Override
	public void onFailure(String url, int errorNo, String strMsg) {
		// Only the dialog is dismissed; the views keep what the last load showed.
		hideProgressDialog();
		
	}
}
