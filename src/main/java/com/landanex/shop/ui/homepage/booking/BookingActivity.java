/*
 * Shows the rush-booking home screen: a banner on top and a list of rush collects below. onCreate
 * sets the layout, sizes the pager to half the screen width and then requests the home data, which
 * BookingHomeResponse receives. showBanner and showRushCollects both read the result field, so
 * result must be assigned before either is called. A banner shows as one sized image when there is
 * one entry, or as a looping pager with dot indicators when there are more.
 */
package com.landanex.shop.ui.homepage.booking;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.adapter.GoodsImagePagerAdapter;
import com.landanex.shop.adapter.booking.option.RushCollectAdapter;
import com.landanex.shop.bean.booking.AppointDefView;
import com.landanex.shop.bean.booking.AppointHomeResult;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.ui.common.NoScrollListview;
import com.landanex.shop.ui.common.VerticalScrollView;
import com.landanex.shop.ui.homepage.goodsdetial.MyViewPager;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.image.ImageLoadTracker;

import java.util.ArrayList;
import java.util.List;

// 抢活动
public class BookingActivity extends BaseActivity {

	NoScrollListview listView;
	/**
	 * Holds the home data; it stays null until it is assigned from outside this class.
	 */
	AppointHomeResult result;
    VerticalScrollView scrollView;
    LinearLayout dotGroup;
    /**
     * One indicator per banner page; BannerPageListener indexes it by page number modulo its
     * length.
     */
    ImageView[] dots;
    GoodsImagePagerAdapter bannerAdapter;
    RushCollectAdapter collectAdapter;
    MyViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_booking);
        initViews();
        loadHomeData();
    }

    private void loadHomeData() {
        VolleyService.newInstance("https://api.shop.example/api/ec/rush/v1/rushCollects.htm").setTypeClass(AppointHomeResult.class).setShowError(true)
                .setResponse(new BookingHomeResponse(this)).doGet();
    }

    final void showBanner() {
        // The list is built from the single AppointDefView in result, so it holds exactly one
        // entry and the single-image branch is the one taken.
        List<AppointDefView> banners = new ArrayList<AppointDefView>();
        banners.add(result.getAppointDefView());
        if (banners == null || banners.size() <= 0)
            return;

        if (banners.size() == 1) {
            // The image fills the screen width at half that height, so a 1080 px wide screen gives
            // 1080x540. ImageWidthAdjuster is given the same width, and the placeholder shows
            // until the image loads.
            int width = DisplayUtil.getScreenWidth(this);
            ImageView imageView = (ImageView) findViewById(R.id.image);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(width, width / 2));
            imageView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            ImageLoadTracker loader = new ImageLoadTracker();
            loader.setCallback(new ImageWidthAdjuster(this, imageView, width));
            loader.displayWithPlaceholder(imageView, banners.get(0).getImg(),
                    R.drawable.waterfall_deflaut_goods);

            imageView.setOnClickListener(new AppointClickListener(this, banners));
        } else {
            findViewById(R.id.image).setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            List<String> bannerList = new ArrayList<String>();
            for (int i = 0; i < banners.size(); i++) {
                bannerList.add(banners.get(i).getImg());
            }

            // Each dot is 8dp square with 3dp margins on both sides, converted to pixels for this
            // screen.
            dots = new ImageView[banners.size()];
            int dotViewWidth = DisplayUtil.dip2px(this, 8.0f);
            int dotLayoutParamsWidth = DisplayUtil.dip2px(this, 3.0f);
            bannerAdapter = new GoodsImagePagerAdapter(this, bannerList);

            if (banners.size() > 1) {
                for (int i = 0; i < bannerList.size(); i++) {
                    ImageView imageView = new ImageView(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dotViewWidth, dotViewWidth);
                    layoutParams.leftMargin = dotLayoutParamsWidth;
                    layoutParams.rightMargin = dotLayoutParamsWidth;
                    imageView.setLayoutParams(layoutParams);
                    imageView.setPadding(2, 2, 2, 2);
                    dots[i] = imageView;

                    // 根据下标更换小圆点
                    if (i == 0) {
                        dots[i].setBackgroundResource(R.drawable.circle_off);
                    } else {
                        dots[i].setBackgroundResource(R.drawable.circle);
                    }
                    dotGroup.addView(dots[i]);
                }
                // Looping is turned on together with the listener, and the listener reduces page
                // numbers modulo the dot count.
                bannerAdapter.setLooping(true);
                viewPager.setOnPageChangeListener(new BannerPageListener());
            }
            viewPager.setAdapter(bannerAdapter);
            bannerAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(0);
            // post queues the click binding on the pager's message queue, so it runs after the
            // setup above has finished.
            viewPager.post(new ChildClickBinder(this, banners));
        }

        scrollView.smoothScrollBy(0, 0);
    }

    final void showRushCollects() {
        collectAdapter = new RushCollectAdapter(this, result.getRushCollectViews());
        listView.setAdapter(collectAdapter);
    }

    @SuppressLint("NewApi")
    private void initViews() {
        scrollView = (VerticalScrollView) findViewById(R.id.scrollView);
        listView = (NoScrollListview) findViewById(R.id.booking_list);
        viewPager = (MyViewPager) findViewById(R.id.viewPager);
        int width = DisplayUtil.getScreenWidth(this);
        // The pager is sized to width by width/2 before any data arrives, matching the
        // single-image size in showBanner.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width / 2);
        viewPager.setLayoutParams(params);
        dotGroup = (LinearLayout) findViewById(R.id.viewGroup);

        findViewById(R.id.topBackButtonLayout).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.booking));
    }
    
    private final class BannerPageListener extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageSelected(int pageSelect) {
            // For example, with 3 dots, page 4 becomes index 1, so dot 1 gets circle_off and the
            // other dots get circle.
            pageSelect = pageSelect % dots.length;
            for (int i = 0; i < dots.length; i++) {
                dots[pageSelect].setBackgroundResource(R.drawable.circle_off);
                if (pageSelect != i) {
                    dots[i].setBackgroundResource(R.drawable.circle);
                }
            }
        }
    }
}
