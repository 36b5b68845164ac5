/*
 * Shows the page given in the "url" extra in a WebView with JavaScript on, keeps every link inside
 * it, and mirrors load progress and page title in the screen's own bar. A link that starts with
 * the upload prefix is caught by PageClient and goes to SpokerUploadHandler.choosePhoto.
 * choosePhoto asks for a login when no sid is stored, and otherwise offers camera or album. The
 * photo returns through onActivityResult, is recompressed and uploaded under a GI_ name, and
 * SpokerUploadCallback takes over from there. The camera and photo-source helpers are shared with
 * PublishTrialReportActivity.
 */
package com.landanex.shop.ui.homepage.trial;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.network.ImageUploader;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.ui.common.UpdateDialog;
import com.landanex.shop.ui.usercentre.LoginAndRegisterActivity;
import com.landanex.shop.util.AppStorage;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.image.BitmapUtil;

import java.io.File;

/**
 * 内嵌网页：广告、生活服务、预约购买等打开的页面（extra "url"）。
 * Links inside the page open in the same view; the title bar shows the page's title, and back
 * goes back through the page history before it closes the screen.
 */
@SuppressLint("SetJavaScriptEnabled")
public class SpokerActivity extends BaseActivity {

	/**
	 * The log tag passed to the shared camera helper.
	 */
	final String tag = getClass().getSimpleName();
	WebView webView;
	ProgressBar progressBar;
	TextView titleView;
	String url;
	SpokerUploadHandler uploadHandler;
	/**
	 * The camera's output name, kept between startCamera and onActivityResult.
	 */
	String photoFileName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spoker);
		initViews();
	}

	void initViews() {
		findViewById(R.id.topBackButtonLayout).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		progressBar = (ProgressBar) findViewById(R.id.spoker_progress);

		webView = (WebView) findViewById(R.id.spoker_webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		// A wide viewport with overview mode fits the page to the screen width.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webView.setWebViewClient(new PageClient());
		// Created before any page loads, because PageClient calls it on the first upload link.
		uploadHandler = new SpokerUploadHandler(this);
		webView.setWebChromeClient(new PageChromeClient());

		url = getIntent().getStringExtra("url");
		// With no url the view stays blank.
		if (StringUtils.isNotEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		// The top back button steps back through the page history first; only on the first page
		// does it fall through to the base behaviour.
		if (v.getId() == R.id.topBackButtonLayout && webView.canGoBack()) {
			webView.goBack();
			return;
		}
		super.onClick(v);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		// The WebView is destroyed explicitly to release it.
		webView.destroy();
		super.onDestroy();
	}

	/** 页面内的链接在本页打开 */
	class PageClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A prefix match, so anything after the upload link is ignored.
			if (url.startsWith(SpokerUploadHandler.UPLOAD_PHOTOS)) {
				uploadHandler.choosePhoto();
				return true;
			}
			// Every other url loads into this view, and returning true keeps it from opening
			// elsewhere.
			view.loadUrl(url);
			return true;
		}
	}

	/** 加载进度和页面标题 */
	class PageChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int progress) {
			progressBar.setProgress(progress);
			// Hidden at 100, and shown again as soon as a new load reports less.
			progressBar.setVisibility(progress == 100 ? View.GONE : View.VISIBLE);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			// A blank title keeps the previous one.
			if (StringUtils.isNotEmpty(title)) {
				titleView.setText(title);
			}
		}
	}

	/**
	 * The page's photo upload (its link app_callBack://upLoadPhotosToWeb): after a login, a photo from the camera or
	 * the album goes to the cloud storage, and the page gets its address through javascript:addImage (SpokerUploadCallback).
	 */
	class SpokerUploadHandler implements SpokerRequestHandler {
		static final String UPLOAD_PHOTOS = "app_callBack://upLoadPhotosToWeb";
		final SpokerActivity activity;

		SpokerUploadHandler(SpokerActivity activity) {
			this.activity = activity;
		}

		void choosePhoto() {
			UpdateDialog dialog;
			// With no stored sid the dialog offers a login (SpokerConfirmListener) instead of the
			// photo choice.
			if (StringUtils.isEmpty(SharedPrefs.getInstance(activity).getString2("sid"))) {
				dialog = new UpdateDialog(activity, 2, getString(R.string.trial_login_title),
						getString(R.string.trial_login_hint), new SpokerConfirmListener(this), null);
				dialog.setButtonTexts(getString(R.string.trial_cancel), getString(R.string.trial_login));
			} else {
				dialog = new UpdateDialog(activity, 2, getString(R.string.trial_photo_choice),
						getString(R.string.trial_photo_source), new SpokerDialogListener(activity), null);
				dialog.setButtonTexts(getString(R.string.trial_photo_camera), getString(R.string.trial_photo_album));
			}
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
	}

	/** The handler a page request (SpokerStepRequest) carries: the upload handler. */
	interface SpokerRequestHandler {
	}

	/** The login the photo upload needs. */
	void onConfirm() {
		Intent intent = new Intent(this, LoginAndRegisterActivity.class);
		// The login screen is only started, not started for a result, so the user taps the upload
		// link again afterwards.
		intent.putExtra("actionNeedLogin", true);
		intent.putExtra("loginORreg", "login");
		startActivity(intent);
	}

	/** The album (request 2). */
	void onDialogRightClick() {
		// The album's result returns as request 2 and is resolved by photoSource.
		startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
	}

	/** The camera (request 1). */
	void onDialogLeftClick() {
		photoFileName = PublishTrialReportActivity.startCamera(this, tag);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		String source = PublishTrialReportActivity.photoSource(this, requestCode, data, photoFileName);
		if (source == null) {
			return;
		}
		// the photo as it is uploaded: a smaller jpeg under a new name
		String path = new File(AppStorage.getShareOrderDir(), "spoker_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
		BitmapUtil.compressToFileBySize(source, path, Bitmap.CompressFormat.JPEG, 6);
		showProgressDialog(getString(R.string.trial_uploading), true);
		// The stored name is the local name with GI_ in front; the progress dialog shown above can
		// be cancelled.
		ImageUploader.getInstance(this).uploadAsync("GI_" + new File(path).getName(), path,
				new SpokerUploadCallback(uploadHandler));
	}
}
