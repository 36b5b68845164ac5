/*
 * Builds a vertical home-page section stacked as a banner, a header, a list of recommended goods
 * and a footer with a more-goods button. Loading takes two requests. loadHotSale fetches a
 * category, and its response calls loadRecSale with that category's id. The recommendation
 * response then fills goodsLayout and shows the header and footer button. The listener objects get
 * this view and change its package-visible fields directly, so those fields are state shared
 * across the section.
 */
package com.landanex.shop.ui.homepage;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.listener.CouponSelectListener;
import com.landanex.shop.bean.home.SaleEntityListAPIResult;
import com.landanex.shop.bean.home.WaterFallInfo;
import com.landanex.shop.network.volley.VolleyService;

import java.util.HashMap;

public class HomeSortView2 extends LinearLayout {
    /**
     * Called with null after each recommendation request, whether it succeeded or failed.
     */
    CouponSelectListener callback;

    View sortItemView;
    LinearLayout sortFirstLayout;
    View holdView;

    AdBannerView2 bannerView;

    Activity activity;
    LinearLayout checkLayout;
    Context context;
    LinearLayout goodsLayout;
    /**
     * Starts at 1 and is passed as loadRecSale's station argument.
     */
    int currentPage = 1;
    boolean loading = false;

    public HomeSortView2(Context context, AttributeSet attrs, CouponSelectListener callback) {
        super(context, attrs);
        this.context = context;
        this.callback = callback;
        // The context must be an Activity, and any other context throws ClassCastException.
        this.activity = (Activity) this.context;

        setOrientation(LinearLayout.VERTICAL);

        this.bannerView = new AdBannerView2(context, null);
        // Only its home_sort_first layout is added to this section.
        this.sortItemView = LayoutInflater.from(context).inflate(R.layout.home_sort_item_view, null);
        this.sortItemView.findViewById(R.id.pole_view).setBackgroundColor(-42668);
        TextView view = (TextView) this.sortItemView.findViewById(R.id.memberLike);
        view.setText("热销爆款");

        this.sortFirstLayout = (LinearLayout) this.sortItemView.findViewById(R.id.home_sort_first);

        // The header stays hidden until the recommendation response shows it.
        this.sortFirstLayout.setVisibility(View.GONE);

        this.holdView = LayoutInflater.from(context).inflate(R.layout.home_sort_hold, null);
        this.goodsLayout = new LinearLayout(context);
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.goodsLayout.setLayoutParams(params);
        this.goodsLayout.setOrientation(LinearLayout.VERTICAL);

        this.checkLayout = ((LinearLayout) this.holdView.findViewById(R.id.ll_check));
        
        // Hidden until the recommended goods have loaded
        checkLayout.setVisibility(View.GONE);
        // Tapping the footer button opens the full goods list screen.
        this.checkLayout.setOnClickListener(new WaterFallMoreClickListener(this, context));

        // The order of these adds fixes the on-screen order from top to bottom.
        addView(bannerView);
        addView(sortFirstLayout);
        addView(goodsLayout);
        addView(holdView);
        
        sortFirstLayout.setVisibility(View.GONE);
    }

    public void loadHotSale() {
        HashMap map = new HashMap();
        map.put("key", "indexHotSale");
        // The reply is parsed into WaterFallInfo, and HotSaleResponse then chains into
        // loadRecSale.
        VolleyService.newInstance("https://api.shop.example/api/biz/gl/v1/glCates/indexHotSale.htm").setTypeClass(WaterFallInfo.class).setRequest(new HotSaleParamsRequest(this,map)).setResponse(new HotSaleResponse(this)).doGet();
    }

    /**
     * Sends the category id with fixed recommendation keys and empty paging and picture fields,
     * parses the reply as SaleEntityListAPIResult and hands it to RecSaleResponse.
     */
    final void loadRecSale(int station, int DataExchange, int LocationOffset, String cateId) {
        HashMap map = new HashMap();
        map.put("cateId", cateId);
        map.put("recTypeKey", "index_rec");
        map.put("pageNo", "");
        map.put("pageSize", "");
        map.put("callType", "");
        map.put("picType", "");
        map.put("exType", "mobileIndexExType");
        VolleyService.newInstance("https://api.shop.example/api/ec/sale/v1/saleEntitys/recSale.htm").setTypeClass(SaleEntityListAPIResult.class).setRequest(new RecSaleParamsRequest(this,map)).setResponse(new RecSaleResponse(this)).doGet();
    }
}
