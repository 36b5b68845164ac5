package com.landanex.shop.ui.usercentre.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.order.Data;
import com.landanex.shop.cart.adapter.LogisticsAdapter;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * 物流跟踪: the shipment of the order in extra "soNo" (LogisticsClickListener on the order list): courier, waybill
 * number and the tracking steps, newest first (LogisticsCallback); a note when the order has not been sent.
 */
public class LogisticsActivity extends BaseActivity {

	TextView expressCompanyView;
	TextView mailNoView;
	LogisticsAdapter logisticsAdapter;
	private View dataLayout;
	private View emptyView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logistics);
		initTitle();
		titleHelper.setTitle(getString(R.string.logistics_title));
		expressCompanyView = (TextView) findViewById(R.id.logistics_express_company);
		mailNoView = (TextView) findViewById(R.id.logistics_mail_no);
		dataLayout = findViewById(R.id.logistics_data_layout);
		emptyView = findViewById(R.id.logistics_empty);
		logisticsAdapter = new LogisticsAdapter(this, new ArrayList<Data>());
		((ListView) findViewById(R.id.logistics_list)).setAdapter(logisticsAdapter);

		String soNo = (String) getIntent().getSerializableExtra("soNo");
		showProgressDialog(getString(R.string.loading));
		VolleyService.newInstance("https://api.shop.example/api/ec/so/v1/soShipBills/{soNo}.htm".replace("{soNo}", soNo))
				.setTypeToken(new ShipBillViewsType(this))
				.setRequest(new LogisticsParams(this))
				.setResponse(new LogisticsCallback(this))
				.doGet();
	}

	/** Shows the shipment, or the note that there is none. */
	final void showData(boolean hasData) {
		dataLayout.setVisibility(hasData ? View.VISIBLE : View.GONE);
		emptyView.setVisibility(hasData ? View.GONE : View.VISIBLE);
	}
}
