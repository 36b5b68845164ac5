/*
 * Lets the user pick when goods may be delivered and saves the choice under receType in
 * SharedPrefs. onCreate checks the button that matches the saved value. A tap on any of the three
 * saves its value, returns RESULT_OK and closes the screen.
 */
package com.landanex.shop.ui.usercentre.order;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.landanex.shop.R;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.util.SharedPrefs;

/**
 * 送货时间：全部日子、只工作日或只双休日与节假日；所选的写入 SharedPrefs 的 "receType"
 * （all、work、holiday），确认订单页返回时读取
 */
public class DeliverPatternActivity extends BaseActivity {

	RadioButton allButton, workButton, holidayButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deliver_pattern);
		initTitle();
		titleHelper.setTitle(getString(R.string.order_deliver_label));
		allButton = (RadioButton) findViewById(R.id.deliver_all);
		workButton = (RadioButton) findViewById(R.id.deliver_work);
		holidayButton = (RadioButton) findViewById(R.id.deliver_holiday);
		String receType = SharedPrefs.getInstance(this).getString2("receType");
		// Anything other than work or holiday, including an unset value, checks the all button, so
		// exactly one button starts checked.
		allButton.setChecked(!"work".equals(receType) && !"holiday".equals(receType));
		workButton.setChecked("work".equals(receType));
		holidayButton.setChecked("holiday".equals(receType));
		allButton.setOnClickListener(this);
		workButton.setOnClickListener(this);
		holidayButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.deliver_all:
			choose("all");
			break;
		case R.id.deliver_work:
			choose("work");
			break;
		case R.id.deliver_holiday:
			choose("holiday");
			break;
		default:
			break;
		}
	}

	/**
	 * Tapping the option that is already checked still saves and closes, so the caller gets
	 * RESULT_OK either way. The result carries no data; the caller reads the preference.
	 */
	private void choose(String receType) {
		SharedPrefs.getInstance(this).setString("receType", receType);
		setResult(RESULT_OK);
		finish();
	}
}
