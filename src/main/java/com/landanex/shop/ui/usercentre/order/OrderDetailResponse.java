/*
 * Handles the order-detail response for OrderInfoActivity by parsing the JSON into the activity's
 * orderDetailResult. On status "200" it saves the receive type in SharedPrefs, refreshes it on
 * screen, collects one GoodsSummary per order item into GoodsSummaryHolder and builds the order
 * view. Any other outcome shows a toast and closes the activity. A network failure only hides the
 * progress dialog.
 */
package com.landanex.shop.ui.usercentre.order;

import android.widget.Toast;

import com.landanex.shop.bean.goodsdetial.GoodsSummary;
import com.landanex.shop.bean.status.SoEntityDetAPIResult;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.ui.usercentre.GoodsSummaryHolder;
import com.landanex.shop.util.SharedPrefs;

class OrderDetailResponse implements IResponse {

	final OrderInfoActivity activity;

	OrderDetailResponse(OrderInfoActivity orderinfoactivity) {
		activity = orderinfoactivity;
	}


	@Override
	public void onSuccess(String url,String result,Object obj) {
		handleOrderDetail(url,result,(SoEntityDetAPIResult) obj);
	}
	
	public void handleOrderDetail(String url, String result,SoEntityDetAPIResult x){
		activity.hideProgressDialog();
		try {
			// A parse exception is swallowed, which leaves orderDetailResult with its previous
			// value for the check below.
			activity.orderDetailResult = (SoEntityDetAPIResult) new com.google.gson.Gson().fromJson(result, new OrderDetailType(this).getType());
		} catch (Exception exception) {
			// 解析失败时按查询失败处理
		}
		if(activity.orderDetailResult != null && com.landanex.shop.util.StringUtils.isNotEmpty(activity.orderDetailResult.getStatusCode())&& activity.orderDetailResult.getStatusCode().equals("200")){
			SharedPrefs.getInstance(activity).setString("receType", activity.orderDetailResult.getSoEntityView().getSoAddrView().getReceType());
			activity.refreshReceiveType();
            // Items are appended to goodsSummaries without clearing it first, so any earlier
            // entries stay in the list.
            for (int index = 0; index < activity.orderDetailResult.getSoEntityView().getSoItemView().size(); index++) {
				GoodsSummary goodsSummarys = new GoodsSummary();
				goodsSummarys.setSaleId(activity.orderDetailResult.getSoEntityView().getSoItemView().get(index).getSaleSkuView().getSaleProdId());
				goodsSummarys.setId(activity.orderDetailResult.getSoEntityView().getSoItemView().get(index).getSaleSkuView().getId());
				activity.goodsSummaries.add(goodsSummarys);
			}
            GoodsSummaryHolder.getInstance().setGoodsSummaries(activity.goodsSummaries);
            activity.buildOrderInfo(activity.orderDetailResult);
		}else{
			Toast.makeText(activity, " 订单详情查询失败", 0).show();
			activity.finish();												
		}	
	}

	@Override
	public void onFailure(String url, int code, String result) {
		activity.hideProgressDialog();
	}
}
