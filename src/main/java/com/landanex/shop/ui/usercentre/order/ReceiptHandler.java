/*
 * Receives the invoice type and invoice content responses for ReceiptActivity on the handler's
 * thread and fills the matching grid. Each message carries its source url and raw JSON in its data
 * bundle. The url decides which list is parsed and which adapter is built, and an entry is
 * preselected from the label passed in the activity's intent.
 */
package com.landanex.shop.ui.usercentre.order;

import android.os.Handler;
import android.os.Message;

import com.landanex.shop.cart.adapter.ReceiptAdapter;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.util.StringUtils;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;

class ReceiptHandler extends Handler {

	final ReceiptActivity activity;
	
	ReceiptHandler(ReceiptActivity activity){
		this.activity = activity;
	}
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Both flags are checked before this message sets its own, so the dialog closes on the
		// second response: the first message sees both flags false, and the second sees one of
		// them true.
		if (activity.contentLoaded || activity.typeLoaded) {
			activity.hideProgressDialog();
		}
		String url = msg.getData().getString("url");
		if (url.equals(activity.invoiceTypeUrl)) {
			activity.typeLoaded = true;
		} else if (url.equals(activity.invoiceContentUrl)) {
			activity.contentLoaded = true;
		}
		if (msg.obj != null) {
			switch (msg.what) {
				// Only HTTP 200 is handled; other codes, and a null obj, still mark the url as
				// loaded but draw nothing.
				case HttpURLConnection.HTTP_OK:
					if (url.equals(activity.invoiceTypeUrl)) {
						Type type = new ForTypeDicListType(this).getType();
						ArrayList<HashMap<String, Object>> forTypeDicViews = JsonUtil.parseArrayList(
								msg.getData()
										.getString("data"),
										type,
								"glDicViews");
						if (forTypeDicViews != null && !forTypeDicViews.isEmpty()) {
							activity.typeAdapter = new ReceiptAdapter(activity, forTypeDicViews);
							activity.typeGrid.setAdapter(activity.typeAdapter);
							String forType = activity.getIntent().getStringExtra("forType");
							if (StringUtils.isNotEmpty(forType)) {
								activity.typeAdapter.selectByLabel(forType);
							}
						} else {
							// An empty or unparseable list clears the grid's adapter.
							activity.typeGrid.setAdapter(null);
						}
					} else if (url.equals(activity.invoiceContentUrl)) {
						Type type = new TypeDicListType(this).getType();
						ArrayList<HashMap<String, Object>> typeDicViews = JsonUtil.parseArrayList(
								msg.getData()
										.getString("data"),
										type ,
								"glDicViews");
						if (typeDicViews != null && !typeDicViews.isEmpty()) {
							activity.contentAdapter = new ReceiptAdapter(activity, typeDicViews);
							activity.contentGrid.setAdapter(activity.contentAdapter);
							String type2 = activity.getIntent().getStringExtra("type");
							if (StringUtils.isNotEmpty(type2)) {
								activity.contentAdapter.selectByLabel(type2);
							}
						} else {
							activity.contentGrid.setAdapter(null);
						}
					}
					break;
			}
		}
	}
	
}
