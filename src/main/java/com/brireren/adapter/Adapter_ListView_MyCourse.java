/*
 * Binds UserCourse records to rows that show a status button, the study date with an optional
 * session range, the coach's name and phone, the course name and detail, the car number and the
 * school. The button's label and background come from getIsDone: 0 gives a red pending label, 1 a
 * blue completed label, and 2 a blue coach-rated label. The session range comes from the second
 * character of getCourseTime and is appended only when the constructor's time value is 1 through
 * 7.
 */
package com.brireren.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.weldetor.android_lejia.R;
import com.brireren.bean.UserCourse;

import java.util.List;

public class Adapter_ListView_MyCourse extends BaseAdapter {

	/**
	 * Caches a row's child views; each inflated row stores one as its tag.
	 */
	public class ViewHolder {
		private Button fragment_mycourse_btn;
		private TextView fragment_mycourse_time;
		private TextView fragment_mycourse_coach_name;
		private TextView fragment_mycourse_coach_course;
		private TextView fragment_mycourse_coach_phonenum;
		private TextView fragment_mycourse_coach_chepai;
		private TextView fragment_mycourse_coach_school;
		private TextView fragment_mycourse_coach_zige;
	}

	private List<UserCourse> list_userCourse;
	private LayoutInflater mLayoutInflater;
	private String morning;
	private String afternoon;
	/**
	 * The filter value passed to the constructor. Values 1 through 7 all take the same branch in
	 * getView, and any other value appends no session range.
	 */
	private int time;

	public Adapter_ListView_MyCourse(int t, LayoutInflater mLayoutInflater, List<UserCourse> list_userCourse) {
		time = t;
		this.list_userCourse = list_userCourse;
		this.mLayoutInflater = mLayoutInflater;
		// These fixed ranges are what getView appends after the date: morning for slot "1" and
		// afternoon for slot "2".
		morning = "7:30~11:30";
		afternoon = "13:30~17:30";
	}

	@Override
	public int getCount() {
		return list_userCourse.size();
	}

	@Override
	public Object getItem(int position) {
		return list_userCourse.get(position);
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
			convertView = mLayoutInflater.inflate(R.layout.listview_item_mycourse, null);
			viewHolder.fragment_mycourse_btn = (Button) convertView.findViewById(R.id.fragment_mycourse_btn);
			viewHolder.fragment_mycourse_time = (TextView) convertView.findViewById(R.id.fragment_mycourse_time);
			viewHolder.fragment_mycourse_coach_name = (TextView) convertView
					.findViewById(R.id.fragment_mycourse_coach_name);
			viewHolder.fragment_mycourse_coach_course = (TextView) convertView
					.findViewById(R.id.fragment_mycourse_coach_course);
			viewHolder.fragment_mycourse_coach_phonenum = (TextView) convertView
					.findViewById(R.id.fragment_mycourse_coach_phonenum);
			viewHolder.fragment_mycourse_coach_chepai = (TextView) convertView
					.findViewById(R.id.fragment_mycourse_coach_chepai);
			viewHolder.fragment_mycourse_coach_school = (TextView) convertView
					.findViewById(R.id.fragment_mycourse_coach_school);
			viewHolder.fragment_mycourse_coach_zige = (TextView) convertView
					.findViewById(R.id.fragment_mycourse_coach_zige);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 判断课程列表对象是否为空
		if (list_userCourse != null && list_userCourse.size() != 0) {
			UserCourse userCourse = list_userCourse.get(position);
			// A getIsDone value other than 0, 1 or 2 leaves the button's text and background as
			// they were before this bind.
			if (userCourse.getIsDone() == 0) {
				viewHolder.fragment_mycourse_btn.setBackgroundResource(R.drawable.btn_red);
				viewHolder.fragment_mycourse_btn.setText("待完成课程");
			} else if (userCourse.getIsDone() == 1) {
				viewHolder.fragment_mycourse_btn.setBackgroundResource(R.drawable.btn_blue);
				viewHolder.fragment_mycourse_btn.setText("已完成课程");
			} else if (userCourse.getIsDone() == 2) {
				viewHolder.fragment_mycourse_btn.setBackgroundResource(R.drawable.btn_blue);
				viewHolder.fragment_mycourse_btn.setText("教练已评分");
			}
			// setText runs before any append. A recycled row therefore starts from the fresh date
			// each time instead of gaining a second range.
			viewHolder.fragment_mycourse_time.setText(userCourse.getStudyTime());
			// 根据用户不同选择的时间分类来取得课程的时间
			if (time == 1) {
				String courseTime = userCourse.getCourseTime();
				// substring(1, 2) takes the second character, so the course time needs at least
				// two characters or a StringIndexOutOfBoundsException is thrown. For example, "31"
				// gives "1", and "\t7:30~11:30" is appended. A second character other than "1" or
				// "2" appends nothing.
				String MorA = courseTime.substring(1, 2);
				if (MorA.equals("1")) {
					viewHolder.fragment_mycourse_time.append("\t" + morning);
				} else if (MorA.equals("2")) {
					viewHolder.fragment_mycourse_time.append("\t" + afternoon);
				}
			} else if (time == 2) {
				String courseTime = userCourse.getCourseTime();
				String MorA = courseTime.substring(1, 2);
				if (MorA.equals("1")) {
					viewHolder.fragment_mycourse_time.append("\t" + morning);
				} else if (MorA.equals("2")) {
					viewHolder.fragment_mycourse_time.append("\t" + afternoon);
				}
			} else if (time == 3) {
				String courseTime = userCourse.getCourseTime();
				String MorA = courseTime.substring(1, 2);
				if (MorA.equals("1")) {
					viewHolder.fragment_mycourse_time.append("\t" + morning);
				} else if (MorA.equals("2")) {
					viewHolder.fragment_mycourse_time.append("\t" + afternoon);
				}
			} else if (time == 4) {
				String courseTime = userCourse.getCourseTime();
				String MorA = courseTime.substring(1, 2);
				if (MorA.equals("1")) {
					viewHolder.fragment_mycourse_time.append("\t" + morning);
				} else if (MorA.equals("2")) {
					viewHolder.fragment_mycourse_time.append("\t" + afternoon);
				}
			} else if (time == 5) {
				String courseTime = userCourse.getCourseTime();
				String MorA = courseTime.substring(1, 2);
				if (MorA.equals("1")) {
					viewHolder.fragment_mycourse_time.append("\t" + morning);
				} else if (MorA.equals("2")) {
					viewHolder.fragment_mycourse_time.append("\t" + afternoon);
				}
			} else if (time == 6) {
				String courseTime = userCourse.getCourseTime();
				String MorA = courseTime.substring(1, 2);
				if (MorA.equals("1")) {
					viewHolder.fragment_mycourse_time.append("\t" + morning);
				} else if (MorA.equals("2")) {
					viewHolder.fragment_mycourse_time.append("\t" + afternoon);
				}
			} else if (time == 7) {
				String courseTime = userCourse.getCourseTime();
				String MorA = courseTime.substring(1, 2);
				if (MorA.equals("1")) {
					viewHolder.fragment_mycourse_time.append("\t" + morning);
				} else if (MorA.equals("2")) {
					viewHolder.fragment_mycourse_time.append("\t" + afternoon);
				}
			}
			viewHolder.fragment_mycourse_coach_name.setText(userCourse.getCoachName());
			// The course name and detail share one label, separated by two tabs.
			viewHolder.fragment_mycourse_coach_course.setText(userCourse.getCourseName() + "\t\t"
					+ userCourse.getCourseDetail());
			viewHolder.fragment_mycourse_coach_phonenum.setText(userCourse.getCoach_phoneNumber());
			viewHolder.fragment_mycourse_coach_chepai.setText(userCourse.getCarNumber());
			// The coach qualification view cached in the holder is not given text here.
			viewHolder.fragment_mycourse_coach_school.setText(userCourse.getSchoolName());
		}
		return convertView;
	}

}
