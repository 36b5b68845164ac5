/*
 * Turns a cash-entity list response into coupon entries for OrderInfoActivity. onSuccess hands the
 * parsed object to handleCashEntities, which parses the raw JSON itself when that object is null.
 * On status "200" it appends one name/code map per entity to the activity's couponList. It then
 * opens the coupon dialog and refreshes the usable-coupon count.
 */
package com.landanex.shop.ui.usercentre.order;

import com.landanex.shop.R;
import com.landanex.shop.bean.CashEntityListAPIinfo;
import com.landanex.shop.bean.CashEntityView;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.util.StringUtils;

import java.util.HashMap;
import java.util.List;

class CashEntityResponse implements IResponse {

	final OrderInfoActivity activity;

	CashEntityResponse(OrderInfoActivity orderinfoactivity) {
		activity = orderinfoactivity;
	}

	@Override
	public void onFailure(String url, int code, String result) {

	}

	@Override
	public void onSuccess(String url,String result,Object obj) {
		handleCashEntities(url,result,(CashEntityListAPIinfo) obj);
	}
	
	public void handleCashEntities(String url, String result,CashEntityListAPIinfo objx){
		CashEntityListAPIinfo cashEntityListAPIinfo ;
		if (objx == null) {
			cashEntityListAPIinfo = JsonUtil.fromJson(result,CashEntityListAPIinfo.class);
		}else {
			cashEntityListAPIinfo =  objx;
		}
		// Entries are added only for status "200", but the dialog opens on both paths.
		if (cashEntityListAPIinfo != null && StringUtils.isNotEmpty(cashEntityListAPIinfo.getStatusCode())
				&& cashEntityListAPIinfo.getStatusCode().equals("200")) {
			List<CashEntityView> cashEntityViews = cashEntityListAPIinfo.getCashEntityViews();
			if (cashEntityViews != null) {
				for (int index = 0; index < cashEntityViews.size(); index++) {
					HashMap<String, String> couponMap = new HashMap<String, String>();
					couponMap.put("name", cashEntityViews.get(index).getName());
					couponMap.put("code", cashEntityViews.get(index).getCode());
					activity.couponList.add(couponMap);
				}
			}
			activity.showCouponDialog();
		} else {
			activity.showCouponDialog();
		}
		// The count is the size of the whole shared list: 2 earlier entries plus 3 new ones show
		// 5.
		activity.couponUsableView.setText(activity.getString(R.string.haveCouponNum, activity.couponList.size() + ""));
	}
}
