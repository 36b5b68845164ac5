/*
 * Shows the member's current level, points and distance to the next level, a vertical progress bar
 * with a marker image, and the point ranges of up to six levels. On create it shows a loading
 * dialog and fires two GET requests that share this activity as parameter source and response
 * handler. onSuccess tells them apart by URL, and getParams sends the stored session id "sid" with
 * both. The attribute response colours numbers red with spans and maps the point count onto the
 * bar through updateProgress; the levels response fills the level labels.
 */
package com.landanex.shop.ui.usercentre;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.UserFileInfo;
import com.landanex.shop.bean.me.UserLevelAPI;
import com.landanex.shop.bean.me.UserLevelInfo;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.ui.common.VertalProgressBar;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;

import java.util.HashMap;
import java.util.List;

public class MemberLevelActivity extends BaseActivity implements IRequest,
		IResponse<Object> {
	TextView titleText, levelNameText, nextLevelText, currentPointText;
	LinearLayout backLayout;
	ImageView rowImage;
	VertalProgressBar progressBar;
	/**
	 * Bar scale that the offsets in updateProgress assume; onSuccess sets it as the bar's max
	 * before updating.
	 */
	int maxProgress = 10000;
	/**
	 * One label per level, in the same order as levelNameIds, from the registered level to the top
	 * level.
	 */
	TextView[] levelTexts = new TextView[6];
	int[] levelNameIds = new int[] { R.string.level_register, R.string.level_tong, R.string.level_yin,
			R.string.level_jin, R.string.level_baijin, R.string.level_zuanshi };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_memberlevel);
		initViews();
		showProgressDialog("正在加载...");

		// 加载用户属性
		loadUserAttr();
		// 加载会员等级信息
		loadMemberLevels();
	}

	private void loadUserAttr() {
		VolleyService
				.newInstance("https://api.shop.example/api/biz/ou/v1/members/action/getAttr.htm")
				.setTypeClass(UserFileInfo.class).setRequest(this)
				.setResponse(this).doGet();
	}

	public void loadMemberLevels() {
		VolleyService.newInstance("https://api.shop.example/api/biz/me/v1/meLevels.htm")
				.setTypeClass(UserLevelInfo.class).setRequest(this)
				.setResponse(this).doGet();
	}

	private void initViews() {
		currentPointText = (TextView) findViewById(R.id.text_currentPoint);
		levelNameText = (TextView) findViewById(R.id.text_level);
		nextLevelText = (TextView) findViewById(R.id.text_cha);
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText("会员等级");

		backLayout = (LinearLayout) findViewById(R.id.topBackButtonLayout);
		backLayout.setOnClickListener(this);

		rowImage = (ImageView) findViewById(R.id.image_row);
		progressBar = (VertalProgressBar) findViewById(R.id.progress);

		levelTexts[0] = (TextView) findViewById(R.id.text_zhuce);
		levelTexts[1] = (TextView) findViewById(R.id.text_tong);
		levelTexts[2] = (TextView) findViewById(R.id.text_yin);
		levelTexts[3] = (TextView) findViewById(R.id.text_jin);
		levelTexts[4] = (TextView) findViewById(R.id.text_baijin);
		levelTexts[5] = (TextView) findViewById(R.id.text_zuanshi);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.topBackButtonLayout:
			finish();
			break;
		default:

			break;
		}
	}

	/**
	 * Maps a point count onto the bar in five bands, each lowering progress from maxProgress and
	 * moving the marker's top margin by up to 30 dp from a band-specific base. Example: 500 points
	 * gives progress 10000-2209-500 = 7291 and margin 500/1000*30+49 = 64 dp; 2000 points gives
	 * (2000-999)/2000*1162 = 581, so progress 10000-4338-581 = 5081 and margin about 120 dp. Zero
	 * or less fills the bar, and above 9999 empties it; both hide the marker.
	 */
	public void updateProgress(int temp) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rowImage
				.getLayoutParams();

		if (temp <= 0) {
			rowImage.setVisibility(View.GONE);
			progressBar.setProgress(maxProgress);
		} else if (temp <= 999) {
			// Unlike the later bands, the first subtracts the raw point count instead of a scaled
			// share of 1162.
			progressBar.setProgress(maxProgress - 2209 - temp);
			// Margins are worked out in dp and converted to pixels with DisplayUtil.dip2px.
			params.topMargin = DisplayUtil
					.dip2px(this, temp / 1000f * 30 + 49);
			rowImage.postInvalidate();
		} else if (temp <= 2999) {
			progressBar.setProgress(maxProgress - 4338
					- (int) ((temp - 999) / 2000f * 1162));
			params.topMargin = DisplayUtil.dip2px(this, (temp - 999) / 2000f
					* 30 + 105);
		} else if (temp <= 5999) {
			progressBar.setProgress(maxProgress - 6428
					- (int) ((temp - 2999) / 3000f * 1162));
			params.topMargin = DisplayUtil.dip2px(this, (temp - 2999) / 3000f
					* 30 + 160);
		} else if (temp <= 9999) {
			progressBar.setProgress(maxProgress - 8600
					- (int) ((temp - 5999) / 4000f * 1162));
			params.topMargin = DisplayUtil.dip2px(this, (temp - 5999) / 4000f
					* 30 + 216);
		} else {
			progressBar.setProgress(0);
			rowImage.setVisibility(View.GONE);
		}
	}

	/**
	 * Both branches do the same thing, so lists of up to six entries fill the labels and a list
	 * longer than levelTexts draws nothing.
	 */
	public void handleLevels(List<UserLevelAPI> level) {
		if (level.size() == levelTexts.length) {
			fillLevelTexts(level);
		} else if (level.size() < levelTexts.length) {
			fillLevelTexts(level);
		}
	}

	/**
	 * Entry 0 uses the first label format with its upper bound. The last entry uses the top-level
	 * format (levelNameIds[5]) with the previous entry's upper bound, and every other entry uses
	 * its own lower and upper bounds. With four entries, label 3 gets the top-level text and
	 * labels 4 and 5 keep their layout text.
	 */
	public void fillLevelTexts(List<UserLevelAPI> level) {
		for (int i = 0; i < level.size(); i++) {
			if (i == 0) {
				levelTexts[i].setText(String.format(
						getString(levelNameIds[0]), level.get(i).getUpgLte()) );
			} else if (i == level.size() - 1) {
				levelTexts[i].setText(String.format(
						getString(levelNameIds[5]), level.get(i - 1).getUpgLte()) );
			} else {
				levelTexts[i].setText(String.format(
						getString(levelNameIds[i]), level.get(i).getUpgGte(),
						level.get(i).getUpgLte()) );
			}
		}
	}

	@Override
	public void onSuccess(String url, String t, Object r) {
		// Both responses hide the dialog, so it disappears as soon as either one arrives.
		hideProgressDialog();

		// For either URL, only a body whose status code is the string "200" updates the views.
		if (url.equals("https://api.shop.example/api/biz/ou/v1/members/action/getAttr.htm")) {
			if (StringUtils.isNotEmpty(r)) {
				UserFileInfo info = (UserFileInfo) r;
				if (null != info
						&& StringUtils.isNotEmpty(info.getStatusCode())
						&& info.getStatusCode().equals("200")) {
					levelNameText.setText(info.getCurLevelName());

					String current = getString(R.string.level_current, info
							.getMemberView().getMeEntityView().getUpgCount()
							.toString());
					SpannableString spannableString = new SpannableString(
							current);
					ForegroundColorSpan spanFore = new ForegroundColorSpan(
							getResources().getColor(R.color.red));
					// The red span starts at the first occurrence of the point count in the
					// formatted text and ends one character after it.
					int starts = current.indexOf(info.getMemberView()
							.getMeEntityView().getUpgCount().toString());
					int end = current.indexOf(info.getMemberView()
							.getMeEntityView().getUpgCount().toString())
							+ info.getMemberView().getMeEntityView()
									.getUpgCount().toString().length() + 1;
					spannableString.setSpan(spanFore, starts, end,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					currentPointText.setText(spannableString);

					// The next-level line highlights both the required count and the level name,
					// each located by indexOf in the formatted string.
					String next = String.format(
							getString(R.string.level_count),
							info.getNextLevelUpgCount(), info.getNextLevelName()
									.toString());
					String strUpgCount = info.getNextLevelUpgCount().toString();
					String strName = info.getNextLevelName();

					SpannableString spannableString2 = new SpannableString(next);
					ForegroundColorSpan spanFore2 = new ForegroundColorSpan(
							getResources().getColor(R.color.red));
					starts = next.indexOf(strUpgCount);
					end = next.indexOf(strUpgCount)
							+ strUpgCount.length() + 1;
					spannableString2.setSpan(spanFore2, starts, end,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					ForegroundColorSpan spanForeName = new ForegroundColorSpan(
							getResources().getColor(R.color.red));
					starts = next.indexOf(strName);
					end = next.indexOf(strName) + strName.length();
					spannableString2.setSpan(spanForeName, starts, end,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					nextLevelText.setText(spannableString2);

					// The max must be set before updateProgress, whose values assume a scale of
					// maxProgress.
					progressBar.setMax(maxProgress);
					updateProgress(info.getMemberView().getMeEntityView()
							.getUpgCount().intValue());
				}
			}
		} else if (url.equals("https://api.shop.example/api/biz/me/v1/meLevels.htm")) {
			if (StringUtils.isNotEmpty(r)) {
				UserLevelInfo info = (UserLevelInfo) r;
				if (null != info
						&& StringUtils.isNotEmpty(info.getStatusCode())
						&& info.getStatusCode().equals("200")) {
					List<UserLevelAPI> level = info.getMeLevelViews();
					// An empty list leaves the labels as laid out.
					if (!level.isEmpty()) {
						handleLevels(level);
					}
				}
			}
		}
	}

	@Override
	public void onFailure(String url, int errorNo, String strMsg) {
		// Failures only dismiss the dialog; the views keep whatever they already show.
		hideProgressDialog();
	}

	@Override
	public HashMap<String, String> getParams(String url) {
		// Any URL other than the two requests gets null parameters.
		HashMap<String, String> params = null;
		String sessionId = SharedPrefs.getInstance(this).getString2("sid");

		if (url.equals("https://api.shop.example/api/biz/ou/v1/members/action/getAttr.htm")) {
			params = new HashMap<String, String>();
			params.put("sid", sessionId);
		} else if (url.equals("https://api.shop.example/api/biz/me/v1/meLevels.htm")) {
			params = new HashMap<String, String>();
			params.put("sid", sessionId);
		}
		return params;
	}
}
