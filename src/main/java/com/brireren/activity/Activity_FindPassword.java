/*
 * Resets a forgotten password by phone number in three network steps. Each step runs on a
 * background thread that reports back to the UI thread through handler with integer codes. Tapping
 * find_time checks the number, requests an SMS code and starts a 30-second countdown that shares
 * the volatile time field with the UI. Tapping find_queding checks all fields, shows a progress
 * dialog and calls checkCode; code 7 from that check starts updatePassword, so the password is
 * sent only after the code is accepted. A successful update stores the parsed User on the
 * application object and opens MainActivity; failures of the check or update dismiss the dialog
 * and show an error alert.
 */
package com.brireren.activity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.weldetor.android_lejia.R;
import com.other.sweetalertdialog.SweetAlertDialog;
import com.other.sweetprogress.SweetProgress;
import com.brireren.bean.User;
import com.brireren.others.ExampleUtil;
import com.brireren.slidingmenu.MainActivity;
import com.brireren.tools.Tool_Json_getStatus;
import com.brireren.tools.Tool_Json_getUser;
import com.brireren.tools.Tool_Url;
import com.brireren.utils.Utils_Http;
import com.umeng.analytics.MobclickAgent;

public class Activity_FindPassword extends Activity implements View.OnClickListener
{
	private final String TAG = "Activity_FindPassword";

	/**
	 * Receives the User parsed from a successful update, so other screens can read the signed-in
	 * user after this one finishes.
	 */
	private Application_Main app;// 全局应用对象

	// UI控件
	private EditText find_num, find_yanzhengma, find_password,
			find_password_makesure;
	private Button find_queding, find_time;
	private LinearLayout btn_back;
	private final String mPageName = "Lejia_Activity_FindPassword";
	private User user;

	/**
	 * Written on the UI thread in onClick before any worker thread that reads them is started; the
	 * workers read these fields rather than the EditTexts.
	 */
	private String num, yanzhengma, password, password_sure;

	// 用户手机协议返回信息类
	private Receiver mMessageReceiver;
	/**
	 * Action and extra keys that Receiver compares against and reads message text from.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	/**
	 * 广播接收器开启
	 */
	public void registerMessageReceiver()
	{
		Log.i(TAG, "registerMessageReceiver");
		mMessageReceiver = new Receiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(1000);
		filter.addAction(JPushInterface.ACTION_MESSAGE_RECEIVED);
		registerReceiver(mMessageReceiver, filter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpassword);
		app = (Application_Main) getApplication();// 获取全局应用对象

		initViews();
	}

	/**
	 * Created as a field while the activity is built on the main thread, so it runs there, and
	 * every UI change from the worker threads goes through these codes; -8 and -9 drive the
	 * countdown, the other negatives are errors.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case 1:
				// 用于友盟统计用户登陆状况
				MobclickAgent.onProfileSignIn(num);

				// 修改成功后进入主界面
				Intent intent = new Intent(Activity_FindPassword.this,
						MainActivity.class);
				intent.putExtra("flag", "singin");
				SweetProgress
						.disProgressDialog(Activity_FindPassword.this.getApplicationContext());
				startActivity(intent);
				overridePendingTransition(R.anim.base_slide_right_in,
						R.anim.base_slide_remain);
				// Also closes the login screen through its static instance, so pressing back in
				// MainActivity cannot return to the reset flow.
				Activity_Login.instance.finish();
				Activity_FindPassword.this.finish();

				break;
			case 7:
				// The code check passed; the update request starts only now, keeping the two
				// requests strictly in sequence.
				updatePassword();
				break;
			case -2:
				SweetProgress
						.disProgressDialog(Activity_FindPassword.this.getApplicationContext());
				new SweetAlertDialog(
						Activity_FindPassword.this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...").setContentText("两次密码不一致,请重新填写").show();
				break;
			case -4:
				SweetProgress.disProgressDialog(Activity_FindPassword.this);
				new SweetAlertDialog(
						Activity_FindPassword.this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...").setContentText("网络出错!?请稍候再试")
						.show();
				break;
			case -5:
				SweetProgress
						.disProgressDialog(Activity_FindPassword.this.getApplicationContext());
				new SweetAlertDialog(
						Activity_FindPassword.this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...").setContentText("用户名不存在,请重新填写")
						.show();
				break;
			case -10:
				SweetProgress
						.disProgressDialog(Activity_FindPassword.this.getApplicationContext());
				new SweetAlertDialog(
						Activity_FindPassword.this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...").setContentText("网络出错!?请稍候再试")
						.show();
				break;
			case 0:
				Toast.makeText(
						Activity_FindPassword.this.getApplicationContext(),
						"验证码已经发送,请注意查收", Toast.LENGTH_SHORT).show();
				break;
			case -11:
				Toast.makeText(
						Activity_FindPassword.this.getApplicationContext(),
						"验证码发送失败,请检查你的网络连接或者稍候再试", Toast.LENGTH_SHORT).show();
				break;
			case -3:
				SweetProgress.disProgressDialog(Activity_FindPassword.this);
				new SweetAlertDialog(
						Activity_FindPassword.this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...").setContentText("网络出错!?请稍候再试")
						.show();
				break;
			case -12:
				SweetProgress
						.disProgressDialog(Activity_FindPassword.this.getApplicationContext());
				new SweetAlertDialog(
						Activity_FindPassword.this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...").setContentText("验证码错误,请重新填写")
						.show();
				// A wrong code clears only the code field, leaving the phone and password entries
				// for a retry.
				find_yanzhengma.setText("");
				break;
				
			case -8:    //重新获取验证码
				
				find_time.setText("重新获取验证码");
				find_time.setClickable(true);
				// The countdown thread has already left its loop when it posts -8, so this reset
				// to 30 is ready for the next tap and doesn't end a running countdown.
				time = 30;
				break;
			case -9:    //倒计时过程中
				
				
				// Reads time when the message is handled, not when -9 was posted, so the shown
				// number may already be one lower.
				find_time.setText(time + "s后重新获取");
				break;
			}
		};
	};

	/**
	 * Writes broadcast text into the phone field; the null check covers a broadcast arriving
	 * before initViews has bound the views.
	 */
	private void setCostomMsg(String msg)
	{
		if (null != find_num)
		{
			find_num.setText(msg);
			find_num.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 对URL参数进行编码
	 */
	static String encodeParam(String value)
	{
		try
		{
			return URLEncoder.encode(value, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			return value;
		}
	}

	/**
	 * Posts the new password and its confirmation; a reply of "fail" or a status-1 reply without a
	 * parsable user both become -10, and a status-1 reply with a user becomes 1.
	 */
	private void updatePassword()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// 密码放在POST正文里,不进URL
				String updatepasswordParams = "phoneNumber="
						+ num
						+ "&password="
						+ encodeParam(password)
						+ "&cofi_password="
						+ encodeParam(password_sure);
				String updatepasswordInfo = Utils_Http
						.getStringByPost(Tool_Url.getUrlUpdatepassword(), updatepasswordParams);
				if (!updatepasswordInfo.equals("fail"))
				{
					int status = Tool_Json_getStatus.getStatus("status",
							updatepasswordInfo);
					if (status == 1)
					{
						Log.i(TAG, "getUser啦");
						user = Tool_Json_getUser.getUser("user",
								updatepasswordInfo);
						if (user != null)
						{
							app.setUser(user);
							handler.sendEmptyMessage(1);
						}
						else
						{
							Log.i(TAG,"user == null");
							handler.sendEmptyMessage(-10);
						}
					}
					else
					{
						// Only the refusals with a case of their own pass as they are; any other
						// status would be taken for one of the screen's own codes (0, 7, -8, -9…),
						// so it shows as the network error.
						handler.sendEmptyMessage(status == -2 || status == -3 || status == -4
								|| status == -5 ? status : -10);
					}
				}
				else
				{
					handler.sendEmptyMessage(-10);
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v)
	{
		// The submit checks run in order and the first one that fails shows an alert and stops; a
		// badly formed number or mismatched passwords also clear the affected fields.
		switch (v.getId())
		{
		case R.id.btn_back:
			finish();
			break;
		case R.id.find_queding:
			num = find_num.getText().toString().trim();
			yanzhengma = find_yanzhengma.getText().toString().trim();
			password = find_password.getText().toString().trim();
			password_sure = find_password_makesure.getText().toString().trim();
			if (TextUtils.isEmpty(num))
			{
				new SweetAlertDialog(
						Activity_FindPassword.this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...").setContentText("手机号是必须的,请认真填写")
						.show();
			}
			else if (!judgePhoneNums(num))
			{
				new SweetAlertDialog(
						Activity_FindPassword.this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...").setContentText("请正确填写手机号码!")
						.show();
				find_num.setText("");
			}
			else if (TextUtils.isEmpty(yanzhengma))
			{
				new SweetAlertDialog(
						Activity_FindPassword.this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...").setContentText("验证码不许为空,请认真填写")
						.show();
			}
			else if (TextUtils.isEmpty(password)
					|| TextUtils.isEmpty(password_sure))
			{
				new SweetAlertDialog(
						Activity_FindPassword.this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...").setContentText("密码不许为空,请认真填写")
						.show();
			}
			else if (password.length() < 6)
			{
				new SweetAlertDialog(
						Activity_FindPassword.this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...")
						.setContentText("密码的位数不少于六位,请重新填写").show();
			}
			else if (!password.equals(password_sure))
			{
				new SweetAlertDialog(
						Activity_FindPassword.this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...").setContentText("两次输入的密码不一致,请重新填写")
						.show();
				find_password.setText("");
				find_password_makesure.setText("");
			}
			else
			{
				// This dialog stays open until a handler case dismisses it; code 7 leaves it
				// showing while the update request runs.
				SweetProgress.showProgressDialog(Activity_FindPassword.this);
				checkCode();
			}
			break;

		case R.id.find_time:
			
			/**
			 * 获取验证码
			 */
			
			num = find_num.getText().toString().trim();
			if (!judgePhoneNums(num))
			{
				new SweetAlertDialog(
						Activity_FindPassword.this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...").setContentText("请正确填写手机号码!")
						.show();
				find_num.setText("");
			}
			else
			{
				// The SMS request runs apart from the countdown; its result only decides which
				// toast appears, and a failure doesn't stop the countdown.
				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						String getUrlVerificationregist = Tool_Url
								.getUrlVerificationregist()
								+ "?phoneNumber="
								+ num;
						String verificationregistInfo = Utils_Http
								.getStringByGet(getUrlVerificationregist);
						if (verificationregistInfo.equals("fail"))
						{
							handler.sendEmptyMessage(-11);
						}
						else
						{
							handler.sendEmptyMessage(0);
						}
					}
				}).start();
				
				find_time.setClickable(false);     //倒计时期间不能重新获取
				// Posts -9, sleeps a second, then decrements: from 30 it shows 30 down to 1, and
				// about 30 seconds later posts -8; an interrupted sleep still decrements.
				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						while (time > 0)
						{
							handler.sendEmptyMessage(-9);
							if (time<=0) {
								break;
							}
							else
							{
								try
								{
									Thread.sleep(1000);
								}
								catch (InterruptedException e)
								{
									e.printStackTrace();
								}
								time --;
							}
						}
						handler.sendEmptyMessage(-8);    //重新获取uI
					}
				}).start();
			}
			break;
		}
	}
	
	
	private volatile int time = 30;   //30秒倒计时,倒计时线程与界面共用

	/**
	 * Sends the number and the encoded code by GET; only status 1 goes on to the update, and any
	 * status other than 1 or -9 is reported as a wrong code.
	 */
	private void checkCode()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				String getUrlVerificationregistercode = Tool_Url
						.getUrlVerificationregistercode()
						+ "?phoneNumber="
						+ num
						+ "&recive_authcode="
						+ encodeParam(yanzhengma);
				String verificationregistercodeInfo = Utils_Http.getStringByGet(getUrlVerificationregistercode);
				int status = Tool_Json_getStatus.getStatus("status",verificationregistercodeInfo);
				if (status == 1)
				{
					handler.sendEmptyMessage(7);
				}
				else if (status == -9)
				{
					// 网络出错,不是验证码错误
					handler.sendEmptyMessage(-10);
				}
				else
				{
					handler.sendEmptyMessage(-12);
				}
			}
		}).start();
	}

	private void initViews()
	{
		find_num = (EditText) findViewById(R.id.find_num);
		find_yanzhengma = (EditText) findViewById(R.id.find_yanzhengma);
		find_password = (EditText) findViewById(R.id.find_password);
		find_password_makesure = (EditText) findViewById(R.id.find_password_makesure);
		find_time = (Button) findViewById(R.id.find_time);
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		find_queding = (Button) findViewById(R.id.find_queding);

		btn_back.setOnClickListener(this);
		find_queding.setOnClickListener(this);
		find_time.setOnClickListener(this);
	}

	/**
	 * Both tests must pass, e.g. "13812345678" has 11 digits and a second digit of 3, while
	 * "12812345678" fails on its second digit.
	 */
	private boolean judgePhoneNums(String phoneNums)
	{
		return isMatchLength(phoneNums, 11) && isMobileNum(phoneNums);
	}

	/**
	 * 判断一个字符串的位数
	 * 
	 * @param str
	 * @param length
	 * @return
	 */
	public static boolean isMatchLength(String str, int length)
	{
		// str must be non-null, since isEmpty is called on it directly.
		if (str.isEmpty())
		{
			return false;
		}
		else
		{
			return str.length() == length ? true : false;
		}
	}

	/**
	 * 验证手机格式
	 */
	public static boolean isMobileNum(String mobileNums)
	{
		/*
		 * 第一位必定为1，第二位必定为3或5或7或8，其他位置的可以为0-9
		 */
		String telRegex = "[1][3578]\\d{9}";// "[1]"代表第一位为1，"[3578]"代表第二位可以为3、5、7、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		// Empty input counts as valid here, but judgePhoneNums rejects it first through
		// isMatchLength.
		if (TextUtils.isEmpty(mobileNums))
			return true;
		else
			return mobileNums.matches(telRegex);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(mPageName); // 手动统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(mPageName); // 统计页面结束
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Log.i(TAG, "unregisterReceiver");
	}

	/**
	 * 自定义用户广播接收器
	 * 
	 * @ClassName Receiver
	 * 
	 */
	public class Receiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			Log.i(TAG, "onReceive");
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction()))
			{
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				// Builds "message : <text>\n", adding an "extras : <text>\n" line only when extras
				// is non-empty, then shows it in the phone field.
				showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
				if (!ExampleUtil.isEmpty(extras))
				{
					showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
				}
				setCostomMsg(showMsg.toString());
			}
			Bundle bundle = intent.getExtras();
			Log.d(TAG,
					"[MyReceiver] onReceive - " + intent.getAction()
							+ ", extras: ");

			if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction()))
			{
				String regId = bundle
						.getString(JPushInterface.EXTRA_REGISTRATION_ID);
				Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

			}
			else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
					.getAction()))
			{
				Log.d(TAG,
						"[MyReceiver] 接收到推送下来的自定义消息: "
								+ bundle.getString(JPushInterface.EXTRA_MESSAGE));
			}
			else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
					.getAction()))
			{
				Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
				int notifactionId = bundle
						.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
				Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

			}
			else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
					.getAction()))
			{
				Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

			}
			else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
					.getAction()))
			{
				Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
						+ bundle.getString(JPushInterface.EXTRA_EXTRA));

			}
			else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent
					.getAction()))
			{
				boolean connected = intent.getBooleanExtra(
						JPushInterface.EXTRA_CONNECTION_CHANGE, false);
				Log.w(TAG, "[MyReceiver]" + intent.getAction()
						+ " connected state change to " + connected);
			}
			else
			{
				Log.d(TAG, "[MyReceiver] Unhandled intent - "
						+ intent.getAction());
			}
		}
	}
}
