/*
 * Loads the logged-in user's courses on a background thread, sorts them into seven weekday lists
 * and shows them as one page per day, switched by a row of day buttons. The worker thread stores
 * the parsed list in list_userCourse and then sends a status code to handler. On the main thread
 * the handler closes the progress dialog, shows an error dialog if needed, and calls initFragment.
 * initFragment groups the courses by day and opens Monday through setFragmentSelect. Each day page
 * is created once, when first selected, and after that it is only hidden or shown.
 */
package com.brireren.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.weldetor.android_lejia.R;
import com.other.sweetalertdialog.SweetAlertDialog;
import com.other.sweetprogress.SweetProgress;
import com.brireren.bean.User;
import com.brireren.bean.UserCourse;
import com.brireren.fragment.Fragment_MyCourse;
import com.brireren.tools.Tool_Json_getMyCourse;
import com.brireren.tools.Tool_Json_getStatus;
import com.brireren.tools.Tool_Url;
import com.brireren.utils.Utils_Http;

import java.util.ArrayList;
import java.util.List;

public class LeftMenu_MyCourse extends FragmentActivity implements View.OnClickListener{
	
	private LinearLayout mycourse_back;
	private Application_Main app;
	private User user;
	
	private Button mycourse_Mon,mycourse_Tue,mycourse_Wed,mycourse_Thu,mycourse_Fri,mycourse_Sat,mycourse_Sun;
	private FragmentManager mFragmentManager;
	private FragmentTransaction mFragmentTransaction;
	
	private Fragment Mon_Fragment,Tue_Fragment,Wed_Fragment,Thu_Fragment,Fri_Fragment,Sat_Fragment,Sun_Fragment;
	private List<UserCourse> Mon_userCourse,Tue_userCourse,Wed_userCourse,Thu_userCourse,Fri_userCourse,Sat_userCourse,Sun_userCourse;
	
	private List<UserCourse> list_userCourse;
	
	private IconOnClickListener onClickListener;
	@SuppressWarnings("deprecation")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// An answer that comes after the page was closed has no page left to build.
			if (isFinishing()) {
				return;
			}
			switch (msg.what){
			case 1:
				//success
				SweetProgress.disProgressDialog(LeftMenu_MyCourse.this.getApplicationContext());
				// The Monday page is built for every handled code, errors included. On an error
				// list_userCourse is still null, so each day list stays null.
				initFragment();
				break;
			case -1:
				SweetProgress.disProgressDialog(LeftMenu_MyCourse.this.getApplicationContext());
				new SweetAlertDialog(LeftMenu_MyCourse.this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("出错了...")
                .setContentText("获取失败,请重新登录后再试")
                .show();
				initFragment();
				break;
			case -2:
				SweetProgress.disProgressDialog(LeftMenu_MyCourse.this.getApplicationContext());
				new SweetAlertDialog(LeftMenu_MyCourse.this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("出错了...")
                .setContentText("获取失败,请重新登录后再试")
                .show();
				initFragment();
				break;
				
			case -9:
				//网络错误
				SweetProgress.disProgressDialog(LeftMenu_MyCourse.this.getApplicationContext());
				new SweetAlertDialog(LeftMenu_MyCourse.this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("出错了...")
                .setContentText("网络出错,请检查网络或者稍后再试")
                .show();
				initFragment();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No saved page is restored: this screen builds its pages anew, and they take their data
		// through their constructors, which a restore can't call.
		super.onCreate(null);
		setContentView(R.layout.leftmenu_mycourse);
		initViews();
		initialize();
	}

	/**
	 * Gets the login user from the application object, clears all course lists and starts the
	 * request. It must run after initViews, because the worker's answer leads to setFragmentSelect
	 * and the day pages are added into the mycourse_content container.
	 */
	private void initialize() {
		app = (Application_Main) getApplication();
		user = app.getLoginUser();
		
		// Cleared so that initFragment only ever appends to lists built from this request's
		// result.
		Mon_userCourse = null;
		Tue_userCourse = null;
		Wed_userCourse = null;
		Thu_userCourse = null;
		Fri_userCourse = null;
		Sat_userCourse = null;
		Sun_userCourse = null;
		list_userCourse = null;
		// Stays open until the handler closes it for one of its four handled codes.
		SweetProgress.showProgressDialog(LeftMenu_MyCourse.this);
		new Thread(new Runnable() {
			@SuppressWarnings("deprecation")
			public void run() {
				// The phone number and token come from the login user and are appended as plain
				// query parameters, without encoding.
				String url = Tool_Url.getUrlGetmycourse()+"?phoneNumber="+user.getPhoneNumber()+"&token="+user.getToken();
				
				String jsonString = Utils_Http.getStringByGet(url);
				int status = 0;
				// A network failure arrives as the literal string "fail", and it is mapped to the
				// handler's -9 case. Any other body is parsed for its status, which goes to the
				// handler as-is.
				if(!jsonString.equals("fail")){
					status = Tool_Json_getStatus.getStatus("status", jsonString);
					if (status==1) {
						// Assigned before the message is sent, so the handler already sees the
						// list when the message is handled on the main thread.
						list_userCourse = Tool_Json_getMyCourse.getMyCourse("userCourses", jsonString);
					}
					handler.sendEmptyMessage(status);
				}else{//网络错误
					status = -9;
					handler.sendEmptyMessage(status);
				}
			}
		}).start();
		
	}
	/**
	 * Sorts each course into a weekday list by the first character of its course time. For
	 * example, a course time starting with "3" goes to Wed_userCourse and one starting with "7"
	 * goes to Sun_userCourse. A first character outside "1" to "7" drops the course. Each list is
	 * created only when its first course arrives, so a day with no course keeps a null list, and
	 * that null is what its page receives.
	 */
	private void initFragment(){
		if(list_userCourse!=null&&list_userCourse.size()!=0){
			for(int x=0;x<list_userCourse.size();x++){
				UserCourse myuser_course = list_userCourse.get(x);
				String week_day = myuser_course.getCourseTime().substring(0, 1);
				if(week_day.equals("1")){	//星期一
					if (Mon_userCourse == null) {
						Mon_userCourse = new ArrayList<UserCourse>();
					}
					Mon_userCourse.add(myuser_course);
				}else if(week_day.equals("2")){//星期二
					if (Tue_userCourse == null) {
						Tue_userCourse = new ArrayList<UserCourse>();
					}
					Tue_userCourse.add(myuser_course);
				}else if(week_day.equals("3")){//星期三
					if (Wed_userCourse == null) {
						Wed_userCourse = new ArrayList<UserCourse>();
					}
					Wed_userCourse.add(myuser_course);
				}else if(week_day.equals("4")){//星期四
					if (Thu_userCourse == null) {
						Thu_userCourse = new ArrayList<UserCourse>();
					}
					Thu_userCourse.add(myuser_course);
				}else if(week_day.equals("5")){//星期五
					if (Fri_userCourse == null) {
						Fri_userCourse = new ArrayList<UserCourse>();
					}
					Fri_userCourse.add(myuser_course);
				}else if(week_day.equals("6")){//星期六
					if (Sat_userCourse == null) {
						Sat_userCourse = new ArrayList<UserCourse>();
					}
					Sat_userCourse.add(myuser_course);
				}else if(week_day.equals("7")){//星期日
					if (Sun_userCourse == null) {
						Sun_userCourse = new ArrayList<UserCourse>();
					}
					Sun_userCourse.add(myuser_course);
				}
			}
		}else{
			// An empty or missing result leaves every day with a null list.
			Mon_userCourse = null;
			Tue_userCourse = null;
			Wed_userCourse = null;
			Thu_userCourse = null;
			Fri_userCourse = null;
			Sat_userCourse = null;
			Sun_userCourse = null;
		}
		// Monday is always the page shown after data arrives. This does not change any button
		// background.
		setFragmentSelect(1);
	}
	/**
	 * Hides every page created so far, then creates page i (1 is Monday, 7 is Sunday) or shows it
	 * if it already exists. For example, the first tap on Wednesday hides Monday and adds a new
	 * page built with Wed_userCourse. A page takes its day list only at creation, so a page made
	 * before the data arrived keeps the list it was given then. Any i outside 1 to 7 just hides
	 * all pages.
	 */
	private void setFragmentSelect(int i) {
		// A new transaction is started on each call because a committed transaction can't be
		// reused.
		mFragmentManager = getSupportFragmentManager();
		mFragmentTransaction = mFragmentManager.beginTransaction();
		// Hiding first keeps exactly one created page visible in the shared container.
		hideFragment(mFragmentTransaction);
		switch (i) {
		case 1:
			if (Mon_Fragment==null) {
				Mon_Fragment = new Fragment_MyCourse(1,this,Mon_userCourse);
				mFragmentTransaction.add(R.id.mycourse_content, Mon_Fragment);
			}else{
				mFragmentTransaction.show(Mon_Fragment);
			}
			break;
		case 2:
			if (Tue_Fragment==null) {
				Tue_Fragment = new Fragment_MyCourse(2,this,Tue_userCourse);
				mFragmentTransaction.add(R.id.mycourse_content, Tue_Fragment);
			}else{
				mFragmentTransaction.show(Tue_Fragment);
			}
			
			break;
		case 3:
			if (Wed_Fragment==null) {
				Wed_Fragment = new Fragment_MyCourse(3,this,Wed_userCourse);
				mFragmentTransaction.add(R.id.mycourse_content, Wed_Fragment);
			}else{
				mFragmentTransaction.show(Wed_Fragment);
			}
			break;
		case 4:
			if (Thu_Fragment==null) {
				Thu_Fragment = new Fragment_MyCourse(4,this,Thu_userCourse);
				mFragmentTransaction.add(R.id.mycourse_content, Thu_Fragment);
			}else{
				mFragmentTransaction.show(Thu_Fragment);
			}
			
			break;
		case 5:
			if(Fri_Fragment==null) {
				Fri_Fragment = new Fragment_MyCourse(5,this,Fri_userCourse);
				mFragmentTransaction.add(R.id.mycourse_content, Fri_Fragment);
			}else{
				mFragmentTransaction.show(Fri_Fragment);
			}
			break;
		case 6:
			if (Sat_Fragment==null) {
				Sat_Fragment = new Fragment_MyCourse(6,this,Sat_userCourse);
				mFragmentTransaction.add(R.id.mycourse_content, Sat_Fragment);
			}else{
				mFragmentTransaction.show(Sat_Fragment);
			}
			
			break;
		case 7:
			if (Sun_Fragment==null) {
				Sun_Fragment = new Fragment_MyCourse(7,this,Sun_userCourse);
				mFragmentTransaction.add(R.id.mycourse_content, Sun_Fragment);
			}else{
				mFragmentTransaction.show(Sun_Fragment);
			}
			
			break;
		default:
			break;
		}
		// The answer may come while the page is in the background, after its state was saved.
		mFragmentTransaction.commitAllowingStateLoss();
	}
	/**
	 * Hides each day page that has been created. Days never selected are still null and are
	 * skipped.
	 */
	private void hideFragment(FragmentTransaction mFragmentTransaction2) {
		if (Mon_Fragment!=null) {
			mFragmentTransaction2.hide(Mon_Fragment);//隐藏当前Fragment
		}
		if (Tue_Fragment!=null) {
			mFragmentTransaction2.hide(Tue_Fragment);//隐藏当前Fragment
		}
		if (Wed_Fragment!=null) {
			mFragmentTransaction2.hide(Wed_Fragment);//隐藏当前Fragment
		}
		if (Thu_Fragment!=null) {
			mFragmentTransaction2.hide(Thu_Fragment);//隐藏当前Fragment
		}
		if (Fri_Fragment!=null) {
			mFragmentTransaction2.hide(Fri_Fragment);//隐藏当前Fragment
		}
		if (Sat_Fragment!=null) {
			mFragmentTransaction2.hide(Sat_Fragment);//隐藏当前Fragment
		}
		if (Sun_Fragment!=null) {
			mFragmentTransaction2.hide(Sun_Fragment);//隐藏当前Fragment
		}
	}

	/**
	 * Finds the seven day buttons and the back area in the layout set by onCreate. All day buttons
	 * share one IconOnClickListener, and the back area goes to the activity's own onClick.
	 */
	private void initViews() {
		this.mycourse_Mon = (Button) findViewById(R.id.mycourse_Mon);
		this.mycourse_Tue = (Button) findViewById(R.id.mycourse_Tue);
		this.mycourse_Wed = (Button) findViewById(R.id.mycourse_Wed);
		this.mycourse_Thu = (Button) findViewById(R.id.mycourse_Thu);
		this.mycourse_Fri = (Button) findViewById(R.id.mycourse_Fri);
		this.mycourse_Sat = (Button) findViewById(R.id.mycourse_Sat);
		this.mycourse_Sun = (Button) findViewById(R.id.mycourse_Sun);
		this.mycourse_back = (LinearLayout) findViewById(R.id.mycourse_back);
		onClickListener = new IconOnClickListener();
		this.mycourse_Mon.setOnClickListener(onClickListener);
		this.mycourse_Tue.setOnClickListener(onClickListener);
		this.mycourse_Wed.setOnClickListener(onClickListener);
		this.mycourse_Thu.setOnClickListener(onClickListener);
		this.mycourse_Fri.setOnClickListener(onClickListener);
		this.mycourse_Sat.setOnClickListener(onClickListener);
		this.mycourse_Sun.setOnClickListener(onClickListener);
		this.mycourse_back.setOnClickListener(this);
	}
	/**
	 * Handles taps on the day buttons. It gives the tapped day the yellow rounded background,
	 * resets the other six to gray, and then selects the matching page: Monday is 1 and Sunday is
	 * 7.
	 */
	public class IconOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.mycourse_Mon:
				LeftMenu_MyCourse.this.mycourse_Mon.setBackgroundResource(R.drawable.shape_halfyuanjiao_yellow);
				LeftMenu_MyCourse.this.mycourse_Tue.setBackgroundResource(R.color.bg_gray9);
				LeftMenu_MyCourse.this.mycourse_Wed.setBackgroundResource(R.color.bg_gray9);
				LeftMenu_MyCourse.this.mycourse_Thu.setBackgroundResource(R.color.bg_gray9);
				LeftMenu_MyCourse.this.mycourse_Fri.setBackgroundResource(R.color.bg_gray9);
				LeftMenu_MyCourse.this.mycourse_Sat.setBackgroundResource(R.color.bg_gray9);
				LeftMenu_MyCourse.this.mycourse_Sun.setBackgroundResource(R.color.bg_gray9);
				setFragmentSelect(1);
				break;
			case R.id.mycourse_Tue:
				LeftMenu_MyCourse.this.mycourse_Mon.setBackgroundResource(R.color.bg_gray9);
				LeftMenu_MyCourse.this.mycourse_Tue.setBackgroundResource(R.drawable.shape_halfyuanjiao_yellow);
				LeftMenu_MyCourse.this.mycourse_Wed.setBackgroundResource(R.color.bg_gray9);
				LeftMenu_MyCourse.this.mycourse_Thu.setBackgroundResource(R.color.bg_gray9);
				LeftMenu_MyCourse.this.mycourse_Fri.setBackgroundResource(R.color.bg_gray9);
				LeftMenu_MyCourse.this.mycourse_Sat.setBackgroundResource(R.color.bg_gray9);
				LeftMenu_MyCourse.this.mycourse_Sun.setBackgroundResource(R.color.bg_gray9);
				setFragmentSelect(2);
				break;
			case R.id.mycourse_Wed:
				LeftMenu_MyCourse.this.mycourse_Mon.setBackgroundResource(R.color.bg_gray9);
				LeftMenu_MyCourse.this.mycourse_Tue.setBackgroundResource(R.color.bg_gray9);
				LeftMenu_MyCourse.this.mycourse_Wed.setBackgroundResource(R.drawable.shape_halfyuanjiao_yellow);
				LeftMenu_MyCourse.this.mycourse_Thu.setBackgroundResource(R.color.bg_gray9);
				LeftMenu_MyCourse.this.mycourse_Fri.setBackgroundResource(R.color.bg_gray9);
				LeftMenu_MyCourse.this.mycourse_Sat.setBackgroundResource(R.color.bg_gray9);
				LeftMenu_MyCourse.this.mycourse_Sun.setBackgroundResource(R.color.bg_gray9);
				setFragmentSelect(3);
				break;
			case R.id.mycourse_Thu:
				LeftMenu_MyCourse.this.mycourse_Mon.setBackgroundResource(R.color.bg_gray9);
				LeftMenu_MyCourse.this.mycourse_Tue.setBackgroundResource(R.color.bg_gray9);
				LeftMenu_MyCourse.this.mycourse_Wed.setBackgroundResource(R.color.bg_gray9);
				LeftMenu_MyCourse.this.mycourse_Thu.setBackgroundResource(R.drawable.shape_halfyuanjiao_yellow);
				LeftMenu_MyCourse.this.mycourse_Fri.setBackgroundResource(R.color.bg_gray9);
				LeftMenu_MyCourse.this.mycourse_Sat.setBackgroundResource(R.color.bg_gray9);
				LeftMenu_MyCourse.this.mycourse_Sun.setBackgroundResource(R.color.bg_gray9);
				setFragmentSelect(4);
				break;
			case R.id.mycourse_Fri:
				LeftMenu_MyCourse.this.mycourse_Mon.setBackgroundResource(R.color.bg_gray9);
				LeftMenu_MyCourse.this.mycourse_Tue.setBackgroundResource(R.color.bg_gray9);
				LeftMenu_MyCourse.this.mycourse_Wed.setBackgroundResource(R.color.bg_gray9);
				LeftMenu_MyCourse.this.mycourse_Thu.setBackgroundResource(R.color.bg_gray9);
				LeftMenu_MyCourse.this.mycourse_Fri.setBackgroundResource(R.drawable.shape_halfyuanjiao_yellow);
				LeftMenu_MyCourse.this.mycourse_Sat.setBackgroundResource(R.color.bg_gray9);
				LeftMenu_MyCourse.this.mycourse_Sun.setBackgroundResource(R.color.bg_gray9);
				setFragmentSelect(5);
				break;
			case R.id.mycourse_Sat:
				LeftMenu_MyCourse.this.mycourse_Mon.setBackgroundResource(R.color.bg_gray9);
				LeftMenu_MyCourse.this.mycourse_Tue.setBackgroundResource(R.color.bg_gray9);
				LeftMenu_MyCourse.this.mycourse_Wed.setBackgroundResource(R.color.bg_gray9);
				LeftMenu_MyCourse.this.mycourse_Thu.setBackgroundResource(R.color.bg_gray9);
				LeftMenu_MyCourse.this.mycourse_Fri.setBackgroundResource(R.color.bg_gray9);
				LeftMenu_MyCourse.this.mycourse_Sat.setBackgroundResource(R.drawable.shape_halfyuanjiao_yellow);
				LeftMenu_MyCourse.this.mycourse_Sun.setBackgroundResource(R.color.bg_gray9);
				setFragmentSelect(6);
				break;
			case R.id.mycourse_Sun:
				LeftMenu_MyCourse.this.mycourse_Mon.setBackgroundResource(R.color.bg_gray9);
				LeftMenu_MyCourse.this.mycourse_Tue.setBackgroundResource(R.color.bg_gray9);
				LeftMenu_MyCourse.this.mycourse_Wed.setBackgroundResource(R.color.bg_gray9);
				LeftMenu_MyCourse.this.mycourse_Thu.setBackgroundResource(R.color.bg_gray9);
				LeftMenu_MyCourse.this.mycourse_Fri.setBackgroundResource(R.color.bg_gray9);
				LeftMenu_MyCourse.this.mycourse_Sat.setBackgroundResource(R.color.bg_gray9);
				LeftMenu_MyCourse.this.mycourse_Sun.setBackgroundResource(R.drawable.shape_halfyuanjiao_yellow);
				setFragmentSelect(7);
				break;
			default:
				break;
			}
		}
	}
	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.mycourse_back:
			this.finish();
			break;

		default:
			break;
		}
	}
}
