/*
 * Runs on the looper that owns FavourableActivity's handler and applies coupon-list responses to
 * that activity, updating its list, paging counters and footer.
 */
package com.landanex.shop.ui.usercentre;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.landanex.shop.bean.FavourableInfo;
import com.landanex.shop.network.JsonUtil;

class FavourableHandler extends Handler {

	final FavourableActivity activity;
	FavourableHandler(FavourableActivity owner) {
		activity = owner;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The loading indicator is hidden for every message, whatever its code.
		activity.loadingHelper.hideLoading();
		switch (msg.what) {
		case 200:
			String url = msg.getData().getString("url");
			String result = msg.obj.toString();
			if (url.equals("https://api.shop.example/api/ec/rule/v1/couponEntitys.htm")) {
				FavourableInfo couponInfo = JsonUtil.fromJson(result,
						FavourableInfo.class);
				if (couponInfo != null && couponInfo.getCouponEntityViews() != null) {
					// Page 1 replaces the list; later pages append to it.
					if (activity.currentPage == 1) {
						activity.couponItems.clear();
					}
					// A short page marks the end; e.g. with pageSize 10, receiving 7 items sets
					// hasMore to false.
					if (couponInfo.getCouponEntityViews().size() < activity.pageSize) {
						activity.loadMoreText.setText("已加载完毕");
						activity.hasMore = false;
						activity.footerLayout.setVisibility(View.GONE);
					} else {
						activity.loadMoreText.setText("向上加载更多");
						activity.hasMore = true;
						activity.footerLayout.setVisibility(View.GONE);
					}
					activity.currentPage++;
					activity.couponItems.addAll(couponInfo
							.getCouponEntityViews());
					activity.couponAdapter.notifyDataSetChanged();
				} else {
					// An empty response on page 1 clears the list and shows the footer.
					if (activity.currentPage == 1) {
						activity.couponItems.clear();
						activity.couponAdapter.notifyDataSetChanged();
						activity.footerLayout.setVisibility(View.VISIBLE);
					}
					activity.loadMoreText.setText("");
				}
			}
			break;
		}
	}
}
