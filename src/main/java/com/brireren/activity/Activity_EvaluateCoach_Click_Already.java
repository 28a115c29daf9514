/*
 * Shows a finished coach evaluation in read-only form. On creation it binds its views, then fills
 * them from the UserCourse held by Application_Main: the coach's name, phone number, school,
 * school address, written comment and two star scores. The back area is the only interactive view,
 * and it closes the screen.
 */
package com.brireren.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetor.android_lejia.R;
import com.brireren.bean.UserCourse;
import com.brireren.others.RatingBarView;

/**
 * Handles its own clicks; the back container is the only view registered with this listener.
 */
public class Activity_EvaluateCoach_Click_Already extends Activity implements
		View.OnClickListener {

	private LinearLayout evaluatecoach_click_already_back;
	private TextView evaluatecoach_click_already_coachname;
	private TextView evaluatecoach_click_already_phonenum;
	private TextView evaluatecoach_click_already_school;
	private TextView evaluatecoach_click_already_address;
	private RatingBarView evaluatecoach_click_already_starView1;
	private RatingBarView evaluatecoach_click_already_starView2;
	private TextView evaluatecoach_click_already_pinglun;
	private Application_Main app;
	private UserCourse userCourse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluatecoach_click_already);
		initViews();
		// Views must be bound before initialize runs, because initialize writes straight into
		// these fields and would hit null references otherwise.
		initialize();
	}

	private void initialize() {
		app = (Application_Main) getApplication();
		// The course comes from the shared application object rather than from the launching
		// intent, so it must already be stored there when this screen opens.
		userCourse = app.getUserCourse();
		evaluatecoach_click_already_coachname.setText(userCourse
				.getCoachName());
		evaluatecoach_click_already_phonenum.setText(userCourse
				.getCoach_phoneNumber());
		evaluatecoach_click_already_school.setText(userCourse
				.getSchoolName());
		evaluatecoach_click_already_address.setText(userCourse
				.getSchool_address());
		evaluatecoach_click_already_pinglun.setText(userCourse
				.getEvalContent());
		// The first bar takes the teaching score and the second takes the service score.
		evaluatecoach_click_already_starView1.setStar(userCourse.getTeachStar());
		evaluatecoach_click_already_starView2.setStar(userCourse.getServiceStar());
	}

	private void initViews() {
		evaluatecoach_click_already_back = (LinearLayout) findViewById(R.id.evaluatecoach_click_already_back);
		evaluatecoach_click_already_coachname = (TextView) findViewById(R.id.evaluatecoach_click_already_coachname);
		evaluatecoach_click_already_phonenum = (TextView) findViewById(R.id.evaluatecoach_click_already_phonenum);
		evaluatecoach_click_already_school = (TextView) findViewById(R.id.evaluatecoach_click_already_school);
		evaluatecoach_click_already_address = (TextView) findViewById(R.id.evaluatecoach_click_already_address);
		evaluatecoach_click_already_pinglun = (TextView) findViewById(R.id.evaluatecoach_click_already_pinglun);
		evaluatecoach_click_already_starView1 = (RatingBarView) findViewById(R.id.evaluatecoach_click_already_starView1);
		evaluatecoach_click_already_starView2 = (RatingBarView) findViewById(R.id.evaluatecoach_click_already_starView2);
		evaluatecoach_click_already_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Any other view id matches no case, so the click does nothing.
		case R.id.evaluatecoach_click_already_back:
			finish();
			break;
		}
	}

}
