package com.landanex.shop.ui.homepage.trial;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.R;
import com.landanex.shop.bean.mall.IntroduceUrls;
import com.landanex.shop.bean.trial.ActDefView;
import com.landanex.shop.bean.trial.ProdRecView;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.homepage.WaterpallImageView;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.datepicker.DateUtil;
import com.landanex.shop.util.image.ImageDisplayHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 试用活动详情: the campaign "act_id" as the server has it, its countdown, the product's detail images and recommended
 * products. The bar at the bottom (TrialDetailActivity) applies for the trial, or opens my application once joined.
 */
public class ActDetailActivity extends TrialDetailActivity {

	ActDefView actDef;
	TextView countdownText;
	boolean expired;
	ActDetailCountdown countdown;
	LinearLayout imagesLayout;
	LinearLayout recommendsLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_act_detail);
		if (TextUtils.isEmpty(actId)) {
			finish();
			return;
		}
		expired = getIntent().getBooleanExtra("isExpire", false);
		((TextView) findViewById(R.id.title)).setText(R.string.trial_detail_title);
		findViewById(R.id.topBackButtonLayout).setOnClickListener(this);
		findViewById(R.id.act_image).setOnClickListener(this);
		findViewById(R.id.act_images_title).setOnClickListener(this);
		countdownText = (TextView) findViewById(R.id.act_countdown);
		imagesLayout = (LinearLayout) findViewById(R.id.act_images);
		recommendsLayout = (LinearLayout) findViewById(R.id.act_recommends);
		loadDetail();
	}

	/** The detail's address is not in the code: it follows actReportDefs/{reportId}.htm beside it. */
	void loadDetail() {
		String url = "https://api.shop.example/api/ec/act/v1/actDefs/{id}.htm".replace("{id}", actId);
		VolleyService.newInstance(url).setJsonKey("actDefView").setTypeClass(ActDefView.class)
				.setRequest(new DetailParamsRequest(this)).setResponse(new ActDetailResponse(this)).doGet();
	}

	/** The campaign's product, price and the time left (or that it is over). */
	void bindViews() {
		ImageDisplayHelper.getDefault().display(actDef.getSkuImgUrl(), (ImageView) findViewById(R.id.act_image));
		((TextView) findViewById(R.id.act_name)).setText(actDef.getName());
		((TextView) findViewById(R.id.act_sku_name)).setText(actDef.getSkuName());
		((TextView) findViewById(R.id.act_price)).setText(
				getString(R.string.trial_count_money, String.valueOf(actDef.getSkuPrice())));
		long remaining = DateUtil.parseTimeMillis(actDef.getEndDate(), "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis();
		if (expired || actDef.isExpire() || remaining <= 0) {
			onCountdownEnd();
		} else {
			countdown = new ActDetailCountdown(this, remaining, 1000);
			countdown.start();
		}
		loadRecommends();
	}

	void onCountdownEnd() {
		countdownText.setText(R.string.trial_act_over);
		hideAgreementView();
	}

	/** The apply bar is inflated from this stub once the join status is known. */
	void loadAgreement() {
		agreementStub = (ViewStub) findViewById(R.id.agreement_stub);
	}

	/** Without a login there is no status to ask for: the apply bar leads to the login first. */
	void loadJoinStatus() {
		if (TextUtils.isEmpty(SharedPrefs.getInstance(this).getString2("sid"))) {
			if (!actDef.isExpire()) {
				showAgreementView();
			}
		} else {
			loadJoinStatus(actDef.getId());
		}
	}

	/** The product's detail images, full width; a tap opens them in ActImageDetailActivity. */
	void loadImages() {
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("callType", "app");
		params.put("picType", "big");
		String url = "https://api.shop.example/api/ec/product/v1/productMedias/{productId}/productMedias.htm"
				.replace("{productId}", String.valueOf(actDef.getProdId()));
		VolleyService.newInstance(url).setTypeClass(IntroduceUrls.class).setRequest(new IRequest() {
			@Override
			public HashMap<String, String> getParams(String url) {
				return params;
			}
		}).setResponse(new IResponse<IntroduceUrls>() {
			@Override
			public void onSuccess(String url, String json, IntroduceUrls urls) {
				if (urls != null && urls.getProductMediaViews() != null) {
					showImages(urls.getProductMediaViews());
				}
			}

			@Override
			public void onFailure(String url, int what, String msg) {
			}
		}).doGet();
	}

	void showImages(ArrayList<IntroduceUrls.Medias> medias) {
		imagesLayout.removeAllViews();
		int width = DisplayUtil.getScreenWidth(this);
		for (IntroduceUrls.Medias media : medias) {
			ImageView imageView = new ImageView(this);
			int height = media.getWidth() > 0 ? width * media.getHeight() / media.getWidth() : width;
			imageView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setOnClickListener(this);
			imagesLayout.addView(imageView);
			ImageDisplayHelper.getDefault().display(media.getUrl(), imageView);
		}
	}

	/** Products recommended with the trial's sku; a tap opens one (OpenGoodsDetailListener). */
	void loadRecommends() {
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("skuId", String.valueOf(actDef.getSkuId()));
		params.put("typeKey", "detail_rec");
		params.put("recQty", "9");
		params.put("callType", "app");
		params.put("picType", "medium");
		VolleyService.newInstance("https://api.shop.example/api/ec/product/v1/prodRecs.htm").setJsonKey("prodRecViews")
				.setTypeToken(new TypeToken<ArrayList<ProdRecView>>() {
				}).setRequest(new IRequest() {
					@Override
					public HashMap<String, String> getParams(String url) {
						return params;
					}
				}).setResponse(new IResponse<ArrayList<ProdRecView>>() {
					@Override
					public void onSuccess(String url, String json, ArrayList<ProdRecView> products) {
						if (products != null) {
							showRecommends(products);
						}
					}

					@Override
					public void onFailure(String url, int what, String msg) {
					}
				}).doGet();
	}

	void showRecommends(ArrayList<ProdRecView> products) {
		recommendsLayout.removeAllViews();
		int size = DisplayUtil.dip2px(this, 90);
		for (ProdRecView product : products) {
			LinearLayout item = new LinearLayout(this);
			item.setOrientation(LinearLayout.VERTICAL);
			item.setPadding(size / 18, 0, size / 18, 0);
			WaterpallImageView imageView = new WaterpallImageView(this);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
			imageView.loadImage(product.getMainCloudPath(), R.drawable.waterfall_deflaut_goods);
			item.addView(imageView);
			TextView nameText = new TextView(this);
			nameText.setLayoutParams(new LinearLayout.LayoutParams(size, LinearLayout.LayoutParams.WRAP_CONTENT));
			nameText.setSingleLine(true);
			nameText.setText(product.getName());
			item.addView(nameText);
			item.setOnClickListener(new OpenGoodsDetailListener(this, product));
			recommendsLayout.addView(item);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.topBackButtonLayout) {
			super.onClick(v);
		} else if (actDef != null) {
			Intent intent = new Intent(this, ActImageDetailActivity.class);
			intent.putExtra("prodId", actDef.getProdId());
			startActivity(intent);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (countdown != null) {
			countdown.cancel();
		}
	}
}
