/*
 * Computes midnight of the Monday that starts the week of a given day; Sunday is treated as the
 * week's seventh day.
 */
package com.brireren.tools;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class Tool_getNowWeekBegin {

	//本周周一的0点
	public static GregorianCalendar getNowWeekBegin() {
		return getWeekBegin(new GregorianCalendar());
	}

	//所在周的周一0点,周日算作这一周的最后一天
	static GregorianCalendar getWeekBegin(GregorianCalendar day) {
		// Building from year, month and day only drops the time of day, giving 00:00 in the
		// default zone.
		GregorianCalendar monday = new GregorianCalendar(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
				day.get(Calendar.DAY_OF_MONTH));
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Adding 5 mod 7 gives days since
		// Monday: Monday 2 gives 0, Saturday 7 gives 5, Sunday 1 gives 6.
		int daysFromMonday = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		monday.add(Calendar.DATE, -daysFromMonday);
		return monday;
	}
}
