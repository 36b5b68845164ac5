/*
 * Builds the home page ad area. When it is constructed it requests ad entities, and AdResponse
 * fills the shared adEntities list, sorts it with entityComparator and calls showAds. showAds
 * inflates rows of three-image and four-image layouts and adds them to this vertical layout. Each
 * image is tagged with its entity key and sends taps to onClick, which maps fixed keys to feature
 * screens and maps other keys, by the entity's target type, to goods detail or web screens. The
 * hasMore flag is shared with AdResponse: showAds ends with it false, and the next response clears
 * the old entities and sets it back to true.
 */
package com.landanex.shop.ui.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.landanex.shop.R;
import com.landanex.shop.bean.goodsdetial.GoodsSummary;
import com.landanex.shop.bean.slideshow.AdEntityListAPIResult;
import com.landanex.shop.bean.slideshow.AdEntityView;
import com.landanex.shop.common.SKGShopApplication;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.common.WebImageView;
import com.landanex.shop.ui.homepage.booking.BookingActivity;
import com.landanex.shop.ui.homepage.freegive.FreeGiveHomeActivity;
import com.landanex.shop.ui.homepage.goodsdetial.GoodsDetialActivity;
import com.landanex.shop.ui.homepage.trial.GuangActivity;
import com.landanex.shop.ui.homepage.trial.SpokerActivity;
import com.landanex.shop.ui.homepage.trial.TrialActivity;
import com.landanex.shop.ui.usercentre.GoodsSummaryHolder;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.StringUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class AdBannerView2 extends LinearLayout implements View.OnClickListener
{
	/**
	 * Each new row overwrites these references, so only the last inflated row's views stay
	 * reachable here; clicks are resolved through the tag set on each image.
	 */
	WebImageView oneImage;
	WebImageView twoImage;
	WebImageView threeImage;
	 WebImageView leftImage;
	 WebImageView rightImage;
	 WebImageView bottomLeftImage;
	 WebImageView bottomImage;

	/**
	 * Maps a position key to its entity list, as last received by AdResponse, which is the only
	 * code that fills it.
	 */
	Map<String, List<AdEntityView>> adEntityMap;
	/**
	 * Loop flag for showAds: it must be true on entry for the row loop to run, and every path
	 * through showAds leaves it false.
	 */
	boolean hasMore=true;//hasmore

	/**
	 * Flattened and sorted entities filled by AdResponse; onClick searches it by key to find the
	 * tapped ad, and showAds works on a copy, so removing entries there leaves this list whole.
	 */
	List<AdEntityView> adEntities = new ArrayList<AdEntityView>();

	Context context;


	/**
	 * The constructor's context cast to Activity; a context that is not an Activity makes that
	 * cast throw ClassCastException. Only used to measure the screen width for row heights.
	 */
	Activity activity;
	/**
	 * Shared with AdResponse, which sorts adEntities with it before display.
	 */
	AdEntityComparator entityComparator;

	/**
	 * 构造方法
	 */
	public AdBannerView2(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		//将传入的上下文转换为活动对象
		activity= (Activity) context;
		// 1 is LinearLayout.VERTICAL, so the rows added by showAds stack top to bottom.
		setOrientation(1);
		entityComparator = new AdEntityComparator();
		// The request starts as soon as the view is constructed; rows appear only after AdResponse
		// gets a successful result.
		loadAds();
	}

	//真正调用VolleyService来获取数据
	public void loadAds()
	{
		// AdRequest adds the banner key parameter and AdResponse receives the parsed
		// AdEntityListAPIResult; a failure leaves the view unchanged, since AdResponse.onFailure
		// is empty.
		VolleyService.newInstance("https://api.shop.example/api/ec/ad/v1/adEntitys.htm")
				//设置解析类型
				.setTypeClass(AdEntityListAPIResult.class)
				//传入AdBannerView2封装的请求
				.setRequest(new AdRequest(this))
				//返回类赋值
				.setResponse(new AdResponse(this))
				//发起GET请求
				.doGet();
	}

	//监听事件
	public void onClick(View view)
	{
		// Tags are entity keys built by AdResponse as position key plus index, so
		// index_FreePresent0 is the first entity of the index_FreePresent position; these fixed
		// keys are checked first, so their target type is never consulted.
		String tag = (String)view.getTag();
		Intent intent;
		//0元送
		if (tag.equals("index_FreePresent0"))
		{
			 intent = new Intent(this.context, FreeGiveHomeActivity.class);
			this.context.startActivity(intent);
			//免费试用
		}else if (tag.equals("index_FreeTryOut0")) {
			intent = new Intent(this.context, TrialActivity.class);
			this.context.startActivity(intent);
		}else if (tag.equals("index_LifeStrategy0"))
		{
			//生活攻略
			 intent = new Intent(this.context, GuangActivity.class);
			//传递url
			intent.putExtra("url", SKGShopApplication.getInstance().getAccessToken());
			this.context.startActivity(intent);
		}else if (tag.equals("index_booking0"))
		{//预约
			 intent = new Intent(this.context, BookingActivity.class);
			this.context.startActivity(intent);
		}else if (StringUtils.isNotEmpty(adEntities))
		{
			//遍历数据来确定是点击了哪一项,根据目标类型进行跳转
			for (int i = 0; i < adEntities.size(); i++)
			{
				//找到点击的广告
				if (tag.equals(adEntities.get(i).getKey()))
				{
					// Puts a single summary in GoodsSummaryHolder before starting the detail
					// screen, and passes the product id as both skuId and saleId with fromWhat 3;
					// the sku branch below passes only skuId.
					if (adEntities.get(i).getTargetType().equals("prod"))
					{
						//商品摘要
						ArrayList<GoodsSummary> prodSummaries = new ArrayList<GoodsSummary>();
						GoodsSummary prodSummary = new GoodsSummary();
						prodSummary.setSaleId(adEntities.get(i).getProdId());
						prodSummaries.add(prodSummary);
						GoodsSummaryHolder.getInstance().setGoodsSummaries(prodSummaries);
						//跳转到商品详情
						Intent prodIntent = new Intent(this.context, GoodsDetialActivity.class);
						prodIntent.putExtra("skuId", adEntities.get(i).getProdId());
						prodIntent.putExtra("saleId", adEntities.get(i).getProdId());
						//从哪来的
						prodIntent.putExtra("fromWhat", 3);
						this.context.startActivity(prodIntent);
					}else if (adEntities.get(i).getTargetType().equals("sku"))
					{
						ArrayList<GoodsSummary> skuSummaries = new ArrayList<GoodsSummary>();
						GoodsSummary skuSummary = new GoodsSummary();
						skuSummary.setSaleId(adEntities.get(i).getProdId());
						skuSummaries.add(skuSummary);
						GoodsSummaryHolder.getInstance().setGoodsSummaries(skuSummaries);
						//跳转到商品详情
						Intent skuIntent = new Intent(this.context, GoodsDetialActivity.class);
						skuIntent.putExtra("skuId", adEntities.get(i).getProdId());
						this.context.startActivity(skuIntent);
					}else if (adEntities.get(i).getTargetType().equals("url"))
					{
						 intent = new Intent(this.context, SpokerActivity.class);
						//传递广告的目标url
						intent.putExtra("url", adEntities.get(i).getTargetUrl());
						this.context.startActivity(intent);
					}
				}
			}
		}
	}

	//显示广告
	public void showAds(List<AdEntityView> adEntities)
	{
		// Works on a copy so the row loop can remove entries it has shown without emptying
		// adEntities, which onClick still searches.
		List<AdEntityView> cloneList = new ArrayList<AdEntityView>();
		cloneList.addAll(adEntities);

		//这里不等于4
		if (cloneList.size() != 4)
		{

			//当hasMore==true的时候进行读图；
			while (hasMore)
			{
				//读取图片的个数是3个及以上的时候
				if (cloneList.size() >= 3)
				{
					//赋值为解析出来的layout_homepage_three
					View threeView = LayoutInflater.from(context).inflate(R.layout.layout_homepage_three, null);
					//按屏幕宽度计算高度
					int i = 198 * DisplayUtil.getScreenWidth(activity) / 440;
					// -1 is MATCH_PARENT, so the row spans the full width.
					RelativeLayout.LayoutParams threeParams = new RelativeLayout.LayoutParams(-1, i);
					threeView.findViewById(R.id.re_home).setLayoutParams(threeParams);
					//获得控件
					this.oneImage = ((WebImageView)threeView.findViewById(R.id.ll_one));
					this.twoImage = ((WebImageView)threeView.findViewById(R.id.ll_two));
					this.threeImage = ((WebImageView)threeView.findViewById(R.id.ll_three));
					this.oneImage.setOnClickListener(this);
					this.twoImage.setOnClickListener(this);
					this.threeImage.setOnClickListener(this);
					//设置图片占位
					this.oneImage.loadImageWithPlaceholder(cloneList.get(0).getCloudPath(), R.drawable.waterfall_deflaut_goods);
					this.oneImage.setTag(cloneList.get(0).getKey());
					this.twoImage.loadImageWithPlaceholder(cloneList.get(1).getCloudPath(), R.drawable.waterfall_deflaut_goods);
					this.twoImage.setTag(cloneList.get(1).getKey());
					this.threeImage.loadImageWithPlaceholder(cloneList.get(2).getCloudPath(), R.drawable.waterfall_deflaut_goods);
					this.threeImage.setTag(cloneList.get(2).getKey());
					addView(threeView);
					// Drops the three entries just shown, so index 0 is again the next unshown
					// entity.
					for (int j = 0; j < 3; j++) {
						cloneList.remove(0);
					}
					//长度>=4的时候showFourAds种显示
					if (cloneList.size() >= 4)
					{
						showFourAds(cloneList);

						for (int k = 0; k < 4; k++) {
							cloneList.remove(0);
						}
					}else
					{
						//长度<4的时候
						hasMore = false;
					}
				}else
				{
					hasMore = false;
				}
			}

			return;
		}
		// A list of exactly four is passed directly; showFourAds only reads from it.
		showFourAds(adEntities);
		hasMore = false;
	}

	//显示四张广告
	public void showFourAds(List<AdEntityView> adEntities)
	{
		// Same height rule as the three-image row with a 580:260 ratio: 1080 pixels wide gives
		// 280800/580, truncated to 484.
		View fourView = LayoutInflater.from(context).inflate(R.layout.layout_homepage_four, null);
		int i = 260 * DisplayUtil.getScreenWidth(activity) / 580;
		RelativeLayout.LayoutParams fourParams = new RelativeLayout.LayoutParams(-1, i);
		fourView.findViewById(R.id.ll_hometwo).setLayoutParams(fourParams);
		this.leftImage = ((WebImageView)fourView.findViewById(R.id.image_weblift));
		this.rightImage = ((WebImageView)fourView.findViewById(R.id.image_webroght));
		this.bottomLeftImage = ((WebImageView)fourView.findViewById(R.id.image_webbottom));
		this.bottomImage = ((WebImageView)fourView.findViewById(R.id.image_bot));
		this.leftImage.setOnClickListener(this);
		this.rightImage.setOnClickListener(this);
		this.bottomLeftImage.setOnClickListener(this);
		this.bottomImage.setOnClickListener(this);
		// Reads indices 0 to 3 without checking, so callers must pass at least four entities;
		// showAds only calls it with four or more.
		this.leftImage.loadImageWithPlaceholder(adEntities.get(0).getCloudPath(), R.drawable.waterfall_deflaut_goods);
		this.leftImage.setTag(adEntities.get(0).getKey());
		this.rightImage.loadImageWithPlaceholder(adEntities.get(1).getCloudPath(), R.drawable.waterfall_deflaut_goods);
		this.rightImage.setTag(adEntities.get(1).getKey());
		this.bottomLeftImage.loadImageWithPlaceholder(adEntities.get(2).getCloudPath(), R.drawable.waterfall_deflaut_goods);
		this.bottomLeftImage.setTag(adEntities.get(2).getKey());
		this.bottomImage.loadImageWithPlaceholder(adEntities.get(3).getCloudPath(), R.drawable.waterfall_deflaut_goods);
		this.bottomImage.setTag(adEntities.get(3).getKey());
		addView(fourView);
	}

	/**
	 * Orders entities by their title parsed as an integer, ascending. It never returns 0, and an
	 * empty title on either side returns 1.
	 */
	class AdEntityComparator implements Comparator{

		@Override
		public int compare(Object lhs, Object rhs) {
			return compareByTitle((AdEntityView)lhs, (AdEntityView)rhs);
		}

		public int compareByTitle(AdEntityView o1, AdEntityView o2) {
			int result = 1;
			// A title that is not a number makes Integer.parseInt throw NumberFormatException,
			// which escapes through Collections.sort in AdResponse.
			if (StringUtils.isEmpty((Object) o1.getTitle()) || StringUtils.isEmpty((Object) o2.getTitle())) {
				return result;
			}
			Integer i1 = Integer.parseInt(o1.getTitle());
			Integer i2 = Integer.parseInt(o2.getTitle());
			// Example: titles 2 and 5 give -1, putting 2 first; equal titles also give -1.
			if (i1 <= i2) {
				result = -1;
			}
			return result;
		}

	}

}
