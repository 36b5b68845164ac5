/*
 * Hosts a guide web page in a WebView with JavaScript turned on. DialogHolder answers load errors
 * with a retry dialog, and ResultHolder mirrors load progress and the page title into the header.
 * refreshData builds the address from the "url" extra and is the only place the page is loaded.
 * Back presses walk the page history before closing the screen.
 */
package com.landanex.shop.ui.homepage.trial;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.ui.common.UpdateDialog;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;

/**
 * 生活攻略: the guide web page ("url", the site's guide address). The page is told it runs in the app, and the login;
 * when it fails to load, a dialog offers to load it again (GuangDialogCallback).
 */
@SuppressLint("SetJavaScriptEnabled")
public class GuangActivity extends BaseActivity {

	WebView webView;
	ProgressBar progressBar;
	TextView titleView;
	String url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guang);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.trial_guide_title);
		findViewById(R.id.topBackButtonLayout).setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.guang_progress);
		webView = (WebView) findViewById(R.id.guang_webview);
		// Turning JavaScript on is what the class-level lint suppression covers.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.setWebViewClient(new DialogHolder(this));
		webView.setWebChromeClient(new ResultHolder(this));
		// Kept in a field so refreshData can rebuild the address for a retry.
		url = getIntent().getStringExtra("url");
		refreshData();
	}

	/** Loads the guide page (again): its address, marked as opened from the app, with the sid when logged in. */
	void refreshData() {
		// With no url nothing loads, and the page stays blank.
		if (StringUtils.isEmpty(url)) {
			return;
		}
		// Picks the separator that keeps the query valid: "a/b" becomes "a/b?from=app" and
		// "a/b?x=1" becomes "a/b?x=1&from=app".
		String page = url + (url.contains("?") ? "&" : "?") + "from=app";
		String sid = SharedPrefs.getInstance(this).getString2("sid");
		if (StringUtils.isNotEmpty(sid)) {
			// An & is always right here, because from=app has already opened the query.
			page += "&sid=" + sid;
		}
		webView.loadUrl(page);
	}

	@Override
	public void onBackPressed() {
		// Back first steps through pages visited inside the WebView, and only leaves the screen
		// when there is no history.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	/** The page's loading: a failure asks whether to load it again. */
	static class DialogHolder extends WebViewClient {
		final GuangActivity activity;

		DialogHolder(GuangActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Every load error opens a new dialog. GuangDialogCallback is given this client, which
			// holds the activity.
			UpdateDialog dialog = new UpdateDialog(activity, 2, activity.getString(R.string.trial_page_failed),
					activity.getString(R.string.trial_page_retry_hint), new GuangDialogCallback(this), null);
			dialog.setButtonTexts(activity.getString(R.string.trial_cancel), activity.getString(R.string.trial_retry));
			dialog.show();
		}
	}

	/** The page's progress and title. */
	static class ResultHolder extends WebChromeClient {
		final GuangActivity activity;

		ResultHolder(GuangActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onProgressChanged(WebView view, int progress) {
			// The bar hides at 100 and reappears as soon as a new load reports less.
			activity.progressBar.setVisibility(progress == 100 ? View.GONE : View.VISIBLE);
			activity.progressBar.setProgress(progress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			// An empty title keeps the current header text.
			if (StringUtils.isNotEmpty(title)) {
				activity.titleView.setText(title);
			}
		}
	}
}
