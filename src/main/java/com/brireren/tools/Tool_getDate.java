/*
 * Turns a millisecond epoch string into text using the default time zone and locale.
 */
package com.brireren.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Tool_getDate {

	//毫秒时间戳转为日期字符串,格式有误时返回""
	public static String TimeStampToDate(String timeStamp, String pattern) {
		try {
			// Non-numeric or null input and an invalid pattern both throw, ending in the catch
			// below.
			return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(timeStamp)));
		} catch (Exception e) {
			return "";
		}
	}
}
