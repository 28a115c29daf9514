/*
 * Lets the logged-in user confirm joining a camp, and checks the form before payment. initialize
 * reads the camp at the "position" extra and the user's coupons from the application, totals the
 * usable coupons and derives the price. It then fills the labels with the phone number, camp name,
 * coaches and school. The radio group sets the shared sex code as the user picks. The confirm
 * click reads the typed name and checks phone, name and sex in that order: it shows an error
 * dialog for the first one missing, or opens Activity_Payment when all are set.
 */
package com.brireren.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.weldetor.android_lejia.R;
import com.other.sweetalertdialog.SweetAlertDialog;
import com.brireren.bean.Camp;
import com.brireren.bean.Coach;
import com.brireren.bean.Coupons;
import com.brireren.bean.User;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 确认组队activity
 */
public class Activity_Team_Confirm extends Activity implements View.OnClickListener {
	public static Activity_Team_Confirm instance = null;
	private final String mPageName = "Lejia_Activity_Team_Confirm";
	
	private LinearLayout team_confirm_back;										//返回控件
	private LinearLayout team_confirm_confirm;									//确认参团
	private TextView team_camp_coach;											//领队
	private TextView team_confirm_school;										//院校
	private TextView team_confirm_schooladdress;								//地址
	
	/**
	 * phoneNumber, username and sex are public static, so they hold the form values outside this
	 * instance; initialize resets them so nothing from an earlier visit carries over.
	 */
	public static String phoneNumber;											//手机号码
	private TextView team_confirm_phonenum;
	private TextView team_camp_youhui;											//优惠券
	private TextView team_camp_price;											//价格
	
	public static String username;												//姓名
	private EditText team_confirm_xingming;
	
	/**
	 * 0 means not chosen yet; the radio group sets 1 for the first button and 2 for the second.
	 */
	public static int sex;														//男女的编号
	private RadioGroup team_confirm_radiogroup;									//性别的RadioGroup
	private RadioButton team_confirm_radiobutton1;								//男生
	private RadioButton team_confirm_radiobutton2;								//女生
	
	private TextView team_confirm_genre;										//营地类型
	private TextView team_confirm_camp_name;									//营地名称
	
	private Application_Main app;	
	private User user;
	private List<Camp> list_camp;
	
	private List<Coupons> list_coupons;
	private double fee;						//courses_fee的值
	/**
	 * Running total of the usable coupon amounts, truncated to int after each addition.
	 */
	private int coupons_price = 0;			//优惠金额
	private int num_coupons = 0;			//计算使用优惠的张数
	private double price;					//需要交的钱的总和
	
	private int position;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_confirm);
		// Must be a valid index into the application's camp list; the -1 default would make
		// list_camp.get throw in initialize.
		position = getIntent().getIntExtra("position", -1);
		
		initialize();
	}
	
	private void initialize() {
		app = (Application_Main) getApplication();
		user = app.getLoginUser();
		list_camp = app.getList_camp();
		
		list_coupons = user.getList_coupons();
		fee = list_camp.get(position).getFee();
		sex = 0;
		phoneNumber = null;
		username = null;
		instance = this;
		
		// Adds the amount of each coupon that passes the isDone check and counts it; for example,
		// two coupons of 300 and 500 give coupons_price 800 and num_coupons 2.
		for (int i = 0; i < list_coupons.size(); i++) {
			if (list_coupons.get(i).getIsDone() != 0 && list_coupons.get(i).getIsDone() != 2) {		//coupons isDone不等于0或2  未使用过
				coupons_price = (int) (coupons_price + (list_coupons.get(i).getMoney()));
				num_coupons = num_coupons + 1;
			}
		}
		
		// The price is the fee less the coupons, but never below 4100.0: a fee of 5000 with 800
		// off gives 4200.0, while 1200 off gives 3800.0, which is raised to 4100.0.
		price = fee - coupons_price;
		if (price < 4100.0) {
			price = 4100.0;
		}
		
		team_confirm_back = (LinearLayout) findViewById(R.id.team_confirm_back);							//返回控件
		team_confirm_confirm = (LinearLayout) findViewById(R.id.team_confirm_confirm);						//确认参团
		team_confirm_xingming = (EditText) findViewById(R.id.team_confirm_xingming);
		team_confirm_radiogroup = (RadioGroup) findViewById(R.id.team_confirm_radiogroup);
		team_confirm_radiobutton1 = (RadioButton) findViewById(R.id.team_confirm_radiobutton1);
		team_confirm_radiobutton2 = (RadioButton) findViewById(R.id.team_confirm_radiobutton2);
		team_confirm_phonenum = (TextView) findViewById(R.id.team_confirm_phonenum);
		team_confirm_camp_name = (TextView) findViewById(R.id.team_confirm_camp_name);
		team_confirm_genre = (TextView) findViewById(R.id.team_confirm_genre);
		team_camp_coach = (TextView) findViewById(R.id.team_camp_coach);
		team_confirm_school = (TextView) findViewById(R.id.team_confirm_school);
		team_confirm_schooladdress = (TextView) findViewById(R.id.team_confirm_schooladdress);
		team_camp_youhui = (TextView) findViewById(R.id.team_camp_youhui);
		team_camp_price = (TextView) findViewById(R.id.team_camp_price);
		
		team_confirm_back.setOnClickListener(this);
		team_confirm_confirm.setOnClickListener(this);
		
		//初始化控件
		phoneNumber = user.getPhoneNumber();
		// phoneNumber comes from the logged-in user; if getPhoneNumber returns null, the confirm
		// click shows the phone error.
		team_confirm_phonenum.setText(phoneNumber);												//手机号码
		
		team_confirm_camp_name.setText(list_camp.get(position).getName());						//营地的名称
		List<Coach> list_coach = list_camp.get(position).getCoachs();
		// Each coach becomes its name, two tabs and its phone, joined by newlines with none after
		// the last. For example, two coaches give "A\t\t1\nB\t\t2". The school name is shown only
		// when there is at least one coach; otherwise both labels are cleared.
		if (list_coach != null && list_coach.size() != 0) {
			String coachs = "";
			for (int i = 0; i < list_coach.size(); i++) {
				if (i == list_coach.size() - 1) {
					coachs = coachs + list_coach.get(i).getName() + "\t\t" + list_coach.get(i).getPhoneNumber();
				} else {
					coachs = coachs + list_coach.get(i).getName() + "\t\t" + list_coach.get(i).getPhoneNumber()
							+ "\n";
				}
			}
			team_camp_coach.setText(coachs);
			team_confirm_school.setText(list_camp.get(position).getSchoolName());				//学校的名称
		} else {
			team_camp_coach.setText(null);
			team_confirm_school.setText(null);
		}
		
		team_camp_youhui.setText(String.valueOf(num_coupons));									//优惠券的张数
		team_camp_price.setText(String.valueOf(price));											//价格
		
		// Only the two known button ids change sex; any other id leaves it as it was.
		team_confirm_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == team_confirm_radiobutton1.getId()){
					sex = 1;
				} else if(checkedId == team_confirm_radiobutton2.getId()){
					sex = 2;
				}
			}
		});
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.team_confirm_back:															//返回控件
			finish();
			break;
			
		case R.id.team_confirm_confirm:															//确认参团
			// The name is trimmed, so a name of only spaces counts as empty.
			username = team_confirm_xingming.getText().toString().trim();
			
			// The checks run in this order and stop at the first failure, so only one error dialog
			// shows per click.
			if (phoneNumber == null) {		//没被初始化
				new SweetAlertDialog(Activity_Team_Confirm.this, SweetAlertDialog.ERROR_TYPE).setTitleText("出错了...").setContentText("请填写你的手机号").show();
			} else if (username == null || username.length() == 0) {
				new SweetAlertDialog(Activity_Team_Confirm.this, SweetAlertDialog.ERROR_TYPE).setTitleText("出错了...").setContentText("请填写你的姓名").show();
			} else if (sex == 0) {
				new SweetAlertDialog(Activity_Team_Confirm.this, SweetAlertDialog.ERROR_TYPE).setTitleText("出错了...").setContentText("请选择你的性别").show();
			} else {
				Intent intent = new Intent(Activity_Team_Confirm.this, Activity_Payment.class);		//支付界面
				// Only the type extra goes with the intent; no position or price is passed.
				intent.putExtra("type", 3);
				startActivity(intent);
				overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			}
			
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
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
