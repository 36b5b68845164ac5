/*
 * Lists check-in records, one row each, with the date and the points put into a string resource.
 */
package com.landanex.shop.ui.usercentre;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.adapter.BaseListAdapter;
import com.landanex.shop.bean.UserCheckRecord;

import java.util.List;

/**
 * 签到记录：日期和得到的积分
 */
class CheckRecordAdapter extends BaseListAdapter<UserCheckRecord> {

	CheckRecordAdapter(Context context, List<UserCheckRecord> records) {
		super(context, records);
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup parent, int position) {
		// Inflated without attaching; the list adds the row itself.
		return inflater.inflate(R.layout.item_check_record, parent, false);
	}

	@Override
	protected void bindView(View view, int position) {
		// The record's points fill the check_in_point_add format as its argument.
		UserCheckRecord record = getItem(position);
		((TextView) findView(view, R.id.tv_check_date)).setText(record.getCheckDate());
		((TextView) findView(view, R.id.tv_check_point)).setText(context.getString(R.string.check_in_point_add, record.getPoint()));
	}
}
