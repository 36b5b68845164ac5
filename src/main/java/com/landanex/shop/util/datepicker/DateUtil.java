/*
 * Formats a countdown and parses date text to epoch milliseconds.
 */
package com.landanex.shop.util.datepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 日期与倒计时工具类
 */
public class DateUtil {

	/**
	 * 剩余时间的显示文字，如 "剩余1天2时3分4秒"
	 */
	public static String formatRemaining(long millis) {
		int d = (int) (millis / (1000 * 60 * 60 * 24));
		int h = (int) (millis % (1000 * 60 * 60 * 24) / (1000 * 60 * 60));
		int m = (int) (millis % (1000 * 60 * 60) / (1000 * 60));
		// 93784000 ms gives 1 day, 2 hours, 3 minutes and 4 seconds; a negative input gives
		// negative fields.
		int s = (int) (millis % (1000 * 60) / 1000);
		return String.format("剩余%d天%d时%d分%d秒", d, h, m, s);
	}

	/**
	 * 按格式解析日期文字，得到毫秒时间；为空或格式不符时返回 0
	 */
	public static long parseTimeMillis(String date, String pattern) {
		if (date == null || date.length() == 0) {
			return 0;
		}
		try {
			// Parsed in the default time zone; an invalid pattern throws rather than returning 0.
			return new SimpleDateFormat(pattern).parse(date).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}
}
