/*
 * Handles a tap on an ad banner. It logs an analytics event, then for target types sku and prod it
 * stores a one-item goods summary list in the shared holder and starts the goods detail activity
 * with the product id as extras. Any other target type only logs the event.
 */
package com.landanex.shop.adapter;

import android.content.Intent;
import android.view.View;

import com.landanex.shop.bean.goodsdetial.GoodsSummary;
import com.landanex.shop.bean.slideshow.AdEntityView;
import com.landanex.shop.ui.homepage.goodsdetial.GoodsDetialActivity;
import com.landanex.shop.ui.usercentre.GoodsSummaryHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

class AdClickListener implements View.OnClickListener {
	final AdBannerAdapter adapter;
	private final AdEntityView ad;

	AdClickListener(AdBannerAdapter adapter, final AdEntityView ad) {
		this.adapter = adapter;
		this.ad = ad;
	}

	@Override
	public void onClick(View view) {
		MobclickAgent
				.onEvent(adapter.context, "Homepager_CarouselFigure");

		if (ad.getTargetType().equals("sku")) {

			ArrayList<GoodsSummary> goodsSummaries = new ArrayList<GoodsSummary>();
			GoodsSummary gs = new GoodsSummary();
			gs.setSaleId(ad.getProdId());
			goodsSummaries.add(gs);
			// The holder is filled before the activity starts, with the product id as the
			// summary's sale id.
			GoodsSummaryHolder.getInstance().setGoodsSummaries(goodsSummaries);
			Intent intent = new Intent(adapter.context,
					GoodsDetialActivity.class);
			intent.putExtra("skuId", ad.getProdId());
			adapter.context.startActivity(intent);
		} else if (ad.getTargetType().equals("prod")) {

			ArrayList<GoodsSummary> goodsSummaries = new ArrayList<GoodsSummary>();
			GoodsSummary gs = new GoodsSummary();
			gs.setSaleId(ad.getProdId());
			goodsSummaries.add(gs);
			GoodsSummaryHolder.getInstance().setGoodsSummaries(goodsSummaries);
			Intent intent = new Intent(adapter.context,
					GoodsDetialActivity.class);
			intent.putExtra("skuId", ad.getProdId());
			// The prod branch differs from sku only in these extras. It adds saleId, set to the
			// same product id, and fromWhat with the value 3.
			intent.putExtra("saleId", ad.getProdId());
			intent.putExtra("fromWhat", 3);
			adapter.context.startActivity(intent);
		}

	}

}
