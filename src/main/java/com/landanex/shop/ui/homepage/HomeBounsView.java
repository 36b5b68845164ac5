/*
 * Builds the home page header as a vertical stack. It holds an inflated bonus panel with four
 * entry buttons and a push-message list, and is later topped by a slideshow and followed by an ad
 * banner. The constructor inflates the views, starts the top-ad request (which also starts the
 * site-URL request), then registers a database observer so the message list rebuilds when push
 * messages change. The ad reply feeds showSlideshow and reports completion to the
 * CouponSelectListener. The URL reply fills urlMap and hides the represent and guangguang buttons
 * when their entries are missing.
 */
package com.landanex.shop.ui.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.listener.CouponSelectListener;
import com.landanex.shop.bean.msg.push.PushMessage;
import com.landanex.shop.bean.slideshow.AdEntityListAPIResult;
import com.landanex.shop.bean.slideshow.AdEntityView;
import com.landanex.shop.bean.slideshow.AdPosView;
import com.landanex.shop.common.SKGShopApplication;
import com.landanex.shop.db.dao.PushMessageDao;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.VolleyDataCache;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.homepage.agent.AgentMainActivity;
import com.landanex.shop.ui.usercentre.RegisterPointActivity;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.LoginGuard;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页的View  积分签到 品牌代言，等等
 */
public class HomeBounsView extends LinearLayout implements View.OnClickListener{
	LinearLayout pushMessageContainer,sortHeader;
	/**
	 * Filled by parseUrlMap from the "urlMap" object of the site-URL reply; stays null until that
	 * request succeeds with status "200".
	 */
	public  JSONObject urlMap;//url地址 map
	com.landanex.shop.ui.common.slideshow.AdBannerView slideshow;
	RelativeLayout bounsButton,registerButton,representButton,guangguangButton;
	boolean loaded=false;
	Context context;
	Activity activity;
	AdBannerView adView;
	CouponSelectListener resultListener;
	int screenWidth;
	TextView likeTitle;
	/**
	 * Entities for the first ad position of the last successful ad reply; the same list is handed
	 * to the slideshow adapter.
	 */
	List<AdEntityView> adEntities;
	View  bounsView,sortView;
	HomepageFragment scrollView;

	public HomeBounsView(Context context, AttributeSet attrs,HomepageFragment scrollView, CouponSelectListener resultListener) {
		super(context, attrs);
		this.context=context;
		// The cast requires this view to be built with an Activity context; LoginGuard and the
		// slideshow both rely on it.
		activity=(Activity) context;
		this.scrollView=scrollView;
		setOrientation(VERTICAL);
		this.resultListener = resultListener;
		screenWidth = DisplayUtil.getScreenWidth((Activity)context);
		// initViews must run before the requests and the observer, because their callbacks write
		// into the views it creates.
		initViews(context);
		loadAds();
		registerObserver();
	}

	private void registerObserver(){
		// 注册推送消息观察
		PushMessageDao messageDao1 = new PushMessageDao(context);
		// A Handler made with no arguments binds to the thread creating this view, so onChange and
		// the rebuild it triggers run on that thread.
		ContentObserver mContentObserver = new ContentObserver(new Handler()){
			@Override
			public void onChange(boolean selfChange){
				super.onChange(selfChange);
				refreshPushMessages();
			}

		};
		messageDao1.registerObserver(mContentObserver);
		// Runs once now so the list is filled before any change is reported.
		refreshPushMessages();
	}

	public void refreshPushMessages(){
		PushMessageDao messageDao = new PushMessageDao(context);
		ArrayList<PushMessage> messages;
		// A non-empty stored "sid" selects status-1 messages, otherwise status-2 messages; with no
		// stored sid, only status-2 rows appear.
		String sessionId = SharedPrefs.getInstance(context).getString2("sid");
		if (StringUtils.isNotEmpty(sessionId)){
			messages= messageDao.findByStatus(1);
		}else{
			messages= messageDao.findByStatus(2);
		}
		// A null result leaves the current rows in place; a non-null list, even an empty one,
		// replaces them all.
		if (messages!=null) {
			pushMessageContainer.removeAllViews();
			for (PushMessage msg : messages) {
				pushMessageContainer.addView(new PushMessageItemView(context,null,msg));
			}
		}
	}

	public String  getAdTitle(){
		return adView!=null?adView.getAdTitle():"";
	}

	/**
	 * 展示幻灯片
	 * @param imageCount 广告数量
	 * @param adEntityViews 广告实体列表
	 */
	public void showSlideshow(int imageCount,List<AdEntityView> adEntityViews){
		// Construction adds only bounsView, so the count starts at 1 and this block runs once.
		// With 3 images the slideshow goes to index 0 and the banner to the end, giving 3
		// children. With 0 images only the banner is added, giving 2. Either way, later calls find
		// more than one child and do nothing.
		if(getChildCount()<=1){
			if(slideshow==null&&imageCount>0) {
				slideshow = new com.landanex.shop.ui.common.slideshow.AdBannerView((Activity) context, null, imageCount);
				addView(slideshow, 0);
				slideshow.getAdapter().setAds(adEntityViews);
				slideshow.setAutoPlay(true);
			}
			if(adView==null){
				adView =new AdBannerView(context,null,scrollView);
				addView(adView);
			}

		}
	}

	private void initViews(Context context)
	{		 sortView =LayoutInflater.from(context).inflate(R.layout.home_sort_item_view, null);
		sortHeader = (LinearLayout) sortView.findViewById(R.id.home_sort_first);
		bounsView =LayoutInflater.from(context).inflate(R.layout.homepage_bouns, null);
		pushMessageContainer = ((LinearLayout) bounsView.findViewById(R.id.pushMessage));
		bounsButton = ((RelativeLayout) bounsView.findViewById(R.id.bouns));
		registerButton = ((RelativeLayout) bounsView.findViewById(R.id.register));
		representButton = ((RelativeLayout) bounsView.findViewById(R.id.represent));
		representButton.setOnClickListener(this);
		guangguangButton = ((RelativeLayout) bounsView.findViewById(R.id.guangguang));
		guangguangButton.setOnClickListener(this);
		bounsButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		addView(bounsView);
		likeTitle = (TextView) sortView.findViewById(R.id.memberLike);
		likeTitle.setVisibility(GONE);
	}

	/**
	 * Asks for the ads under the "index_top" key and, without waiting for the reply, starts
	 * loadSiteUrls.
	 */
	public void loadAds(){
		VolleyService.newInstance("https://api.shop.example/api/ec/ad/v1/adEntitys.htm")
				.setTypeClass(AdEntityListAPIResult.class)
				.setRequest(new IRequest() {
					@Override
					public HashMap<String, String> getParams(String apiPath) {
						HashMap<String,String>params=new HashMap<String, String>();
						params.put("bnKey","index_top");
						return params;
					}
				}).setResponse(new IResponse() {
			@Override
			public void onSuccess(String url, String response, Object result) {
				handleSuccess(url, response, (AdEntityListAPIResult)result);
			}

			public void handleSuccess(String url, String response, AdEntityListAPIResult result) {
				// A null result neither shows anything nor calls resultListener, unlike onFailure,
				// which does call it.
				if (result != null){
					bounsView.setVisibility(VISIBLE);
					List<AdPosView> adPos=result.getAdPosViews();
					Map<String, List<AdEntityView>> adEntityViews = result.getAdEntityViews();
					// Only the first ad position is used: its key picks one list out of the entity
					// map, and a key missing from the map skips the slideshow.
					if(adPos!=null&&!adPos.isEmpty()&&adEntityViews!=null&&!adEntityViews.isEmpty()) {
						String key = adPos.get(0).getKey();
						if(StringUtils.isNotEmpty(key)&&adEntityViews.containsKey(key)){
							adEntities = adEntityViews.get(key);
							showSlideshow(adEntities.size(),adEntities);
						}
					}
					likeTitle.setVisibility(VISIBLE);
					resultListener.onResult(null);
				}
			}

			@Override
			public void onFailure(String url, int errorNo, String errorMsg) {
				resultListener.onResult(null);
			}
		})
				.doGet();
		loadSiteUrls();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// The analytics event is logged before any login check, so it counts taps rather than
		// screens opened.
		switch (v.getId()){
			case R.id.bouns:
				MobclickAgent.onEvent(context,"Homepage_DailyBouns");
				// bouns and register open their screens only when LoginGuard.requireLogin returns
				// true; represent and guangguang open with no login check.
				if(LoginGuard.requireLogin(activity)){
					intent = new Intent(context,BounsActivity.class);
					context.startActivity(intent);
				}
				break;
			case R.id.register:
				MobclickAgent.onEvent(context,"Homepager_DailySign");
				if(LoginGuard.requireLogin(activity)){
					intent = new Intent(context,RegisterPointActivity.class);
					context.startActivity(intent);
				}
				break;
			case R.id.represent:
				MobclickAgent.onEvent(context,"Homepage_Represent");
					intent = new Intent(context,AgentMainActivity.class);
					context.startActivity(intent);
						break;
			case R.id.guangguang://跳转到生活服务

				MobclickAgent.onEvent(context,"Homepage_ServiceCenter");
				intent=new Intent(context,LifeServiceActivity.class);
				context.startActivity(intent);

				break;
		}
	}

	/**
	 * 加载跳转地址
	 */
	private void loadSiteUrls() {
		// Sends no parameters, and the cache is keyed by this URL alone. Failures are ignored, so
		// both link buttons keep their inflated visibility.
		VolleyService.newInstance("https://api.shop.example/api/ec/site/v1/getUrl.htm")
				.setRequest(new IRequest() {
					@Override
					public HashMap<String, String> getParams(String url) {
						HashMap<String, String> params = new HashMap<>();
						return params;
					}
				}).setResponse(new IResponse<Object>() {
			@Override
			public void onSuccess(String url, String response, Object result) {
				parseUrlMap(response);
			}

			@Override
			public void onFailure(String url, int errorNo, String errorMsg) {

			}
		})
				.setCache(new VolleyDataCache("https://api.shop.example/api/ec/site/v1/getUrl.htm", null))
				.doGet();
	}
	/**
	 * 解析跳转地址
	 */
	private void parseUrlMap(String result){

		String statusCode = JsonUtil.getStatusCode(result);
		// Needs both a "200" status from JsonUtil and a non-empty body; any other reply changes
		// nothing.
		if("200".equals(statusCode) && !TextUtils.isEmpty(result)){
			try {
				JSONObject js = new JSONObject(result);
				if(js.has("urlMap")){
					urlMap = js.optJSONObject("urlMap");
					SKGShopApplication.getInstance().setMobile(urlMap.optString("booking_come"));
					SKGShopApplication.getInstance().setSessionId(urlMap.optString("booking_rule"));
					SKGShopApplication.getInstance().setUserName(urlMap.optString("booking_shareurl"));
					SKGShopApplication.getInstance().setUserId(urlMap.optString("sku"));
					SKGShopApplication.getInstance().setAccessToken(urlMap.optString("guide"));
					SKGShopApplication.getInstance().setDeviceId(urlMap.optString("spokesperson"));
				}else{
					representButton.setVisibility(GONE);
					guangguangButton.setVisibility(GONE);
					return;
				}
				// An empty "guide" entry hides guangguang and an empty "spokesperson" entry hides
				// represent. For example, {"guide":"x"} keeps guangguang but hides represent.
				if(StringUtils.isEmpty((Object) urlMap.optString("guide"))){
					guangguangButton.setVisibility(GONE);
				}
				if(StringUtils.isEmpty((Object) urlMap.optString("spokesperson"))){
					representButton.setVisibility(GONE);
				}

			} catch (JSONException e) {
				// A malformed body is only logged; urlMap and the buttons keep their previous
				// state.
				e.printStackTrace();
			}
		}
	}

}
