/*
 * Handles the favourable-info response for OrderInfoActivity. It hides the progress dialog and
 * parses the raw JSON. On status "200" it adds one name/code map per coupon to the activity's
 * couponList, opens the coupon dialog and updates the usable count. Any other status only closes
 * the progress dialog, and a failed request does nothing at all.
 */
package com.landanex.shop.ui.usercentre.order;

import com.landanex.shop.R;
import com.landanex.shop.bean.CouponEntityView;
import com.landanex.shop.bean.FavourableInfo;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.util.StringUtils;

import java.util.HashMap;
import java.util.List;

class FavourableInfoResponse implements IResponse{
	final OrderInfoActivity activity;

	FavourableInfoResponse(OrderInfoActivity orderinfoactivity) {
		activity = orderinfoactivity;
	}
	
	@Override
	public void onFailure(String url, int code, String result) {
		
	}
	@Override
	public void onSuccess(String url,String result,Object obj) {
		handleFavourableInfo(url,result,(FavourableInfo)obj);
	}
	
	public void handleFavourableInfo(String url, String result,FavourableInfo currentFavourableInfo){
		activity.hideProgressDialog();
		// Always parses result; the object passed in by onSuccess is not used.
		FavourableInfo favourableInfo = JsonUtil.fromJson(result, FavourableInfo.class);
		if (favourableInfo != null && StringUtils.isNotEmpty(favourableInfo.getStatusCode())) {
			if (favourableInfo.getStatusCode().equals("200")) {
				// With no coupon list the dialog still opens, and the count is refreshed on both
				// paths.
				if (favourableInfo.getCouponEntityViews() != null) {
					List<CouponEntityView> couponEntityViews = favourableInfo.getCouponEntityViews();
					if (couponEntityViews != null) {
						for (int index = 0; index < couponEntityViews.size(); index++) {
							HashMap<String, String> couponMap = new HashMap<String, String>();
							couponMap.put("name", couponEntityViews.get(index).getName());
							couponMap.put("code", couponEntityViews.get(index).getCode());
							activity.couponList.add(couponMap);
						}
					}
					activity.showCouponDialog();
					
				} else {
					activity.showCouponDialog();
				}
				activity.couponUsableView.setText(activity.getString(R.string.haveCouponNum, activity.couponList.size() + ""));
			}
		}
	}
}
