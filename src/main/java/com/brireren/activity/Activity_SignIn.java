/*
 * Sign-in screen that checks the typed phone number and password, sends them to the login URL and
 * opens the main screen on success. On launch it refills the fields from the "rpw" preferences
 * when remembered values exist. A tap on the sign-in button runs the request on a worker thread.
 * The worker posts an integer code to the Handler on the UI thread, which dismisses the progress
 * dialog and either shows an error dialog or finishes sign-in. On success, checking the box saves
 * the number and an RSA-encrypted, Base64 password; leaving it unchecked removes both.
 */
package com.brireren.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import cn.jpush.android.api.JPushInterface;

import com.weldetor.android_lejia.R;
import com.other.sweetalertdialog.SweetAlertDialog;
import com.other.sweetprogress.SweetProgress;
import com.brireren.bean.User;
import com.brireren.slidingmenu.MainActivity;
import com.brireren.tools.Tool_Json_getStatus;
import com.brireren.tools.Tool_Json_getUser;
import com.brireren.tools.Tool_Url;
import com.brireren.utils.Utils_Http;
import com.brireren.utils.Utils_RSA;
import com.umeng.analytics.MobclickAgent;

/**
 * 登陆
 */
public class Activity_SignIn extends Activity implements View.OnClickListener{
	private static final String TAG = "Activity_SignIn";
	private final String mPageName = "Lejia_Activity_SignIn";
	private EditText signin_num,signin_password;
	private LinearLayout btn_back;
	private TextView forget;
	private Application_Main app;
	private SharedPreferences sp;
	private CheckBox checkbox ;
	private Button btn_denglu;
	private User user ;
	private static String keypairPublic="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC96xRfeXcULbkV1RsK5cjvmuuElQ45uRj2qRuU90xy3zEqnT+KqYcAlS/JtlbKnR1cglDqHWtE2Q/i9ZP39fMA0M/E/NEn8/NsUFn6QUkpo5AugAR7j+8se2JZf2qwNkUaI5dM9K5/QvRu3B1pWx4rX4+2804m/MbqI7s2FvBBXQIDAQAB";
	/**
	 * Base64 NO_WRAP decode of the key string above, done once per class load; Utils_RSA.encrypt
	 * takes it as the key when a remembered password is saved.
	 */
	static byte[] dataPublic = Base64.decode(keypairPublic.getBytes(), Base64.NO_WRAP);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signin);
		initViews();

		//取出共享偏好返回值
		sp = Activity_SignIn.this.getSharedPreferences("rpw", MODE_PRIVATE);
		String num =sp.getString("num", "");
		String password = sp.getString("password", "");
		
		// The stored value is passed through Utils_RSA.getData before display; with nothing
		// stored, password is the "" default.
		String dec_password = Utils_RSA.getData(password);
		
		// Either stored value being non-empty refills the fields and ticks the checkbox, so the
		// next successful sign-in keeps storing them unless the user unticks it.
		if( !TextUtils.isEmpty(num) || !TextUtils.isEmpty(password) ){
			signin_num.setText(num);
			signin_password.setText(dec_password);
			checkbox.setChecked(true);
		}
		
		String textview="忘记密码?";
		SpannableString ss=new SpannableString(textview);
		ss.setSpan(
				new ClickableSpan(){
					@Override
					public void onClick(View widget) {
						Intent intent = new Intent();
						intent.setClass(Activity_SignIn.this, Activity_FindPassword.class);
						startActivity(intent);
						overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
					}
				}, 
				0, textview.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		forget.setText(ss);
		//设置文本中的超链接可以点击 ,同时还得把重写的方法写上。否则点击超链接事件无效
		forget.setMovementMethod(LinkMovementMethod.getInstance());
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.signin_btn_denglu:
			// Both inputs are trimmed, then checked in order: phone first, then password, so only
			// one error dialog appears per tap.
			String num = signin_num.getText().toString().trim();
			String password = signin_password.getText().toString().trim();
			if(TextUtils.isEmpty(num)){
				new SweetAlertDialog(this,SweetAlertDialog.ERROR_TYPE).setTitleText("出错了...").setContentText("请填写手机号码!").show();
			}else if(TextUtils.isEmpty(password)){
				new SweetAlertDialog(this,SweetAlertDialog.ERROR_TYPE).setTitleText("出错了...").setContentText("请填写密码!").show();
			}else{
				// The progress dialog opened here is dismissed by the handler for every message
				// code, including unknown ones.
				SweetProgress.showProgressDialog(this);
				tryToSignIn(num,password);
			}
			break;
		}
	}
	private void initViews() {
		user = null;
		app = (Application_Main) getApplication();
		signin_num = (EditText) findViewById(R.id.signin_num);
		signin_password = (EditText) findViewById(R.id.signin_password);
		checkbox = (CheckBox) findViewById(R.id.signin_cb);
		forget = (TextView) findViewById(R.id.signin_forget);
		btn_denglu = (Button) findViewById(R.id.signin_btn_denglu);
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_denglu.setOnClickListener(this);
		btn_back.setOnClickListener(this);
	}
	
	/**
	 * Network work runs off the UI thread; results return only as handler messages, and the user
	 * field is written from this worker thread.
	 */
	private void tryToSignIn(final String phoneNumber,final String password) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The push registration ID is appended to the parameters below as is, without URL
				// encoding.
				String RegistrationID = JPushInterface.getRegistrationID(Activity_SignIn.this);
				Log.i(TAG, "RegistrationID="+RegistrationID);
				// 参数需经URL编码,避免特殊字符破坏请求
				String phoneNumberE;
				String passwordE;
				try {
					phoneNumberE = URLEncoder.encode(phoneNumber, "UTF-8");
					passwordE = URLEncoder.encode(password, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					// If UTF-8 encoding is reported unsupported, the raw strings are sent instead.
					phoneNumberE = phoneNumber;
					passwordE = password;
				}
				// 密码放在POST正文里,不进URL
				String params = "phoneNumber="+phoneNumberE+"&"+"password="+passwordE+"&"+"jpushid="+RegistrationID;
				String jsonString = Utils_Http.getStringByPost(Tool_Url.getUrlLogin(), params);
				// The parsed status doubles as the message code: 1 is success, and -1, -2 and -4
				// have their own dialogs. Any other value only dismisses the progress dialog.
				int status = Tool_Json_getStatus.getStatus("status",jsonString);
				Log.i(TAG, "status="+status);
				if(status==1){//正确登录
					Log.i(TAG, "getUser啦");
					user = Tool_Json_getUser.getUser("user",jsonString);
					// A status of 1 with no parsable user is sent as -9 and shows the network
					// error dialog.
					if(user != null){
						app.setUser(user);
						handler.sendEmptyMessage(1);
					}else{
						Log.i(TAG, "user == null");
						handler.sendEmptyMessage(-9);
					}
				}else{
					handler.sendEmptyMessage(status);
				}
			}
		}).start();
		
	}
	
	/**
	 * The Handler is built while the activity is constructed on the main thread, so handleMessage
	 * may touch views.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					{// 成功，登录
						sp = Activity_SignIn.this.getSharedPreferences("rpw", MODE_PRIVATE);
						// The number and password are reread from the fields when the message is
						// handled, not taken from the values the worker sent.
						String num = signin_num.getText().toString().trim();
						String password = signin_password.getText().toString().trim();
						SharedPreferences.Editor editor =sp.edit();
						if(checkbox.isChecked()){
							editor.putString("num", num);
							// Only the encrypted bytes are stored, Base64 NO_WRAP encoded;
							// onCreate reads them back through Utils_RSA.getData.
							byte[] enc_password = Utils_RSA.encrypt(password.getBytes(),dataPublic);
							String str = Base64.encodeToString(enc_password, Base64.NO_WRAP);
							editor.putString("password", str);
						} else {
							// Putting null removes these keys, so the next onCreate gets "" for
							// both and leaves the checkbox unticked.
							editor.putString("num",null);
							editor.putString("password",null);
						}
						// commit writes synchronously, so the preferences are saved before this
						// screen finishes.
						editor.commit();
						//友盟配置用户
						MobclickAgent.onProfileSignIn(num);
						
						Intent intent = new Intent(Activity_SignIn.this,MainActivity.class);
						intent.putExtra("flag", "singin");
						SweetProgress.disProgressDialog(getApplicationContext());
						startActivity(intent);
						overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
						// The login entry screen is finished as well, so back from MainActivity
						// does not return to either login screen.
						Activity_Login.instance.finish();
						Activity_SignIn.this.finish();
					}
					break;
				case -1:
					{
						SweetProgress.disProgressDialog(getApplicationContext());
						new SweetAlertDialog(Activity_SignIn.this,SweetAlertDialog.ERROR_TYPE).setTitleText("出错了...").setContentText("用户名不存在,请重新填写").show();
						// An unknown user clears both fields, while a wrong password (-2) clears
						// only the password.
						signin_num.setText("");
						signin_password.setText("");
					}
					break;
				case -2:
					{
						SweetProgress.disProgressDialog(getApplicationContext());
						new SweetAlertDialog(Activity_SignIn.this,SweetAlertDialog.ERROR_TYPE).setTitleText("出错了...").setContentText("密码错误,请重新填写").show();
						signin_password.setText("");
					}
					break;
				case -4:
					{
						SweetProgress.disProgressDialog(getApplicationContext());
						new SweetAlertDialog(Activity_SignIn.this,SweetAlertDialog.ERROR_TYPE).setTitleText("出错了...").setContentText("神马错误!?我们正在努力排查中!").show();
					}
					break;
				case -9:
					{
						SweetProgress.disProgressDialog(getApplicationContext());
						new SweetAlertDialog(Activity_SignIn.this,SweetAlertDialog.ERROR_TYPE).setTitleText("出错了...").setContentText("网络出错!?请稍候再试").show();
					}
					break;
				// Status codes with no case of their own, such as 0, close the progress dialog
				// without showing a message.
				default:
					SweetProgress.disProgressDialog(getApplicationContext());
					break;
			}
		}
	};
	
	//友盟的日志分析
	@Override
	public void onResume() {
		super.onResume();
		// Page start/end calls are paired with onResume/onPause so each visit to this screen is
		// timed as one page view.
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);// 统计
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);// 统计
	}
}
