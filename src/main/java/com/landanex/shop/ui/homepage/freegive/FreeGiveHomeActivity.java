/*
 * Builds the free-gift campaign home page: a two-column grid of promotions with live countdowns
 * and a list of share ad images, all inside one scroll view. onCreate sets up both adapters, then
 * starts three independent requests for the top promotion, the promotion page and the ads. Their
 * responses land in helper objects that receive this activity. loadPromotionDetail, findGift and
 * addGiftToCart each carry a View anchor into their response objects, and onRequestError hides the
 * progress dialog and clears that anchor's tag. A cell shows an active button and a per-second
 * countdown only while its end date is in the future and its status is actived.
 */
package com.landanex.shop.ui.homepage.freegive;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.adapter.BaseListAdapter;
import com.landanex.shop.bean.PromotionDefView;
import com.landanex.shop.bean.cart.CartBean;
import com.landanex.shop.bean.slideshow.AdEntityListAPIResult;
import com.landanex.shop.bean.slideshow.AdEntityView;
import com.landanex.shop.network.volley.VolleyHelper;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.ui.common.NoScrollGridView;
import com.landanex.shop.ui.homepage.goodsdetial.CartUtils;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.datepicker.DateUtil;
import com.landanex.shop.util.image.ImageDisplayHelper;

/**
 * 赠品活动首页
 */
public class FreeGiveHomeActivity extends BaseActivity {

	private ListView shareListView;
	private NoScrollGridView recGrid;
	ScrollView scrollView;
	ActAdapter actAdapter;
	ShareAdapter shareAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_give_home);
		this.initViews();
		// The three loads are asynchronous, so their responses may arrive in any order.
		this.loadTopPromotion();
		this.loadPromotions();
		this.loadAds();
	}
	
	final void scrollToTop() {
		// Posting defers the scroll until work already queued on the view, such as pending layout,
		// has run.
		scrollView.post(new HomeScrollRunnable(this));
	}
	
	private void loadAds() {
		VolleyService.newInstance("https://api.shop.example/api/ec/ad/v1/adEntitys.htm")
		.setTypeClass(AdEntityListAPIResult.class)
		   .setRequest(new WeixinCommentRequest(this))
		   .setResponse(new AdListResponse(this))
		   .doGet();
	}
	
	private void loadPromotions() {
		// Unlike the typed requests here, this one sets setDataParse(false) and gives no type
		// class or JSON key.
		VolleyService.newInstance("https://api.shop.example/api/ec/rule/v1//promotionDefs/page.htm")
		   .setDataParse(false)
		   .setRequest(new PromotionPageRequest(this))
		   .setResponse(new PromotionListResponse(this))
		   .doGet();
	}
	
	private void loadTopPromotion() {
		VolleyService.newInstance("https://api.shop.example/api/ec/rule/v1/promotionDefs/gaveFreeTop.htm")
		   .setJsonKey("promotionDefView")
		   .setTypeClass(PromotionDefView.class)
		   .setRequest(new GaveFreeTopRequest(this))
		   .setResponse(new ActImageResponse(this))
		   .doGet();
	}
	
	private void initViews() {
		((TextView) findViewById(R.id.title)).setText(R.string.free_give);
		findViewById(R.id.topBackButtonLayout).setOnClickListener(this);
		recGrid = (NoScrollGridView) findViewById(R.id.free_all_activity_grid_view);
		shareListView = (ListView) findViewById(R.id.weixin_share_list_view);
		actAdapter = new ActAdapter(this);
		recGrid.setAdapter(actAdapter);
		shareAdapter = new ShareAdapter(this);
		shareListView.setAdapter(shareAdapter);
		scrollView = (ScrollView) findViewById(R.id.free_give_scroll_view);
	}
	
	/**
	 * Shared error path: hides the progress dialog, clears whatever tag the anchor carries, and
	 * lets VolleyHelper show the hint for the code and message.
	 */
	final void onRequestError(View anchor, int code, String error) {
		this.hideProgressDialog();
    	anchor.setTag(null);
    	VolleyHelper.handleErrorHint(code, error);
	}
	
	void loadPromotionDetail(View anchor, String activityId) {
		// The progress dialog is shown before the request; onRequestError is the place in this
		// class that hides it.
		this.showProgressDialog(this.getString(R.string.submiting));
		// activityId is substituted unencoded into the URL path.
		VolleyService.newInstance("https://api.shop.example/api/ec/rule/v1/promotionDefs/{activityId}.htm".replace("{activityId}", activityId))
		   .setTypeClass(PromotionDefView.class)
		   .setJsonKey("promotionDefView")
		   .setRequest(new PromotionDetailRequest(this))
		   .setResponse(new HomePromoLoadResponse(this, anchor))
		   .doGet();
	}
	
	void findGift(PromotionDefView prom, View anchor) {
		VolleyService.newInstance("https://api.shop.example/api/ec/cart/v1/cartEntitys/cartEntity/gaveFree/findGift.htm")
		   .setDataParse(false)
		   .setRequest(new HomePromoParamsRequest(this, prom))
		   .setResponse(new HomeGetResponse(this, prom, anchor))
		   .doGet();
	}
	
	final void addGiftToCart(PromotionDefView prom, View anchor) {
		// The cart id from CartUtils is sent together with the promotion, and the anchor goes to
		// AddToCartResponse.
		String cartId = CartUtils.getCartId(this);
		VolleyService.newInstance("https://api.shop.example/api/ec/cart/v1/cartEntitys.htm")
		   .setTypeClass(CartBean.class)
		   .setRequest(new AddToCartRequest(this, cartId, prom))
		   .setResponse(new AddToCartResponse(this, anchor, prom))
		   .doPost();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.gc();
	}
	
	/**
	 * Grid adapter for promotions: each cell gets a square image, the name, a status icon, a
	 * remaining-time text and an action button.
	 */
	class ActAdapter extends BaseListAdapter<PromotionDefView> {
		
		final FreeGiveHomeActivity activity = FreeGiveHomeActivity.this;
		RelativeLayout.LayoutParams itemParams;

		public ActAdapter(Context context) {
			super(context);
			// Two columns with three 10 dp gaps: at 1080 px and density 3, (1080 − 3 × 30) / 2 =
			// 495 px per side.
			int width = (DisplayUtil.getScreenWidth(FreeGiveHomeActivity.this) - DisplayUtil.dip2px(FreeGiveHomeActivity.this, 10.0F) * 3) / 2;
	        this.itemParams = new RelativeLayout.LayoutParams(width, width);
		}

		@Override
		protected View createView(LayoutInflater inflater, ViewGroup parent, int position) {
			return inflater.inflate(R.layout.layout_free_give_act_item, parent, false);
		}

		@Override
		protected void bindView(View view, int position) {
		    PromotionDefView prom = (PromotionDefView) getItem(position);
		    ((TextView) findView(view, R.id.free_act_name)).setText(prom.getName());
		    ImageView imageView = (ImageView) findView(view, R.id.free_act_image_view);
		    ImageDisplayHelper.getWaterfall(true).display(prom.getActImg(), imageView);
		    imageView.setLayoutParams(this.itemParams);
		    Button actButton = (Button) findView(view, R.id.btn_action);
		    ImageView statusIco = (ImageView) findView(view, R.id.free_act_status_image);
		    TextView remainView = (TextView) findView(view, R.id.free_act_remain_time);
		    // Milliseconds until the end date; an end date already past gives zero or less.
		    long remain = DateUtil.parseTimeMillis(prom.getEndDate(), "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis();
		    // Both conditions are needed. A future end with a status other than actived shows the
		    // ended state, and so does actived but expired.
		    boolean isActive = remain > 0 && "actived".equals(prom.getStatus());
		    if (isActive) {
		    	actButton.setEnabled(true);
		    	actButton.setText(R.string.free_get);
		    	actButton.setTextColor(Color.WHITE);
		    	actButton.setBackgroundResource(R.drawable.selector_free_get_btn_color);
		    	this.startCountdown(remainView, remain);
		    	statusIco.setBackgroundResource(R.drawable.act_running);
		    } else {
		    	actButton.setText(R.string.free_get_act_over);
		    	actButton.setEnabled(false);
		    	// Ended cells get a disabled button on white, and the description replaces the
		    	// countdown text.
		    	actButton.setTextColor(-2434342);
		    	actButton.setBackgroundColor(Color.WHITE);
		    	remainView.setText(prom.getDesc());
		    	statusIco.setBackgroundDrawable(null);
		    }
		    // Listeners are recreated on every bind so recycled cells act on the current
		    // promotion; the detail listener also receives isActive.
		    view.setOnClickListener(new PromoDetailClickListener(this, isActive, prom));
		    actButton.setOnClickListener(new PromoAddClickListener(this, prom));
		}
		
		private void startCountdown(TextView remainView, long remain) {
			// The view's tag marks a running timer. A view that already carries one keeps it, so
			// rebinding does not stack timers, but the new remain value is then not applied.
			Object cancel = remainView.getTag();
            if (cancel == null) {
	            // Ticks every 1000 ms, counting down from the computed remain.
	            PromoCountDownTimer timer = new PromoCountDownTimer(this, remain, 1000, remainView);
	            timer.start();
	            remainView.setTag(timer);
            }
		}
		
		/**
		 * Splits millis into days, hours, minutes and seconds; for example, 90061000 ms gives
		 * 剩余1天1时1分1秒. Each number is highlighted by offset: the first starts after the
		 * two-character prefix, and each later one starts one character past the previous,
		 * skipping the unit character. For that example the spans are [2,3), [4,5), [6,7) and
		 * [8,9).
		 */
		public SpannableString formatRemainTime(long millis) {
			int d = (int) (millis / (1000 * 60 * 60 * 24));
			int h = (int) (millis % (1000 * 60 * 60 * 24) / (1000 * 60 * 60));
			int m = (int) (millis % (1000 * 60 * 60) / (1000 * 60));
			int s = (int) (millis % (1000 * 60) / 1000);
			String text = String.format("剩余%d天%d时%d分%d秒", d, h, m, s);
			SpannableString ss = new SpannableString(text);
			int start = 2, end = start + String.valueOf(d).length();
			highlightRange(ss, start, end);
			start = end + 1;
			end = start + String.valueOf(h).length();
			highlightRange(ss, start, end);
			start = end + 1;
			end = start + String.valueOf(m).length();
			highlightRange(ss, start, end);
			start = end + 1;
			end = start + String.valueOf(s).length();
			highlightRange(ss, start, end);
			return ss;
		}
		
		private void highlightRange(SpannableString ss, int start, int end) {
		    // Red text at 16 dip, both exclusive at each end so text inserted at the edges is not
		    // styled.
		    ss.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		    ss.setSpan(new AbsoluteSizeSpan(16, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

	}
	
	/**
	 * List adapter for ad images shown full-width, each keeping its own aspect ratio.
	 */
	class ShareAdapter extends BaseListAdapter<AdEntityView> {
		final FreeGiveHomeActivity activity = FreeGiveHomeActivity.this;
		int imageWidth;

		public ShareAdapter(Context context) {
			super(context);
			imageWidth = DisplayUtil.getScreenWidth(FreeGiveHomeActivity.this);
		}

		@Override
		protected View createView(LayoutInflater inflater, ViewGroup parent, int position) {
			return inflater.inflate(R.layout.layout_free_weixin_share_item, parent, false);
		}

		@Override
		protected void bindView(View view, int position) {
			ImageView imageView = (ImageView) findView(view, R.id.weixin_comment_image_view);
			AdEntityView ad = (AdEntityView) getItem(position);
			int height = 0;
			// A zero width would divide by zero, so a fixed 100 dp height is used instead.
			if (ad.getWidth() == 0) {
				height = DisplayUtil.dip2px(context, 100.0F);
			} else {
				// Multiplying before dividing keeps integer precision: a 750 × 300 ad on a 1080 px
				// screen gets 1080 × 300 / 750 = 432 px.
				height =  imageWidth * ad.getHeight() / ad.getWidth();
			}
			// The cast requires the image's parent in the item layout to be a FrameLayout.
			FrameLayout.LayoutParams frameParan = (FrameLayout.LayoutParams) imageView.getLayoutParams();
			frameParan.height = height;
			frameParan.width = ViewGroup.LayoutParams.MATCH_PARENT;
			imageView.setLayoutParams(frameParan);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ImageDisplayHelper.getWaterfall(true).display(ad.getCloudPath(), imageView);
			// A new click listener on each bind ties the image to the ad now shown.
			imageView.setOnClickListener(new AdImageClickListener(this, ad));
		}

	}

}
