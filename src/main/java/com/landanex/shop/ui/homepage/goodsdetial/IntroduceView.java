/*
 * Shows a product's introduction page inside the goods detail pager: a column of media images plus
 * a share-order list. loadMedia requests the media list once; showMedias stacks one image view per
 * item, sized to the screen width, starting each on a placeholder and recording its vertical
 * bounds and real URL as view tags. A delayed message 100 on the internal handler then runs
 * loadVisibleImages, which swaps in real images only for views near the current scroll position,
 * and later loadMedia calls just re-run that pass. The check-all control lazily adds a
 * ShareOrderView page to the parent fragment and posts message 2 to the event handler.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.landanex.shop.R;
import com.landanex.shop.goodsreview.GoodsReviewAdapter;
import com.landanex.shop.bean.mall.IntroduceUrls;
import com.landanex.shop.common.SKGShopApplication;
import com.landanex.shop.listener.CouponSelectListener;
import com.landanex.shop.listener.QuickTopListener;
import com.landanex.shop.network.VolleyDataCache;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.common.InnerScrollView;
import com.landanex.shop.ui.common.NoScrollListview;
import com.landanex.shop.ui.common.VerticalViewPager;
import com.landanex.shop.util.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class IntroduceView extends LinearLayout implements View.OnClickListener,
		CouponSelectListener {
	/**
	 * Ignores every message once destroyed is set; what 100 runs a visible-image pass.
	 */
	class IntroduceHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (!IntroduceView.this.destroyed) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 100:
					IntroduceView.this.loadVisibleImages();
					break;
				default:
					break;
				}
			}
		}
	}

	public final String TAG = getClass().getSimpleName();
	private String productId;
	boolean loaded;
	boolean destroyed;
	int screenHeight;
	int screenWidth;
	int currentTop;
	int lastScrollY;
	/**
	 * Compared by equality in loadVisibleImages to tell views still showing the placeholder from
	 * loaded ones.
	 */
	String placeholderUrl = "drawable://2130838089";
	String url = "";
	IntroduceHandler handler = new IntroduceHandler();
	Context context;
	NoScrollListview shareListView;
	GoodsReviewAdapter shareAdapter;
	InnerScrollView scrollView;
	LinearLayout urlsLayout;
	/**
	 * Kept in the same order as the children of urlsLayout, since loadVisibleImages reads children
	 * by this list's indices.
	 */
	ArrayList<IntroduceImageView> imageViews = new ArrayList<>();
	QuickTopListener listener;
	GoodsDetailPagerFragment parent;
	Handler eventHandler;

	public IntroduceView(Context paramContext, AttributeSet paramAttributeSet,
			VerticalViewPager paramVerticalViewPager,
			GoodsDetailPagerFragment paramGoodsDetailPagerFragment,
			Handler paramHandler, String productId) {
		super(paramContext, paramAttributeSet);
		this.context = paramContext;
		this.listener = paramGoodsDetailPagerFragment;
		this.parent = paramGoodsDetailPagerFragment;
		this.eventHandler = paramHandler;
		this.productId = productId;
		// -1 is MATCH_PARENT for both width and height.
		setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		inflate(paramContext, R.layout.layout_goods_detial_item_introduce, this);
		initScrollView(paramVerticalViewPager);
		// Both casts require the context to be an Activity; any other context throws
		// ClassCastException.
		screenHeight = DisplayUtil
				.getScreenHeight((Activity) paramContext);
		screenWidth = DisplayUtil.getScreenWidth((Activity) paramContext);
		initViews(paramContext);
		destroyed = false;
	}

	@SuppressLint("NewApi")
	public void initScrollView(VerticalViewPager paramVerticalViewPager) {
		this.scrollView = ((InnerScrollView) findViewById(R.id.innerScrollView));
		// 2 is OVER_SCROLL_NEVER.
		this.scrollView.setOverScrollMode(2);
		this.scrollView.viewPager = paramVerticalViewPager;
		this.scrollView
				.setOnTouchListener(new IntroduceScrollTouchListener(this));
		this.scrollView.setScrollListener(new IntroduceScrollListener(this));
		SKGShopApplication.getInstance().getApplicationContext()
				.getResources().getString(R.string.shareOrder);
	}

	public void loadMedia() {
		// Only the first call requests the media; later calls schedule a visible-image pass one
		// second later instead of fetching again.
		if (!this.loaded) {
			this.loaded = true;
			HashMap params = new HashMap();
			params.put("callType", "app");
			params.put("picType", "big");
			this.url = "https://api.shop.example/api/ec/product/v1/productMedias/"
					+ this.productId + "/productMedias.htm";
					VolleyService.newInstance(this.url)
					.setDataParse(false)
					.setRequest(new IntroduceParamsRequest(this, params))
					.setResponse(new IntroduceResponse(this))
					.setCache(new VolleyDataCache(this.url, params))
					.doGet();
			onMediaLoaded();
		} else {
			Message message = new Message();
			message.what = 100;
			this.handler.sendMessageDelayed(message, 1000L);
		}
	}

	public void onMediaLoaded() {

	}

	private void initViews(Context paramContext) {
		this.shareListView = ((NoScrollListview) findViewById(R.id.userShareOderListView));
		this.urlsLayout = ((LinearLayout) findViewById(R.id.goodsUrlsLayout));
		findViewById(R.id.checkAllShareOrder).setOnClickListener(this);
		this.shareAdapter = new GoodsReviewAdapter((Activity) paramContext,
				new ArrayList(), this, true);
		this.shareListView.setAdapter(this.shareAdapter);
	}

	public void scrollToTop() {
		this.scrollView.scrollTo(0, 0);
	}

	public void setScrollEnabled(boolean paramBoolean) {
		this.scrollView.interceptEnabled = paramBoolean;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.checkAllShareOrder:
			this.eventHandler.obtainMessage();
			// The share-order page is created and appended to the parent's pages once, then reused
			// on later clicks.
			if (this.parent.shareOrderPage == null) {
				this.parent.shareOrderPage = new ShareOrderView(getContext(),
						null, null, this.listener, this.eventHandler,
						this.productId);
				this.parent.pages.add(this.parent.shareOrderPage);
				this.parent.pagerAdapter.setPages(this.parent.pages);
			}
			// Sent whether or not the page was just created.
			Message message = this.eventHandler.obtainMessage();
			message.what = 2;
			message.sendToTarget();
			break;
		default:
			break;
		}
	}

	// Loads images that are near the visible scroll range and re-syncs the stored bounds
	public void loadVisibleImages() {
		// Bounds are rebuilt from zero as a contiguous stack: each view's top becomes the previous
		// view's bottom.
		this.currentTop = 0;
		if (this.imageViews != null)
			for (int i = 0;; i++) {
				// Reads urlsLayout children by the same index, so the layout must hold exactly
				// these image views in this order.
				if (i >= this.imageViews.size())
					return;
				IntroduceImageView introduceImageView = (IntroduceImageView) this.urlsLayout
						.getChildAt(i);
				int j = ((Integer) introduceImageView
						.getTag(R.string.border_top)).intValue();
				int k = ((Integer) introduceImageView
						.getTag(R.string.border_bottom)).intValue();
				// Example: stored top 300, bottom 700 and running top 500 give top 500 and bottom
				// 900, keeping the height of 400.
				if (this.currentTop != j) {
					// the bottom moves with the top, by the old top's distance to the running top
					k = k - j + this.currentTop;
					j = this.currentTop;
					introduceImageView.setTag(R.string.border_top, Integer
							.valueOf(j));
					introduceImageView.setTag(R.string.border_bottom,
							Integer.valueOf(k));
				}
				// Loads views overlapping the band from one screen above the scroll position to
				// three screens below; with screenHeight 1000 and scrollY 2000, a view qualifies
				// if its bottom exceeds 1000 and its top is at most 5000.
				if ((k > this.scrollView.getScrollY() - this.screenHeight)
						&& (j <= this.scrollView.getScrollY() + 3
								* this.screenHeight)) {
					// A view still on the placeholder gets its real URL from the image_url tag; an
					// already loaded one instead refreshes its stored bounds from its actual
					// layout position.
					if (introduceImageView.getImageUrl().equals(
							this.placeholderUrl))
						introduceImageView
								.loadImage((String) introduceImageView
										.getTag(R.string.image_url));
					else {
						introduceImageView.setTag(R.string.border_top,
								Integer.valueOf(introduceImageView.getTop()));
						introduceImageView
								.setTag(R.string.border_bottom, Integer
										.valueOf(introduceImageView
												.getBottom()));
					}
				}
				// The next view's top starts at this view's bottom, whether or not this one was
				// loaded.
				this.currentTop = k;
			}
	}

	public void showMedias(ArrayList<IntroduceUrls.Medias> mediasList) {
		// A null list adds nothing and schedules no pass.
		if (mediasList != null) {
			int mTop = 0;
			int mBottom;
			for (int i = 0; i < mediasList.size(); i++) {
				int url = i;
				IntroduceImageView niv = new IntroduceImageView(
						getContext(), url);
				int per;
				// Height follows the media's aspect ratio at full screen width, and a width of 0
				// would divide by zero, so that case uses a square of screenWidth. Example:
				// screenWidth 1080 and media 800 by 1200 give 1080 * 1200 / 800 = 1620.
				if (mediasList.get(i).getWidth() == 0) {
					per = screenWidth;
					mBottom = per;
				} else {
					per = mediasList.get(i).getHeight();
					per = screenWidth * per / mediasList.get(i).getWidth();
					mBottom = per;
				}
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						screenWidth, mBottom);
				niv.setLayoutParams(layoutParams);
				niv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// mTop is the running sum of heights, so each view's top is mTop - mBottom and its
				// bottom is mTop, matching the stacking that loadVisibleImages rebuilds.
				mTop = mTop + mBottom;
				// Starts on the placeholder; the real URL waits in the image_url tag until the
				// view enters the load band.
				niv.loadImage(placeholderUrl);
				niv.setTag(R.string.image_url, mediasList.get(i).getUrl());
				niv.setTag(R.string.border_top, Integer.valueOf(mTop - mBottom));
				niv.setTag(R.string.border_bottom, Integer.valueOf(mTop));
				this.imageViews.add(niv);
				this.urlsLayout.addView(niv);
			}
			// A first visible-image pass runs 500 ms after the views are added.
			Message message = new Message();
			message.what = 100;
			this.handler.sendMessageDelayed(message, 500L);
		}
	}

	@Override
	public void onResult(Object paramObject) {
		((GoodsDetialActivity) this.context).refreshComments();
	}

	public void reload() {
		// Empties the share-order list; the media images are left as they are.
		this.shareAdapter.clear();
		onMediaLoaded();
	}

}
