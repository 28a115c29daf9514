/*
 * Lets the user rate a coach for a course and send that rating to the server. Setup binds the
 * views and makes both star bars tappable. It then fills in coach and school details from the
 * UserCourse and the logged-in User kept in Application_Main. Confirm checks that both bars are
 * nonzero and the comment is not blank, then sends a GET request on a background thread. That
 * thread reports back to the handler with a status code, and the handler shows the outcome on the
 * UI thread.
 */
package com.brireren.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetor.android_lejia.R;
import com.other.sweetalertdialog.SweetAlertDialog;
import com.other.sweetprogress.SweetProgress;
import com.brireren.bean.User;
import com.brireren.bean.UserCourse;
import com.brireren.others.RatingBarView;
import com.brireren.tools.Tool_Json_getStatus;
import com.brireren.tools.Tool_Url;
import com.brireren.utils.Utils_Http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Activity_EvaluateCoach_Click_Wait extends Activity implements
		View.OnClickListener {
	private LinearLayout evaluatecoach_click_back;
	private TextView evaluatecoach_click_coachname;
	private TextView evaluatecoach_click_phonenum;
	private TextView evaluatecoach_click_school;
	private TextView evaluatecoach_click_address;
	private RatingBarView evaluatecoach_click_starView1;
	private RatingBarView evaluatecoach_click_starView2;
	private EditText evaluatecoach_click_evaluation;
	private Button evaluatecoach_click_confirm;
	private User user;
	private int star1;
	private int star2;
	private String comment;
	private UserCourse userCourse;
	private Application_Main app;
	private static final String TAG = "Activity_EvaluateCoach_Click_Wait";
	/**
	 * The handler is created when the activity is constructed on the main thread, so messages
	 * posted from the request thread run there and can safely show dialogs. Code -9 means the
	 * request gave no usable response, -1 and -2 are reported as a submit failure, 1 is success,
	 * and 3 closes this screen.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case -9:// 网络出错
				SweetProgress.disProgressDialog(getApplicationContext());
				new SweetAlertDialog(Activity_EvaluateCoach_Click_Wait.this,
						SweetAlertDialog.ERROR_TYPE).setTitleText("出错了...")
						.setContentText("网络出错,请检查网络或者稍后再试").show();
				break;
			case -2:
			case -1: // 评价失败,请重新登录后再试
				SweetProgress.disProgressDialog(getApplicationContext());
				new SweetAlertDialog(Activity_EvaluateCoach_Click_Wait.this,
						SweetAlertDialog.ERROR_TYPE).setTitleText("出错了...")
						.setContentText("提交失败,请重新登录后再试").show();
				break;
			case 1:// 评价已经退出当前页面
				SweetProgress.disProgressDialog(getApplicationContext());
				new SweetAlertDialog(Activity_EvaluateCoach_Click_Wait.this,
						SweetAlertDialog.SUCCESS_TYPE).setTitleText("OK!")
						.setContentText("感谢你的评价!")
						.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

							@Override
							public void onClick(
									SweetAlertDialog sweetAlertDialog) {
								// Closes the evaluation screen held in its static instance field
								// and starts a new copy of it.
								Activity_EvaluateCoach.instance.finish();
								Intent intent = new Intent(
										Activity_EvaluateCoach_Click_Wait.this,
										Activity_EvaluateCoach.class);
								startActivity(intent);
								overridePendingTransition(
										R.anim.base_slide_right_out,
										R.anim.base_slide_remain);
								// This screen is finished 500 ms later through message 3 rather
								// than immediately, so it closes only after the new screen has
								// been started.
								handler.sendEmptyMessageDelayed(3, 500);

							}
						}).show();
				break;
			case 3:
				finish();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluatecoach_click_wait);
		initViews();
		initialize();
	}

	private void initialize() {
		app = (Application_Main) getApplication();
		user = app.getLoginUser();
		userCourse = app.getUserCourse();
		// Both scores start at zero, which is the value the confirm check treats as not rated.
		star1 = 0;
		star2 = 0;
		evaluatecoach_click_coachname.setText(userCourse.getCoachName());
		evaluatecoach_click_phonenum.setText(userCourse.getCoach_phoneNumber());
		evaluatecoach_click_school.setText(userCourse.getSchoolName());
		evaluatecoach_click_address.setText(userCourse.getSchool_address());
	}

	private void initViews() {
		evaluatecoach_click_back = (LinearLayout) findViewById(R.id.evaluatecoach_click_back);
		evaluatecoach_click_coachname = (TextView) findViewById(R.id.evaluatecoach_click_coachname);
		evaluatecoach_click_phonenum = (TextView) findViewById(R.id.evaluatecoach_click_phonenum);
		evaluatecoach_click_school = (TextView) findViewById(R.id.evaluatecoach_click_school);
		evaluatecoach_click_address = (TextView) findViewById(R.id.evaluatecoach_click_address);
		evaluatecoach_click_starView1 = (RatingBarView) findViewById(R.id.evaluatecoach_click_starView1);
		evaluatecoach_click_starView2 = (RatingBarView) findViewById(R.id.evaluatecoach_click_starView2);
		evaluatecoach_click_evaluation = (EditText) findViewById(R.id.evaluatecoach_click_evaluation);
		evaluatecoach_click_confirm = (Button) findViewById(R.id.evaluatecoach_click_confirm);
		evaluatecoach_click_back.setOnClickListener(this);
		evaluatecoach_click_confirm.setOnClickListener(this);
		// Turns on touch input for both bars so the user can pick the scores.
		evaluatecoach_click_starView1.setmClickable(true);
		evaluatecoach_click_starView2.setmClickable(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.evaluatecoach_click_back:
			finish();
			break;
		case R.id.evaluatecoach_click_confirm:
			// Scores and comment are copied into fields before the thread starts, so the request
			// uses the values from the moment confirm was pressed.
			star1 = evaluatecoach_click_starView1.getStar();
			star2 = evaluatecoach_click_starView2.getStar();
			comment = evaluatecoach_click_evaluation.getText().toString()
					.trim();
			// Leaving either bar at zero stops submission with the same prompt. A comment that is
			// empty after trimming gets its own prompt.
			if (star1 == 0) {
				new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
						.setTitleText("出错了...").setContentText("请给教练评级!").show();
			} else if (star2 == 0) {
				new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
						.setTitleText("出错了...").setContentText("请给教练评级!").show();
			} else if (TextUtils.isEmpty(comment)) {
				new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
						.setTitleText("出错了...").setContentText("请填写给教练的评价!")
						.show();
			} else {
				// Each handler branch that reports a result closes the progress dialog opened
				// here.
				SweetProgress.showProgressDialog(this);
				new Thread(new Runnable() {

					@Override
					public void run() {
						String commentUTF8 = null;
						try {
							// The comment is form-encoded so that spaces, ampersands and non-ASCII
							// text survive as a single query value; for example "a b&c" becomes
							// a+b%26c.
							commentUTF8 = URLEncoder.encode(comment, "utf-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						// The first bar's score is sent as serviceScore and the second as
						// teachScore, together with the user's phone number and token and the
						// coach and course ids.
						String url = Tool_Url.getUrlEvaluatecoachatcourse()
								+ "?phoneNumber=" + user.getPhoneNumber()
								+ "&token=" + user.getToken() + "&coachid="
								+ userCourse.getCoachid() + "&user_courseid="
								+ userCourse.getUser_courseid()
								+ "&serviceScore=" + star1 + "&teachScore="
								+ star2 + "&content=" + commentUTF8;
						String result = Utils_Http.getStringByGet(url);
						// A literal "fail" from the HTTP helper becomes code -9. Any other body is
						// parsed for its status field, and that number is posted as the message
						// code.
						if (!result.equals("fail")) {
							int r = Tool_Json_getStatus.getStatus("status",
									result);
							handler.sendEmptyMessage(r);
						} else {
							handler.sendEmptyMessage(-9);
						}
					}
				}).start();
			}
			break;
		}
	}

}
