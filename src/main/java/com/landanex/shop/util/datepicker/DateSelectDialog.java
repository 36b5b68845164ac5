/*
 * Wraps DatePickerDialog with 1-based months on both sides. The stored month is shifted down by
 * one when the picker opens, and the picked month is shifted up by one before the listener sees
 * it.
 */
package com.landanex.shop.util.datepicker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 选择日期（生日）的对话框；月份从 1 起算
 */
public class DateSelectDialog {

	public interface OnDateSetListener {
		public void onDateSet(int year, int month, int day);
	}

	private final Context context;
	private final int year;
	private final int month;
	private final int day;
	/**
	 * Read when the user picks a date, so it may be set after showDialog; if it is null, the pick
	 * is dropped.
	 */
	private OnDateSetListener listener;

	/**
	 * 打开时显示今天
	 */
	public DateSelectDialog(Context context) {
		this.context = context;
		Calendar today = Calendar.getInstance();
		this.year = today.get(Calendar.YEAR);
		// Calendar months start at 0, so January is stored as 1.
		this.month = today.get(Calendar.MONTH) + 1;
		this.day = today.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 打开时显示给定的日期
	 */
	public DateSelectDialog(Context context, int year, int month, int day) {
		this.context = context;
		this.year = year;
		this.month = month;
		this.day = day;
	}

	public void setOnDateSetListener(OnDateSetListener listener) {
		this.listener = listener;
	}

	public void showDialog() {
		// A new picker is created on each call and opens at the stored date.
		new DatePickerDialog(context, new PickerListener(), year, month - 1, day).show();
	}

	private class PickerListener implements DatePickerDialog.OnDateSetListener {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			if (listener != null) {
				listener.onDateSet(year, monthOfYear + 1, dayOfMonth);
			}
		}
	}
}
