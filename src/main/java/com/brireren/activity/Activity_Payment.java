/*
 * Runs the payment step for a coaching or team sign-up order: the intent's type picks either a new
 * order to submit (1 personal, 3 team) or an existing order to pay again (4 personal, 6 team).
 * initialize derives the displayed price from the fee, usable coupons and a minimum, and the radio
 * group sets payType. On confirm, a new order is first submitted on a worker thread, and the
 * handler's message 6 sets isSubmit and calls tryToPay. For Alipay, control chains through
 * mHandler: check posts 2, tryToSign posts 3, and pay posts 1 with the result. Choosing the
 * order-code option instead shows the order's random string in a dialog whose button closes the
 * earlier screens and opens the order list.
 */
package com.brireren.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.weldetor.android_lejia.R;
import com.other.sweetalertdialog.SweetAlertDialog;
import com.other.sweetprogress.SweetProgress;
import com.brireren.bean.Camp;
import com.brireren.bean.CampUserOrder;
import com.brireren.bean.Coach;
import com.brireren.bean.Constants;
import com.brireren.bean.Coupons;
import com.brireren.bean.User;
import com.brireren.bean.UserOrder;
import com.brireren.others.Dialog_ShowRandomStr;
import com.brireren.others.MyMessageReceiver;
import com.brireren.others.PayResult;
import com.brireren.tools.Tool_Json_getCampUserOrder;
import com.brireren.tools.Tool_Json_getStatus;
import com.brireren.tools.Tool_Json_getUserOrder;
import com.brireren.tools.Tool_Url;
import com.brireren.utils.Utils_Http;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class Activity_Payment extends Activity implements View.OnClickListener{

	//控件
	private LinearLayout payment_back;
	private LinearLayout payment_confirm;
	private LinearLayout payment_coupons;
	private RadioGroup mRadioGroup;
	private RadioButton radioButton1;
	private RadioButton radioButton2;
	private RadioButton radioButton3;
	private RadioButton radioButton4;
	private TextView warning;
	private TextView payment_price;
	private TextView payment_num_youhui;
	
	//消息推送，自定义态
    private MyMessageReceiver mMessageReceiver;
	
	//业务变量
	private double price;
	private double fee;
	private int type;// (1=个人报名,3=球队报名,4=再次支付个人订单,6=再次支付球队订单)
	private int payType;//(1微信支付,2支付宝支付,3分期付款,4显示订单码)
	private User user;
	private Coach coach;
	private Camp camp;
	private long coachid;
	private long campid;
	private String phoneNumber;
	private String token;
	private int sex;
	private String realName;
	/**
	 * Coupons taken from the logged-in user; only entries whose isDone is neither 0 nor 2 count
	 * toward coupons_price and the shown coupon count.
	 */
	private List<Coupons> list_coupons;
	private double coupons_price;
	/**
	 * Filled either from the application (types 4 and 6) or from the submit response (types 1 and
	 * 3); tryToPay and tryToSign read whichever matches the type.
	 */
	private UserOrder userOrder;
	private CampUserOrder campUserOrder;
	
	/**
	 * Set true by handler message 6 once the server accepts a new order, so a second confirm press
	 * goes straight to tryToPay instead of submitting again.
	 */
	private boolean isSubmit;
	
	private Application_Main app;
	
	/**
	 * Static handle other screens can use to finish this activity; set in initialize.
	 */
	public static Activity_Payment instance = null;
	private Dialog_ShowRandomStr mDialog;
	
	/**
	 * Page name passed to MobclickAgent in onResume and onPause so both calls refer to the same
	 * page.
	 */
	private final String mPageName = "Lejia_Activity_Payment";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment);
		// Defaults to -1 when the extra is missing, which falls into the error branch of
		// initialize.
		type = getIntent().getIntExtra("type", -1);
		Log.i("Activity_Payment", "type="+type);
		registerMessageReceiver();
		// initViews must run before initialize, because initialize writes into payment_num_youhui,
		// payment_price and payment_confirm.
		initViews();
		initialize();
	}

	/**
	 * Loads the order data for the current type from the application and from the confirm screens'
	 * static fields, then computes the price shown on the confirm button.
	 */
	private void initialize() {
		isSubmit = false;
		user = null;
		coach = null;
		camp = null;
		userOrder = null;
		campUserOrder = null;
		instance = this;
		app = (Application_Main) getApplication();
		if(type == 1) {
			user = app.getLoginUser();
			coach = app.getCoach();
			payType = 0;
			// Personal-order contact details are read from static fields on
			// Activity_Tradition_Confirm, so that screen must have filled them before this one
			// opens.
			phoneNumber = Activity_Tradition_Confirm.phoneNumber;
			coachid = coach.getCoachid();
			token = user.getToken(); 
			sex = Activity_Tradition_Confirm.sex;
			fee = coach.getFee();
			realName = Activity_Tradition_Confirm.realName;
			list_coupons = user.getList_coupons();
			coupons_price = 0;
			// Sums the money of every coupon whose isDone is not 0 or 2; those two states are
			// skipped.
			for(int i = 0; i < list_coupons.size(); i++) {
				Log.i("Activity_Payment", "IsDone="+list_coupons.get(i).getIsDone());
				if (!(list_coupons.get(i).getIsDone() == 0 || list_coupons.get(i).getIsDone() == 2)) {
					coupons_price += list_coupons.get(i).getMoney();
				}
			}
			// Example: fee 5000 with usable coupons of 300 and 200 gives 4500; a fee of 4800 with
			// a 1000 coupon gives 3800, which is then raised to 4100.
			price = fee - coupons_price;
			if(price<4100) {
				price = 4100;
			}
		}else if(type == 4) {
			user = app.getLoginUser();
			userOrder = app.getUserOrder();
			fee = userOrder.getFee();
			price = userOrder.getPrice();
			if(price<4100) {
				price = 4100;
			}
		}else if(type == 2) {
			
		}else if(type == 3) {
			user = app.getLoginUser();
			camp = app.getCamp();
			// Team-order details come from Activity_Team_Confirm's static fields, with username
			// used as the real name.
			phoneNumber = Activity_Team_Confirm.phoneNumber;
			campid = camp.getCampid();
			token = user.getToken();
			sex = Activity_Team_Confirm.sex;
			realName = Activity_Team_Confirm.username;
			fee = camp.getFee();
			
			list_coupons = user.getList_coupons();
			coupons_price = 0;
			for(int i = 0; i < list_coupons.size(); i++) {
				Log.i("Activity_Payment", "IsDone="+list_coupons.get(i).getIsDone());
				if (!(list_coupons.get(i).getIsDone() == 0 || list_coupons.get(i).getIsDone() == 2)) {
					coupons_price += list_coupons.get(i).getMoney();
				}
			}
			
			price = fee - coupons_price;
			
			if(price<4100) {
				price = 4100;
			}
		}else if(type == 6) {
			user = app.getLoginUser();
			campUserOrder = app.getCampUserOrder();
			fee = campUserOrder.getFee();
			price = campUserOrder.getPrice();
			if(price<4100) {
				price = 4100;
			}
		}else {
			// Any other type, including the -1 default, shows an error. Disabling the confirm
			// button stops a submit for a type that has no order data.
			new SweetAlertDialog(Activity_Payment.this, SweetAlertDialog.ERROR_TYPE)
			.setTitleText("出错了...")
			.setContentText("提交订单失败,请重新登录后再试")
			.show();
			payment_confirm.setClickable(false);
		}
		// Counts usable coupons by starting from the list size and subtracting each entry in state
		// 0 or 2. Example: four coupons, one with isDone 2, shows 3. With no user the count is 0.
		int size = user != null ? user.getList_coupons().size() : 0;
		if(size!=0) {
			for(int i = 0; i < user.getList_coupons().size(); i++) {
				if(user.getList_coupons().get(i).getIsDone() == 0 || user.getList_coupons().get(i).getIsDone() == 2) {
					size--;
				}
			}
		}
		payment_num_youhui.setText(""+size);
		payment_price.setText("确认支付:"+price+"元");
	}

	private void initViews() {
		payment_back = (LinearLayout) findViewById(R.id.payment_back);
		payment_confirm = (LinearLayout) findViewById(R.id.payment_confirm);
		payment_coupons = (LinearLayout) findViewById(R.id.payment_coupons);
		mRadioGroup = (RadioGroup) findViewById(R.id.payment_radioGroup);
		radioButton1 = (RadioButton) findViewById(R.id.payment_radioButton1);
		radioButton2 = (RadioButton) findViewById(R.id.payment_radioButton2);
		radioButton3 = (RadioButton) findViewById(R.id.payment_radioButton3);
		radioButton4 = (RadioButton) findViewById(R.id.payment_radioButton4);
		warning = (TextView) findViewById(R.id.payment_warning);
		payment_price = (TextView) findViewById(R.id.payment_price);
		payment_num_youhui = (TextView) findViewById(R.id.payment_num_youhui);
		
		payment_back.setOnClickListener(this);
		payment_confirm.setOnClickListener(this);
		
		// Each choice stores payType and updates the price line. Options 1 to 3 show the
		// coupon-adjusted price in black with the coupon row visible.
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()  {  
			@Override  
			public void onCheckedChanged(RadioGroup group, int checkedId)  {  
				if(checkedId == radioButton1.getId()){
					payType = 1;
					warning.setVisibility(View.GONE);
					payment_coupons.setVisibility(View.VISIBLE);
					payment_price.setText("确认支付:"+price+"元");
					payment_price.setTextColor(getResources().getColor(R.color.black));
				}else if(checkedId == radioButton2.getId()){
					payType = 2;
					warning.setVisibility(View.GONE);
					payment_coupons.setVisibility(View.VISIBLE);
					payment_price.setText("确认支付:"+price+"元");
					payment_price.setTextColor(getResources().getColor(R.color.black));
				}else if(checkedId == radioButton3.getId()){
					payType = 3;
					warning.setVisibility(View.GONE);
					payment_coupons.setVisibility(View.VISIBLE);
					payment_price.setText("确认支付:"+price+"元");
					payment_price.setTextColor(getResources().getColor(R.color.black));
				}else if(checkedId == radioButton4.getId()){
					payType = 4;
					warning.setVisibility(View.VISIBLE);
					payment_coupons.setVisibility(View.GONE);
					// The order-code option shows the fee rather than the discounted price, in
					// red, hides the coupon row and shows the warning text.
					payment_price.setText("确认支付:"+fee+"元");
					payment_price.setTextColor(getResources().getColor(R.color.red));
				}
			}  
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.payment_back:{
			finish();
			break;
		}
		case R.id.payment_confirm:{
			// payType stays 0 until a radio button is chosen; the type-1 branch of initialize also
			// sets it to 0 explicitly.
			if(payType == 0) {
				new SweetAlertDialog(Activity_Payment.this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...")
				.setContentText("请选择支付方式")
				.show();
			}else {
				// The progress dialog opened here is closed by whichever later step ends the flow:
				// an error message, a handler error case, or the non-Alipay branches of tryToPay.
				SweetProgress.showProgressDialog(Activity_Payment.this);
				// A new personal order is submitted only once; after handler message 6 sets
				// isSubmit, later presses fall to the tryToPay branch.
				if(type == 1 && !isSubmit ){  
					//个人报名提交订单
					Thread thread = new Thread( new Runnable() {
						@Override
						public void run() {
							String realNameUTF8 = null;
							try {
								// The real name is URL-encoded as UTF-8 because it is placed
								// directly into the query string; the other values are appended as
								// they are.
								realNameUTF8 = URLEncoder.encode(realName, "utf-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							String url = Tool_Url.getUrlSubmitorder()+"?phoneNumber="+phoneNumber
									+ "&coachid="+coachid
									+ "&token="+token
									+ "&sex="+sex
									+ "&fee="+fee
									+ "&realName="+realNameUTF8
									+ "&coupons_price="+coupons_price
									+ "&price="+price;
								String parameter = Utils_Http.getStringByGet(url);
								Log.i("Activity_Payment", "1parameter="+parameter);
								// Utils_Http returns the literal "fail" on a request failure,
								// which is mapped to handler code -9, the network-error message.
								if(parameter.equals("fail")){
									mHandler.sendEmptyMessage(-9);
								}else {
									// A server status of 1 means success. It is rewritten to 6
									// because handler code 1 is taken by the Alipay pay result.
									// Other statuses such as -1 to -6 are forwarded unchanged to
									// their error dialogs.
									int status = Tool_Json_getStatus.getStatus("status", parameter);
									if(status == 1){
										// This field is written on the worker thread and read
										// later on the main thread, after message 6 arrives.
										userOrder = Tool_Json_getUserOrder.getUserOrder("userOrder", parameter);
										status = 6;
									}
									mHandler.sendEmptyMessage(status);
								}
						}
					});
					thread.start();
				}else if(type == 2 && !isSubmit){  
					
				}else if(type == 3 && !isSubmit){  
					//球队报名提交订单
					Thread thread = new Thread( new Runnable() {
						@Override
						public void run() {
							String realNameUTF8 = null;
							try {
								realNameUTF8 = URLEncoder.encode(realName, "utf-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							// Same request shape as the personal submit, but sent to the camp
							// endpoint with campid, and the reply is parsed into a CampUserOrder.
							String url = Tool_Url.getUrlGetsubmitcamp()+"?phoneNumber="+phoneNumber
									+ "&campid="+campid
									+ "&token="+token
									+ "&sex="+sex
									+ "&fee="+fee
									+ "&realName="+realNameUTF8
									+ "&coupons_price="+coupons_price
									+ "&price="+price;
								String parameter = Utils_Http.getStringByGet(url);
								Log.i("Activity_Payment", "parameter="+parameter);
								if(parameter.equals("fail")){
									mHandler.sendEmptyMessage(-9);
								}else {
									int status = Tool_Json_getStatus.getStatus("status", parameter);
									if(status == 1){
										campUserOrder = Tool_Json_getCampUserOrder.getCampUserOrder("campUserOrder", parameter);
										status = 6;
									}
									mHandler.sendEmptyMessage(status);
								}
						}
					});
					thread.start();
				}else if(type == 4 ||type == 5 ||type == 6 ||isSubmit ){
					tryToPay();
				}
			}
			break;
		}
		default:
			break;
		}
	}
	
	private void tryToPay() {
		// Only payType 2 (Alipay) continues asynchronously. Options 1 and 3 just close the
		// progress dialog and report that they are unsupported.
		if (payType == 1) {
			SweetProgress.disProgressDialog(Activity_Payment.this);
			new SweetAlertDialog(Activity_Payment.this, SweetAlertDialog.ERROR_TYPE)
			.setTitleText("oh...")
			.setContentText("暂未支持微信支付,我们即将加入")
			.show();
		} else if (payType == 2) { 	
			// 支付宝
			check();
		} else if (payType == 3) { 	
			//分期付款
			SweetProgress.disProgressDialog(Activity_Payment.this);
			new SweetAlertDialog(Activity_Payment.this, SweetAlertDialog.ERROR_TYPE)
			.setTitleText("oh...")
			.setContentText("暂未支持分期付款,我们即将加入")
			.show();
		} else if (payType == 4) {	
			//显示订单码
			SweetProgress.disProgressDialog(Activity_Payment.this);
			String randomStr = "";
			String formatStr = "";
			// Types 1 and 4 read the code from userOrder; types 3 and 6 read it from
			// campUserOrder. If either has none, the dialog points the user to the order list.
			if (type == 1 || type == 4 ) {
				randomStr = userOrder.getRandomStr();
				
				if (randomStr == null || TextUtils.isEmpty(randomStr)) {
					new SweetAlertDialog(Activity_Payment.this, SweetAlertDialog.ERROR_TYPE)
					.setTitleText("oh...")
					.setContentText("获取订单码失败,请在我的订单中查看!")
					.show();
					return;
				}
				// Splits the code into eight groups of four characters, four per line, so the
				// string must hold at least 32 characters. For example, characters 0–15 form the
				// first tab-separated line and 16–31 the second.
				formatStr = randomStr.substring(0, 4) + "\t"
						+ randomStr.substring(4, 8) + "\t"
						+ randomStr.substring(8, 12) + "\t"
						+ randomStr.substring(12, 16) + "\n"
						+ randomStr.substring(16, 20) + "\t"
						+ randomStr.substring(20, 24) + "\t"
						+ randomStr.substring(24, 28) + "\t"
						+ randomStr.substring(28, 32);
			} else if (type == 3 || type == 6) {
				randomStr = campUserOrder.getRandomStr();
				if (randomStr == null || TextUtils.isEmpty(randomStr)) {
					new SweetAlertDialog(Activity_Payment.this, SweetAlertDialog.ERROR_TYPE)
					.setTitleText("oh...")
					.setContentText("获取订单码失败,请在我的订单中查看!")
					.show();
					return;
				}
				formatStr = randomStr.substring(0, 4) + "\t"
						+ randomStr.substring(4, 8) + "\t"
						+ randomStr.substring(8, 12) + "\t"
						+ randomStr.substring(12, 16) + "\n"
						+ randomStr.substring(16, 20) + "\t"
						+ randomStr.substring(20, 24) + "\t"
						+ randomStr.substring(24, 28) + "\t"
						+ randomStr.substring(28, 32);
			}
			Log.i("Activity_Payment", "randomStr="+randomStr);
			
			// The dialog button closes the screens that led here for new orders (types 1 and 3) or
			// the existing order list (types 4 and 6). It then opens a fresh LeftMenu_MyOrder and
			// finishes this activity.
			mDialog = new Dialog_ShowRandomStr(Activity_Payment.this, formatStr, new Dialog_ShowRandomStr.onDialog_ShowRandomStrListener() {

				@Override
				public void onClick() {
					if (type == 1) {
						// These static instances are dereferenced directly, so the tradition,
						// coach-detail and confirm screens are expected to still exist when a
						// type-1 payment reaches this point.
						Activity_Tradition.instance.finish();
						Activity_CoachDetail.instance.finish();
						Activity_Tradition_Confirm.instance.finish();
						Intent loadSubMenu = new Intent(Activity_Payment.this, LeftMenu_MyOrder.class);
						startActivity(loadSubMenu);
						overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_remain);   
						finish();
					} else if (type == 3) {
						Activity_Team.instance.finish();
						Activity_TeamDetails.instance.finish();
						Activity_Team_Confirm.instance.finish();
						Intent loadSubMenu = new Intent(Activity_Payment.this, LeftMenu_MyOrder.class);
						startActivity(loadSubMenu);
						overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_remain); 
						finish();
					}else if (type == 4) {
						
						LeftMenu_MyOrder.instance.finish();
						Intent loadSubMenu = new Intent(Activity_Payment.this, LeftMenu_MyOrder.class);
						startActivity(loadSubMenu);
						overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_remain); 
						finish();
					} else if (type == 6) {
						LeftMenu_MyOrder.instance.finish();
						Intent loadSubMenu = new Intent(Activity_Payment.this, LeftMenu_MyOrder.class);
						startActivity(loadSubMenu);
						overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_remain); 
						finish();
					}
				}
			});
			// The transparent background and missing title are set on the dialog before show so it
			// uses its own layout without the default frame.
			mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialog.show();

		}
	}

	/**
	 * check whether the device has authentication alipay account.<br/>
	 * 查询终端设备是否存在支付宝认证账户
	 * 
	 */
	private void check() {
		// The account check runs on its own thread, and its boolean result returns to the UI
		// thread as handler message 2.
		Runnable checkRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask payTask = new PayTask(Activity_Payment.this);
				// 调用查询接口，获取查询结果
				boolean isExist = payTask.checkAccountIfExist();

				Message msg = new Message();
				msg.what = 2;
				msg.obj = isExist;
				mHandler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread checkThread = new Thread(checkRunnable);
		checkThread.start();
	}

	/**
	 * Created as a field on the main thread with the no-argument constructor, so all the worker
	 * threads' messages are handled on the UI thread, where dialogs and toasts can be shown. Codes
	 * 1 to 3 drive the Alipay chain, 6 continues after a successful submit, and negative codes are
	 * submit errors.
	 */
	private Handler mHandler = new Handler()  {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			// msg.obj holds the raw result string returned by PayTask.pay; PayResult extracts
			// resultStatus from it.
			case 1: {
				PayResult payResult = new PayResult((String) msg.obj);

				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {

				} else {
					SweetProgress.disProgressDialog(Activity_Payment.this);
					// 判断resultStatus 为非"9000"则代表可能支付失败
					// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						SweetProgress.disProgressDialog(Activity_Payment.this);
						Toast.makeText(Activity_Payment.this, "支付结果确认中",Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就可以判断为支付失败
						SweetProgress.disProgressDialog(Activity_Payment.this);
						Toast.makeText(Activity_Payment.this, "支付失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			// Only when a logged-in Alipay account exists does the flow go on to request a signed
			// order string.
			case 2:{
				boolean isExist = (Boolean) msg.obj;
				if (!isExist) {
					SweetProgress.disProgressDialog(Activity_Payment.this);
					new SweetAlertDialog(Activity_Payment.this, SweetAlertDialog.ERROR_TYPE)
					.setTitleText("出错了...")
					.setContentText("检测到没有可用的支付宝账户,请安装并登陆最新版支付宝后再试")
					.show();
				} else {
					tryToSign();
				}
				break;
			}
			// msg.obj is the server's signed order string from tryToSign, passed as is to the
			// Alipay SDK.
			case 3:{
				String parameter = (String) msg.obj;
				pay(parameter);
				break;
			}
			case -9 :{
				SweetProgress.disProgressDialog(Activity_Payment.this);
				new SweetAlertDialog(Activity_Payment.this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...")
				.setContentText("提交订单失败,请检查网络连接或稍后再试")
				.show();
				break;
			}
			case -1 :{
				SweetProgress.disProgressDialog(Activity_Payment.this);
				new SweetAlertDialog(Activity_Payment.this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...")
				.setContentText("提交订单失败,请重新登录后再试")
				.show();
				break;
			}
			// Reached only from the submit threads once status 1 has been rewritten to 6; marks
			// the order as submitted and continues with the chosen payment method.
			case 6 :{
				isSubmit = true;
				tryToPay();
				break;
			}
			case -2:{
				SweetProgress.disProgressDialog(Activity_Payment.this);
				new SweetAlertDialog(Activity_Payment.this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...")
				.setContentText("检测到你的手机号未注册,请再注册后再试")
				.show();
				break;
			}
			case -3:{
				SweetProgress.disProgressDialog(Activity_Payment.this);
				new SweetAlertDialog(Activity_Payment.this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...")
				.setContentText("未知错误,请重新登录后再试")
				.show();
				break;
			}
			// Codes -4 and -5 both show the unfinished-order message.
			case -4:{
				SweetProgress.disProgressDialog(Activity_Payment.this);
				new SweetAlertDialog(Activity_Payment.this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...")
				.setContentText("检测到你有未完成的订单,请在我的订单中完成支付或者取消订单")
				.show();
				break;
			}
			case -5:{
				SweetProgress.disProgressDialog(Activity_Payment.this);
				new SweetAlertDialog(Activity_Payment.this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...")
				.setContentText("检测到你有未完成的订单,请在我的订单中完成支付或者取消订单")
				.show();
				break;
			}
			case -6:{
				SweetProgress.disProgressDialog(Activity_Payment.this);
				new SweetAlertDialog(Activity_Payment.this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...")
				.setContentText("未知错误,请重新登录后再试")
				.show();
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * Asks the server to sign the current order on a worker thread. The subject carries type:1 for
	 * personal orders or type:2 for team orders, the body carries the order id, and the discounted
	 * price is sent along.
	 */
	private void tryToSign() {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				String parameter = null;
				String url = null;
				
				if(type == 1 || type == 4) {
					if (userOrder != null) {
						url = Tool_Url.getUrlGetsign() 
								+ "?subject=" + "type:" + "1"+ "&body=" + "orderid:" + userOrder.getUserorderid() + "&price=" + price;
					}	
				}else if(type == 2 || type == 5) {
					
				}else if(type == 3 || type == 6) {
					if (campUserOrder != null) {
						url = Tool_Url.getUrlGetsign() 
								+ "?subject=" + "type:" + "2"+ "&body=" + "orderid:" + campUserOrder.getCamp_userorderid() + "&price=" + price;
					}
				}
				// When no URL was built (no order object, or types 2 and 5), no message is posted,
				// so the Alipay chain stops at this point.
				if(url!= null)
				{
					// The reply is forwarded as message 3 without checking for "fail", so pay
					// receives whatever the request returned.
					parameter = Utils_Http.getStringByGet(url);
					Message message = new Message();
					message.what = 3;
					message.obj = parameter;
					mHandler.sendMessage(message);
				}
			}
		});
		thread.start();
	}
	
	/**
	 * 支付宝支付业务
	 * 
	 * @param parameter
	 */
	private void pay(final String parameter) {
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(Activity_Payment.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(parameter, true);

				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Registered in onCreate with a high priority so MyMessageReceiver gets the custom message
	 * action while this screen exists; onDestroy unregisters it.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MyMessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(1000);
		filter.addAction(Constants.ACTION_MESSAGE_RECEIVED);
		registerReceiver(mMessageReceiver, filter);
	}
	
	@Override
    public void onResume() {
        super.onResume();
		// Page and session tracking are paired with the onPageEnd and onPause calls below, which
		// use the same page name.
		MobclickAgent.onPageStart(mPageName); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }
    
    @Override
    public void onPause() {
        super.onPause();   
		MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate; without it the receiver would outlive the
		// activity.
		unregisterReceiver(mMessageReceiver);
	}
}
