/*
 * Shows a signed-in user's weekly course slots and lets them change and submit them. There are
 * fourteen slot buttons, a morning and an afternoon for each day from Monday to Sunday, keyed by
 * two-digit codes: the first digit is the day (1 to 7) and the second is the half (1 or 2). On
 * create it reads the user, then fetches their courses and per-slot counts on a worker thread; the
 * Handler brings the status to the main thread, where UIupdate marks taken slots, lists a detail
 * row for each and labels every button "count/limit". Tapping a slot toggles its detail row in the
 * tuixuan container and moves the static nowcourseid index up or down, and the confirm row submits
 * the chosen codes joined by '@'. A successful submit clears the container, rewinds nowcourseid
 * and fetches again, so the screen is rebuilt from the server's answer.
 */
package com.brireren.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetor.android_lejia.R;
import com.other.sweetalertdialog.SweetAlertDialog;
import com.other.sweetprogress.SweetProgress;
import com.refactor.library.SmoothCheckBox;
import com.brireren.bean.User;
import com.brireren.bean.UserCourse;
import com.brireren.tools.Tool_Json_getMap;
import com.brireren.tools.Tool_Json_getMyUserCourse;
import com.brireren.tools.Tool_Json_getStatus;
import com.brireren.tools.Tool_Url;
import com.brireren.tools.Tool_getNowWeekBegin;
import com.brireren.utils.Utils_Http;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the back row and all fourteen slot buttons, dispatching on view
 * id. The confirm button inside the inflated confirm row uses MyOnClickListener instead and is
 * told apart by its tag.
 */
public class Activity_TeamCourseSelection extends Activity implements
		View.OnClickListener {
	private static final String TAG = "Activity_TeamCourseSelection";
	/**
	 * Shared by every instance because it is static. It is the index into list_courseDetails for
	 * the next description to show, reset from the user's current course id on each create and
	 * before the list is drawn again after a submit. Every
	 * step up is capped at 9 and every step down stops at 0, so it stays inside the ten entries
	 * only if the starting id is already between 0 and 9.
	 */
	private static int nowcourseid = 0;

	/**
	 * Header labels: year1 and date are filled from year and dateString at the end of every
	 * UIupdate.
	 */
	private TextView teamcourse_selection_year1, teamcourse_selection_year2,teamcourse_selection_date;
	private LinearLayout teamcourse_selection_back;
	/**
	 * Vertical container for the no-info placeholder, one detail row per chosen slot and the
	 * confirm row. Rows added by a tap go in at index 0, and rows from UIupdate and the confirm
	 * row are appended.
	 */
	private LinearLayout teamcourse_selection_tuixuan;
	private RelativeLayout teamcourse_selection_noinfo;

	private ViewGroup courseDetailsGroup;
	private LayoutInflater layoutInflater;
	/**
	 * One detail row per slot, named by its code (view52 is Friday afternoon). A non-null field
	 * marks that slot as chosen: getCourseTime builds the submitted codes from these fields, and
	 * onClick picks the confirm label from them. A tap on a chosen slot nulls its field again.
	 */
	private View view11, view12;
	private View view21, view22;
	private View view31, view32;
	private View view41, view42;
	private View view51, view52;
	private View view61, view62;
	private View view71, view72;
	/**
	 * Confirm row inflated once in initialize and reused; confirmIsSet records whether it is
	 * currently in the container.
	 */
	private View viewConfirm;
	/**
	 * Slot buttons. Their background shows the state: selected (setBtnPress), free (resetBtn) or
	 * full (setBtnUnClickable).
	 */
	private Button btn_Mon1, btn_Mon2, btn_Tue1, btn_Tue2, btn_Wed1, btn_Wed2,
			btn_Thu1, btn_Thu2, btn_Fri1, btn_Fri2, btn_Sat1, btn_Sat2,
			btn_Sun1, btn_Sun2;
	/**
	 * Toggle flags, one per slot. Each is true while its slot is selected. onClick flips it, and
	 * UIupdate sets it for each course loaded from the server.
	 */
	private boolean ifMon1, ifMon2, ifTue1, ifTue2, ifWed1, ifWed2, ifThu1,
			ifThu2, ifFri1, ifFri2, ifSat1, ifSat2, ifSun1, ifSun2;
	/**
	 * confirmIsSet prevents adding viewConfirm to the container twice. noinfoIsSet tells onClick
	 * that the placeholder must be removed on the next tap.
	 */
	private boolean confirmIsSet,noinfoIsSet,noCourse;
	/**
	 * courseid is the user's current course id, the value nowcourseid is rewound to. progress is
	 * the user's stage; only 2 and 3 may submit.
	 */
	private int courseid,progress;
	/**
	 * Button labels in the form "count/limit", built in UIupdate and pushed to the buttons at its
	 * end.
	 */
	private String Mon1, Mon2, Tue1, Tue2, Wed1, Wed2, Thu1, Thu2, Fri1, Fri2,
			Sat1, Sat2, Sun1, Sun2;
	private Application_Main app;
	private User user;
	/**
	 * Ten description strings from resources course1 to course10. Valid indexes are 0 to 9, which
	 * is why every step of nowcourseid is capped at 9 and floored at 0.
	 */
	private List<String> list_courseDetails;
	/**
	 * The user's courses as parsed from the fetch reply; each one's getCourseTime returns a slot
	 * code. It is null until the first successful fetch.
	 */
	private List<UserCourse> list_userCourse;
	/**
	 * Maps slot code to the number of people already in that slot. Slots missing from the map show
	 * a count of zero.
	 */
	private Map<String, Integer> userCourses;
	/**
	 * Capacity of each slot. It stays 0 until a fetch succeeds, and while it is 0 the labels keep
	 * their "0/0" start text.
	 */
	private int course_MAX;
	private MyOnClickListener myOnClickListener;
	/**
	 * year is the current year as "yyyy". dateString is the current week, from its first day to
	 * six days later, as "MM月dd日 - MM月dd日".
	 */
	private String year,dateString;
	private int mMon1,mMon2,mTue1,mTue2,mWed1,mWed2,mThu1,mThu2,mFri1,mFri2,mSat1,mSat2,mSun1,mSun2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teamcourse_selection);

		// Order matters here. initialize reads the user whose phone number and token
		// tryToGetCourse puts in the URL, and initViews must look up the buttons and container
		// before the Handler's UIupdate can write to them.
		initialize();
		initViews();
		tryToGetCourse();
	}
	/**
	 * 在后台线程获取课程数据，结果交给 handler 更新界面
	 */
	private void tryToGetCourse() {
		// This dialog is closed by UIupdate or by one of the Handler's status branches, never
		// here.
		SweetProgress.showProgressDialog(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 1.发送http请求，获取json数据,解析json数据，然后获取集合
				String url = Tool_Url.getUrlGetcourse() + "?"+ "phoneNumber="
						+ user.getPhoneNumber() + "&" + "token=" + user.getToken();
				String parameter = Utils_Http.getStringByGet(url);
				// Status 1 means the reply carries course data. Any other value is forwarded
				// unchanged as the message code, and the Handler maps it to an error dialog or
				// just closes the progress dialog.
				int status = Tool_Json_getStatus.getStatus("status", parameter);
				Log.i(TAG, "tryToGetCourse"+status);
				if (status == 1) {
					// All three fields are assigned before sendEmptyMessage(1), so they are
					// already set when UIupdate reads them on the main thread.
					course_MAX = Tool_Json_getMyUserCourse.getCourse_MAX(parameter);
					list_userCourse = Tool_Json_getMyUserCourse.getMyUserCourse(parameter);
					userCourses = Tool_Json_getMap.getuserCourses("userCourses",parameter);
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(status);
				}
			}
		}).start();
	}
	/**
	 * UI更新
	 */
	private void UIupdate() {
		// A null or empty course list takes the placeholder branch; the counters below are still
		// refreshed either way.
		if(list_userCourse==null||list_userCourse.size()==0){
			if(teamcourse_selection_noinfo.getVisibility()==View.GONE||teamcourse_selection_noinfo.getVisibility()==View.INVISIBLE){
				Log.i(TAG, "setNoInfo");
				teamcourse_selection_noinfo.setVisibility(View.VISIBLE);
				// noinfoIsSet is set so that the first tap afterwards removes the placeholder from
				// the container again.
				teamcourse_selection_tuixuan.addView(teamcourse_selection_noinfo);
				noinfoIsSet = true;
			}
			noCourse = true;
		}else{
			// Hides the placeholder as soon as there is at least one course to list.
			if(teamcourse_selection_noinfo.getVisibility()!=View.GONE){
				teamcourse_selection_noinfo.setVisibility(View.GONE);
				noinfoIsSet = false;
			}
			noCourse = false;
			// Each course takes the next description from nowcourseid, so the order of the
			// server's list decides which text lands on which row.
			for (int i = 0 ; i < list_userCourse.size(); i++) {
				String courseDetails = "";
				UserCourse userCourse = list_userCourse.get(i);
				// The index advances before the switch, so even a course with an unknown code uses
				// up a description. Example: nowcourseid 2 with three courses gives texts 2, 3, 4
				// and leaves it at 5; starting at 8 gives 8, 9, 9 because of the cap.
				courseDetails = courseDetails+ list_courseDetails.get(nowcourseid);
				if (nowcourseid < 9) {
					nowcourseid++;
				}
				// Every case does the same four things for its slot: marks the button selected,
				// sets its flag, builds a row whose checkbox is checked and cannot be tapped, and
				// appends the row. Codes outside the fourteen fall to default and add nothing.
				switch (userCourse.getCourseTime()) {
				case "11":
					setBtnPress(btn_Mon1);
					ifMon1 = true;
					// The description is followed by the day and the time span: 7:30-12:00 for a
					// morning slot or 1:30-6:00 for an afternoon slot.
					courseDetails = courseDetails+ "\n周一\t上午7:30-12:00";
					view11 = layoutInflater.inflate(
							R.layout.teamcourse_selection_coursedetails, null);
					SmoothCheckBox smoothCheckBox11 = (SmoothCheckBox) view11
							.findViewById(R.id.teamcourse_selection_CheckBox);
					smoothCheckBox11.setChecked(true);
					smoothCheckBox11.setClickable(false);//不可点击
					TextView textView11 = (TextView) view11
							.findViewById(R.id.teamcourse_selection_info);
					textView11.setText(courseDetails);
					// Appended with no index, so the loaded rows keep the server's order.
					teamcourse_selection_tuixuan.addView(view11);
					break;
				case "12":
					setBtnPress(btn_Mon2);
					ifMon2 = true;
					courseDetails = courseDetails+ "\t周一\t下午1:30-6:00";
					view12 = layoutInflater.inflate(
							R.layout.teamcourse_selection_coursedetails, null);
					SmoothCheckBox smoothCheckBox12 = (SmoothCheckBox) view12
							.findViewById(R.id.teamcourse_selection_CheckBox);
					smoothCheckBox12.setChecked(true);
					smoothCheckBox12.setClickable(false);
					TextView textView12 = (TextView) view12
							.findViewById(R.id.teamcourse_selection_info);
					textView12.setText(courseDetails);
					teamcourse_selection_tuixuan.addView(view12);
					break;
				case "21":
					setBtnPress(btn_Tue1);
					ifTue1 = true;
					courseDetails = courseDetails+ "\t周二\t上午7:30-12:00";
					view21 = layoutInflater.inflate(
							R.layout.teamcourse_selection_coursedetails, null);
					SmoothCheckBox smoothCheckBox21 = (SmoothCheckBox) view21
							.findViewById(R.id.teamcourse_selection_CheckBox);
					smoothCheckBox21.setChecked(true);
					smoothCheckBox21.setClickable(false);
					TextView textView21 = (TextView) view21
							.findViewById(R.id.teamcourse_selection_info);
					textView21.setText(courseDetails);
					teamcourse_selection_tuixuan.addView(view21);
					break;
				case "22":
					setBtnPress(btn_Tue2);
					ifTue2 = true;
					courseDetails = courseDetails+ "\t周二\t下午1:30-6:00";
					view22 = layoutInflater.inflate(
							R.layout.teamcourse_selection_coursedetails, null);
					SmoothCheckBox smoothCheckBox22 = (SmoothCheckBox) view22
							.findViewById(R.id.teamcourse_selection_CheckBox);
					smoothCheckBox22.setChecked(true);
					smoothCheckBox22.setClickable(false);
					TextView textView22 = (TextView) view22
							.findViewById(R.id.teamcourse_selection_info);
					textView22.setText(courseDetails);
					teamcourse_selection_tuixuan.addView(view22);
					break;
				case "31":
					setBtnPress(btn_Wed1);
					ifWed1 = true;
					courseDetails = courseDetails+ "\t周三\t上午7:30-12:00";
					view31 = layoutInflater.inflate(
							R.layout.teamcourse_selection_coursedetails, null);
					SmoothCheckBox smoothCheckBox31 = (SmoothCheckBox) view31
							.findViewById(R.id.teamcourse_selection_CheckBox);
					smoothCheckBox31.setChecked(true);
					smoothCheckBox31.setClickable(false);
					TextView textView31 = (TextView) view31
							.findViewById(R.id.teamcourse_selection_info);
					textView31.setText(courseDetails);
					teamcourse_selection_tuixuan.addView(view31);
					break;
				case "32":
					setBtnPress(btn_Wed2);
					ifWed2 = true;
					courseDetails = courseDetails+ "\t周三\t下午1:30-6:00";
					view32 = layoutInflater.inflate(
							R.layout.teamcourse_selection_coursedetails, null);
					SmoothCheckBox smoothCheckBox32 = (SmoothCheckBox) view32
							.findViewById(R.id.teamcourse_selection_CheckBox);
					smoothCheckBox32.setChecked(true);
					smoothCheckBox32.setClickable(false);
					TextView textView32 = (TextView) view32
							.findViewById(R.id.teamcourse_selection_info);
					textView32.setText(courseDetails);
					teamcourse_selection_tuixuan.addView(view32);
					break;
				case "41":
					setBtnPress(btn_Thu1);
					ifThu1 = true;
					courseDetails = courseDetails+ "\t周四\t上午7:30-12:00";
					view41 = layoutInflater.inflate(
							R.layout.teamcourse_selection_coursedetails, null);
					SmoothCheckBox smoothCheckBox41 = (SmoothCheckBox) view41
							.findViewById(R.id.teamcourse_selection_CheckBox);
					smoothCheckBox41.setChecked(true);
					smoothCheckBox41.setClickable(false);
					TextView textView41 = (TextView) view41
							.findViewById(R.id.teamcourse_selection_info);
					textView41.setText(courseDetails);
					teamcourse_selection_tuixuan.addView(view41);
					break;
				case "42":
					setBtnPress(btn_Thu2);
					ifThu2 = true;
					courseDetails = courseDetails+ "\t周四\t下午1:30-6:00";
					view42 = layoutInflater.inflate(
							R.layout.teamcourse_selection_coursedetails, null);
					SmoothCheckBox smoothCheckBox42 = (SmoothCheckBox) view42
							.findViewById(R.id.teamcourse_selection_CheckBox);
					smoothCheckBox42.setChecked(true);
					smoothCheckBox42.setClickable(false);
					TextView textView42 = (TextView) view42
							.findViewById(R.id.teamcourse_selection_info);
					textView42.setText(courseDetails);
					teamcourse_selection_tuixuan.addView(view42);
					break;
				case "51":
					setBtnPress(btn_Fri1);
					ifFri1 = true;
					courseDetails = courseDetails+ "\t周五\t上午7:30-12:00";
					view51 = layoutInflater.inflate(
							R.layout.teamcourse_selection_coursedetails, null);
					SmoothCheckBox smoothCheckBox51 = (SmoothCheckBox) view51
							.findViewById(R.id.teamcourse_selection_CheckBox);
					smoothCheckBox51.setChecked(true);
					smoothCheckBox51.setClickable(false);
					TextView textView51 = (TextView) view51
							.findViewById(R.id.teamcourse_selection_info);
					textView51.setText(courseDetails);
					teamcourse_selection_tuixuan.addView(view51);
					break;
				case "52":
					setBtnPress(btn_Fri2);
					ifFri2 = true;
					courseDetails = courseDetails+ "\t周五\t下午1:30-6:00";
					view52 = layoutInflater.inflate(
							R.layout.teamcourse_selection_coursedetails, null);
					SmoothCheckBox smoothCheckBox52 = (SmoothCheckBox) view52
							.findViewById(R.id.teamcourse_selection_CheckBox);
					smoothCheckBox52.setChecked(true);
					smoothCheckBox52.setClickable(false);
					TextView textView52 = (TextView) view52
							.findViewById(R.id.teamcourse_selection_info);
					textView52.setText(courseDetails);
					teamcourse_selection_tuixuan.addView(view52);
					break;
				case "61":
					setBtnPress(btn_Sat1);
					ifSat1 = true;
					courseDetails = courseDetails+ "\t周六\t上午7:30-12:00";
					view61 = layoutInflater.inflate(
							R.layout.teamcourse_selection_coursedetails, null);
					SmoothCheckBox smoothCheckBox61 = (SmoothCheckBox) view61
							.findViewById(R.id.teamcourse_selection_CheckBox);
					smoothCheckBox61.setChecked(true);
					smoothCheckBox61.setClickable(false);
					TextView textView61 = (TextView) view61
							.findViewById(R.id.teamcourse_selection_info);
					textView61.setText(courseDetails);
					teamcourse_selection_tuixuan.addView(view61);
					break;
				case "62":
					setBtnPress(btn_Sat2);
					ifSat2 = true;
					courseDetails = courseDetails+ "\t周六\t下午1:30-6:00";
					view62 = layoutInflater.inflate(
							R.layout.teamcourse_selection_coursedetails, null);
					SmoothCheckBox smoothCheckBox62 = (SmoothCheckBox) view62
							.findViewById(R.id.teamcourse_selection_CheckBox);
					smoothCheckBox62.setChecked(true);
					smoothCheckBox62.setClickable(false);
					TextView textView62 = (TextView) view62
							.findViewById(R.id.teamcourse_selection_info);
					textView62.setText(courseDetails);
					teamcourse_selection_tuixuan.addView(view62);
					break;
				case "71":
					setBtnPress(btn_Sun1);
					ifSun1 = true;
					courseDetails = courseDetails+ "\t周日\t上午7:30-12:00";
					view71 = layoutInflater.inflate(
							R.layout.teamcourse_selection_coursedetails, null);
					SmoothCheckBox smoothCheckBox71 = (SmoothCheckBox) view71
							.findViewById(R.id.teamcourse_selection_CheckBox);
					smoothCheckBox71.setChecked(true);
					smoothCheckBox71.setClickable(false);
					TextView textView71 = (TextView) view71
							.findViewById(R.id.teamcourse_selection_info);
					textView71.setText(courseDetails);
					teamcourse_selection_tuixuan.addView(view71);
					break;
				case "72":
					setBtnPress(btn_Sun2);
					ifSun2 = true;
					courseDetails = courseDetails+ "\t周日\t下午1:30-6:00";
					view72 = layoutInflater.inflate(
							R.layout.teamcourse_selection_coursedetails, null);
					SmoothCheckBox smoothCheckBox72 = (SmoothCheckBox) view72
							.findViewById(R.id.teamcourse_selection_CheckBox);
					smoothCheckBox72.setChecked(true);
					smoothCheckBox72.setClickable(false);
					TextView textView72 = (TextView) view72
							.findViewById(R.id.teamcourse_selection_info);
					textView72.setText(courseDetails);
					teamcourse_selection_tuixuan.addView(view72);
					break;
				default:
					break;
				}
			}
		}
		// Resets every label to "0/limit" first, so a slot the count map leaves out shows zero
		// rather than an old count.
		if(course_MAX!=0){
			Mon1 = "0/"+course_MAX;
			Mon2 = "0/"+course_MAX;
			Tue1 = "0/"+course_MAX;
			Tue2 = "0/"+course_MAX;
			Wed1 = "0/"+course_MAX;
			Wed2 = "0/"+course_MAX;
			Thu1 = "0/"+course_MAX;
			Thu2 = "0/"+course_MAX;
			Fri1 = "0/"+course_MAX;
			Fri2 = "0/"+course_MAX;
			Sat1 = "0/"+course_MAX;
			Sat2 = "0/"+course_MAX;
			Sun1 = "0/"+course_MAX;
			Sun2 = "0/"+course_MAX;
		}
		// Each entry rewrites its slot's label, and a count equal to the limit disables the
		// button. Example: limit 20 and map {"31":20, "52":7} give Wed1 "20/20" (disabled), Fri2
		// "7/20" and "0/20" elsewhere. This runs after the course loop, so a full slot the user
		// holds ends with the full background and cannot be tapped.
		if(userCourses!=null&&userCourses.size()!=0){
			for (Map.Entry<String, Integer> entry : userCourses.entrySet()) {
				String key = entry.getKey();
				int value = entry.getValue();
				if (key.equals("11")) {
					Mon1 = value+"/"+course_MAX;
					if(value==course_MAX){
						setBtnUnClickable(btn_Mon1);
					}
				} else if (key.equals("12")) {
					Mon2 = value+"/"+course_MAX;
					if(value==course_MAX){
						setBtnUnClickable(btn_Mon2);
					}
				} else if (key.equals("21")) {
					Tue1 = value+"/"+course_MAX;
					if(value==course_MAX){
						setBtnUnClickable(btn_Tue1);
					}
				} else if (key.equals("22")) {
					Tue2 = value+"/"+course_MAX;
					if(value==course_MAX){
						setBtnUnClickable(btn_Tue2);
					}
				} else if (key.equals("31")) {
					Wed1 = value+"/"+course_MAX;
					if(value==course_MAX){
						setBtnUnClickable(btn_Wed1);
					}
				} else if (key.equals("32")) {
					Wed2 = value+"/"+course_MAX;
					if(value==course_MAX){
						setBtnUnClickable(btn_Wed2);
					}
				} else if (key.equals("41")) {
					Thu1 = value+"/"+course_MAX;
					if(value==course_MAX){
						setBtnUnClickable(btn_Thu1);
					}
				} else if (key.equals("42")) {
					Thu2 = value+"/"+course_MAX;
					if(value==course_MAX){
						setBtnUnClickable(btn_Thu2);
					}
				} else if (key.equals("51")) {
					Fri1 = value+"/"+course_MAX;
					if(value==course_MAX){
						setBtnUnClickable(btn_Fri1);
					}
				} else if (key.equals("52")) {
					Fri2 = value+"/"+course_MAX;
					if(value==course_MAX){
						setBtnUnClickable(btn_Fri2);
					}
				} else if (key.equals("61")) {
					Sat1 = value+"/"+course_MAX;
					if(value==course_MAX){
						setBtnUnClickable(btn_Sat1);
					}
				} else if (key.equals("62")) {
					Sat2 = value+"/"+course_MAX;
					if(value==course_MAX){
						setBtnUnClickable(btn_Sat2);
					}
				} else if (key.equals("71")) {
					Sun1 = value+"/"+course_MAX;
					if(value==course_MAX){
						setBtnUnClickable(btn_Sun1);
					}
				} else if (key.equals("72")) {
					Sun2 = value+"/"+course_MAX;
					if(value==course_MAX){
						setBtnUnClickable(btn_Sun2);
					}
				}
			}
		}
		// The label strings only become visible here, after both the defaults and the map have
		// been applied.
		btn_Mon1.setText(Mon1);
		btn_Mon2.setText(Mon2);
		btn_Tue1.setText(Tue1);
		btn_Tue2.setText(Tue2);
		btn_Wed1.setText(Wed1);
		btn_Wed2.setText(Wed2);
		btn_Thu1.setText(Thu1);
		btn_Thu2.setText(Thu2);
		btn_Fri1.setText(Fri1);
		btn_Fri2.setText(Fri2);
		btn_Sat1.setText(Sat1);
		btn_Sat2.setText(Sat2);
		btn_Sun1.setText(Sun1);
		btn_Sun2.setText(Sun2);
		teamcourse_selection_year1.setText(year);
		teamcourse_selection_date.setText(dateString);
		// Closes the dialog from tryToGetCourse, or the one from a submit, which stays open
		// through GetCourseAgain until this point.
		SweetProgress.disProgressDialog(getApplicationContext());
	}

	/**
	 * Handles the confirm button, which initialize tags with 0; the tag selects the action.
	 */
	class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Only views carrying an Integer tag may use this listener, since the cast fails on
			// any other tag.
			int tag = (Integer) v.getTag();// 得到当前点击的按钮的值，判断是哪一个按钮
			switch (tag) {
			case 0:
				// Only users at progress 2 or 3 may submit. Anyone else gets an error dialog, and
				// no request is sent.
				if((progress == 2)||(progress == 3)){
					SweetProgress.showProgressDialog(Activity_TeamCourseSelection.this);
					new Thread(new Runnable() {
						@Override
						public void run() {
							// 点击后开始统计选的课程
							String courseTime=getCourseTime();
							// courseTime comes from getCourseTime, for example "11@52", or "00"
							// when no slot is chosen. The confirm label offers dropping all
							// courses in that case.
							String url = Tool_Url.getUrlSumbitcourse()+ "?"+ "phoneNumber="
									+ user.getPhoneNumber() + "&"+ "token=" + user.getToken() + "&"
									+ "courseTime=" + courseTime;
							String parameter = Utils_Http.getStringByGet(url);
							Log.i(TAG, "phoneNumber="+user.getPhoneNumber()+"courseTime="+courseTime);
							Log.i(TAG, "parameter="+parameter);
							int status = Tool_Json_getStatus.getStatus("status", parameter);
							// Success is renamed 6 because the Handler's case 1 would draw the new
							// rows beside the old ones. Case 6 clears the container first and then
							// fetches again.
							if (status == 1) {
								status = 6;
							}
							Log.i(TAG, "MyOnClickListener"+status);
							handler.sendEmptyMessage(status);
						}
					}).start();
				}else{
					new SweetAlertDialog(Activity_TeamCourseSelection.this, SweetAlertDialog.ERROR_TYPE)
					.setTitleText("出错了...").setContentText("你当前不在学习科目二或者科目三的阶段").show();
				}
				break;
			case 1:
				Toast.makeText(getApplicationContext(), "3333",Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	}
	/**
	 * 在主线程中根据状态码更新界面
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The message code is either 1 from a fetch, 6 from a renamed submit success, or a raw
			// server status from either request.
			switch (msg.what) {
			case 1:
				UIupdate();
				break;
			// Each error branch closes the progress dialog itself, because no UIupdate follows to
			// do it. Codes -1 and -2 ask the user to log in again, -3 and -9 report a network
			// error, -4 says it is not course-selection time, -5 says a chosen slot is full and -6
			// says the user has not joined yet.
			case -1:
				SweetProgress.disProgressDialog(getApplicationContext());
				new SweetAlertDialog(Activity_TeamCourseSelection.this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...").setContentText("提交失败,请重新登录后再试").show();
				break;
			case -2:
				SweetProgress.disProgressDialog(getApplicationContext());
				new SweetAlertDialog(Activity_TeamCourseSelection.this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...").setContentText("提交失败,请重新登录后再试").show();
				break;
			case -3:
				SweetProgress.disProgressDialog(getApplicationContext());
				new SweetAlertDialog(Activity_TeamCourseSelection.this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...").setContentText("网络出错!?请稍候再试").show();
				break;
			case -4:
				SweetProgress.disProgressDialog(getApplicationContext());
				new SweetAlertDialog(Activity_TeamCourseSelection.this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...").setContentText("当前不是选课的时间").show();
				break;
			case -5:
				SweetProgress.disProgressDialog(getApplicationContext());
				new SweetAlertDialog(Activity_TeamCourseSelection.this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...").setContentText("你选择的某个课程已经满员,请重新选择").show();
				break;
			case -6:
				SweetProgress.disProgressDialog(getApplicationContext());
				new SweetAlertDialog(Activity_TeamCourseSelection.this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...").setContentText("你还没加入乐驾营,还不赶紧带上小伙伴一起报名!?").show();
				break;
			case -9:
				SweetProgress.disProgressDialog(getApplicationContext());
				new SweetAlertDialog(Activity_TeamCourseSelection.this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...").setContentText("网络出错!?请稍候再试").show();
				break;
			case 6:
				teamcourse_selection_tuixuan.removeAllViews();//全部清空
				confirmIsSet = false;//清空后需重新添加确认按钮
				nowcourseid = courseid;//重新列出的课程也从当前课程的说明开始
				// No dialog is closed here. The submit's dialog stays up until the refetch reaches
				// UIupdate or an error branch.
				GetCourseAgain();
				break;
			default:
				// Any other code, such as 0, only closes the progress dialog, without showing a
				// message.
				SweetProgress.disProgressDialog(getApplicationContext());
				break;
			}
		}
	};

	/**
	 * Sends the same request and parses the reply the same way as tryToGetCourse, but shows no
	 * dialog of its own, because it runs only from case 6 while the submit's dialog is still
	 * showing.
	 */
	private void GetCourseAgain() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 1.发送http请求，获取json数据,解析json数据，然后获取集合
				String url = Tool_Url.getUrlGetcourse() + "?" + "phoneNumber="
						+ user.getPhoneNumber() + "&" + "token=" + user.getToken();
				String parameter = Utils_Http.getStringByGet(url);
				// 获取status
				int status = Tool_Json_getStatus.getStatus("status", parameter);
				Log.i(TAG, "tryToGetCourse"+status);
				if (status == 1) {
					// 1.获取course_MAX
					course_MAX = Tool_Json_getMyUserCourse.getCourse_MAX(parameter);
					// 2.获取list_userCourse
					list_userCourse = Tool_Json_getMyUserCourse.getMyUserCourse(parameter);
					userCourses = Tool_Json_getMap.getuserCourses("userCourses",parameter);
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(status);
				}
			}
		}).start();
	}

	/**
	 * Must run after setContentView, since every lookup searches the layout set in onCreate.
	 */
	private void initViews() {
		teamcourse_selection_back = (LinearLayout) findViewById(R.id.teamcourse_selection_back);
		teamcourse_selection_tuixuan = (LinearLayout) findViewById(R.id.teamcourse_selection_tuixuan);
		teamcourse_selection_noinfo = (RelativeLayout) findViewById(R.id.teamcourse_selection_noinfo);
		
		teamcourse_selection_year1 = (TextView) findViewById(R.id.teamcourse_selection_year1);
		teamcourse_selection_year2 = (TextView) findViewById(R.id.teamcourse_selection_year2);
		teamcourse_selection_date = (TextView) findViewById(R.id.teamcourse_selection_date);
		
		btn_Mon1 = (Button) findViewById(R.id.teamcourse_selection_Mon1);
		btn_Mon2 = (Button) findViewById(R.id.teamcourse_selection_Mon2);
		btn_Tue1 = (Button) findViewById(R.id.teamcourse_selection_Tue1);
		btn_Tue2 = (Button) findViewById(R.id.teamcourse_selection_Tue2);
		btn_Wed1 = (Button) findViewById(R.id.teamcourse_selection_Wed1);
		btn_Wed2 = (Button) findViewById(R.id.teamcourse_selection_Wed2);
		btn_Thu1 = (Button) findViewById(R.id.teamcourse_selection_Thu1);
		btn_Thu2 = (Button) findViewById(R.id.teamcourse_selection_Thu2);
		btn_Fri1 = (Button) findViewById(R.id.teamcourse_selection_Fri1);
		btn_Fri2 = (Button) findViewById(R.id.teamcourse_selection_Fri2);
		btn_Sat1 = (Button) findViewById(R.id.teamcourse_selection_Sat1);
		btn_Sat2 = (Button) findViewById(R.id.teamcourse_selection_Sat2);
		btn_Sun1 = (Button) findViewById(R.id.teamcourse_selection_Sun1);
		btn_Sun2 = (Button) findViewById(R.id.teamcourse_selection_Sun2);
		// The back row and every slot button route to this activity's onClick, which dispatches on
		// view id.
		teamcourse_selection_back.setOnClickListener(this);
		btn_Mon1.setOnClickListener(this);
		btn_Mon2.setOnClickListener(this);
		btn_Tue1.setOnClickListener(this);
		btn_Tue2.setOnClickListener(this);
		btn_Wed1.setOnClickListener(this);
		btn_Wed2.setOnClickListener(this);
		btn_Thu1.setOnClickListener(this);
		btn_Thu2.setOnClickListener(this);
		btn_Fri1.setOnClickListener(this);
		btn_Fri2.setOnClickListener(this);
		btn_Sat1.setOnClickListener(this);
		btn_Sat2.setOnClickListener(this);
		btn_Sun1.setOnClickListener(this);
		btn_Sun2.setOnClickListener(this);
	}

	private void initialize() {
		// A limit of 0 makes UIupdate skip its "0/limit" reset, so these "0/0" labels stay until a
		// reply carries a limit.
		course_MAX = 0;
		Sun2 = "0/0";
		Sun1 = "0/0";
		Sat2 = "0/0";
		Sat1 = "0/0";
		Fri2 = "0/0";
		Fri1 = "0/0";
		Thu2 = "0/0";
		Thu1 = "0/0";
		Wed2 = "0/0";
		Wed1 = "0/0";
		Tue2 = "0/0";
		Tue1 = "0/0";
		Mon2 = "0/0";
		Mon1 = "0/0";
		ifSun2 = false;
		ifSun1 = false;
		ifSat2 = false;
		ifSat1 = false;
		ifFri2 = false;
		ifFri1 = false;
		ifThu2 = false;
		ifThu1 = false;
		ifWed2 = false;
		ifWed1 = false;
		ifTue2 = false;
		ifTue1 = false;
		ifMon2 = false;
		ifMon1 = false;
		view72 = null;
		view71 = null;
		view62 = null;
		view61 = null;
		view52 = null;
		view51 = null;
		view42 = null;
		view41 = null;
		view32 = null;
		view31 = null;
		view22 = null;
		view21 = null;
		view12 = null;
		view11 = null;
		confirmIsSet = false;
		// Starts true so that the first tap tries to remove the placeholder even if no fetch has
		// come back yet.
		noinfoIsSet = true;
		noCourse = true;
		
		// Both stay null until a fetch succeeds. UIupdate treats a null list as having no courses
		// and skips a null map.
		userCourses=null;
		list_userCourse=null;
		
		myOnClickListener = new MyOnClickListener();
		layoutInflater = LayoutInflater.from(this);
		app = (Application_Main) getApplication();
		user = app.getLoginUser();
		// progress and courseid are read once here from the application's logged-in user.
		progress = user.getProgress();
		courseid=user.getNowCourseid();
		// nowcourseid is static, so this reset also changes the index for any other instance of
		// this activity.
		nowcourseid=courseid;
		// The confirm row is inflated once. onClick appends it to the container the first time,
		// and case 6 has to re-add it after clearing the container.
		viewConfirm = layoutInflater.inflate(R.layout.teamcourse_selection_btn,
				null);
		Button button = (Button) viewConfirm
				.findViewById(R.id.teamcourse_selection_btn);
		// Tag 0 routes taps on this button to the submit branch of MyOnClickListener.
		button.setTag(0);
		button.setOnClickListener(myOnClickListener);

		// Exactly ten entries, matching the cap of 9 and the floor of 0 on nowcourseid.
		list_courseDetails = new ArrayList<String>();
		list_courseDetails.add(getResources().getString(R.string.course1));
		list_courseDetails.add(getResources().getString(R.string.course2));
		list_courseDetails.add(getResources().getString(R.string.course3));
		list_courseDetails.add(getResources().getString(R.string.course4));
		list_courseDetails.add(getResources().getString(R.string.course5));
		list_courseDetails.add(getResources().getString(R.string.course6));
		list_courseDetails.add(getResources().getString(R.string.course7));
		list_courseDetails.add(getResources().getString(R.string.course8));
		list_courseDetails.add(getResources().getString(R.string.course9));
		list_courseDetails.add(getResources().getString(R.string.course10));

		// The week range starts on the day Tool_getNowWeekBegin returns and ends six days later.
		// Both dates use the default-locale SimpleDateFormat patterns.
		Calendar rightNow = Calendar.getInstance();
		SimpleDateFormat sim1 = new SimpleDateFormat("yyyy");
		SimpleDateFormat sim2 = new SimpleDateFormat("MM月dd日");
		year = sim1.format(rightNow.getTime());
		GregorianCalendar gregorianCalendar = Tool_getNowWeekBegin.getNowWeekBegin();
		dateString = sim2.format(gregorianCalendar.getTime());
		// add changes gregorianCalendar itself, which is why the start date is formatted before
		// this call. A week that starts near a month's end closes in the next month.
		gregorianCalendar.add(GregorianCalendar.DATE, 6);
		dateString = dateString + " - " + sim2.format(gregorianCalendar.getTime());
	}

	@Override
	public void onClick(View v) {
		// Stays true when the slot's row already exists. It becomes false when a row is freshly
		// inflated, so the row is added once, at the top.
		boolean hasClick = true;
		// Runs before the dispatch, so any tap, including the back row, removes the placeholder.
		if(noinfoIsSet){
			teamcourse_selection_tuixuan.removeView(teamcourse_selection_noinfo);
			noinfoIsSet = false;
		}
		switch (v.getId()) {
		case R.id.teamcourse_selection_back:
			finish();
			break;
		// Monday morning shows the pattern that every slot case repeats with its own row, flag and
		// button. If the row is missing, it is created. On select, the row's text is set from
		// nowcourseid and the index goes up. On deselect, the row is removed and the index goes
		// down.
		case R.id.teamcourse_selection_Mon1:
			if (view11 == null) {
				hasClick = false;
				view11 = layoutInflater.inflate(R.layout.teamcourse_selection_coursedetails,null);
			}
			SmoothCheckBox smoothCheckBox11 = (SmoothCheckBox) view11.findViewById(R.id.teamcourse_selection_CheckBox);
			smoothCheckBox11.setClickable(false);//不可点击
			TextView textView11 = (TextView) view11.findViewById(R.id.teamcourse_selection_info);
			// The text is set before the toggle. On deselect it is overwritten text on a row that
			// is removed just below. Example: nowcourseid 3, tapping Mon1 shows description 3 and
			// leaves 4; tapping Tue1 shows 4 and leaves 5; tapping Mon1 again removes its row and
			// leaves 4.
			textView11.setText(list_courseDetails.get(nowcourseid));
			if (ifMon1 == false) {
				ifMon1 = true;
				setBtnPress(btn_Mon1);
				smoothCheckBox11.setChecked(true);
				if (nowcourseid < 9) {
					nowcourseid++;
				}
			} else if (ifMon1 == true) {
				ifMon1 = false;
				resetBtn(btn_Mon1);
				// Removing the row and nulling the field together take this slot out of
				// getCourseTime and out of the empty check below.
				teamcourse_selection_tuixuan.removeView(view11);
				view11 = null;
				if (nowcourseid > 0) {
					nowcourseid--;
				}
			}
			// Index 0 puts the new row above the rows already listed and above the confirm row,
			// which was appended at the end.
			if (!hasClick) {
				teamcourse_selection_tuixuan.addView(view11, 0);
			}
			break;
		case R.id.teamcourse_selection_Mon2:
			if (view12 == null) {
				hasClick = false;
				view12 = layoutInflater.inflate(
						R.layout.teamcourse_selection_coursedetails, null);
			}
			SmoothCheckBox smoothCheckBox12 = (SmoothCheckBox) view12
					.findViewById(R.id.teamcourse_selection_CheckBox);
			smoothCheckBox12.setClickable(false);//不可点击
			TextView textView12 = (TextView) view12
					.findViewById(R.id.teamcourse_selection_info);
			textView12.setText(list_courseDetails.get(nowcourseid));
			if (ifMon2 == false) {
				ifMon2 = true;
				setBtnPress(btn_Mon2);
				smoothCheckBox12.setChecked(true);
				if (nowcourseid < 9) {
					nowcourseid++;
				}
			} else {
				ifMon2 = false;
				resetBtn(btn_Mon2);
				teamcourse_selection_tuixuan.removeView(view12);
				view12 = null;
				if (nowcourseid > 0) {
					nowcourseid--;
				}
			}
			if (!hasClick) {
				teamcourse_selection_tuixuan.addView(view12, 0);
			}
			break;
		// Friday morning (code 51) follows the same toggle. The order of the cases has no effect,
		// because the switch matches on id.
		case R.id.teamcourse_selection_Fri1:
			if (view51 == null) {
				hasClick = false;
				view51 = layoutInflater.inflate(
						R.layout.teamcourse_selection_coursedetails, null);
			}
			SmoothCheckBox smoothCheckBox51 = (SmoothCheckBox) view51
					.findViewById(R.id.teamcourse_selection_CheckBox);
			smoothCheckBox51.setClickable(false);//不可点击
			TextView textView51 = (TextView) view51
					.findViewById(R.id.teamcourse_selection_info);
			textView51.setText(list_courseDetails.get(nowcourseid));
			if (ifFri1 == false) {
				ifFri1 = true;
				setBtnPress(btn_Fri1);
				smoothCheckBox51.setChecked(true);
				if (nowcourseid < 9) {
					nowcourseid++;
				}
			} else if (ifFri1 == true) {
				ifFri1 = false;
				resetBtn(btn_Fri1);
				teamcourse_selection_tuixuan.removeView(view51);
				view51 = null;
				if (nowcourseid > 0) {
					nowcourseid--;
				}
			}
			if (!hasClick) {
				teamcourse_selection_tuixuan.addView(view51, 0);
			}
			break;
		case R.id.teamcourse_selection_Fri2:
			if (view52 == null) {
				hasClick = false;
				view52 = layoutInflater.inflate(
						R.layout.teamcourse_selection_coursedetails, null);
			}
			SmoothCheckBox smoothCheckBox52 = (SmoothCheckBox) view52
					.findViewById(R.id.teamcourse_selection_CheckBox);
			smoothCheckBox52.setClickable(false);//不可点击
			TextView textView52 = (TextView) view52
					.findViewById(R.id.teamcourse_selection_info);
			textView52.setText(list_courseDetails.get(nowcourseid));
			if (ifFri2 == false) {
				ifFri2 = true;
				setBtnPress(btn_Fri2);
				smoothCheckBox52.setChecked(true);
				if (nowcourseid < 9) {
					nowcourseid++;
				}
			} else if (ifFri2 == true) {
				ifFri2 = false;
				resetBtn(btn_Fri2);
				teamcourse_selection_tuixuan.removeView(view52);
				view52 = null;
				if (nowcourseid > 0) {
					nowcourseid--;
				}
			}
			if (!hasClick) {
				teamcourse_selection_tuixuan.addView(view52, 0);
			}
			break;
		// Tuesday morning (code 21): same create, toggle and top insert as Monday morning.
		case R.id.teamcourse_selection_Tue1:
			if (view21 == null) {
				hasClick = false;
				view21 = layoutInflater.inflate(
						R.layout.teamcourse_selection_coursedetails, null);
			}
			SmoothCheckBox smoothCheckBox21 = (SmoothCheckBox) view21
					.findViewById(R.id.teamcourse_selection_CheckBox);
			smoothCheckBox21.setClickable(false);//不可点击
			TextView textView21 = (TextView) view21
					.findViewById(R.id.teamcourse_selection_info);
			textView21.setText(list_courseDetails.get(nowcourseid));
			if (ifTue1 == false) {
				ifTue1 = true;
				setBtnPress(btn_Tue1);
				smoothCheckBox21.setChecked(true);
				if (nowcourseid < 9) {
					nowcourseid++;
				}
			} else if (ifTue1 == true) {
				ifTue1 = false;
				resetBtn(btn_Tue1);
				teamcourse_selection_tuixuan.removeView(view21);
				view21 = null;
				if (nowcourseid > 0) {
					nowcourseid--;
				}
			}
			if (!hasClick) {
				teamcourse_selection_tuixuan.addView(view21, 0);
			}
			break;
		case R.id.teamcourse_selection_Tue2:
			if (view22 == null) {
				hasClick = false;
				view22 = layoutInflater.inflate(
						R.layout.teamcourse_selection_coursedetails, null);
			}
			SmoothCheckBox smoothCheckBox22 = (SmoothCheckBox) view22
					.findViewById(R.id.teamcourse_selection_CheckBox);
			smoothCheckBox22.setClickable(false);//不可点击
			TextView textView22 = (TextView) view22
					.findViewById(R.id.teamcourse_selection_info);
			textView22.setText(list_courseDetails.get(nowcourseid));
			if (ifTue2 == false) {
				ifTue2 = true;
				setBtnPress(btn_Tue2);
				smoothCheckBox22.setChecked(true);
				if (nowcourseid < 9) {
					nowcourseid++;
				}
			} else if (ifTue2 == true) {
				ifTue2 = false;
				resetBtn(btn_Tue2);
				teamcourse_selection_tuixuan.removeView(view22);
				view22 = null;
				if (nowcourseid > 0) {
					nowcourseid--;
				}
			}
			if (!hasClick) {
				teamcourse_selection_tuixuan.addView(view22, 0);
			}
			break;
		// Saturday morning (code 61): same toggle, so the description index moves the same way
		// whichever day is tapped.
		case R.id.teamcourse_selection_Sat1:
			if (view61 == null) {
				hasClick = false;
				view61 = layoutInflater.inflate(
						R.layout.teamcourse_selection_coursedetails, null);
			}
			SmoothCheckBox smoothCheckBox61 = (SmoothCheckBox) view61
					.findViewById(R.id.teamcourse_selection_CheckBox);
			smoothCheckBox61.setClickable(false);//不可点击
			TextView textView61 = (TextView) view61
					.findViewById(R.id.teamcourse_selection_info);
			textView61.setText(list_courseDetails.get(nowcourseid));
			if (ifSat1 == false) {
				ifSat1 = true;
				setBtnPress(btn_Sat1);
				smoothCheckBox61.setChecked(true);
				if (nowcourseid < 9) {
					nowcourseid++;
				}
			} else if (ifSat1 == true) {
				ifSat1 = false;
				resetBtn(btn_Sat1);
				teamcourse_selection_tuixuan.removeView(view61);
				view61 = null;
				if (nowcourseid > 0) {
					nowcourseid--;
				}
			}
			if (!hasClick) {
				teamcourse_selection_tuixuan.addView(view61, 0);
			}
			break;
		case R.id.teamcourse_selection_Sat2:
			if (view62 == null) {
				hasClick = false;
				view62 = layoutInflater.inflate(
						R.layout.teamcourse_selection_coursedetails, null);
			}
			SmoothCheckBox smoothCheckBox62 = (SmoothCheckBox) view62
					.findViewById(R.id.teamcourse_selection_CheckBox);
			smoothCheckBox62.setClickable(false);//不可点击
			TextView textView62 = (TextView) view62
					.findViewById(R.id.teamcourse_selection_info);
			textView62.setText(list_courseDetails.get(nowcourseid));
			if (ifSat2 == false) {
				ifSat2 = true;
				setBtnPress(btn_Sat2);
				smoothCheckBox62.setChecked(true);
				if (nowcourseid < 9) {
					nowcourseid++;
				}
			} else if (ifSat2 == true) {
				ifSat2 = false;
				resetBtn(btn_Sat2);
				teamcourse_selection_tuixuan.removeView(view62);
				view62 = null;
				if (nowcourseid > 0) {
					nowcourseid--;
				}
			}
			if (!hasClick) {
				teamcourse_selection_tuixuan.addView(view62, 0);
			}
			break;
		case R.id.teamcourse_selection_Wed1:
			if (view31 == null) {
				hasClick = false;
				view31 = layoutInflater.inflate(
						R.layout.teamcourse_selection_coursedetails, null);
			}
			SmoothCheckBox smoothCheckBox31 = (SmoothCheckBox) view31
					.findViewById(R.id.teamcourse_selection_CheckBox);
			smoothCheckBox31.setClickable(false);//不可点击
			TextView textView31 = (TextView) view31
					.findViewById(R.id.teamcourse_selection_info);
			textView31.setText(list_courseDetails.get(nowcourseid));
			if (ifWed1 == false) {
				ifWed1 = true;
				setBtnPress(btn_Wed1);
				smoothCheckBox31.setChecked(true);
				if (nowcourseid < 9) {
					nowcourseid++;
				}
			} else if (ifWed1 == true) {
				ifWed1 = false;
				resetBtn(btn_Wed1);
				teamcourse_selection_tuixuan.removeView(view31);
				view31 = null;
				if (nowcourseid > 0) {
					nowcourseid--;
				}
			}
			if (!hasClick) {
				teamcourse_selection_tuixuan.addView(view31, 0);
			}
			break;
		case R.id.teamcourse_selection_Wed2:
			if (view32 == null) {
				hasClick = false;
				view32 = layoutInflater.inflate(
						R.layout.teamcourse_selection_coursedetails, null);
			}
			SmoothCheckBox smoothCheckBox32 = (SmoothCheckBox) view32
					.findViewById(R.id.teamcourse_selection_CheckBox);
			smoothCheckBox32.setClickable(false);//不可点击
			TextView textView32 = (TextView) view32
					.findViewById(R.id.teamcourse_selection_info);
			textView32.setText(list_courseDetails.get(nowcourseid));
			if (ifWed2 == false) {
				ifWed2 = true;
				setBtnPress(btn_Wed2);
				smoothCheckBox32.setChecked(true);
				if (nowcourseid < 9) {
					nowcourseid++;
				}
			} else if (ifWed2 == true) {
				ifWed2 = false;
				resetBtn(btn_Wed2);
				teamcourse_selection_tuixuan.removeView(view32);
				view32 = null;
				if (nowcourseid > 0) {
					nowcourseid--;
				}
			}
			if (!hasClick) {
				teamcourse_selection_tuixuan.addView(view32, 0);
			}
			break;
		// Sunday morning (code 71): deselecting nulls view71, which removes code 71 from the next
		// submit.
		case R.id.teamcourse_selection_Sun1:
			if (view71 == null) {
				hasClick = false;
				view71 = layoutInflater.inflate(
						R.layout.teamcourse_selection_coursedetails, null);
			}
			SmoothCheckBox smoothCheckBox71 = (SmoothCheckBox) view71
					.findViewById(R.id.teamcourse_selection_CheckBox);
			smoothCheckBox71.setClickable(false);//不可点击
			TextView textView71 = (TextView) view71
					.findViewById(R.id.teamcourse_selection_info);
			textView71.setText(list_courseDetails.get(nowcourseid));
			if (ifSun1 == false) {
				ifSun1 = true;
				setBtnPress(btn_Sun1);
				smoothCheckBox71.setChecked(true);
				if (nowcourseid < 9) {
					nowcourseid++;
				}
			} else if (ifSun1 == true) {
				ifSun1 = false;
				resetBtn(btn_Sun1);
				teamcourse_selection_tuixuan.removeView(view71);
				view71 = null;
				if (nowcourseid > 0) {
					nowcourseid--;
				}
			}
			if (!hasClick) {
				teamcourse_selection_tuixuan.addView(view71, 0);
			}
			break;
		case R.id.teamcourse_selection_Sun2:
			if (view72 == null) {
				hasClick = false;
				view72 = layoutInflater.inflate(
						R.layout.teamcourse_selection_coursedetails, null);
			}
			SmoothCheckBox smoothCheckBox72 = (SmoothCheckBox) view72
					.findViewById(R.id.teamcourse_selection_CheckBox);
			smoothCheckBox72.setClickable(false);//不可点击
			TextView textView72 = (TextView) view72
					.findViewById(R.id.teamcourse_selection_info);
			textView72.setText(list_courseDetails.get(nowcourseid));
			if (ifSun2 == false) {
				ifSun2 = true;
				setBtnPress(btn_Sun2);
				smoothCheckBox72.setChecked(true);
				if (nowcourseid < 9) {
					nowcourseid++;
				}
			} else if (ifSun2 == true) {
				ifSun2 = false;
				resetBtn(btn_Sun2);
				teamcourse_selection_tuixuan.removeView(view72);
				view72 = null;
				if (nowcourseid > 0) {
					nowcourseid--;
				}
			}
			if (!hasClick) {
				teamcourse_selection_tuixuan.addView(view72, 0);
			}
			break;
		// Thursday morning (code 41): the last day handled. Any id not matched above, such as the
		// back row, only reaches the confirm handling below.
		case R.id.teamcourse_selection_Thu1:
			if (view41 == null) {
				hasClick = false;
				view41 = layoutInflater.inflate(
						R.layout.teamcourse_selection_coursedetails, null);
			}
			SmoothCheckBox smoothCheckBox41 = (SmoothCheckBox) view41
					.findViewById(R.id.teamcourse_selection_CheckBox);
			smoothCheckBox41.setClickable(false);//不可点击
			TextView textView41 = (TextView) view41
					.findViewById(R.id.teamcourse_selection_info);
			textView41.setText(list_courseDetails.get(nowcourseid));
			if (ifThu1 == false) {
				ifThu1 = true;
				setBtnPress(btn_Thu1);
				smoothCheckBox41.setChecked(true);
				if (nowcourseid < 9) {
					nowcourseid++;
				}
			} else if (ifThu1 == true) {
				ifThu1 = false;
				resetBtn(btn_Thu1);
				teamcourse_selection_tuixuan.removeView(view41);
				view41 = null;
				if (nowcourseid > 0) {
					nowcourseid--;
				}
			}
			if (!hasClick) {
				teamcourse_selection_tuixuan.addView(view41, 0);
			}
			break;
		case R.id.teamcourse_selection_Thu2:
			if (view42 == null) {
				hasClick = false;
				view42 = layoutInflater.inflate(
						R.layout.teamcourse_selection_coursedetails, null);
			}
			SmoothCheckBox smoothCheckBox42 = (SmoothCheckBox) view42
					.findViewById(R.id.teamcourse_selection_CheckBox);
			smoothCheckBox42.setClickable(false);//不可点击
			TextView textView42 = (TextView) view42
					.findViewById(R.id.teamcourse_selection_info);
			textView42.setText(list_courseDetails.get(nowcourseid));
			if (ifThu2 == false) {
				ifThu2 = true;
				setBtnPress(btn_Thu2);
				smoothCheckBox42.setChecked(true);
				if (nowcourseid < 9) {
					nowcourseid++;
				}
			} else if (ifThu2 == true) {
				ifThu2 = false;
				resetBtn(btn_Thu2);
				teamcourse_selection_tuixuan.removeView(view42);
				view42 = null;
				if (nowcourseid > 0) {
					nowcourseid--;
				}
			}
			if (!hasClick) {
				teamcourse_selection_tuixuan.addView(view42, 0);
			}
			break;
		default:
			break;
		}
		// The confirm row is added once, after the first tap of any kind. It is appended, so rows
		// inserted later at index 0 keep it at the bottom.
		if (!confirmIsSet) {
			teamcourse_selection_tuixuan.addView(viewConfirm);
			confirmIsSet = true;
		}
		// The label depends on whether any slot row exists. With none, the button reads as
		// dropping all courses, in red, and a submit sends "00". Otherwise it reads as submit, in
		// white.
		if (view11 == null && view12 == null && view21 == null && view22 == null
				&& view31 == null && view32 == null && view41 == null
				&& view42 == null && view51 == null && view52 == null
				&& view61 == null && view62 == null && view71 == null
				&& view72 == null) {
			Button button = (Button) viewConfirm.findViewById(R.id.teamcourse_selection_btn);
			button.setText("退选所有课程");
			button.setTextColor(getResources().getColor(R.color.red));
		} else {
			Button button = (Button) viewConfirm.findViewById(R.id.teamcourse_selection_btn);
			button.setText("提交");
			button.setTextColor(getResources().getColor(R.color.white));
		}
	}

	/**
	 * Codes are gathered in the fixed order Monday morning to Sunday afternoon, whatever the tap
	 * order. Example: chosen rows view52 and view11 give "11@52@", which becomes "11@52".
	 */
	private String getCourseTime() {
		String courseTime = "";
		if (view11 != null) {
			courseTime = courseTime + "11@";
		}
		if (view12 != null) {
			courseTime = courseTime + "12@";
		}
		if (view21 != null) {
			courseTime = courseTime + "21@";
		}
		if (view22 != null) {
			courseTime = courseTime + "22@";
		}
		if (view31 != null) {
			courseTime = courseTime + "31@";
		}
		if (view32 != null) {
			courseTime = courseTime + "32@";
		}
		if (view41 != null) {
			courseTime = courseTime + "41@";
		}
		if (view42 != null) {
			courseTime = courseTime + "42@";
		}
		if (view51 != null) {
			courseTime = courseTime + "51@";
		}
		if (view52 != null) {
			courseTime = courseTime + "52@";
		}
		if (view61 != null) {
			courseTime = courseTime + "61@";
		}
		if (view62 != null) {
			courseTime = courseTime + "62@";
		}
		if (view71 != null) {
			courseTime = courseTime + "71@";
		}
		if (view72 != null) {
			courseTime = courseTime + "72@";
		}
		// Strips the trailing '@'. When nothing is chosen, it returns "00" instead of an empty
		// string.
		if (!courseTime.equals("")) {
			Log.i(TAG, "cut!");
			courseTime = courseTime.substring(0, courseTime.length() - 1);
		}else{
			courseTime="00";
		}
		return courseTime;
	}

	// 把阿拉伯数字转成中文（尚未实现，总是返回 null）
	private String tranToZNNum(long num) {
		char num2cn[] = { '一', '二', '三', '四', '五', '六', '七', '八', '九', '十' };
		switch ((int) num) {
		}
		return null;
	}

	/**
	 * Background for a slot the user holds or has just chosen.
	 */
	private void setBtnPress(Button btn) {
		btn.setBackgroundResource(R.color.course_select);
	}

	/**
	 * Background for a free slot after the user deselects it.
	 */
	private void resetBtn(Button btn) {
		btn.setBackgroundResource(R.color.course_notselect);
	}

	/**
	 * Background for a slot at its limit. Nothing in this class makes the button clickable again,
	 * so it stays disabled until the activity is created anew.
	 */
	private void setBtnUnClickable(Button btn) {
		btn.setBackgroundResource(R.color.course_noselect);
		btn.setClickable(false);
	}

}
