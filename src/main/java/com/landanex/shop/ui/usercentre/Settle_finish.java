/*
 * Shows the order text it was started with and offers a way back to shopping.
 */
package com.landanex.shop.ui.usercentre;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.common.SKGShopApplication;
import com.landanex.shop.ui.MainActivity;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.util.StringUtils;

/**
 * 支付完成页：显示支付成功的订单信息（extra ""），可继续购物
 */
public class Settle_finish extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settle_finish);
		initTitle();
		titleHelper.setTitle(getString(R.string.settle_finish_title));
		((TextView) findViewById(R.id.settle_order_info)).setText(StringUtils.nullToEmpty(getIntent().getStringExtra("")));
		findViewById(R.id.settle_go_shopping).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.settle_go_shopping) {
			// The flag code is set to 0 before MainActivity starts. finish removes this page so
			// Back does not return to it.
			SKGShopApplication.setFlagCode(0);
			startActivity(new Intent(this, MainActivity.class));
			finish();
		}
	}
}
