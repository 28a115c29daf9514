/*
 * Shows the user's courses on two pages, waiting for evaluation and already evaluated, switched by
 * two buttons. initialize shows a progress dialog and starts a worker thread that requests all
 * courses with the logged-in user's phone number and token. When status is 1 it parses both lists,
 * then posts the status, or -9 if the request failed, to the handler. The handler runs on the main
 * thread, closes the dialog, shows an error dialog for -1, -2 or -9, and in all four cases then
 * builds the waiting page.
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
import com.brireren.fragment.Fragment_EvaluateCoach;
import com.brireren.tools.Tool_Json_getMyCourse;
import com.brireren.tools.Tool_Json_getStatus;
import com.brireren.tools.Tool_Url;
import com.brireren.utils.Utils_Http;

import java.util.List;

public class Activity_EvaluateCoach extends FragmentActivity implements
		View.OnClickListener {
	private LinearLayout evaluatecoach_back;
	private Button evaluatecoach_dai;
	private Button evaluatecoach_yi;
	private FragmentManager mFragmentManager;
	private FragmentTransaction mFragmentTransaction;

	/**
	 * Each page is created on its first selection and then kept; later switches only hide and show
	 * it, so it keeps the list it was created with.
	 */
	private Fragment fragment_wait;
	private Fragment fragment_already;

	private User user;
	private Application_Main app;

	/**
	 * Written by the worker thread before it posts status 1 and read on the main thread when a
	 * page is created; both stay null after a failed request or another status.
	 */
	private List<UserCourse> list_userCourse_wait;
	private List<UserCourse> list_userCourse_already;

	public static Activity_EvaluateCoach instance=null;

	/**
	 * Created while the activity is constructed on the main thread, so it handles messages there;
	 * the worker thread posts to it and never touches views itself.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// An answer that comes after the page was closed has no page left to build.
			if (isFinishing()) {
				return;
			}
			// msg.what is the server status, or -9 for a failed request.
			switch (msg.what) {
			case 1:
				// 成功
				SweetProgress.disProgressDialog(getApplicationContext());
				initFragment();
				break;
			case -1:
				// 失败
				SweetProgress.disProgressDialog(getApplicationContext());
				new SweetAlertDialog(Activity_EvaluateCoach.this, SweetAlertDialog.ERROR_TYPE)
						.setTitleText("出错了...").setContentText("获取失败,请重新登录后再试").show();
				// The waiting page is still built after an error, then with list_userCourse_wait
				// still null.
				initFragment();
				break;
			case -9:
				// 失败-网络
				SweetProgress.disProgressDialog(getApplicationContext());
				new SweetAlertDialog(Activity_EvaluateCoach.this, SweetAlertDialog.ERROR_TYPE)
						.setTitleText("出错了...").setContentText("网络出错,请检查网络或者稍后再试")
						.show();
				initFragment();
				break;
			case -2:
				// 失败
				SweetProgress.disProgressDialog(getApplicationContext());
				new SweetAlertDialog(Activity_EvaluateCoach.this, SweetAlertDialog.ERROR_TYPE)
						.setTitleText("出错了...").setContentText("获取失败,请重新登录后再试").show();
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
		setContentView(R.layout.activity_evaluatecoach);
		initViews();
		initialize();
	}

	/**
	 * Needs a logged-in user in the application object, since the worker thread reads its phone
	 * number and token.
	 */
	private void initialize() {
		// 初始化Application
		app = (Application_Main) getApplication();
		user=app.getLoginUser();
		
		list_userCourse_wait=null;
		list_userCourse_already=null;
		instance=this;
		
		SweetProgress.showProgressDialog(Activity_EvaluateCoach.this);
		
		// 线程
		new Thread(new Runnable() {

			@Override
			public void run() {
				String url = Tool_Url.getUrlGetmyallcourse()
						+ "?phoneNumber=" + user.getPhoneNumber()
						+ "&token=" + user.getToken();
				String jsonString = Utils_Http.getStringByGet(url);
				if (!jsonString.equals("fail")) {
					// 判断status
					int status = Tool_Json_getStatus.getStatus("status",
							jsonString);

					if (status==1) {
						list_userCourse_wait = Tool_Json_getMyCourse.getMyCourse(
								"notEvalUserCourses", jsonString);
						list_userCourse_already = Tool_Json_getMyCourse.getMyCourse(
								"userCourses", jsonString);

					}
					// Other statuses are forwarded as they are; the handler only acts on 1, -1, -2
					// and -9.
					handler.sendEmptyMessage(status);
				} else {
					handler.sendEmptyMessage(-9);
				}
			}
		}).start();

	}

	private void initFragment() {
		setFragmentSelect(0);
	}

	/**
	 * Starts a new transaction on each call and hides both pages first, then adds the chosen page
	 * on first use or shows it afterwards. 0 selects the waiting page, 1 the evaluated page; any
	 * other value just hides both.
	 */
	private void setFragmentSelect(int i) {

		mFragmentManager = getSupportFragmentManager();
		mFragmentTransaction = mFragmentManager.beginTransaction();

		hideFragment(mFragmentTransaction);

		switch (i) {
		case 0:
			if (fragment_wait == null) {
				// Both pages use the same class, told apart by the first argument: 0 here and 1
				// for the evaluated page.
				fragment_wait = new Fragment_EvaluateCoach(0,this,list_userCourse_wait);
				mFragmentTransaction.add(R.id.evaluatecoach_content,
						fragment_wait);
			} else {
				mFragmentTransaction.show(fragment_wait);
			}
			break;

		case 1:
			if (fragment_already == null) {
				fragment_already = new Fragment_EvaluateCoach(1,this,list_userCourse_already);
				mFragmentTransaction.add(R.id.evaluatecoach_content,
						fragment_already);
			} else {
				mFragmentTransaction.show(fragment_already);
			}
			break;

		default:
			break;
		}
		// The answer may come while the page is in the background, after its state was saved.
		mFragmentTransaction.commitAllowingStateLoss();
	}

	private void hideFragment(FragmentTransaction transaction) {
		if (fragment_wait != null) {
			transaction.hide(fragment_wait);
		}
		if (fragment_already != null) {
			transaction.hide(fragment_already);
		}
	}

	private void initViews() {
		evaluatecoach_back = (LinearLayout) findViewById(R.id.evaluatecoach_back);
		evaluatecoach_dai = (Button) findViewById(R.id.evaluatecoach_dai);
		evaluatecoach_yi = (Button) findViewById(R.id.evaluatecoach_yi);
		evaluatecoach_back.setOnClickListener(this);
		evaluatecoach_dai.setOnClickListener(new IconOnClickListener());
		evaluatecoach_yi.setOnClickListener(new IconOnClickListener());
	}

	/**
	 * Gives the pressed button the pressed colour, resets the other button, then switches to the
	 * matching page.
	 */
	public class IconOnClickListener implements View.OnClickListener {
		// 切换待评价/已评价
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.evaluatecoach_dai:
				// 按钮背景设置
				evaluatecoach_dai.setBackgroundResource(R.color.bg_blue1_press);
				evaluatecoach_yi.setBackgroundResource(R.color.bg_blue1);
				// 选择Fragment
				setFragmentSelect(0);
				break;
			case R.id.evaluatecoach_yi:
				// 按钮背景设置
				evaluatecoach_dai.setBackgroundResource(R.color.bg_blue1);
				evaluatecoach_yi.setBackgroundResource(R.color.bg_blue1_press);
				// 选择Fragment
				setFragmentSelect(1);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.evaluatecoach_back:
			finish();
			break;

		default:
			break;
		}
	}

}
