/*
 * Shows the result screen after a free gift is obtained. It displays the product name passed in
 * the launching Intent and fills a three-column grid with up to nine recommendations for that SKU.
 * The shopping button returns to MainActivity. The add-to-cart button checks for a stored session
 * and either prompts login or fetches the current cart. Cart responses arrive in onSuccess, which
 * opens OrderInfoActivity when the cart holds items. Network calls go through VolleyService
 * builders whose request and response helper objects receive this activity.
 */
package com.landanex.shop.ui.homepage.freegive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landanex.shop.R;
import com.landanex.shop.bean.SiteTemplateView;
import com.landanex.shop.bean.cart.CartBean;
import com.landanex.shop.bean.cart.CartEntityView;
import com.landanex.shop.bean.trial.ProdRecView;
import com.landanex.shop.common.SKGShopApplication;
import com.landanex.shop.db.dao.MemberDao;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.MainActivity;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.ui.common.NoScrollGridView;
import com.landanex.shop.ui.common.UpdateDialog;
import com.landanex.shop.ui.homepage.WaterpallImageView;
import com.landanex.shop.ui.homepage.goodsdetial.CartUtils;
import com.landanex.shop.ui.usercentre.order.OrderInfoActivity;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements IResponse<CartBean> so that loadCartEntity can pass the activity itself as the
 * response handler.
 */
public class FreeGiveDoneActivity extends BaseActivity implements IResponse<CartBean> {
	
	NoScrollGridView recGrid;
	WebView detailWebView;
	TextView prodNameView;
	Button addCartButton;
	Button shoppingButton;
	Context context;
	ProdRecAdapter recAdapter;
	/**
	 * Filled from Intent extras in initViews, except templateCode, which is fixed there;
	 * loadSiteTemplate may replace sys and module with defaults.
	 */
	String sys, module, templateCode, skuId, prodName;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_give_done);
		this.context = this;
		initViews();
	}
	
	private void initViews() {
		((TextView) findViewById(R.id.title)).setText(R.string.gain_success);
		// This activity is the listener, but the back layout's id is not in onClick's switch, so
		// only super.onClick sees it.
		findViewById(R.id.topBackButtonLayout).setOnClickListener(this);
		this.recGrid = (NoScrollGridView) findViewById(R.id.grid);
		// Starts with an empty list so the grid has an adapter before any recommendations arrive;
		// setItems later swaps the list and notifies the grid.
		this.recAdapter = new ProdRecAdapter(this.context, new ArrayList<ProdRecView>());
		this.recGrid.setAdapter(this.recAdapter);
		this.detailWebView = (WebView) findViewById(R.id.webview);
		WebSettings webSetts = this.detailWebView.getSettings();
		webSetts.setDefaultTextEncodingName("UTF-8");
        webSetts.setUseWideViewPort(true);
        // Single-column layout is only requested on API levels below 19; newer levels keep the
        // default algorithm.
        if (Build.VERSION.SDK_INT < 19) {
        	webSetts.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        webSetts.setLoadWithOverviewMode(true); 
		this.prodNameView = (TextView) findViewById(R.id.prod_name);
		this.addCartButton = (Button) findViewById(R.id.btn_addCart);
		this.shoppingButton = (Button) findViewById(R.id.btn_shopping);
		this.addCartButton.setOnClickListener(this);
		this.shoppingButton.setOnClickListener(this);
		prodName = getIntent().getStringExtra("prod_name");
		skuId = getIntent().getStringExtra("skuId");
		sys = getIntent().getStringExtra("sys");
		module = getIntent().getStringExtra("module");
		// templateCode must be set before loadSiteTemplate runs, because it is substituted into
		// that URL.
		templateCode = "wap_gaveSuccess";
		this.prodNameView.setText(StringUtils.nullToEmpty(prodName));
		// Without a skuId no recommendation request is made and the grid stays empty.
		if (StringUtils.isNotEmpty(skuId)) {
			this.loadRecommendations();
		}
	}
	
	/**
	 * Asks for nine medium-image recommendations of the detail_rec type for the current skuId. The
	 * JSON under prodRecViews is read with ProdRecListTypeToken and handed to ProdRecListResponse.
	 */
	void loadRecommendations() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("skuId", skuId);
		params.put("typeKey", "detail_rec");
		params.put("recQty", "9");
		params.put("callType", "app");
		params.put("picType", "medium");
		VolleyService.newInstance("https://api.shop.example/api/ec/product/v1/prodRecs.htm")
		.setRequest(new MapParamsRequest(this, params))
		.setJsonKey("prodRecViews")
		.setTypeToken(new ProdRecListTypeToken(this))
		.setResponse(new ProdRecListResponse(this))
		.doGet();
	}
	
	final void loadSiteTemplate() {
		// If either value is missing, both are reset together, so a lone sys or module is never
		// mixed with a default. For example, sys set and module empty gives storewap/globalPromo.
		if (TextUtils.isEmpty(this.sys) || TextUtils.isEmpty(this.module)) {
			this.sys = "storewap";
			this.module = "globalPromo";
		}
		// Placeholders are filled by plain string replacement, so the values go into the path
		// without URL encoding.
		VolleyService.newInstance("https://api.shop.example/api/ec/site/v1/siteTemplates/{sys}/{module}/{code}.htm".replace("{sys}", this.sys).replace("{module}", this.module).replace("{code}", this.templateCode))
		   .setJsonKey("siteTemplateView")
		   .setTypeClass(SiteTemplateView.class)
		   .setResponse(new DoneContentResponse(this))
		   .doGet();
	}
	
	public void goShopping() {
		SKGShopApplication.setFlagCode(Integer.valueOf(0));
		startActivity(new Intent(context, MainActivity.class));
	}
	
	String sessionId, cartId;
    
    public void onAddCart() {
    	// Re-reads the session id from shared preferences on every tap instead of relying on the
    	// field.
    	this.sessionId = SharedPrefs.getInstance(context).getString2("sid");
    	// The cart is loaded only when the sid is non-empty and the second clause holds, which in
    	// practice needs MemberDao to return a stored member. Any other case shows the login
    	// dialog.
    	if (!StringUtils.isEmpty(this.sessionId) && (!StringUtils.isNotEmpty(this.sessionId) || new MemberDao(context).getMember() != null)) {
    		this.loadCartEntity();
    	} else {
    		// Dialog type 2 with cancel and login buttons; the login choice is handled by
    		// DoneLoginDialogListener.
    		UpdateDialog dialog = new UpdateDialog(context, 2, "未登录", "使用已有Acme商城账号登录", 
    				new DoneLoginDialogListener(this), null);
    		dialog.setButtonTexts("取消", "登录");
    		dialog.show();
    	}
    }
    
    private void loadCartEntity() {
        // The cart id from CartUtils replaces {id} in the URL. The response handler is this
        // activity, so the parsed CartBean reaches onSuccess and then goToOrder.
        cartId = CartUtils.getCartId(context);
        VolleyService.newInstance("https://api.shop.example/api/ec/cart/v1/cartEntitys/{id}.htm".replace("{id}", cartId))
        			 .setRequest(new DoneSidParamsRequest(this))
        			 .setTypeClass(CartBean.class)
        			 .setResponse(this)
        			 .doGet();
    }
    
    /**
     * Posts one SKU to the cart with the given saveType; an empty skuId does nothing and shows no
     * progress dialog. The local cartId shadows the field and is not stored.
     */
    public void addCartItem(String saveType, String skuId) {
    	if (!StringUtils.isEmpty(skuId)) {
        	showProgressDialog("正在处理中...");
        	String cartId = CartUtils.getCartId(context);
        	VolleyService.newInstance("https://api.shop.example/api/ec/cart/v1/cartEntitys.htm")
	   			   		 .setTypeClass(CartBean.class)
	   			   		 .setRequest(new DoneBuyParamsRequest(this, saveType, cartId, skuId))
	   			   		 .setResponse(new DoneCartResponse(this, saveType))
	   			   		 .doPost();
		}
    }

	@Override
	public void onClick(View v) {
		// super.onClick runs first for every view, including the back layout.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_shopping:
			this.goShopping();
			break;
		case R.id.btn_addCart:	
			this.onAddCart();
			break;
		}
	}
	
	CartBean cart;
	CartEntityView cartEntity;
	
	/**
	 * Uses the already-parsed cart when one is given and only falls back to parsing rsp, so a null
	 * cart with an unparseable body does nothing. The order screen opens only if the cart entity
	 * has at least one item; otherwise a toast says the cart is empty. saveType is not used here.
	 */
	public void goToOrder(String saveType, String rsp, CartBean cart) {
		this.cart = cart;
		if (this.cart == null) {
			this.cart = JsonUtil.fromJson(rsp, CartBean.class);// 数据解析
		}
        if (this.cart != null) {
        	this.cartEntity = this.cart.getCartEntityView();// 后台传回来购物车信息
            if (this.cartEntity != null && this.cartEntity.getCartItemViews().size() > 0) {
                Intent intent = new Intent();
                intent.putExtra("cartEntityView", this.cartEntity);
                intent.setClass(context, OrderInfoActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(context, "购物车内无商品", Toast.LENGTH_SHORT).show();
            }
        }
    }

	@Override
	public void onSuccess(String saveType, String rsp, CartBean cart) {
		this.goToOrder(saveType, rsp, cart);
	}

	@Override
	public void onFailure(String saveType, int code, String error) {
	}
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1 is acted on: the sid is re-read and the cart fetched,
        // the same path onAddCart takes when a session exists.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 1:
            	this.sessionId = SharedPrefs.getInstance(context).getString2("sid");
            	this.loadCartEntity();
                break;
            }
        }
    }
	
	/**
	 * Adapter for the recommendation grid: one square image cell per ProdRecView, with name, price
	 * in yuan and a per-item add-to-cart button.
	 */
	class ProdRecAdapter extends BaseAdapter {
		
		Context context;
		ArrayList<ProdRecView> items;
		int itemSize;
		LinearLayout.LayoutParams itemParams;

		public ProdRecAdapter(Context context, ArrayList<ProdRecView> items) {
			this.context = context;
			this.items = items;
			// Cell side is a third of the screen width after a 20 dp allowance. For example, a
			// 1080 px screen at density 3 gives (1080 − 60) / 3 = 340 px. The cast requires the
			// context to be an Activity.
			this.itemSize = (DisplayUtil.getScreenWidth((Activity) context) - DisplayUtil.dip2px(context, 20.0F)) / 3;
			// One LayoutParams instance is shared by every image view in the grid.
			this.itemParams = new LinearLayout.LayoutParams(this.itemSize, this.itemSize);
		}

		@Override
		public int getCount() {
			return this.items.size();
		}

		@Override
		public Object getItem(int position) {
			return this.getProdRec(position);
		}
		
		public ProdRecView getProdRec(int position) {
			return this.items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ProdRecHolder holder;
			// Views are recycled: a new view is inflated and its child lookups cached in a holder
			// only when none is supplied.
			if (convertView == null) {
				holder = new ProdRecHolder();
				convertView = LayoutInflater.from(this.context).inflate(R.layout.item_prod_recommand, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.desc);
				holder.priceView = (TextView) convertView.findViewById(R.id.price);
				holder.addCartButton = (Button) convertView.findViewById(R.id.addCart);
				holder.imageView = (WaterpallImageView) convertView.findViewById(R.id.productImageView);
				convertView.setTag(holder);
			} else {
				holder = (ProdRecHolder) convertView.getTag();
			}
			ProdRecView item = this.getProdRec(position);
			holder.nameView.setText(item.getName());
			holder.priceView.setText(item.getPrice() + "元");
			holder.imageView.setLayoutParams(this.itemParams);
			holder.imageView.loadImage(item.getMainCloudPath(), R.drawable.waterfall_deflaut_goods);
			// A new listener is attached on each bind so a recycled button acts on the item now
			// shown.
			holder.addCartButton.setOnClickListener(new DoneProdClickListener(this, item));
			return convertView;
		}
		
		/**
		 * Replaces the list reference rather than copying into it, then redraws the grid.
		 */
		public void setItems(ArrayList<ProdRecView> items) {
			this.items = items;
			super.notifyDataSetChanged();
		}
		
		class ProdRecHolder {
			TextView nameView;
			TextView priceView;
			Button addCartButton;
			WaterpallImageView imageView;
		}
		
	}

}
