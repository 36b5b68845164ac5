/*
 * Shows a product detail screen as a vertical pager of two fragments: a summary page that handles
 * quantity and add-to-cart, and a detail page with reviews and share orders. The fragments call
 * back into the public methods here to set the sale status, review images, comment key and the
 * add-to-cart animations. One content observer, registered on both the cart and member stores, is
 * paired with the cart badge. The screen also registers as a message listener to drive the
 * new-message dot. The bottom bar starts favorite toggling, customer chat and cart navigation, and
 * onDestroy undoes the registrations and cancels pending network calls.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landanex.shop.R;
import com.landanex.shop.listener.MessageListener;
import com.landanex.shop.bean.BaseAPIResult;
import com.landanex.shop.bean.cart.ShoppingCart;
import com.landanex.shop.bean.goodsdetial.SaleSkuView;
import com.landanex.shop.common.SKGShopApplication;
import com.landanex.shop.db.dao.MemberDao;
import com.landanex.shop.db.dao.ShoppingCartDao;
import com.landanex.shop.msg.NewMessageListenerManager;
import com.landanex.shop.msg.im.CustomQuickEntryUtil;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseFragmentActivity;
import com.landanex.shop.ui.common.UpdateDialog;
import com.landanex.shop.ui.common.VerticalViewPager;
import com.landanex.shop.ui.homepage.customer.ChatActivity;
import com.landanex.shop.ui.usercentre.CartOrderListActivity;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.LoginGuard;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.share.ShareManager;
import com.landanex.shop.util.share.SocialLoginManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class GoodsDetialActivity extends BaseFragmentActivity implements
		View.OnClickListener,MessageListener{
	VerticalViewPager viewPager;
	/**
	 * Index 0 holds the summary fragment and index 1 the detail pager; scrollToPage and
	 * setDetailImages cast by these positions.
	 */
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	GoodsDetailPagerFragment commentFragment;
	GoodsSummaryFragment skuFragment;
	boolean initialized = false;
	String skuId;
	String saleId;

	int cartQty = 0;

	// animation
	ImageView likeImage, carAnimation, shopCartImage;
	TextView shopCartNum;
	ImageView newMessageStatus;
	TextView favoriteText;
	ImageView cartAnimImage;
	String favoriteUrl;
	/**
	 * Set when a favorite request is sent, so that toggleFavorite ignores taps until
	 * startCartFlyAnimation or fadeOutLikeImage clears it.
	 */
	boolean favoriteInProgress;
	/**
	 * Counts the bounces left: onAddToCartDone resets it to 2, and playAddCartBounce lowers it by
	 * one. It is 0 after the favorite heart's bounces, and is set to 0 when fromWhat is 2.
	 */
	int animationsPending = 2;
	/** The favorite state: toggleFavorite sends a delete when set, an add otherwise. */
	boolean favorited;
	int defaultCount = 2;
	RelativeLayout saleStatusLayout, addShopcartLayout, directBuyLayout;
	Button saleStatusButton, addShopcatButton, directBuyButton;
	TextView titleView;
	Bitmap bitmap;
	/**
	 * Read from the "fromWhat" intent extra, or -1 when the extra is absent. The value 2 opens the
	 * screen already favorited and is passed on to the summary fragment.
	 */
	private int fromWhat;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_detial3);
		CustomQuickEntryUtil.hideQuickEntry(this);
		// initViews must run before refreshCartCount, which writes to the shopCartNum view that
		// initViews looks up.
		initViews();
		// Both DAOs use the application context and share one observer, which onDestroy
		// unregisters from each.
		cartDao = new ShoppingCartDao(SKGShopApplication.getInstance());
		cartObserver = new CartChangeObserver(this, new Handler());
		cartDao.registerObserver(cartObserver);
		memberDao = new MemberDao(SKGShopApplication.getInstance());
		memberDao.registerObserver(cartObserver);
		refreshCartCount();
		NewMessageListenerManager.registerMessageListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	ShoppingCartDao cartDao;
	ContentObserver cartObserver;
	MemberDao memberDao;

	/** Updates the cart badge from the saved cart */
	final void refreshCartCount() {
		ShoppingCart cart = CartUtils.getCart(this);
		updateCartBadge(cart);
	}

	/**
	 * A null cart or a zero quantity hides the badge; for example, a cart with qty 3 shows "3".
	 * cartQty is updated only when the cart is non-null.
	 */
	private void updateCartBadge(ShoppingCart cart) {
		if (cart != null) {
			cartQty = cart.getQty();
			if (cartQty == 0) {
				shopCartNum.setVisibility(View.INVISIBLE);
			} else {
				shopCartNum.setVisibility(View.VISIBLE);
				shopCartNum.setText(new StringBuilder().append(cartQty)
						.toString());
			}
		} else {
			shopCartNum.setVisibility(View.INVISIBLE);
		}
	}

	public void showSkuDetail(String url) {
		skuFragment.setEvaluateCount(url);
	}

	/**
	 * Callers must pass page 1: initViews puts the GoodsSummaryFragment at index 0, so the cast
	 * holds only for index 1.
	 */
	public void scrollToPage(int page, int position) {
		viewPager.setCurrentItem(page);
		GoodsDetailPagerFragment pagerFragment = (GoodsDetailPagerFragment) fragments
				.get(page);
		pagerFragment.selectTab(position);
	}

	public void setDetailImages(ArrayList<String> images, String skuId) {
		// The given SKU id replaces the one read from the intent.
		this.skuId = skuId;
		GoodsDetailPagerFragment pagerFragment = (GoodsDetailPagerFragment) fragments
				.get(1);
		pagerFragment.updateReviewImages(images);
		pagerFragment.loadShareOrder();
	}

	@SuppressLint("NewApi")
	public void initViews() {
		likeImage = (ImageView) findViewById(R.id.likeImage);
		carAnimation = (ImageView) findViewById(R.id.carAnimation);
		shopCartImage = (ImageView) findViewById(R.id.shopCart);
		viewPager = (VerticalViewPager) findViewById(R.id.viewPager);
		((TextView) findViewById(R.id.title))
				.setText(getString(R.string.goodsDetialTitle));
		shopCartNum = (TextView) findViewById(R.id.shopCartNum);
		favoriteText = (TextView) findViewById(R.id.favorite_text);
		addShopcatButton = (Button) findViewById(R.id.addShopcat);
		addShopcatButton.setOnClickListener(this);
		directBuyButton = (Button) findViewById(R.id.direct_buy);
		directBuyButton.setOnClickListener(this);
		saleStatusButton = (Button) findViewById(R.id.sale_status);
		findViewById(R.id.cartLayout).setOnClickListener(this);
		findViewById(R.id.call_layout).setOnClickListener(this);
		newMessageStatus = (ImageView) findViewById(R.id.newMessageStatus);
		if (SharedPrefs.getInstance(this).getBoolean("newMessage",
				false)) {
			newMessageStatus.setVisibility(View.VISIBLE);
		} else {
			newMessageStatus.setVisibility(View.GONE);
		}
		saleStatusLayout = (RelativeLayout) findViewById(R.id.sale_status_layout);
		directBuyLayout = (RelativeLayout) findViewById(R.id.direct_buy_layout);
		addShopcartLayout = (RelativeLayout) findViewById(R.id.addShopcart_layout);
		findViewById(R.id.topBackButtonLayout).setOnClickListener(this);
		findViewById(R.id.favorite_layout).setOnClickListener(this);
		// skuId is required. When it is empty a toast is shown and finish() is called, but
		// finish() only schedules the close, so the rest of this method still runs.
		fromWhat = getIntent().getIntExtra("fromWhat", -1);
		skuId = getIntent().getStringExtra("skuId");
		saleId = getIntent().getStringExtra("saleId");
		if (StringUtils.isEmpty(skuId)) {
			Toast.makeText(this, getString(R.string.goods_detial_get_error),
					Toast.LENGTH_SHORT).show();
			finish();
		}
		// Opening with fromWhat 2 starts in the favorited state, with the active heart icon and no
		// pending bounces.
		if (fromWhat == 2) {
			animationsPending = 0;
			favorited = true;
			favoriteText.setText("已收藏");
			Drawable nav_up = getResources().getDrawable(
					R.drawable.ico_topper_heart_active);
			favoriteText.setCompoundDrawablesWithIntrinsicBounds(null, nav_up,
					null, null);
		}
		// Fresh fragments are built first and then replaced by any the fragment manager restored,
		// so the list always holds exactly one of each.
		skuFragment = new GoodsSummaryFragment(skuId, saleId, fromWhat);
		commentFragment = new GoodsDetailPagerFragment();
		// A re-created screen shows the pages the fragment manager restored, so these are the ones
		// the screen works with.
		for (Fragment restored : getSupportFragmentManager().getFragments()) {
			if (restored instanceof GoodsSummaryFragment) {
				skuFragment = (GoodsSummaryFragment) restored;
			} else if (restored instanceof GoodsDetailPagerFragment) {
				commentFragment = (GoodsDetailPagerFragment) restored;
			}
		}

		fragments.add(skuFragment);

		fragments.add(commentFragment);
		// The adapter reads the fragments list, so both fragments have to be added before it is
		// attached.
		viewPager.setAdapter(new GoodsDetialPagerAdapter(getSupportFragmentManager()));
		// This draws a 1-pixel holo green divider between the two vertical pages.
		viewPager.setPageMargin(1);
		viewPager.setPageMarginDrawable(new ColorDrawable(getResources().getColor(
				android.R.color.holo_green_dark)));
	}

	/**
	 * "on_sale" shows the add-to-cart and buy buttons. Any other status shows the status button
	 * instead, labelled only for "not_on_sell" and "sold_out"; other values keep the previous
	 * label. status must not be null.
	 */
	public void updateSaleStatus(String status) {
		if (status.equals("on_sale")) {
			saleStatusLayout.setVisibility(View.GONE);
			addShopcartLayout.setVisibility(View.VISIBLE);
			directBuyLayout.setVisibility(View.VISIBLE);
		} else {
			saleStatusLayout.setVisibility(View.VISIBLE);
			addShopcartLayout.setVisibility(View.GONE);
			directBuyLayout.setVisibility(View.GONE);
			if (status.equals("not_on_sell")) {
				saleStatusButton.setText(getString(R.string.not_on_sell));
			} else if (status.equals("sold_out")) {
				saleStatusButton.setText(getString(R.string.sold_out));
			}
		}
	}

	public void showCommentsFor(String skuId) {
		commentFragment.setGoodsKey(skuId);
	}

	public void refreshComments() {
		commentFragment.refresh();
	}

	public void onAddToCartDone() {
		// The counter is reset to 2 before the first bounce, which then lowers it to 1.
		// carAnimation is null after onDestroy, hence the check.
		animationsPending = 2;
		if (carAnimation != null) {
			playAddCartBounce(carAnimation);
		}
	}

	/** Animate the given image view in and out once */
	void playAddCartBounce(final ImageView img) {
		// The counter is lowered before the animation starts. The view is scaled from 1.0 to 1.2
		// about its centre over 50 ms and not kept scaled afterwards, and ViewStateHolder receives
		// the end of the animation.
		animationsPending--;
		img.setVisibility(View.VISIBLE);

		AnimationSet growSet = new AnimationSet(true);
		ScaleAnimation growAnim = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		growSet.addAnimation(growAnim);
		growSet.setDuration(50);
		growSet.setInterpolator(new AccelerateInterpolator());
		growSet.setFillAfter(false);
		growSet.setAnimationListener(new ViewStateHolder(this, img));

		img.startAnimation(growSet);
	}

	final void startCartFlyAnimation() {
		// The window position is read before carAnimation is hidden, so the flying copy starts
		// where the cart icon was shown.
		int[] location = new int[2];
		carAnimation.getLocationInWindow(location);
		carAnimation.setVisibility(View.GONE);
		cartAnimImage = new ImageView(this);
		cartAnimImage.setImageResource(R.drawable.goods_ico_add_car_animation);
		flyToCart(cartAnimImage, location);
		// This releases the favorite guard set in toggleFavorite.
		favoriteInProgress = false;
	}

	/**
	 * Each call adds a new full-screen, transparent LinearLayout on top of the window's decor
	 * view, with the id Integer.MAX_VALUE.
	 */
	private ViewGroup createAnimationLayer() {
		ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	private void flyToCart(View view, int[] location) {
		ViewGroup animLayout = createAnimationLayer();
		animLayout.addView(view);
		View v = placeViewAt(animLayout, view, location);
		int[] endLocation = new int[2];
		shopCartImage.getLocationInWindow(endLocation);
		// The target is the offset from the start point to the cart icon, pulled back 5 dp on x
		// and 15 dp on y. For example, with a start of (100, 800), the cart at (600, 1700) and
		// dip2px giving 10 and 30 pixels, the view moves by (490, 870).
		endLocation[0] = endLocation[0] - location[0]
				- DisplayUtil.dip2px(this, 5);
		endLocation[1] = endLocation[1] - location[1]
				- DisplayUtil.dip2px(this, 15);
		TranslateAnimation translationXAnimation = new TranslateAnimation(0,
				endLocation[0], 0, 0);
		translationXAnimation.setInterpolator(new LinearInterpolator());
		translationXAnimation.setRepeatCount(0);
		translationXAnimation.setFillAfter(true);
		TranslateAnimation translationYAnimation = new TranslateAnimation(0, 0,
				0, endLocation[1]);
		translationYAnimation.setInterpolator(new LinearInterpolator());
		translationYAnimation.setRepeatCount(0);
		translationXAnimation.setFillAfter(true);
		// A set built with false keeps each child's own linear interpolator. Together they shrink
		// the view to 40% about its centre while it moves on both axes over 600 ms.
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(new ScaleAnimation(1.0f, 0.4f, 1.0f, 0.4f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
		set.addAnimation(translationYAnimation);
		set.addAnimation(translationXAnimation);
		set.setDuration(600);
		v.startAnimation(set);
		set.setAnimationListener(new ViewVisibilityAnimationListener(this, view));
	}

	/**
	 * The layer fills the decor view from its origin, so using the window coordinates as left and
	 * top margins places the view at its captured screen position.
	 */
	private View placeViewAt(ViewGroup parent, View view, int[] location) {
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}

	/**
	 * The like image fades from opaque to transparent over one second with deceleration, stays
	 * faded afterwards, and LikeImageFadeListener receives the end.
	 */
	final void fadeOutLikeImage() {
		AnimationSet tipAnim = new AnimationSet(true);
		tipAnim.addAnimation(new AlphaAnimation(1.0f, 0.0f));
		tipAnim.setDuration(1000);
		tipAnim.setInterpolator(new DecelerateInterpolator());
		tipAnim.setFillAfter(true);
		tipAnim.setAnimationListener(new LikeImageFadeListener(this));
		likeImage.startAnimation(tipAnim);

		favoriteInProgress = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		viewPager = null;
		likeImage = null;
		carAnimation = null;
		shopCartImage = null;
		shopCartNum = null;
		// Pending Volley requests are cancelled here, after the view fields above have been
		// nulled.
		VolleyService.newInstance().cancelAll();
		NewMessageListenerManager.removeMessageListener(this);
		fragments.clear();
		fragments = null;
		// The bitmap is recycled only if it has not been recycled already.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		if (cartDao != null) {
			cartDao.unregisterObserver(cartObserver);
			cartDao = null;
		}
		if (memberDao != null) {
			memberDao.unregisterObserver(cartObserver);
			memberDao = null;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == titleView) {
			shareProduct();
		} else
			switch (v.getId()) {
			case R.id.topBackButtonLayout:
				finish();
				break;
			case R.id.topRightLayout:
				MobclickAgent.onEvent(GoodsDetialActivity.this, "favourite");
				toggleFavorite();
				break;
			case R.id.call_layout:
				MobclickAgent.onEvent(GoodsDetialActivity.this,
						"Goodsdetial_GustureService");
				openCustomerService();
				break;
			case R.id.favorite_layout:
				MobclickAgent.onEvent(GoodsDetialActivity.this,
						"Goodsdetial_Collection");
				toggleFavorite();
				break;
			case R.id.cartLayout:
				MobclickAgent.onEvent(GoodsDetialActivity.this,
						"Goodsdetial_Cart");
				Intent intent = new Intent(GoodsDetialActivity.this,
						CartOrderListActivity.class);
				startActivity(intent);
				break;
			case R.id.addShopcat:
				MobclickAgent.onEvent(GoodsDetialActivity.this, "addShopcat");
				skuFragment.addToCart("buy_now");
				break;
			case R.id.direct_buy:
				if (LoginGuard.requireLogin(GoodsDetialActivity.this)) {
					skuFragment.addToCart("direct");
				}
				break;
			case R.id.sure:
				skuFragment.addToCart("buy_now");
				break;
			case R.id.reduce:
				// Quantity cannot go below 1: at 1 a toast is shown instead of decrementing, and
				// there is no upper limit on add.
				if (skuFragment.quantity == 1) {
					Toast.makeText(this, this.getString(R.string.buyOneAtLest),
							Toast.LENGTH_SHORT).show();
				} else {
					skuFragment.quantity--;
					skuFragment.refreshQuantity();
				}
				break;
			case R.id.add:
				skuFragment.quantity++;
				skuFragment.refreshQuantity();
				break;
			default:
				break;
			}

	}

	/**
	 * A logged-in user and a loaded SKU are both required. After chat opens, every registered
	 * message listener, this screen included, clears its new-message dot.
	 */
	private void openCustomerService() {
		if (LoginGuard.requireLogin(GoodsDetialActivity.this)) {
			SaleSkuView skuView = skuFragment.getCurrentSku();
			if (skuView == null) {
				Toast.makeText(this, "未获得商品信息", Toast.LENGTH_LONG).show();
				return;
			}
			Intent intent = new Intent(GoodsDetialActivity.this,
					ChatActivity.class);
			intent.putExtra("sku", skuView);
			startActivity(intent);
			for (int i = 0; i < NewMessageListenerManager.getListeners().size(); i++) {
				((MessageListener) NewMessageListenerManager.getListeners()
						.get(i)).clearNewMessage();
			}

		}
	}

	/**
	 * The string from getAppUserId serves as the share link. "{sku}" is replaced with the selected
	 * SKU id, so "x/{sku}" with SKU 42 becomes "x/42", and "shareUrl" is removed when the link
	 * contains "ec/sale/". The share text is "title, link".
	 */
	public void shareProduct() {
		if (StringUtils.isEmpty(SKGShopApplication.getInstance().getAppUserId())) {
			Toast.makeText(this, "没有分享的内容", Toast.LENGTH_SHORT).show();
			return;
		}
		String targetUrl = SKGShopApplication.getInstance().getAppUserId();
		if (!TextUtils.isEmpty(targetUrl) && targetUrl.contains("{sku}")
				&& skuFragment != null) {
			targetUrl = targetUrl.replace("{sku}", skuFragment.selectedSkuId);
			if (targetUrl.contains("ec/sale/")) {
				targetUrl = targetUrl.replace("shareUrl", "");
			}
		}
		String title = "";
		if (skuFragment != null) {
			title = skuFragment.skuName;
		}
		String content = title;
		if (!TextUtils.isEmpty(targetUrl)) {
			content = new StringBuilder(String.valueOf(title)).append(", ").append(targetUrl)
					.toString();
		}
		String imageUrl = skuFragment != null ? skuFragment.mainImageUrl : "";
		ShareManager.getInstance(getApplicationContext()).shareWithDialog(
				GoodsDetialActivity.this, targetUrl, "给你分享个宝贝",
				content, imageUrl, -1, "", "", "", "", false);
	}

	/**
	 * favoriteInProgress blocks overlapping requests. An empty sid, or a sid with no stored
	 * member, shows the login dialog. Otherwise a favorited product sends a DELETE for the
	 * selected SKU and any other sends a POST.
	 */
	private void toggleFavorite() {
		if (!favoriteInProgress) {
			String sessionId = SharedPrefs.getInstance(
					GoodsDetialActivity.this).getString2("sid");
			if (StringUtils.isEmpty(sessionId)
					|| (StringUtils.isNotEmpty(sessionId) && new MemberDao(
							GoodsDetialActivity.this).getMember() == null)) {
				UpdateDialog dialog = new UpdateDialog(
						GoodsDetialActivity.this,
						2, "未登录",
						"使用已有Example商城账号登录", new LoginDialogCallback(
								GoodsDetialActivity.this), null);
				dialog.setButtonTexts("取消", "登录");
				dialog.show();
			} else {
				if (favorited) {
					favoriteUrl = "https://api.shop.example/api/biz/me/v1/meFavorites/"
							+ skuFragment.selectedSkuId + ".htm";
					favoriteInProgress = true;
					VolleyService.newInstance(favoriteUrl)
							.setTypeClass(BaseAPIResult.class)
							.setRequest(new SessionParamsProvider(this))
							.setResponse(new CancelFavoriteCallback(this))
							.doDelete();
				} else {
					favoriteInProgress = true;
					VolleyService.newInstance("https://api.shop.example/api/biz/me/v1/meFavorites.htm")
							.setTypeClass(BaseAPIResult.class)
							.setRequest(new GoodsParamsProvider(this))
							.setResponse(new AddFavoriteCallback(this))
							.doPost();
				}
			}
		}
	}

	/**
	 * Pages come straight from the activity's fragments list, so the pager shows the two fragments
	 * that initViews added.
	 */
	public class GoodsDetialPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

		public GoodsDetialPagerAdapter(android.support.v4.app.FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are also forwarded to SocialLoginManager so it receives the results of the
		// social login and share screens it starts.
		SocialLoginManager.getInstance(getApplicationContext()).onActivityResult(requestCode,
				resultCode, data);
	}

	@Override
	public void clearNewMessage() {
		// Saving false means the next screen's initViews also hides the dot.
		newMessageStatus.setVisibility(View.GONE);
		SharedPrefs.getInstance(this).setBoolean("newMessage",
				false);
	}
}
