/*
 * Binds CoachCourseEvaluate entries to rows showing the coach name, the score followed by "分", the
 * study date, the weekday with a time of day, and the course name and detail. The study date
 * string is shown as stored. It is parsed with the "yyyy-MM-dd" pattern only to derive the weekday
 * through Tool_getWeekOfDate. The time of day comes from a separate numeric timestamp formatted as
 * hours and minutes.
 */
package com.brireren.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldetor.android_lejia.R;
import com.brireren.bean.CoachCourseEvaluate;
import com.brireren.tools.Tool_getDate;
import com.brireren.tools.Tool_getWeekOfDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Adapter_ListView_MyScore extends BaseAdapter {

	/**
	 * Caches a row's six text views; each inflated row stores one as its tag.
	 */
	public class ViewHolder {
		public TextView myscore_coachname;
		public TextView myscore_score;
		public TextView myscore_time1;
		public TextView myscore_time2;
		public TextView myscore_course1;
		public TextView myscore_course2;
	}

	private LayoutInflater mLayoutInflater;
	private List<CoachCourseEvaluate> list_coachCourseEvaluate;

	public Adapter_ListView_MyScore(LayoutInflater mLayoutInflater, List<CoachCourseEvaluate> list_coachCourseEvaluate) {
		this.mLayoutInflater = mLayoutInflater;
		this.list_coachCourseEvaluate = list_coachCourseEvaluate;
	}

	@Override
	public int getCount() {
		return list_coachCourseEvaluate.size();
	}

	@Override
	public Object getItem(int position) {
		return list_coachCourseEvaluate.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.listview_item_myscore, null);
			viewHolder.myscore_coachname = (TextView) convertView.findViewById(R.id.myscore_coachname);
			viewHolder.myscore_score = (TextView) convertView.findViewById(R.id.myscore_score);
			viewHolder.myscore_time1 = (TextView) convertView.findViewById(R.id.myscore_time1);
			viewHolder.myscore_time2 = (TextView) convertView.findViewById(R.id.myscore_time2);
			viewHolder.myscore_course1 = (TextView) convertView.findViewById(R.id.myscore_course1);
			viewHolder.myscore_course2 = (TextView) convertView.findViewById(R.id.myscore_course2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (list_coachCourseEvaluate != null && list_coachCourseEvaluate.size() != 0) {
			CoachCourseEvaluate coachCourseEvaluate = list_coachCourseEvaluate.get(position);
			viewHolder.myscore_coachname.setText(coachCourseEvaluate.getCoachName());
			// The score is converted with String.valueOf and then suffixed, so a score of 4 shows
			// as "4分".
			viewHolder.myscore_score.setText(String.valueOf(coachCourseEvaluate.getScore()) + "分");
			// The time of day comes from getTime, not from the study date, so the two values on
			// the second line can come from different sources.
			String times = Tool_getDate.TimeStampToDate(String.valueOf(coachCourseEvaluate.getTime()), "HH:mm");

			Date dt = null;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// If parsing fails, the stack trace is printed and dt stays null. That null is what
			// getWeekOfDate receives below.
			try {
				dt = sdf.parse(coachCourseEvaluate.getStudyTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// The raw study date string is displayed even when it could not be parsed.
			viewHolder.myscore_time1.setText("时间\t\t" + coachCourseEvaluate.getStudyTime());
			viewHolder.myscore_time2.setText(Tool_getWeekOfDate.getWeekOfDate(dt) + "\t\t" + times);
			viewHolder.myscore_course1.setText("课程\t\t" + coachCourseEvaluate.getCourseName());
			viewHolder.myscore_course2.setText(coachCourseEvaluate.getCourseDetail());

		}

		return convertView;
	}

}
