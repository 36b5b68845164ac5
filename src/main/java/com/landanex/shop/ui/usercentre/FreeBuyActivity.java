package com.landanex.shop.ui.usercentre;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.landanex.shop.R;
import com.landanex.shop.bean.GoodsSkuInfo;
import com.landanex.shop.bean.cart.CartBean;
import com.landanex.shop.bean.cart.CartEntityView;
import com.landanex.shop.bean.cart.ShoppingCart;
import com.landanex.shop.bean.me.MemberView;
import com.landanex.shop.common.ShopTexts;
import com.landanex.shop.db.dao.MemberDao;
import com.landanex.shop.db.dao.ShoppingCartDao;
import com.landanex.shop.network.ImageUploader;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.ui.common.UpdateDialog;
import com.landanex.shop.ui.homepage.goodsdetial.CartUtils;
import com.landanex.shop.ui.homepage.goodsdetial.GoodsDetialActivity;
import com.landanex.shop.util.AppStorage;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.image.BitmapUtil;
import com.landanex.shop.util.log.Logger;
import com.landanex.shop.util.share.ShareManager;
import com.landanex.shop.util.share.SocialLoginManager;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 免费抢购
 */
@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
public class FreeBuyActivity extends BaseActivity implements
		IResponse<Object> {

	// The constant names are matched literally after callbackPrefix in shouldOverrideUrlLoading,
	// so renaming one stops the page's matching callback URL from being recognised.
	enum ActivityMethod {
		goToProductDetail, addToShoppingCart, upLoadPhotosToWeb
	}

	final String logTag = getClass().getSimpleName();
	ProgressBar progressBar;
	WebView webView;
	String url;
	// Set in onPageFinished and never reset, so it only gates JSInterface.addToCart calls made
	// before the first page load completes.
	boolean pageFinished = false;
	final String callbackPrefix = "app_callBack://";
	// Must stay distinct from the camera code 1 and the gallery code 2, because onActivityResult
	// switches on all three.
	final int loginRequestCode = 168;

	private TextView titleView;
	private TextView shareButton;
	private String pageTitle;
	// Filled from the shareImg query parameter or later by the page through setShareImageUrl; when
	// empty, shareContent falls back to a bundled drawable.
	String shareImageUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@SuppressLint("JavascriptInterface")
	void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.pb);
		titleView = (TextView) findViewById(R.id.title);
		// The activity is the click listener for both buttons, and onClick tells them apart by
		// view identity and id.
		findViewById(R.id.topBackButtonLayout).setOnClickListener(this);
		shareButton = (TextView) findViewById(R.id.topRightButton);
		shareButton.setBackgroundResource(R.drawable.ico_topper_share_white);
		shareButton.setOnClickListener(this);

		webView = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		// Images stay blocked until onPageFinished re-enables them, so the page's text renders
		// before its pictures load.
		webSettings.setBlockNetworkImage(true);

		if (Build.VERSION.SDK_INT < 19) {
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		}

		webSettings.setLoadWithOverviewMode(true);

		webView.setWebViewClient(new MyWebViewClient());
		webView.setWebChromeClient(new MyWebChromeClient());
		// Page scripts call these methods as interfaceAndroid.addToCart(...) and
		// interfaceAndroid.setShareImageUrl(...).
		webView.addJavascriptInterface(new JSInterface(), "interfaceAndroid");
		// The sid is read before the URL is built; when it is empty, the page is loaded without a
		// sid parameter.
		sid = SharedPrefs.getInstance(this).getString2("sid");

		url = getIntent().getStringExtra("url");
		// With no "url" extra, nothing is loaded and the WebView stays blank.
		if (StringUtils.isEmpty(url)) {
		} else {
			// The share image is taken from the URL as passed in, before from=app is appended.
			shareImageUrl = extractShareImage(url);
			// Examples: "p?x=1" becomes "p?x=1&from=app", "p?" becomes "p?from=app", and "p"
			// becomes "p?from=app". The URL therefore always has a query, which is why "&sid=" can
			// be appended here and after login.
			if (url.contains("?")) {
				if (url.lastIndexOf("?") == url.length() - 1) {
					url += "from=app";
				} else {
					url += "&from=app";
				}
			} else {
				url += "?from=app";
			}
			if (StringUtils.isEmpty(sid)) {
				webView.loadUrl(url);
			} else {
				webView.loadUrl(url + "&sid=" + sid);
			}
		}

	}

	// Scans the text after the last '?' (the whole string if there is none), splits it on '&', and
	// returns the value after the '=' of the first parameter containing "shareImg". For example,
	// "p?id=3&shareImg=abc" returns "abc"; with no such parameter it returns "".
	private String extractShareImage(String url) {

		int start = url.lastIndexOf("?");
		url = url.substring(start + 1, url.length());
		Logger.info(logTag, "url " + url);
		List<String> params = Arrays.asList(url.split("&"));
		for (String param : params) {
			Logger.info(logTag, "param " + param);
			if (param.contains("shareImg")) {
				String[] splits = param.split("=");
				String shareImage = splits[1];
				Logger.info(logTag, "shareImg " + shareImage);
				return shareImage;
			}
		}
		return "";
	}

	/**
	 * 请求赠品skuId
	 */
	String productId;
	// Kept in a field so onSuccess can recognise the getSkuId reply by exact URL equality.
	String skuRequestUrl;

	// Second step of the gift flow, started by onSuccess when findGift answers 200. It reads the
	// productId stored by JSInterface.addToCart and puts it into the URL path.
	private void requestSkuId() {
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("prodId", productId);
		skuRequestUrl = "https://api.shop.example/api/ec/sale/v1/saleEntitys/getSkuId/{prodId}.htm"
				.replace("{prodId}", productId);
		// The reply is parsed as GoodsSkuInfo and delivered to this activity's onSuccess or
		// onFailure.
		VolleyService.newInstance(skuRequestUrl).setRequest(new IRequest() {
			@Override
			public HashMap<String, String> getParams(String requestUrl) {
				return params;
			}
		}).setTypeClass(GoodsSkuInfo.class).setResponse(this).doGet();

	}

	/**
	 * 把赠品添加购物车
	 */
	String sid;

	// Third step of the gift flow: posts one unit of the gift SKU, with saveType "gift", to the
	// cart id given by CartUtils. The CartBean reply is handled in onSuccess's cartEntitys branch.
	private void addGiftToCart(String skuId) {
		String cartId = CartUtils.getCartId(this);
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("cartId", cartId);
		params.put("prodSkuId", skuId);
		params.put("qty", "1");
		params.put("callType", "app");
		params.put("saveType", "gift");
		params.put("isMain", "N");
		params.put("mainId", "");
		params.put("checkSkuIds", "");
		// 判断用户有没有登录，登录就传sid
		if (StringUtils.isNotEmpty(sid)) {
			params.put("sid", sid);
		}
		VolleyService.newInstance("https://api.shop.example/api/ec/cart/v1/cartEntitys.htm")
				.setRequest(new IRequest() {
					@Override
					public HashMap<String, String> getParams(String requestUrl) {
						return params;
					}
				}).setTypeClass(CartBean.class)
				.setResponse(this).doPost();
	}

	/**
	 * url:app_callBack://addToShoppingCart?...，最后一个参数值为商品id
	 * 
	 * @param url
	 */
	void addProductToCart(String url) {
		int prodSkuIdStart = url.lastIndexOf("=");
		String productId = url.substring(prodSkuIdStart + 1, url.length());
		Logger.info(logTag, "productId " + productId);
		if (StringUtils.isNotEmpty(productId)) {
			JSInterface jsInterface = new JSInterface();
			jsInterface.addToCart(productId);
		}

	}

	// The result comes back to onActivityResult under loginRequestCode, which re-reads the sid and
	// reloads the page.
	void openLogin() {
		Intent loginIntent = new Intent(this, LoginAndRegisterActivity.class);
		loginIntent.putExtra("actionNeedLogin", true);
		loginIntent.putExtra("loginORreg", "login");
		startActivityForResult(loginIntent, loginRequestCode);
	}

	/**
	 * 使用 app_callBack://goToProductDetail?... 打开商品详情，最后一个参数值为skuId
	 */
	void openGoodsDetail(String url) {
		// Takes the text after the last '=' as the skuId. For example,
		// "...goToProductDetail?skuId=9" yields "9"; an empty value opens nothing.
		int index = url.lastIndexOf("=");
		String skuId = url.substring(index + 1, url.length());
		Logger.info(logTag, "skuId " + skuId);
		if (StringUtils.isNotEmpty(skuId)) {
			Intent goodsDetialIntent = new Intent(this,
					GoodsDetialActivity.class);
			goodsDetialIntent.putExtra("skuId", skuId);
			startActivity(goodsDetialIntent);
		}

	}

	class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int progress) {
			// The bar stays visible and tracks any progress below 100, and is hidden only when
			// loading completes.
			if (progress == 100) {
				progressBar.setVisibility(View.GONE);
			} else {
				if (progressBar.getVisibility() == View.GONE)
					progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(progress);
			}
			super.onProgressChanged(view, progress);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			// Alerts become toasts and are confirmed at once, so the page's script continues
			// without a native dialog.
			Toast.makeText(FreeBuyActivity.this, "" + message,
					Toast.LENGTH_SHORT).show();
			result.confirm();
			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				final JsResult result) {
			// Confirm dialogs are answered as accepted before the default handling runs.
			result.confirm();
			return super.onJsConfirm(view, url, message, result);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			result.confirm();
			return super.onJsPrompt(view, url, message, message, result);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			if (titleView != null) {
				titleView.setText(title);
			}
			// Saved for shareContent, which uses it as the share title and as the prefix of the
			// shared text.
			pageTitle = title;
		}
	}

	// Only methods marked @JavascriptInterface are visible to page scripts; addProductToCart also
	// calls addToCart directly from native code.
	public class JSInterface {
		@Override
		@JavascriptInterface
		public String toString() {
			return "interfaceAndroid";
		}

		@JavascriptInterface
		public void addToCart(String productId) {
			// Calls made before the first page load finishes are dropped with no dialog or
			// message.
			if (pageFinished) {
				// Stored on the activity because requestSkuId reads it in the next step of the
				// chain.
				FreeBuyActivity.this.productId = productId;
				final HashMap<String, String> params = new HashMap<String, String>();
				params.put("prodId", FreeBuyActivity.this.productId);
				params.put("sid", sid);
				params.put("belongMainSkuId", "");
				VolleyService
						.newInstance(
								"https://api.shop.example/api/ec/cart/v1/cartEntitys/cartEntity/findGift.htm")
						.setRequest(new IRequest() {
							@Override
							public HashMap<String, String> getParams(String requestUrl) {
								return params;
							}
						})
						.setTypeClass(GoodsSkuInfo.class)
						.setResponse(FreeBuyActivity.this).doGet();
				// Shown after the request is sent. It is hidden by onFailure, by the empty-SKU
				// branches, or by the cart POST reply.
				showProgressDialog(getString(R.string.common_processing), true);
			}
		}

		@JavascriptInterface
		public void setShareImageUrl(String url) {
			// Overrides any value that was taken from the shareImg query parameter.
			shareImageUrl = url;
		}
	}

	/**
	 * 根据返回的url来打开吊起,不同的Activity
	 */
	public class MyWebViewClient extends WebViewClient {
		/**
		 * Returning true stops the WebView from navigating to an app_callBack URL. Other URLs, and
		 * callbacks that match no branch, fall through to the default handling at the end.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Logger.info(logTag, "shouldOverrideUrlLoading url " + url);

			if (url.contains(callbackPrefix)) {

				// Product detail is the only callback handled before the login check below. That
				// check treats the user as logged out when the sid is empty, or when a sid exists
				// but MemberDao has no stored member (&& binds tighter than ||).
				if (url.contains(callbackPrefix
						+ ActivityMethod.goToProductDetail)) {
					openGoodsDetail(url);
					return true;
				}
				// 判断是否登录
				if (StringUtils.isEmpty(sid) || StringUtils.isNotEmpty(sid)
						&& new MemberDao(FreeBuyActivity.this).getMember() == null) {
					// 弹出登录对话框
					UpdateDialog dialog = new UpdateDialog(FreeBuyActivity.this,
							2,
							"未登录", "使用已有Example商城账号登录",
							new UpdateDialog.ButtonClickListener() {
								@Override
								public void onLeftClick(Dialog uDialog) {
									uDialog.dismiss();
								}

								@Override
								public void onRightClick(Dialog uDialog) {
									uDialog.dismiss();
									openLogin();
								}
							}, null);
					dialog.setButtonTexts("取消", "登录");
					dialog.show();
					// The intercepted action is not repeated after login; instead, a successful
					// login reloads the page with the sid.
					return true;
				} else {
					if (url.contains(callbackPrefix
							+ ActivityMethod.addToShoppingCart)) {
						addProductToCart(url);
						return true;
					}
					if (url.contains(callbackPrefix
							+ ActivityMethod.upLoadPhotosToWeb)) {
						// The callback must be assigned before the picker opens, because
						// uploadImage, reached later through onActivityResult, passes this field
						// to ImageUploader.
						uploadCallback = new com.b.a.a.a.g() {
							@Override
							public void onProgress(String key, int progress,
									int total) {
							}

							@Override
							public void onFailure(String key,
									com.b.a.a.b.c_2 error) {
								hideProgressDialog();
								Logger.info(logTag, "key " + key + " "
										+ error.getMessage());
							}

							@Override
							public void onSuccess(final String result) {
								hideProgressDialog();
								Logger.info(logTag, "success " + result);
								// The upload result is turned into a full image URL before it is
								// handed to the page.
								final String imageUrl = ShopTexts.ImageUrls
										.buildImageUrl(result);
								// Posting to the WebView's queue makes loadUrl run on the UI
								// thread, whichever thread the uploader calls back on.
								webView.post(new Runnable() {

									@Override
									public void run() {
										webView.loadUrl("javascript:receivePhotoUrl('"
												+ imageUrl + "')");
									}
								});
							}
						};
						showImagePicker();
						return true;
					}

				}
			}

			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// A toast is shown for each load error the WebView reports; the page is not reloaded.
			Toast.makeText(FreeBuyActivity.this,
					getString(R.string.network_exception), Toast.LENGTH_SHORT)
					.show();
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onReceivedSslError(WebView view,
				android.webkit.SslErrorHandler handler,
				android.net.http.SslError error) {
			// 证书无效时不继续加载
			handler.cancel();
		};

		@Override
		public void onPageFinished(WebView view, String url) {
			// Re-enables the images blocked in initViews and opens the addToCart gate.
			view.getSettings().setBlockNetworkImage(false);
			pageFinished = true;
			Logger.info(logTag, "onPageFinished url:" + url);
			super.onPageFinished(view, url);
		}
	}

	@Override
	public void onClick(View v) {
		// Sharing uses the same logged-out test as the callback handler: an empty sid, or a sid
		// with no stored member.
		if (v == shareButton) {
			// 是否登录
			if (StringUtils.isEmpty(sid)
					|| StringUtils.isNotEmpty(sid)
					&& new MemberDao(FreeBuyActivity.this).getMember() == null) {
				// 未登录，弹出提示框，去登录
				UpdateDialog dialog = new UpdateDialog(FreeBuyActivity.this,
						2,
						"未登录", "使用已有Example商城账号登录", new UpdateDialog.ButtonClickListener() {
							@Override
							public void onLeftClick(Dialog uDialog) {
								uDialog.dismiss();
							}

							@Override
							public void onRightClick(Dialog uDialog) {
								uDialog.dismiss();
								openLogin();
							}
						}, null);
				dialog.setButtonTexts("取消", "登录");
				dialog.show();
			} else {
				// 调用分享
				shareContent();
			}
		} else {
			// Of the other clicks, only the back button is handled; it closes the activity.
			switch (v.getId()) {
			case R.id.topBackButtonLayout:
				finish();
				break;
			}
		}
	}

	private void shareContent() {

		// The query is cut off the shared link. Because url always carries from=app, it always has
		// one: "page?id=1&from=app" becomes "page".
		String shareContent = url;
		if (!TextUtils.isEmpty(shareContent) && shareContent.contains("?")) {
			shareContent = shareContent.substring(0,
					shareContent.indexOf("?"));
		}

		String content = pageTitle;

		if (com.landanex.shop.util.StringUtils.isEmpty(content)) {
			content = "";
		}
		// This local shadows the field. With the title "Gift" and the link "page", the shared text
		// is "Giftpage".
		String url = content + shareContent;
		String imageUrl = "";
		// -1 means no drawable; a drawable is set only when there is no share image URL.
		int drawableResId = -1; // 分享图标
		if (TextUtils.isEmpty(shareImageUrl)) {
			imageUrl = "";
			drawableResId = R.drawable.ic_free_buy_share;
		} else {
			imageUrl = shareImageUrl;
		}
		ShareManager.getInstance(getApplicationContext()).shareWithDialog(this,
				shareContent, pageTitle, url, imageUrl, drawableResId, "", "",
				"", "", false);

	}

	@Override
	public void onBackPressed() {
		// Back steps through the WebView's history first and closes the activity only when there
		// is nothing left to go back to.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	// Replies are routed by request URL: the cart POST (last step), skuRequestUrl (second step)
	// and findGift (first step). skuRequestUrl is null until requestSkuId has run, and
	// equals(null) is false.
	@Override
	public void onSuccess(String url, String msg, Object result) {
		if (url.equals("https://api.shop.example/api/ec/cart/v1/cartEntitys.htm")) {
			hideProgressDialog();
			CartBean cartBean = (CartBean) result;
			// The add counts as successful only when the reply's statusCode is exactly "200".
			if (cartBean != null
					&& com.landanex.shop.util.StringUtils.isNotEmpty(cartBean
							.getStatusCode())
					&& cartBean.getStatusCode().equals("200")) {
				// 更新本地购物车数量
				CartEntityView cartEntityView = cartBean.getCartEntityView();
				// The local cart cache is cleared and replaced by one row holding the server cart
				// id. Its qty is the number of cart item views, and a user id is attached only
				// when a member with a non-empty id is stored.
				if (cartEntityView != null) {
					MemberDao memberDao = new MemberDao(this);
					ShoppingCartDao dao = new ShoppingCartDao(this);
					dao.clear();
					ShoppingCart cart = new ShoppingCart();
					cart.setId(cartEntityView.getId());
					cart.setQty(cartEntityView.getCartItemViews().size());
					MemberView m = memberDao.getMember();
					if (m != null
							&& com.landanex.shop.util.StringUtils.isNotEmpty(m
									.getUserId())) {
						cart.setUserId(m.getUserId());
					}
					dao.insert(cart);

				}
				// Sends "202" to the page after a successful add; the page receives the same code
				// when findGift answers 202.
				webView.loadUrl("javascript:disableActivity('"
						+ "202" + "')");
				Toast.makeText(this, "加入购物车成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "加入购物车失败", Toast.LENGTH_SHORT).show();
			}

		} else if (url.equals(skuRequestUrl)) {
			GoodsSkuInfo skuInfo = (GoodsSkuInfo) result;
			if (skuInfo != null) {
				// A null reply or an empty skuId both end the flow with the sold-out toast.
				if (com.landanex.shop.util.StringUtils.isEmpty(skuInfo.getSkuId())) {
					hideProgressDialog();
					Toast.makeText(this, "抢完啦", Toast.LENGTH_SHORT).show();
				} else {
					addGiftToCart(skuInfo.getSkuId());
				}
			} else {
				hideProgressDialog();
				Toast.makeText(this, "抢完啦", Toast.LENGTH_SHORT).show();
			}

		} else if (url
				.equals("https://api.shop.example/api/ec/cart/v1/cartEntitys/cartEntity/findGift.htm")) {
			if (result != null) {
				GoodsSkuInfo skuInfo = (GoodsSkuInfo) result;
				String statusCode = skuInfo.getStatusCode();
				// A 200 moves on to the SKU lookup. A 201 or 202 is forwarded to the page's
				// disableActivity, and any other code does nothing.
				if (statusCode.equalsIgnoreCase("200")) {
					requestSkuId();
				} else if (statusCode.equalsIgnoreCase("201")) {
					webView.loadUrl("javascript:disableActivity('"
							+ statusCode + "')");
				} else if (statusCode.equalsIgnoreCase("202")) {
					webView.loadUrl("javascript:disableActivity('"
							+ statusCode + "')");
				}
			}
		}
	}

	@Override
	public void onFailure(String url, int code, String str) {
		hideProgressDialog();
		// findGift's 201 / 202 (a typed reply other than 200) come here, not to onSuccess
		if (url.equals("https://api.shop.example/api/ec/cart/v1/cartEntitys/cartEntity/findGift.htm")
				&& (code == 201 || code == 202)) {
			// Returning here keeps the generic sold-out toast from appearing for these two codes.
			webView.loadUrl("javascript:disableActivity('" + code + "')");
			return;
		}
		// 加购物车失败
		Toast.makeText(this, "抢完啦", Toast.LENGTH_SHORT).show();
	}

	// Left button: camera, request code 1. Right button: gallery, request code 2. Touching outside
	// the dialog cancels it without picking.
	private void showImagePicker() {
		UpdateDialog dialog = new UpdateDialog(FreeBuyActivity.this,
				2,
				getString(R.string.common_choice),
				getString(R.string.title_choice_picture),
				new UpdateDialog.ButtonClickListener() {
					@Override
					public void onLeftClick(Dialog dialog) {
						dialog.cancel();
						captureImage();
					}

					@Override
					public void onRightClick(Dialog dialog) {
						dialog.cancel();
						pickImageFromGallery();
					}
				}, null);
		dialog.setButtonTexts(getString(R.string.common_camera),
				getString(R.string.common_album));
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	final void pickImageFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, 2);
	}

	// Set by captureImage and read in onActivityResult case 1 to find the photo in the temp
	// directory.
	String imageFileName;

	final void captureImage() {
		// When external storage is not mounted, nothing happens and no message is shown.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Intent takePictureIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);

			try {
				// Names the file from the current time in milliseconds, for example
				// "<millis>.png", so successive captures don't overwrite each other.
				imageFileName = String.valueOf(new Date().getTime()) + ".png";

				File storageDir = AppStorage.getTempDir();
				if (!storageDir.exists()) {
					storageDir.mkdirs();
				}
				Uri fileUri = Uri.fromFile(new File(storageDir, imageFileName));

				takePictureIntent.putExtra("orientation", 0);
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

				// If no app can take pictures, the exception is swallowed and nothing is shown.
				startActivityForResult(takePictureIntent, 1);
			} catch (ActivityNotFoundException anfe) {
			}

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK results are handled here; SocialLoginManager receives every result
		// afterwards, canceled ones included.
		boolean success = resultCode == Activity.RESULT_OK;

		if (success) {
			switch (requestCode) {

			case 1:
				// The photo is read from the temp directory, compressed as JPEG into the
				// share-order directory under the name sid_fileName, and then uploaded.
				String imageAbsolutePath = AppStorage.getTempDir().getAbsolutePath()
						+ File.separator + imageFileName;

				String path = AppStorage.getShareOrderDir()
						+ File.separator + sid + "_" + imageFileName;
				BitmapUtil.compressToFileBySize(imageAbsolutePath, path,
						Bitmap.CompressFormat.JPEG, 6);
				uploadImage(path);

				break;

			case loginRequestCode:
				// Re-reads the sid saved by the login screen. Appending "&sid=" is valid because
				// url already has a query.
				sid = SharedPrefs.getInstance(this).getString2("sid");
				// 登录成功后访问网页
				webView.loadUrl(url + "&sid=" + sid);
				break;

			case 2: // picker

				if (data != null) {
					Uri imageUri = data.getData();

					Logger.info(logTag, "uri " + imageUri.toString());
					if (!TextUtils.isEmpty(imageUri.getAuthority())) {
						Cursor cursor = getContentResolver().query(
								imageUri,
								new String[] { MediaStore.Images.Media.DATA },
								null, null, null);

						if (null == cursor) {
							Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT)
									.show();
							return;
						}

						int dataIndex = cursor
								.getColumnIndex(MediaStore.Images.Media.DATA);
						String imgPath = null;
						// If the cursor is empty or lacks the column, imgPath stays null and the
						// "not found" toast follows.
						if (cursor.moveToFirst() && dataIndex >= 0) {
							imgPath = cursor.getString(dataIndex);
						}
						cursor.close();

						if (StringUtils.isEmpty(imgPath)) {
							Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT)
									.show();
							return;
						}
						Logger.info(logTag, "path get from uri " + imgPath);

						// The file name is the text after the last '/'; for example, "/a/b/c.jpg"
						// gives "c.jpg".
						int index1 = imgPath.lastIndexOf("/");
						String name = imgPath.substring(index1 + 1);

						String path2 = AppStorage.getShareOrderDir()
								+ File.separator + sid + "_" + name;
						BitmapUtil.compressToFileBySize(imgPath, path2,
								Bitmap.CompressFormat.JPEG, 6);

						uploadImage(path2);
					} else {
						String p = imageUri.toString();
						p = p.replace("file://", "").trim();

						int index = p.lastIndexOf("/");

						String pp = p.substring(index + 1);

						if (p != null) {
							path = AppStorage.getShareOrderDir()
									+ File.separator + sid + "_" + pp;
							BitmapUtil.compressToFileBySize(p, path,
									Bitmap.CompressFormat.JPEG, 6);
							uploadImage(path);
						}
					}

				}
				break;

			default:
				break;

			}
		}

		SocialLoginManager.getInstance(getApplicationContext())
				.onActivityResult(requestCode, resultCode, data);
	}

	// The upload key is "GI_" plus the file name; for example, ".../s1_c.jpg" gives "GI_s1_c.jpg".
	// The progress dialog shown here is hidden by uploadCallback's onSuccess or onFailure.
	void uploadImage(String path) {

		String key = "GI_";
		int index2 = path.lastIndexOf("/");
		String up = path.substring(index2 + 1, path.length());
		key += up;
		showProgressDialog("上传图片中...", true);
		ImageUploader.getInstance(this).uploadAsync(key, path, uploadCallback);

	}

	// Assigned only by the upLoadPhotosToWeb branch of shouldOverrideUrlLoading, before the image
	// picker opens.
	com.b.a.a.a.g uploadCallback;

}
