/*
 * Shows the goods of one mall category in a GoodsListFragment placed in the frame layout. Four
 * sort tabs (recommend, news, sales volume, price) sit above it, with a sliding indicator under
 * them. A tab click goes to moveTabIndicator, which animates the indicator from the previously
 * selected tab to the new one, stores the new index in selectedTab and attaches a
 * ClassiFyAnimationListener. When the animation starts, that listener reads selectedTab and calls
 * the matching select method, which recolors the four labels and re-sorts the fragment. onDestroy
 * cancels requests queued under three goods and favorites URLs.
 */
package com.landanex.shop.ui.mall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.mall.MallMenu;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseFragmentActivity;
import com.landanex.shop.ui.homepage.GoodsListFragment;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.StringUtils;

public class ClassiFyActivity extends BaseFragmentActivity implements View.OnClickListener {
	private LinearLayout recommendLayout, newsLayout, salesVolumeLayout, priceLayout;
	private ImageView tabIndicator;
	private TextView recommendText, newsText, salesVolumeText, priceText;
	private int tabOrigin = 0, tabWidth, tabWidthDouble, tabWidthTriple;
	int selectedTab = 0;
	Fragment currentFragment;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classfy);
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Needs a MallMenu extra named "menuButton"; without it the activity finishes before any view
	 * is touched.
	 */
	public void initViews() {
		MallMenu menu = (MallMenu) getIntent()
				.getSerializableExtra("menuButton");
		if (menu == null) {
			finish();
			return;
		}

		initTitle();
		titleHelper.getRightView().setVisibility(View.GONE);
		if (StringUtils.isEmpty((Object) menu.getKey())) {
			// Unlike the null case there is no return here. Setup carries on for this call, and
			// finish() only makes the activity close afterwards.
			finish();
		}

		// Every select method casts currentFragment to GoodsListFragment, so it must stay of that
		// type.
		currentFragment = new GoodsListFragment(menu.getKey(),1);
		FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
		mFragmentTransaction.replace(R.id.frameLayout, currentFragment);
		mFragmentTransaction.commit();

		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("name"));
		
		recommendLayout = (LinearLayout) findViewById(R.id.recommend);
		newsLayout = (LinearLayout) findViewById(R.id.news);
		salesVolumeLayout = (LinearLayout) findViewById(R.id.salesVolume);
		priceLayout = (LinearLayout) findViewById(R.id.price);

		tabIndicator = (ImageView) findViewById(R.id.img_tab_now);
		
		recommendText = (TextView) findViewById(R.id.recommendText);
		newsText = (TextView) findViewById(R.id.newsText);
		salesVolumeText = (TextView) findViewById(R.id.salesVolumeText);
		priceText = (TextView) findViewById(R.id.priceText);
		
		recommendLayout.setOnClickListener(this);
		newsLayout.setOnClickListener(this);
		salesVolumeLayout.setOnClickListener(this);
		priceLayout.setOnClickListener(this);
		
		// Width available to the tabs is the screen width minus dip2px(this, 20). For a 1080-pixel
		// screen where dip2px returns 60, the width is 1020, so tabWidth is 255 and tabs 1, 2 and
		// 3 sit at offsets 255, 510 and 765.
		int screenWidth = DisplayUtil.getScreenWidth(this) - DisplayUtil.dip2px(this, 20.0F);
		tabWidth = screenWidth / 4;
		tabWidthDouble = tabWidth * 2;
		tabWidthTriple = tabWidth * 3;
		
		ViewGroup.LayoutParams lp = tabIndicator.getLayoutParams();
		// The indicator is made exactly one tab wide, so each offset places it under one tab.
		lp.width = screenWidth / 4;

		// Applies the first tab's colors and sort directly. selectedTab already starts at 0, so
		// moveTabIndicator(0) would build no animation and do nothing.
		selectRecommendTab();
	}

	/**
	 * Each select method paints its own label white and the other three gray6, then asks the
	 * fragment for a new ordering.
	 */
	final void selectPriceTab() {
		priceText.setTextColor(getResources().getColor(R.color.white));
		salesVolumeText.setTextColor(getResources().getColor(R.color.gray6));
		newsText.setTextColor(getResources().getColor(R.color.gray6));
		recommendText.setTextColor(getResources().getColor(R.color.gray6));
		((GoodsListFragment) currentFragment).sortBy("price.desc");
	}

	final void selectSalesTab() {
		priceText.setTextColor(getResources().getColor(R.color.gray6));
		salesVolumeText.setTextColor(getResources().getColor(R.color.white));
		newsText.setTextColor(getResources().getColor(R.color.gray6));
		recommendText.setTextColor(getResources().getColor(R.color.gray6));
		((GoodsListFragment) currentFragment).sortBy("saleQty.desc");
	}

	final void selectNewsTab() {
		priceText.setTextColor(getResources().getColor(R.color.gray6));
		newsText.setTextColor(getResources().getColor(R.color.white));
		recommendText.setTextColor(getResources().getColor(R.color.gray6));
		salesVolumeText.setTextColor(getResources().getColor(R.color.gray6));
		((GoodsListFragment) currentFragment).sortBy("time.desc");
	}

	/**
	 * Passes the same ordering string as selectNewsTab.
	 */
	final void selectRecommendTab() {
		priceText.setTextColor(getResources().getColor(R.color.gray6));
		recommendText.setTextColor(getResources().getColor(R.color.white));
		newsText.setTextColor(getResources().getColor(R.color.gray6));
		salesVolumeText.setTextColor(getResources().getColor(R.color.gray6));
		((GoodsListFragment) currentFragment).sortBy("time.desc");
	}

	/**
	 * Offsets are x translations in pixels, relative to the indicator's laid-out position at
	 * tabOrigin. Each case starts at the offset of selectedTab and ends at the offset of tabIndex:
	 * moving from tab 1 to tab 3 with tabWidth 255 runs from 255 to 765. If tabIndex equals
	 * selectedTab or lies outside 0 to 3, rightAnimation stays null, so nothing moves, nothing is
	 * re-sorted and selectedTab is unchanged.
	 */
	public void moveTabIndicator(int tabIndex) {
		TranslateAnimation rightAnimation = null;
        switch (tabIndex) {
            case 0:
                if (selectedTab == 1) {
                    rightAnimation = new TranslateAnimation(tabWidth, tabOrigin, 0, 0);
                } else if (selectedTab == 2) {
                    rightAnimation = new TranslateAnimation(tabWidthDouble, tabOrigin, 0, 0);
                } else if (selectedTab == 3) {
                    rightAnimation = new TranslateAnimation(tabWidthTriple, tabOrigin, 0, 0);
                }
                break;
            case 1:
                if (selectedTab == 0) {
                    rightAnimation = new TranslateAnimation(tabOrigin, tabWidth, 0, 0);
                } else if (selectedTab == 2) {
                    rightAnimation = new TranslateAnimation(tabWidthDouble, tabWidth, 0, 0);
                } else if (selectedTab == 3) {
                    rightAnimation = new TranslateAnimation(tabWidthTriple, tabWidth, 0, 0);
                }
                break;
            case 2:
                if (selectedTab == 1) {
                    rightAnimation = new TranslateAnimation(tabWidth, tabWidthDouble, 0, 0);
                } else if (selectedTab == 0) {
                    rightAnimation = new TranslateAnimation(tabOrigin, tabWidthDouble, 0, 0);
                } else if (selectedTab == 3) {
                    rightAnimation = new TranslateAnimation(tabWidthTriple, tabWidthDouble, 0, 0);
                }
                break;
            case 3:
                if (selectedTab == 0) {
                    rightAnimation = new TranslateAnimation(tabOrigin, tabWidthTriple, 0, 0);
                } else if (selectedTab == 1) {
                    rightAnimation = new TranslateAnimation(tabWidth, tabWidthTriple, 0, 0);
                } else if (selectedTab == 2) {
                    rightAnimation = new TranslateAnimation(tabWidthDouble, tabWidthTriple, 0, 0);
                }
                break;
        }

        if (rightAnimation != null) {
            // Updated before startAnimation so that the listener's onAnimationStart reads the new
            // index.
            selectedTab = tabIndex;
            // Holds the indicator at the end offset. Without it the indicator would be drawn back
            // at the first tab once the animation ends, and the next animation's start offset
            // would no longer match what is shown.
            rightAnimation.setFillAfter(true);
            rightAnimation.setDuration(150);
            rightAnimation.setAnimationListener(new ClassiFyAnimationListener(this));
            tabIndicator.startAnimation(rightAnimation);
        }
	}

	@Override
	public void onClick(View view) {
		// The base activity receives the click before the tab ids are checked.
		super.onClick(view);
		switch (view.getId()) {
		case R.id.recommend:
			moveTabIndicator(0);
			break;
		case R.id.news:
			moveTabIndicator(1);
			break;
		case R.id.salesVolume:
			moveTabIndicator(2);
			break;
		case R.id.price:
			moveTabIndicator(3);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Cancels pending requests by their URLs before the activity is torn down.
		VolleyService.newInstance().cancelAll("https://api.shop.example/api/biz/me/v1/meFavorites.htm");
		VolleyService.newInstance().cancelAll("https://api.shop.example/api/ec/sale/v1/saleEntitys.htm");
		VolleyService.newInstance().cancelAll("https://api.shop.example/api/biz/me/v1/meFavorites/del.htm");
		super.onDestroy();
	}
	
	
}
