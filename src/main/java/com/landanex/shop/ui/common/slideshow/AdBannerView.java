/*
 * Builds an ad banner that shows either a pager of ad pages with a row of dot indicators or a
 * single static image. The constructor sizes the view to the screen width and a 460:640 height
 * ratio, then calls initViews. initViews inflates the layout, creates pageCount placeholder ads
 * and dots, and wires up the adapter and the page listener. setAutoPlay reads the dots and adapter
 * that initViews creates, so it must be called after construction. DotPageChangeListener keeps the
 * highlighted dot in step with the pager position.
 */
package com.landanex.shop.ui.common.slideshow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.landanex.shop.R;
import com.landanex.shop.adapter.AdBannerAdapter;
import com.landanex.shop.bean.slideshow.AdEntityView;
import com.landanex.shop.ui.common.WebImageView;
import com.landanex.shop.util.DisplayUtil;

import java.util.ArrayList;

public class AdBannerView extends LinearLayout {

	public static final String CLASS_NAME = AdBannerView.class.getName();

	boolean autoPlay;
	LinearLayout dotGroup;
	WebImageView adImage;
	ArrayList<AdEntityView> ads;
	AdBannerAdapter adapter;

	/** 轮换的点 */
	private ImageView[] dots = null;
	/** 当前创建的点 */
	private ImageView dot = null;
	/** 广告使用的控件 */
	private AutoScrollViewPager pager = null;
	/** 轮换条目数量 */
	private int pageCount;

	@SuppressLint("NewApi")
	public AdBannerView(Activity context, AttributeSet attrs,int Count) {
		super(context, attrs);
		//轮换条目数量
		this.pageCount = Count;
		int width;
		// The real-size branch runs only for SDK values above 16; older devices use
		// Display.getWidth instead.
		if (DisplayUtil.getSdkInt() > 16) {//API 16 以上才能调用getRealSize
			Display display = context.getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getRealSize(size);
			width = size.x;
		} else {
			Display display = context.getWindowManager().getDefaultDisplay();
			width = display.getWidth();
		}
		int height;
		//广告图片的容器高度
		height = DisplayUtil.px2dip(context, DisplayUtil.getScreenWidth(context)) * 460 / 640;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, DisplayUtil.dip2px(context, height));

		this.setLayoutParams(params);
		initViews(context);
	}

	public AdBannerAdapter getAdapter() {
		return adapter;
	}

	public void initViews(Context context) {

		View view = LayoutInflater.from(context).inflate(R.layout.layout_viewflow, null);
		adImage = (WebImageView)view.findViewById(R.id.defaultImageView);
		pager = (AutoScrollViewPager)view.findViewById(R.id.adv_pager);
		dotGroup = (LinearLayout) view.findViewById(R.id.viewGroup);

		// The ads and dots arrays always hold exactly pageCount entries, and the ads start as
		// empty AdEntityView placeholders that become the adapter's list.
		ads = new ArrayList<AdEntityView>(pageCount);

		dots = new ImageView[pageCount];

		int padding = DisplayUtil.dip2px(context, 8.0F);
        int margin = DisplayUtil.dip2px(context, 2.0F);
		// Each dot is 8 dp square with 2 dp margins on both sides, and only the first one (the
		// current page) starts as circle_off, as DotPageChangeListener marks the current page.
		for (int i = 0 ; i < pageCount; i++){
			ads.add(new AdEntityView());

			dot = new ImageView(context);
			LayoutParams params = new LayoutParams(padding, padding);
			params.leftMargin = margin;
			params.rightMargin = margin;

			dot.setLayoutParams(params);

			dot.setPadding(2,2,2,2);

			dots[i] = dot;

			if (i == 0){
				dots[i].setBackgroundResource(R.drawable.circle_off);
			}else{
				dots[i].setBackgroundResource(R.drawable.circle);
			}

			dotGroup.addView(dots[i]);
		}

		// With pageCount 0 nothing is wired up: adapter stays null, getAdapter returns null and
		// the inflated layout is never added to this view.
		if (pageCount > 0) {
			// Starts at the largest multiple of pageCount not above 1073741823, so position %
			// pageCount is 0 and matches the first dot. For example, pageCount 2 gives 1073741822.
			pager.setCurrentItem(1073741823
					- 1073741823 % pageCount);

			adapter = new AdBannerAdapter(context,ads);
			adapter.setLooping(true);
			pager.setAdapter(adapter);
			pager.setDirection(1);

			pager.setOnPageChangeListener(new DotPageChangeListener());

			addView(view);
		}
	}

	/**
	 * 是否滑动，默认是不滑动的
	 * @param auto
	 */
	public void setAutoPlay(boolean auto){
		autoPlay = auto;
		if(autoPlay){
			// A single ad is shown as a static image of its cloud path, and the pager and dots are
			// hidden.
			if(dots.length == 1){
				if(adapter.getAds()!=null && !adapter.getAds().isEmpty()){
					adImage.loadImage(((AdEntityView) adapter.getAds().get(0)).getCloudPath());
					adImage.setVisibility(View.VISIBLE);
					pager.setVisibility(View.GONE);
					dotGroup.setVisibility(View.GONE);
				}
			}else{
				if(dots.length>0){
					// Re-aligns the pager to a multiple of the dot count before scrolling resumes
					// at a 4000 ms interval.
					pager.setCurrentItem(1073741823 - 1073741823 % dots.length);
				}
				pager.setInterval(4000L);
				pager.setVisibility(View.VISIBLE);
				adImage.setVisibility(View.GONE);
				dotGroup.setVisibility(View.VISIBLE);
				startAutoScroll();
			}
		}else{
			pager.setVisibility(View.GONE);
			adImage.setVisibility(View.VISIBLE);
			adImage.loadImage("");
			stopAutoScroll();
		}
	}
	
	private void stopAutoScroll() {
		pager.stopAutoScroll();
	}

	private void startAutoScroll() {
		// Guarded by autoPlay, so scrolling starts only after setAutoPlay(true).
		if(autoPlay){
			pager.startAutoScroll();
		}
	}

	/**
	 * 页面切换时更新指示点
	 */
	private final class DotPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// Maps the large pager position back to a dot index. For example, with 3 dots,
			// position 1073741824 gives index 1. The loop then marks that dot circle_off and
			// resets every other dot to circle.
			int index = position % dots.length;

			for (int i = 0; i < dots.length; i++) {

				dots[index].setBackgroundResource(R.drawable.circle_off);

				if (index != i) {
					dots[i].setBackgroundResource(R.drawable.circle);
				}
			}

		}

	}

}
