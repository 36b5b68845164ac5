package com.landanex.shop.ui.homepage.freegive;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.PromotionDefView;
import com.landanex.shop.bean.SiteTemplateView;
import com.landanex.shop.bean.cart.CartBean;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.ui.common.UpdateDialog;
import com.landanex.shop.ui.homepage.goodsdetial.CartUtils;
import com.landanex.shop.util.LoginGuard;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.datepicker.DateUtil;
import com.landanex.shop.util.image.ImageDisplayHelper;

/**
 * 赠品活动详情: the gift of one promotion (extra "act_id", the promotion id), its countdown, its page and the rules,
 * and the button that claims the gift into the cart (then the done page opens and this one finishes).
 */
public class FreeGiveDetailActivity extends BaseActivity {

	WebView webView;
	String contentHtml;
	PromotionDefView promo;
	TextView timerView;
	View contentLayout;
	View emptyView;
	Button getButton;
	TextView ruleButton;
	GiftDetailCountDownTimer countDownTimer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_give_detail);
		initViews();
		loadDetail();
	}

	private void initViews() {
		((TextView) findViewById(R.id.title)).setText(R.string.free_give_detail);
		findViewById(R.id.topBackButtonLayout).setOnClickListener(this);
		ruleButton = (TextView) findViewById(R.id.topRightButton);
		ruleButton.setText(R.string.free_give_rule);
		ruleButton.setOnClickListener(this);
		contentLayout = findViewById(R.id.free_give_content_layout);
		emptyView = findViewById(R.id.free_give_empty_view);
		timerView = (TextView) findViewById(R.id.free_give_remain_time);
		getButton = (Button) findViewById(R.id.free_give_get_button);
		getButton.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.webview);
		WebSettings webSetts = webView.getSettings();
		webSetts.setDefaultTextEncodingName("UTF-8");
		webSetts.setUseWideViewPort(true);
		webSetts.setLoadWithOverviewMode(true);
	}

	private void loadDetail() {
		String actId = StringUtils.nullToEmpty(getIntent().getStringExtra("act_id"));
		VolleyService.newInstance("https://api.shop.example/api/ec/rule/v1/promotionDefs/{activityId}.htm".replace("{activityId}", actId))
		   .setTypeClass(PromotionDefView.class)
		   .setJsonKey("promotionDefView")
		   .setRequest(new GiftDetailParamsRequest(this))
		   .setResponse(new GiftDetailLoadResponse(this))
		   .doGet();
	}

	/** The gift: picture, promotion and gift names, description; the claim button only while the promotion runs. */
	void showPromoInfo() {
		emptyView.setVisibility(View.GONE);
		((TextView) findViewById(R.id.free_give_name)).setText(promo.getName());
		((TextView) findViewById(R.id.free_give_sku_name)).setText(promo.getSkuName());
		((TextView) findViewById(R.id.free_give_desc)).setText(promo.getDesc());
		ImageDisplayHelper.getWaterfall(true).display(promo.getProductImg(), (ImageView) findViewById(R.id.free_give_product_image));
		if (isActive()) {
			getButton.setEnabled(true);
			getButton.setText(R.string.free_get);
		} else {
			getButton.setEnabled(false);
			getButton.setText(R.string.free_get_act_over);
		}
	}

	private long remainMillis() {
		return DateUtil.parseTimeMillis(promo.getEndDate(), "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis();
	}

	private boolean isActive() {
		return remainMillis() > 0 && "actived".equals(promo.getStatus());
	}

	void startCountdown() {
		long remain = remainMillis();
		if (remain > 0) {
			countDownTimer = new GiftDetailCountDownTimer(this, remain, 1000);
			countDownTimer.start();
		} else {
			timerView.setText(R.string.free_get_act_over);
		}
	}

	/** The promotion's page into the web view, and its rules for the rules dialog (site templates of its sys/module). */
	void loadContent() {
		String sys = promo.getSys();
		String module = promo.getModule();
		if (StringUtils.isEmpty(sys) || StringUtils.isEmpty(module)) {
			sys = "storewap";
			module = "globalPromo";
		}
		String url = "https://api.shop.example/api/ec/site/v1/siteTemplates/{sys}/{module}/{code}.htm".replace("{sys}", sys).replace("{module}", module);
		VolleyService.newInstance(url.replace("{code}", "wap_gaveDetail"))
		   .setJsonKey("siteTemplateView")
		   .setTypeClass(SiteTemplateView.class)
		   .setRequest(new GiftDetailParamsRequest(this))
		   .setResponse(new FreeGiveDetailResponse(this))
		   .doGet();
		VolleyService.newInstance(url.replace("{code}", "wap_gaveRule"))
		   .setJsonKey("siteTemplateView")
		   .setTypeClass(SiteTemplateView.class)
		   .setRequest(new GiftDetailParamsRequest(this))
		   .setResponse(new GiftDetailContentResponse(this))
		   .doGet();
	}

	/** Asks whether the member may have the gift (findGift); GiftGetResponse goes on to the cart on 200. */
	void requestGift() {
		if (getButton.getTag() != null) {
			return;
		}
		getButton.setTag(promo);
		showProgressDialog(getString(R.string.submiting));
		VolleyService.newInstance("https://api.shop.example/api/ec/cart/v1/cartEntitys/cartEntity/gaveFree/findGift.htm")
		   .setDataParse(false)
		   .setRequest(new GiftDetailSidRequest(this))
		   .setResponse(new GiftGetResponse(this, getButton))
		   .doGet();
	}

	void addGiftToCart(View view) {
		String cartId = CartUtils.getCartId(this);
		VolleyService.newInstance("https://api.shop.example/api/ec/cart/v1/cartEntitys.htm")
		   .setTypeClass(CartBean.class)
		   .setRequest(new GiftCartParamsRequest(this, cartId))
		   .setResponse(new GiftCartAddResponse(this, view))
		   .doPost();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == getButton) {
			if (!LoginGuard.requireLogin(this)) {
				return;
			}
			UpdateDialog dialog = new UpdateDialog(this, 2, getString(R.string.free_get), getString(R.string.free_give_confirm),
					new GiftDetailDialogListener(this), null);
			dialog.setButtonTexts("取消", getString(R.string.free_get));
			dialog.show();
		} else if (v == ruleButton) {
			new GiftDetailDialog(this).show();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	/** The promotion's rules (contentHtml), closed by its button. */
	class GiftDetailDialog extends Dialog {

		GiftDetailDialog(Context context) {
			super(context, R.style.custom_dialog);
			setContentView(R.layout.dialog_free_give_rule);
			WebView ruleView = (WebView) findViewById(R.id.free_give_rule_web_view);
			ruleView.loadDataWithBaseURL(null, StringUtils.nullToEmpty(contentHtml), "text/html", "utf-8", null);
			findViewById(R.id.free_give_rule_close).setOnClickListener(new DialogDismissClickListener(this));
		}
	}
}
