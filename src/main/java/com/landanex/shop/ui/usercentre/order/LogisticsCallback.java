/*
 * Shows an order's shipment tracking on LogisticsActivity. It uses the typed response or, when
 * that is null, JSON parsed from the second argument, and needs at least one ship bill. Only the
 * first bill is used, to fill the carrier name, waybill number and tracking list. Any missing
 * piece calls showData(false), and a failed request only hides the progress dialog.
 */
package com.landanex.shop.ui.usercentre.order;

import android.view.View;

import com.landanex.shop.bean.order.BillDetailResult;
import com.landanex.shop.bean.order.Data;
import com.landanex.shop.bean.order.SoShipBillView;
import com.landanex.shop.bean.order.SoShipBillViews;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.util.StringUtils;

import java.util.Collections;
import java.util.List;

class LogisticsCallback implements IResponse<SoShipBillViews> {

	final LogisticsActivity activity;

	LogisticsCallback(LogisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String url, String method, SoShipBillViews response) {
		handleShipBills(url, method, response);
	}

	public void handleShipBills(String url, String text, SoShipBillViews shipBillViews) {
		activity.hideProgressDialog();
		if(shipBillViews==null){
			try {
				shipBillViews = (SoShipBillViews) new com.google.gson.Gson().fromJson(text, new ShipBillViewsTypeToken(this).getType());
			} catch (Exception e) {}
		}
		if (shipBillViews != null && shipBillViews.getSoShipBillViews() != null
				&& !shipBillViews.getSoShipBillViews().isEmpty()) {
			SoShipBillView shipBillView = shipBillViews.getSoShipBillViews().get(0);
			BillDetailResult result = shipBillView.getBillDetailResult();
			if (result != null) {
				activity.expressCompanyView.setText(StringUtils.nullToEmpty(result.getExpTextName()));
				// With no waybill number the view is made INVISIBLE rather than GONE, so it keeps
				// its layout space.
				if (StringUtils.isEmpty(result.getMailNo())) {
					activity.mailNoView.setVisibility(View.INVISIBLE);
				} else {
					activity.mailNoView.setText("运单编号:" + result.getMailNo());
				}
			}
			if (shipBillView.getBillDetailResult() != null) {
				// show the newest tracking entries first
				List<Data> datas = shipBillView.getBillDetailResult().getData();
				// Collections.reverse changes the bean's own list in place before the list goes to
				// the adapter.
				Collections.reverse(datas);
				activity.logisticsAdapter.setLogistics(datas);
				activity.showData(true);
			} else {
				activity.showData(false);
			}
		} else {
			activity.showData(false);
		}
	}

	@Override
	public void onFailure(String url, int errorNo, String errorMsg) {
		activity.hideProgressDialog();
	}
}
