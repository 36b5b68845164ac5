/*
 * Shows the details of one trial join and the intent entries posted for its activity. It reads
 * actJoinId and actId from the launching intent, and only when both are present does it request
 * the join record and the first page of intents through VolleyService. Each request hands this
 * activity to its own request and response objects. Intents are paged into a pull-to-refresh list:
 * loadIntends clears canLoad, showIntends sets it again, advances pageNo on a full page and clears
 * hasMore on a short one. The scroll callbacks ask for the next page only when the list has
 * stopped at its end and both flags allow it. The buttons open goods detail, open the report
 * publisher for a result, or share. A RESULT_OK from the publisher reloads the report for the
 * current member.
 */
package com.landanex.shop.ui.homepage.trial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.trial.adapter.TrialIntentAdapter;
import com.landanex.shop.bean.trial.ActDefView;
import com.landanex.shop.bean.trial.ActIntendView;
import com.landanex.shop.bean.trial.ActJoinView;
import com.landanex.shop.bean.trial.ActReportView;
import com.landanex.shop.db.dao.MemberDao;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.common.pulltorefresh.PullToRefreshListView;
import com.landanex.shop.ui.homepage.WaterpallImageView;
import com.landanex.shop.ui.homepage.goodsdetial.GoodsDetialActivity;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.log.Logger;
import com.landanex.shop.util.share.ShareManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 意向单详情
 */
public class TrialIntentActivity extends FragmentActivity implements OnClickListener, OnScrollListener{

	PullToRefreshListView trialListView;
	TrialIntentAdapter adapter;
	WaterpallImageView productImage;
	WaterpallImageView memberImage;
	ImageView weixinShareButton;
	ImageView clingShareButton;
	TextView descText;
	TextView skgPriceText;
	TextView buyButton ;
	TextView memberNameText;
	TextView intentLevelText;
	TextView titleView;
	TextView activityNoteText;
	TextView activityNoteMoreText;
	TextView actionText;
	TextView trialNoteText;
	RelativeLayout publishReportLayout;
	/**
	 * Used only in initView, to read the current member's user id once.
	 */
	MemberDao userDbHelper;
	ActReportView reportView;
	/**
	 * Supplies the sku id, product id, image url and name to the buy, publish and share actions,
	 * so it must be set before any of them runs.
	 */
	ActDefView actDef;
	/**
	 * The publish and share actions read it (isReport and id), so it must be set before they run.
	 */
	ActJoinView actJoin;
	/**
	 * Session id read from shared prefs under "sid" and sent with every request made here.
	 */
	String sid;
	String actJoinId;
	/**
	 * Passed to the report publisher as "b_id".
	 */
	String reportId;
	String actId;
	String memberId;
	final String tag = getClass().getSimpleName();
	/**
	 * 1-based page number sent by loadIntends; only showIntends advances it, and only after a full
	 * page.
	 */
	int pageNo = 1;
	/**
	 * A page that comes back with exactly this many items means more may follow.
	 */
	int pageSize = 10;
	/**
	 * False while an intent page request is outstanding, so scrolling cannot start a second
	 * request at the same time.
	 */
	boolean canLoad = true;
	boolean hasMore = true;
	boolean clingFlag = false;
	/**
	 * Set by onScroll once the last row is visible, and read when scrolling goes idle.
	 */
	boolean reachedEnd = false;
	int scrollPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_trial_intent);
		initView();
	}

	void initView(){
		Intent intent = getIntent();
		actJoinId =intent.getStringExtra("actJoinId");
		actId = intent.getStringExtra("actId");
		// Defaults to false when the extra is missing.
		clingFlag = intent.getBooleanExtra("cling_flag",false);
		findViewById(R.id.topBackButtonLayout).setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.title);
		titleView.setText(getString(R.string.title_my_trial));
		SharedPrefs sharedPrefs=SharedPrefs.getInstance(getApplicationContext());
		sid =sharedPrefs.getString2("sid");
		userDbHelper = new MemberDao(this);
		// getMember() must return a member here; its id is sent with the intent list and report
		// requests.
		memberId = userDbHelper.getMember().getUserId();
		productImage = (WaterpallImageView) findViewById(R.id.productImageView);
		memberImage = (WaterpallImageView) findViewById(R.id.member_img);
		descText = (TextView) findViewById(R.id.desc);
		skgPriceText = (TextView) findViewById(R.id.skg_price);
		buyButton = (TextView) findViewById(R.id.activity_buy);
		buyButton.setOnClickListener(this);
		memberNameText = (TextView) findViewById(R.id.member_name);
		intentLevelText = (TextView) findViewById(R.id.intent_level);
		activityNoteText = (TextView) findViewById(R.id.activity_note);
		activityNoteMoreText = (TextView) findViewById(R.id.activity_note_more);
		publishReportLayout = (RelativeLayout) findViewById(R.id.publish_report);
		publishReportLayout.setOnClickListener(this);
		weixinShareButton = (ImageView) findViewById(R.id.weixin_share);
		weixinShareButton.setOnClickListener(this);
		clingShareButton = (ImageView) findViewById(R.id.cling_share);
		clingShareButton.setOnClickListener(this);
		actionText = (TextView) findViewById(R.id.action_text);
		trialNoteText = (TextView) findViewById(R.id.trial_note);
		trialListView = (PullToRefreshListView)findViewById(R.id.trial_listview);
		// Starts empty; showIntends appends each page rather than replacing, so the adapter
		// contents and pageNo stay in step.
		adapter = new TrialIntentAdapter(TrialIntentActivity.this, new ArrayList<ActIntendView>());
		trialListView.setAdapter(adapter);
		trialListView.setOnScrollListener(this);
		trialListView.setOnRefreshListener(new TrialIntentRefreshListener(this));
		// If either id is null or empty, nothing is requested and the list keeps its empty
		// adapter.
		if(!StringUtils.isEmpty(actJoinId) && !StringUtils.isEmpty(actId)){
			loadJoin();
			loadIntends();
		}
	}

	@Override
	public void onClick(View v) {
		// Runs for every click before the switch, including back, so any button press hides this
		// share button.
		clingShareButton.setVisibility(View.GONE);
		switch(v.getId()){
			case R.id.topBackButtonLayout:
				finish();
				break;
			case R.id.activity_buy:
				Intent detailIntent = new Intent(TrialIntentActivity.this,GoodsDetialActivity.class);
				// actDef's sku id goes out as "skuId" and its product id as "saleId".
				detailIntent.putExtra("skuId", actDef.getSkuId());
				detailIntent.putExtra("saleId",actDef.getProdId());
				startActivity(detailIntent);
				break;
			case R.id.publish_report:
				Intent intent = new Intent(TrialIntentActivity.this,PublishTrialReportActivity.class);
				intent.putExtra("b_id", reportId);
				intent.putExtra("image_url", actDef.getSkuImgUrl());
				// The publisher is editable only when the join's isReport is exactly "Y".
				intent.putExtra("editable",actJoin.getIsReport().equals("Y")?true:false);
				intent.putExtra("actReportView", reportView);
				// Request code 111 is the one onActivityResult matches to reload the report.
				startActivityForResult(intent,111);
				break;
			case R.id.weixin_share:
				shareWeixin();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent receives only touches that no view consumed, so tapping empty
		// space also hides this button.
		clingShareButton.setVisibility(View.GONE);
		return super.onTouchEvent(event);
	}

	public void loadIntends(){
		// Cleared before the request is sent, so an idle scroll at the end cannot send the same
		// page again until showIntends re-enables loading.
		canLoad = false;
		VolleyService service = VolleyService.newInstance("https://api.shop.example/api/ec/act/v1/actIntendDefs.htm");
		HashMap<String,String> params = new HashMap<>();
		// On the first call these go out as "1" and "10".
		params.put("pageNo",String.valueOf(pageNo));
		params.put("pageSize",String.valueOf(pageSize));
		params.put("sid",sid);
		params.put("callType","app");
		params.put("actId",actId);
		params.put("memberId",memberId);
		// Results are read from the "actIntendViews" key of the response JSON.
		service.setJsonKey("actIntendViews")
				.setTypeToken(new TrialIntentListTypeToken(this))
				.setRequest(new TrialIntentListRequest(this,params))
				.setResponse(new TrialIntentListResponse(this))
				.doGet();
	}

	void showIntends(ArrayList<ActIntendView> intends){
		// The refresh indicator is stopped first, whatever the page holds.
		trialListView.onRefreshComplete();
		canLoad = true;
		if(intends!=null && !intends.isEmpty()){
			// With pageSize 10, a page of 10 moves pageNo from 1 to 2 and leaves hasMore set,
			// while a page of 7 clears hasMore and leaves pageNo as it was. A null or empty page
			// changes neither.
			if(intends.size() == pageSize){
				pageNo++;
			}else{
				hasMore = false;
			}
			adapter.appendIntents(intends);
		}
		// The empty note appears only when the adapter holds nothing after this page, so an empty
		// later page keeps the earlier rows visible.
		if(adapter.getCount() == 0){
			trialNoteText.setVisibility(View.VISIBLE);
		}else{
			trialNoteText.setVisibility(View.GONE);
		}
	}

	public void loadReport(String memberId){
		// actId and memberId are put into the path and also sent as parameters. Both must be
		// non-null, because String.replace throws a NullPointerException on a null replacement.
		VolleyService service = VolleyService.newInstance("https://api.shop.example/api/ec/act/v1/actReportDefs/{actId}/{memberId}.htm".replace("{actId}",actId)
				.replace("{memberId}", memberId));
		HashMap<String,String> params = new HashMap<>();
		params.put("sid", sid);
		params.put("callType", "app");
		params.put("actId", actId);
		params.put("memberId", memberId);
		service.setRequest(new TrialIntentDetailRequest(this,params))
				.setResponse(new TrialIntentReportResponse(this))
				.doGet();
	}

	public void loadJoin(){
		// Posts to a path built from actJoinId, which must be non-null for the same String.replace
		// reason.
		VolleyService service = VolleyService.newInstance("https://api.shop.example/api/ec/act/v1/actJoins/getById/{id}.htm".replace("{id}",actJoinId));
		HashMap<String,String> params = new HashMap<>();
		params.put("sid", sid);
		params.put("actJoinId",actJoinId);
		service.setRequest(new TrialIntentReportRequest(this,params))
				.setResponse(new TrialIntentDetailResponse(this))
				.doPost();
	}

	public void shareWeixin(){
		// Each braced placeholder in the template is replaced in turn, and the join id becomes the
		// state parameter, so actJoin must be loaded first. The redirect path is already
		// percent-encoded because it sits inside the redirect_uri value.
		String targetUrl = "https://open.weixin.qq.com/connect/oauth2/authorize?appid={weixinParams.appId}&redirect_uri={weixinParams.mWebsite}ec%2Fact%2FweiXinShare.htm&response_type=code&scope=snsapi_userinfo&state={actJoinView.id}#wechat_redirect"
				.replace("{weixinParams.appId}", "YOUR_WEIXIN_APP_ID").
				replace("{weixinParams.mWebsite}", "http://m.shop.example/")
				.replace("{actJoinView.id}", actJoin.getId());
		String title = getString(R.string.trial_letter_share);
		// The share description is the activity's name taken from actDef.
		String description = actDef.getName();
		Logger.info(tag, "targetUrl "+targetUrl);
		String imageUrl = actDef.getSkuImgUrl();
		// fall back to the bundled share image only when there is no image url
		int defaultResId = -1;
		if(StringUtils.isEmpty(imageUrl)){
			defaultResId = R.drawable.ic_free_buy_share;
		}
		ShareManager.getInstance(this.getApplicationContext()).shareWithDialogForced(this, targetUrl, title,
				description, imageUrl, defaultResId, "", "", "", "", false);
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		// Acting only when scrolling stops gives at most one page request per fling rather than
		// one per scroll frame.
		if(scrollState == OnScrollListener.SCROLL_STATE_IDLE){
			if(reachedEnd && canLoad && hasMore){
				loadIntends();
			}
		}
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, first visible 5, visible count 6 and total 11 gives 11 == 11, so the end
		// has been reached.
		if(firstVisibleItem + visibleItemCount == totalItemCount){
			reachedEnd = true;
		}
		scrollPosition = firstVisibleItem+visibleItemCount;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, such as a cancel, leaves the shown report as it was.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 111:
					// After a report is published, the report is fetched again for the same
					// member.
					loadReport(memberId);
					break;
			}
		}
	}
}
