/*
 * Daily check-in screen. It shows usable points, a paged list of check-in records and a check-in
 * button. This activity serves as request and response for all three URLs, and getParams,
 * onSuccess and onFailure tell them apart by the url argument. Records are loaded page by page,
 * and whether the first record carries today's date decides the button through showCheckedToday. A
 * successful check-in shows the new points, starts the "+points" animation and reloads page 1.
 * Both links open PointRegisterActivity, one with "code" true and one with false.
 */
package com.landanex.shop.ui.usercentre;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.landanex.shop.R;
import com.landanex.shop.bean.UserCheckRecord;
import com.landanex.shop.bean.UserFileInfo;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 签到赚积分：每日签到、我的积分、签到记录；积分说明与积分兑换在 PointRegisterActivity
 */
public class RegisterPointActivity extends BaseActivity implements IRequest, IResponse<Object> {

	/**
	 * These strings also identify the request in getParams, onSuccess and onFailure, so they must
	 * match exactly what newInstance was given.
	 */
	static final String ATTR_URL = "https://api.shop.example/api/biz/ou/v1/members/action/getAttr.htm";
	static final String RECORDS_URL = "https://api.shop.example/api/biz/me/v1/meCheckRecords.htm";
	static final String CHECK_IN_URL = "https://api.shop.example/api/biz/me/v1/meCheckRecords/checkIn.htm";

	TextView pointText;
	Button checkInButton;
	ListView recordList;
	View footerView;
	/** 签到成功后浮起 "+积分" 的图层 */
	View animationLayout;
	TextView addPointText;
	/** 还要播放的积分动画次数，小于 0 时动画结束 */
	int animationCount;

	CheckRecordAdapter recordAdapter;
	List<UserCheckRecord> records = new ArrayList<UserCheckRecord>();
	/**
	 * The page the next records request sends. loadRecords sets it, and onSuccess moves it on only
	 * after a full page.
	 */
	int page = 1;
	int pageSize = 10;
	boolean hasMore;
	int lastVisibleIndex;
	int visibleItemCount;
	/** 今天是否已签到 */
	boolean checkedToday;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_point);
		initTitle();
		titleHelper.setStyle(4);
		titleHelper.setTitle(getString(R.string.dush_points_title));

		pointText = (TextView) findViewById(R.id.tv_point_total);
		checkInButton = (Button) findViewById(R.id.btn_check_in);
		// The button and both links all go to onClick, which tells them apart by view id.
		checkInButton.setOnClickListener(this);
		findViewById(R.id.tv_point_explain).setOnClickListener(this);
		findViewById(R.id.tv_point_use).setOnClickListener(this);
		animationLayout = findViewById(R.id.fl_point_animation);
		addPointText = (TextView) findViewById(R.id.tv_point_add);

		recordList = (ListView) findViewById(R.id.lv_check_records);
		footerView = getLayoutInflater().inflate(R.layout.layout_list_load_more, null);
		// Visible only while hasMore is set after a records reply.
		recordList.addFooterView(footerView, null, false);
		recordAdapter = new CheckRecordAdapter(this, records);
		recordList.setAdapter(recordAdapter);
		recordList.setOnScrollListener(new RegisterPointScrollListener(this));

		// The next reply or failure of any request closes this dialog.
		showProgressDialog(getString(R.string.loading));
		VolleyService.newInstance(ATTR_URL).setTypeClass(UserFileInfo.class).setRequest(this).setResponse(this).doGet();
		loadRecords(1);
	}

	/** 加载第 page 页签到记录 */
	void loadRecords(int page) {
		// Stored before the request because getParams reads page when filling the parameters.
		this.page = page;
		// Stays false until a full page arrives.
		hasMore = false;
		VolleyService.newInstance(RECORDS_URL).setJsonKey("meCheckRecordViews").setTypeToken(new CheckRecordListToken(this))
				.setRequest(this).setResponse(this).doGet();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_check_in:
			// An existing check-in only shows a toast and sends no request.
			if (checkedToday) {
				Toast.makeText(this, getString(R.string.check_in_done), Toast.LENGTH_SHORT).show();
			} else {
				// Disabled while the POST is out so a second tap cannot send another one; failure
				// or an unreadable reply enables it again.
				checkInButton.setEnabled(false);
				showProgressDialog(getString(R.string.applicationLoading));
				VolleyService.newInstance(CHECK_IN_URL).setRequest(this).setResponse(this).doPost();
			}
			break;
		case R.id.tv_point_explain:
			startActivity(new Intent(this, PointRegisterActivity.class).putExtra("code", true));
			break;
		case R.id.tv_point_use:
			startActivity(new Intent(this, PointRegisterActivity.class).putExtra("code", false));
			break;
		default:
			break;
		}
	}

	@Override
	public HashMap<String, String> getParams(String url) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sid", SharedPrefs.getInstance(this).getString2("sid"));
		// The attribute and check-in requests carry only sid.
		if (RECORDS_URL.equals(url)) {
			params.put("page", String.valueOf(page));
			params.put("pageSize", String.valueOf(pageSize));
		}
		return params;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(String url, String response, Object result) {
		hideProgressDialog();
		if (ATTR_URL.equals(url)) {
			UserFileInfo info = (UserFileInfo) result;
			// If any level of the reply is missing, the points on screen stay unchanged.
			if (info != null && info.getMemberView() != null && info.getMemberView().getMeEntityView() != null) {
				showPoints(info.getMemberView().getMeEntityView().getPointUsable());
			}
		} else if (RECORDS_URL.equals(url)) {
			List<UserCheckRecord> pageRecords = (List<UserCheckRecord>) result;
			// Page 1 replaces the list, both on the first load and on the reload after check-in;
			// later pages append.
			if (page == 1) {
				records.clear();
			}
			if (pageRecords != null) {
				records.addAll(pageRecords);
				// With pageSize 10, a page of 10 sets hasMore and moves page from 1 to 2. A page
				// of 7 is taken as the last one, and page stays.
				if (pageRecords.size() == pageSize) {
					hasMore = true;
					page++;
				}
			}
			recordAdapter.notifyDataSetChanged();
			footerView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			// Only the first record's checkDate is compared with the device's date in "yyyy-MM-dd"
			// form; an empty list counts as not checked in.
			showCheckedToday(!records.isEmpty() && today.equals(records.get(0).getCheckDate()));
		} else if (CHECK_IN_URL.equals(url)) {
			try {
				// The raw reply must hold integer fields "pointUsable" and "point".
				JSONObject reply = new JSONObject(response);
				showPoints(reply.getInt("pointUsable"));
				showCheckedToday(true);
				addPointText.setText(getString(R.string.check_in_point_add, reply.getInt("point")));
				animationLayout.setVisibility(View.VISIBLE);
				// Reset before PointTextAnimator starts a new run of the animation.
				animationCount = 0;
				new PointTextAnimator(this).animate(addPointText);
			} catch (JSONException e) {
				// If a field cannot be read, the button is enabled again for another try.
				checkInButton.setEnabled(true);
			}
			// Reloads page 1 either way, so the new record appears and checkedToday is worked out
			// again from it.
			loadRecords(1);
		}
	}

	@Override
	public void onFailure(String url, int code, String msg) {
		hideProgressDialog();
		if (CHECK_IN_URL.equals(url)) {
			// Re-enabled only when today's check-in is not yet known.
			checkInButton.setEnabled(!checkedToday);
			Toast.makeText(this, StringUtils.isEmpty(msg) ? getString(R.string.common_server_error) : msg, Toast.LENGTH_SHORT).show();
		} else if (RECORDS_URL.equals(url) && page > 1) {
			hasMore = true;
		}
	}

	final void showPoints(Integer points) {
		// A missing value shows as 0.
		pointText.setText(String.valueOf(points == null ? 0 : points));
	}

	/**
	 * The flag, the button label and its enabled state always change together here.
	 */
	final void showCheckedToday(boolean checked) {
		checkedToday = checked;
		checkInButton.setText(getString(checked ? R.string.check_in_done : R.string.check_in));
		checkInButton.setEnabled(!checked);
	}

	/** 一次积分动画播完：清掉浮起的积分文字 */
	void resetPointText(TextView textView) {
		// The animation is cleared before the text, so the animation no longer drives the view.
		textView.clearAnimation();
		textView.setText("");
	}

	/** 所有积分动画播完 */
	void finishAnimations() {
		animationCount = 0;
		animationLayout.setVisibility(View.GONE);
	}
}
