/*
 * Shows a booking confirmation for the coach held by the application object, works out the price
 * after coupon discounts, and collects the learner's name and sex before opening the payment
 * screen. onCreate calls initialize first, which loads the logged-in user, the coach and the
 * coupons and derives the price. It then calls initViews, which binds the views and writes those
 * values into them. The radio-group listener and onClick share the static sex, realName and
 * phoneNumber fields, and the payment screen starts only when all three checks in onClick pass.
 */
package com.brireren.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.weldetor.android_lejia.R;
import com.other.sweetalertdialog.SweetAlertDialog;
import com.brireren.bean.Coach;
import com.brireren.bean.Coupons;
import com.brireren.bean.User;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class Activity_Tradition_Confirm extends Activity implements View.OnClickListener {

	private LinearLayout tradition_confirm_confirm;
	private LinearLayout tradition_confirm_back;

	private RadioGroup tradition_confirm_radiogroup;
	private RadioButton tradition_confirm_radiobutton1;
	private RadioButton tradition_confirm_radiobutton2;

	private EditText tradition_confirm_xingming;
	private TextView tradition_confirm_phonenum;

	private TextView tradition_confirm_coachname;
	private TextView tradition_confirm_sex;
	private TextView tradition_confirm_coachphonenum;
	private TextView tradition_confirm_school;

	private TextView tradition_confirm_price;
	private TextView tradition_confirm_youhui;

	private Application_Main app;

	private User user;
	private Coach coach;

	/**
	 * Coupons of the logged-in user; only those counted in initialize affect the price.
	 */
	private List<Coupons> list_coupons;

	/**
	 * Coach fee before discounts, read from the coach in initialize.
	 */
	private double fee;
	/**
	 * Whole-number sum of the counted coupon amounts.
	 */
	private int coupons_price;
	/**
	 * How many coupons were counted; the discount view shows this count, not an amount.
	 */
	private int num_coupons;
	/**
	 * fee minus coupons_price, raised to 4100 if lower; e.g. fee 5000 with coupons of 600 and 500
	 * gives 3900, which becomes 4100.
	 */
	private double price;
	
	/**
	 * Public static, so these values outlive this instance and any class can read them; each
	 * confirm press overwrites phoneNumber and realName from the form.
	 */
	public static String phoneNumber;
	public static String realName;
	/**
	 * 0 means no choice yet, and 1 and 2 match the two radio buttons; initialize resets it to 0 so
	 * an earlier screen's choice is not carried over.
	 */
	public static int sex;

	/**
	 * Set in initialize; being static, it keeps the most recently created instance until another
	 * replaces it.
	 */
	public static Activity_Tradition_Confirm instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tradition_confirm);
		// initialize must run first, because initViews reads the coach, price, num_coupons and
		// phoneNumber that it sets.
		initialize();
		initViews();

	}

	private void initialize() {
		app = (Application_Main) getApplication();
		user = app.getLoginUser();
		coach = app.getCoach();
		list_coupons = user.getList_coupons();

		fee = coach.getFee();
		coupons_price = 0;
		num_coupons = 0;

		instance = this;

		// Only coupons whose isDone is neither 0 nor 2 count towards the discount
		for (int i = 0; i < list_coupons.size(); i++) {
			if (list_coupons.get(i).getIsDone() == 0 || list_coupons.get(i).getIsDone() == 2) {
			} else {
				// The cast truncates after every addition: amounts of 50.5 and then 30.7 give 50,
				// then 80.7 truncated to 80.
				coupons_price = (int) (coupons_price + list_coupons.get(i).getMoney());
				num_coupons++;
			}
		}

		price = fee - coupons_price;

		// The discounted price never drops below 4100
		if (price < 4100) {
			price = 4100;
		}
		
		// Prefills the number from the logged-in user so initViews can display it.
		phoneNumber = user.getPhoneNumber();
		sex = 0;
		

	}

	private void initViews() {

		tradition_confirm_confirm = (LinearLayout) findViewById(R.id.tradition_confirm_confirm);
		tradition_confirm_back = (LinearLayout) findViewById(R.id.tradition_confirm_back);

		tradition_confirm_radiogroup = (RadioGroup) findViewById(R.id.tradition_confirm_radiogroup);
		tradition_confirm_radiobutton1 = (RadioButton) findViewById(R.id.tradition_confirm_radiobutton1);
		tradition_confirm_radiobutton2 = (RadioButton) findViewById(R.id.tradition_confirm_radiobutton2);

		tradition_confirm_xingming = (EditText) findViewById(R.id.tradition_confirm_xingming);
		tradition_confirm_phonenum = (TextView) findViewById(R.id.tradition_confirm_phonenum);

		tradition_confirm_coachname = (TextView) findViewById(R.id.tradition_confirm_coachname);
		tradition_confirm_sex = (TextView) findViewById(R.id.tradition_confirm_sex);
		tradition_confirm_school = (TextView) findViewById(R.id.tradition_confirm_school);
		tradition_confirm_price = (TextView) findViewById(R.id.tradition_confirm_price);
		tradition_confirm_youhui = (TextView) findViewById(R.id.tradition_confirm_youhui);
		tradition_confirm_coachphonenum = (TextView) findViewById(R.id.tradition_confirm_coachphonenum);

		tradition_confirm_confirm.setOnClickListener(this);
		tradition_confirm_back.setOnClickListener(this);

		// Appending an empty string turns the value into text, so a null number would display as
		// null.
		tradition_confirm_phonenum.setText(phoneNumber + "");
		tradition_confirm_coachname.setText(coach.getName());

		// Only sex codes 1, 2 and 3 get a label; any other value leaves the view with its layout
		// text.
		if (coach.getSex() == 1) {
			tradition_confirm_sex.setText("男");
		} else if (coach.getSex() == 2) {
			tradition_confirm_sex.setText("女");
		} else if (coach.getSex() == 3) {
			tradition_confirm_sex.setText("性别未知");
		}

		tradition_confirm_school.setText(coach.getSchool());
		// Shown as a double, so a price of 4100 appears as 4100.0.
		tradition_confirm_price.setText(String.valueOf(price));
		tradition_confirm_youhui.setText(String.valueOf(num_coupons));
		tradition_confirm_coachphonenum.setText(coach.getPhoneNumber());

		tradition_confirm_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only the two known buttons change sex; any other id leaves it unchanged.
				if (checkedId == tradition_confirm_radiobutton1.getId()) {
					sex = 1;

				} else if (checkedId == tradition_confirm_radiobutton2.getId()) {
					sex = 2;
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tradition_confirm_confirm:
			
			// Name, sex and phone are checked in that order, and only the first failure is
			// reported.
			realName = tradition_confirm_xingming.getText().toString().trim();
			// Rereads the number from the view, replacing the value set in initialize.
			phoneNumber = tradition_confirm_phonenum.getText().toString().trim();

			if (TextUtils.isEmpty(realName)) {
				new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("出错了...").setContentText("请填写你的姓名").show();
			} else if (sex == 0) {
				new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("出错了...").setContentText("请选择你的性别").show();
			} else if (TextUtils.isEmpty(phoneNumber)) {
				new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("出错了...").setContentText("请填写手机号码").show();
			} else {
				// The intent carries only the type extra; name, sex and phone stay in the static
				// fields.
				Intent intent_payment = new Intent(this, Activity_Payment.class);
				intent_payment.putExtra("type", 1);
				startActivity(intent_payment);
				overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			}
			break;

		case R.id.tradition_confirm_back:
			finish();
			break;

		default:
			break;
		}
	}

	private final String mPageName = "Lejia_Activity_Tradition_Confirm";

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking opened here is closed in onPause under the same page name.
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}
}
