/*
 * Ad banner container for the home page: it lays out its children vertically, sizes itself from
 * the screen width and, as the last step of construction, sends a GET request for ad entities. The
 * request and response handler objects both receive this view. The context passed in must be an
 * Activity, because the constructor casts it and reads the window manager through it.
 */
package com.landanex.shop.ui.homepage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.widget.LinearLayout;

import com.landanex.shop.R;
import com.landanex.shop.bean.slideshow.AdEntityListAPIResult;
import com.landanex.shop.bean.slideshow.AdEntityView;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.usercentre.FreeBuyActivity;
import com.landanex.shop.ui.usercentre.LoginAndRegisterActivity;
import com.landanex.shop.util.DisplayUtil;

import java.util.List;

public class AdBannerView extends LinearLayout{

    List<AdEntityView> adEntities;
    Activity activity;
    Intent freeBuyIntent;
    String adTitle;
    Intent loginIntent;
    HomepageFragment homeFragment;
    LayoutParams layoutParams;
    @SuppressLint("NewApi")
	public AdBannerView(Context context, AttributeSet attributeSet, HomepageFragment homepageFragment) {
		super(context, attributeSet);
		// A Context that is not an Activity makes this cast fail, so the view can only be built
		// from an Activity.
		activity = (Activity)context;
		homeFragment = homepageFragment;
		setOrientation(VERTICAL);
		int screenWidth = 0;
		// Above API 16 the real display size is read, which includes system decoration areas;
		// older versions fall back to the deprecated getWidth.
		if (DisplayUtil.getSdkInt() > 16) {
			Display display = activity.getWindowManager().getDefaultDisplay();
			Point point = new Point();
			display.getRealSize(point);
			screenWidth = point.x;
		}else{
			Display display = activity.getWindowManager().getDefaultDisplay();
			screenWidth = display.getWidth();
		}

		freeBuyIntent = new Intent(activity,FreeBuyActivity.class);
		loginIntent = new Intent(activity,LoginAndRegisterActivity.class);
		// banner height keeps a 314:640 ratio to the screen width
		int height = DisplayUtil.px2dip(context,DisplayUtil.getScreenWidth(activity))*314/640;
		// Width is the pixel width measured above, while height is derived from getScreenWidth;
		// the integer division truncates, e.g. 360 * 314 / 640 gives 176, not 176.6.
		layoutParams = new LayoutParams(screenWidth, DisplayUtil.dip2px(context,height));
		setBackgroundColor(getResources().getColor(R.color.default_bg));
		loadAds();
	}

	/**
	 * Public so the ads can be requested again; each call sends a new GET and hands this view to
	 * fresh request and response handlers.
	 */
	public void loadAds() {
		VolleyService.newInstance("https://api.shop.example/api/ec/ad/v1/adEntitys.htm")
		.setTypeClass(AdEntityListAPIResult.class)
		.setRequest(new HomeAdBannerRequest(this))
		.setResponse(new AdBannerResponse(this))
		.doGet();
	}
	
	public String getAdTitle() {
	    return adTitle;
	}
}
