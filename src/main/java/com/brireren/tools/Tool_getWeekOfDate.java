/*
 * Maps a Date to its weekday label through a default-zone Calendar.
 */
package com.brireren.tools;

import java.util.Calendar;
import java.util.Date;

public class Tool_getWeekOfDate {

	private static final String[] WEEK_DAYS = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	//日期对应的星期,日期为空时返回""
	public static String getWeekOfDate(Date date) {
		if (date == null) {
			return "";
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// DAY_OF_WEEK starts at 1 for Sunday, so subtracting 1 indexes the array, which begins
		// with Sunday.
		return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}
}
