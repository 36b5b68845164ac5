/*
 * Shows one trial report named by the "reportId" extra. readIntent finishes the activity when that
 * id is null or empty, and onCreate then returns before building or loading anything. Otherwise
 * initViews wires the buttons, and loadReport shows a progress dialog and requests the report,
 * parsed as ActReportAPIResult. bindReport fills in the product, the reporter, the title, the
 * score, the content and one square image for each report image, all from the report field, which
 * must be set before it runs.
 */
package com.landanex.shop.ui.homepage.trial;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.trial.ActImgView;
import com.landanex.shop.bean.trial.ActReportAPIResult;
import com.landanex.shop.bean.trial.ActReportView;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.ui.common.WebImageView;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.image.ImageDisplayHelper;

public class TrialReportDetailActivity extends BaseActivity {

	private String reportId;
	String sid;
	/**
	 * The fetched report that bindReport reads; it stays null until it is assigned.
	 */
	ActReportView report;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trail_report_detail);
		// readIntent may call finish(), which is why isFinishing() is checked right after it.
		readIntent();
		// no report id: the activity is closing, nothing to load
		if (isFinishing()) {
			return;
		}
		initViews();
		loadReport();
	}

	private void initViews() {
		((TextView) findViewById(R.id.title)).setText(R.string.trial_report);
		findViewById(R.id.topBackButtonLayout).setOnClickListener(this);
		// The want-buy label gets its own listener object, which takes this activity.
		findViewById(R.id.want_buy_text_view).setOnClickListener(new TrialReportDetailGoodsClickListener(this));
	}

	private void readIntent() {
		sid = SharedPrefs.getInstance(this).getString2("sid");
		reportId = getIntent().getStringExtra("reportId");
		// TextUtils.isEmpty is true for both null and "", so either value closes the screen.
		if (TextUtils.isEmpty(reportId)) {
			finish();
		}
	}

	private void loadReport() {
		// reportId is known to be non-empty here, because onCreate returned early otherwise.
		String url = "https://api.shop.example/api/ec/act/v1/actReportDefs/{reportId}.htm".replace("{reportId}", reportId);
		showProgressDialog(getString(R.string.loading));
		VolleyService.newInstance(url)
				.setTypeClass(ActReportAPIResult.class)
				.setRequest(new TrialReportDetailRequest(this))
				.setResponse(new TrialReportDetailResponse(this))
				.doGet();
	}

	/**
	 * Reads report on every line, so it must run only after report has been set. The score drives
	 * the rating bar, the numeric text and the description alike.
	 */
	final void bindReport() {
		// 商品图片，名称，价格
		ImageView goodsImageView = (ImageView) findViewById(R.id.goods_image_view);
		ImageDisplayHelper.getDefault().display(report.getProdImgUrl(), goodsImageView);
		((TextView) findViewById(R.id.goods_name_text_view)).setText(
				report.getProdName());
		((TextView) findViewById(R.id.goods_price_text_view))
				.setText(getString(R.string.skg_live_price,
						report.getPrice()));

		// 报告者信息
		((WebImageView) findViewById(R.id.head_image_view)).loadImageWithPlaceholder(
				report.getJoinImgUrl(), R.drawable.head_default_big);
		((TextView) findViewById(R.id.name_text_view)).setText(report.getJoinName());

		// 试用报告标题
		((TextView) findViewById(R.id.trial_report_name_text_view)).setText(getString(R.string.trial_report_title,
				StringUtils.nullToEmpty(report.getProdName())));

		// 试用评分
		((RatingBar) findViewById(R.id.trial_score_rating_bar)).setRating(report.getScore());
		((TextView) findViewById(R.id.scrore_value_text_view)).setText(String.format("%s分", report.getScore()));
		((TextView) findViewById(R.id.scrore_des_text_view)).setText(
				DisplayUtil.getScoreDescription(report.getScore()));

		// 报告内容
		((TextView) findViewById(R.id.report_content_text_view)).setText(report.getContent());
		// 试用图片
		if (report.getActImgViews() != null) {
			// This whole block is skipped when the report has no image list.
			LinearLayout imagesLayout = (LinearLayout) findViewById(R.id.trial_pro_exp_layout);
			// The width is the screen width minus 20dp in pixels. If dip2px gives 60 px for 20dp,
			// a 1080 px wide screen yields square images of 1020 by 1020.
			int w = DisplayUtil.getScreenWidth(this) - DisplayUtil.dip2px(this, 20.0F);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, w);
			// setMargins takes pixels, so these are 5 px gaps above and below, not dp.
			lp.setMargins(0, 5, 0, 5);
			// Image views are appended to whatever the layout already holds; this method removes
			// none.
			for (ActImgView actImgView : report.getActImgViews()) {
				ImageView imageView = new ImageView(this);
				// One LayoutParams instance is shared by every image view, so all of them are the
				// same size.
				imageView.setLayoutParams(lp);
				imagesLayout.addView(imageView);
				ImageDisplayHelper.getDefault().display(actImgView.getImgUrl(), imageView);
				// Each listener gets the ActImgView for its own image.
				imageView.setOnClickListener(new TrialReportImageClickListener(this, actImgView));
			}
		}
	}

}
