/*
 * Applies the available payment types to OrderInfoActivity. handlePayTypes uses the parsed list,
 * or reads it from the "payTypeViews" field of the JSON. It starts the order-detail load when an
 * order number is present. For each known type code it shows the matching icon and records the id.
 */
package com.landanex.shop.ui.usercentre.order;

import android.view.View;

import com.landanex.shop.R;
import com.landanex.shop.bean.order.PayTypeView;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.util.StringUtils;

import java.util.ArrayList;

class PayTypeResponse implements IResponse {

	final OrderInfoActivity activity;

	PayTypeResponse(OrderInfoActivity orderinfoactivity) {
		activity = orderinfoactivity;
	}


	@Override
	public void onFailure(String url, int code, String result) {
		activity.hideProgressDialog();
	}

	@Override
	public void onSuccess(String url, String result, Object obj) {
		handlePayTypes(url,result,(ArrayList<PayTypeView>) obj);
	}
	
	public void handlePayTypes(String url, String result,ArrayList<PayTypeView> objx){
		ArrayList<PayTypeView> objs;
		objs = (objx == null) ? JsonUtil.parseArrayList(result,
				new PayTypeResponseType(this).getType(), "payTypeViews") : objx;
		// For an existing order that is not being re-bought, the progress dialog stays open,
		// because OrderDetailResponse hides it later.
		if (StringUtils.isNotEmpty(activity.soNo) && !activity.fromReBuy) {
			activity.loadOrderDetail();
		} else {
			activity.hideProgressDialog();
		}
		if (objs != null && !objs.isEmpty()) {
			for (PayTypeView payTypeView : objs) {
				if (payTypeView.getCode().equals("AliPay")) {
					activity.alipayType = payTypeView.getId();
					activity.alipayIcon.setVisibility(View.VISIBLE);
				} else if (payTypeView.getCode().equals("WeiXinPay")) {
					activity.wechatIcon.setVisibility(View.VISIBLE);
					activity.wechatType =  payTypeView.getId();
					// WeChat Pay becomes the default choice only when there is a cart, and its
					// icon is highlighted.
					if (activity.cartEntityView != null){
						activity.payType = activity.wechatType;
						activity.wechatIcon.setBackgroundResource(R.drawable.pay_bg_select);
					}
				} else if ("unionPay".equals(payTypeView.getCode())) {
					activity.unionPayIcon.setVisibility(View.VISIBLE);
					activity.unionPayType = payTypeView.getId();
				}
			}
		}
	}
}
