/*
 * Edits the user's display name: the field is prefilled from the "username" extra, a text watcher
 * keeps a remaining-characters counter and a clear button in step with it, and input past 15
 * characters is cut back. On confirm the trimmed name is URL-encoded and sent by GET with the
 * phone number and token on a background thread; the parsed status is posted to the main-thread
 * handler. Status 1 replaces the app's user, broadcasts "revise_myinfo_action", reopens
 * LeftMenu_MyInfo and finishes this screen 500 ms later; -1, -2 and -9 show error dialogs.
 */
package com.brireren.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetor.android_lejia.R;
import com.other.sweetalertdialog.SweetAlertDialog;
import com.other.sweetprogress.SweetProgress;
import com.brireren.bean.User;
import com.brireren.tools.Tool_Json_getStatus;
import com.brireren.tools.Tool_Json_getUser;
import com.brireren.tools.Tool_Url;
import com.brireren.utils.Utils_Http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LeftMenu_MyInfo_Nickname extends Activity implements View.OnClickListener {
	private static final String TAG = "LeftMenu_MyInfo_Nickname";
	private Application_Main app;
	private User user;
	private LinearLayout nickname_back;
	private EditText nickname_edittext;
	private ImageView nickname_clean;
	private TextView nickname_textnum;
	private Button myinfo_confirm;
	/**
	 * Maximum name length, set to 15 in initialize; the counter shows 15 minus the current length.
	 */
	private int textnum;
	/**
	 * Name passed in by the caller; may be null or empty, which leaves the field blank and the
	 * clear button hidden.
	 */
	private String username;
	/**
	 * Set on the main thread in onClick and then read by the upload thread.
	 */
	private String nickname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leftmenu_myinfo_nickname);
		//获取传来的用户名
		Intent intent=getIntent();
		username=intent.getStringExtra("username");
		//页面控件
		initViews();
		//页面初始操作
		initialize();
	}

	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A status other than 1, 3, -1, -2 or -9 matches no case and does nothing here.
			switch (msg.what) {
			case 1:
				Intent intent = new Intent("revise_myinfo_action");
				sendBroadcast(intent);
				SweetProgress.disProgressDialog(getApplicationContext());
				//结束LeftMenu_MyInfo页面
				LeftMenu_MyInfo.instance.finish();
				//跳回LeftMenu_MyInfo页面
				Intent intent2=new Intent(LeftMenu_MyInfo_Nickname.this,LeftMenu_MyInfo.class);
				startActivity(intent2);
				overridePendingTransition(R.anim.base_slide_right_out, R.anim.base_slide_remain);
				// The reopened screen is started first, and this one finishes 500 ms later.
				handler.sendEmptyMessageDelayed(3, 500);
				break;
			case 3:
				finish();
				break;
			case -1:
				SweetProgress.disProgressDialog(getApplicationContext());
				new SweetAlertDialog(LeftMenu_MyInfo_Nickname.this,SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...")
				.setContentText("提交失败,请重新登录后再试")
				.show();
				break;
			case -2:
				SweetProgress.disProgressDialog(getApplicationContext());
				new SweetAlertDialog(LeftMenu_MyInfo_Nickname.this,SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...")
				.setContentText("提交失败,请重新登录后再试")
				.show();
				break;
			case -9:
				SweetProgress.disProgressDialog(getApplicationContext());
				new SweetAlertDialog(LeftMenu_MyInfo_Nickname.this,SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...")
				.setContentText("网络出错,请检查网络或者稍后再试")
				.show();
				break;
			}
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nickname_back:
			finish();
			break;
		case R.id.nickname_clean:
			// Clearing the text also fires afterTextChanged, which resets the counter to 15.
			nickname_edittext.setText(null);
			nickname_clean.setVisibility(View.GONE);
			break;
		case R.id.myinfo_confirm:
			// Trimmed first, so a name of only spaces counts as empty and is rejected.
			nickname=nickname_edittext.getText().toString().trim();
			if(TextUtils.isEmpty(nickname)){
				new SweetAlertDialog(LeftMenu_MyInfo_Nickname.this,SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...")
				.setContentText("请填写你的名字!")
				.show();
			}
			else{
				SweetProgress.showProgressDialog(this);
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Stays null only if encoding throws, which does not happen for UTF-8 as
						// every Java runtime supports it.
						String nicknameUTF8 = null;
						try {
							// For example "a b" becomes "a+b" and non-ASCII characters become
							// percent-encoded UTF-8 bytes.
							nicknameUTF8 = URLEncoder.encode(nickname, "utf-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						
						// Only the name is encoded; the phone number and token are appended as
						// they are.
						String url=Tool_Url.getUrlUpdateusername()+"?phoneNumber="+user.getPhoneNumber()+"&token="+user.getToken()+"&userName="+nicknameUTF8;
						String jsonstring = Utils_Http.getStringByGet(url);
						if(!jsonstring.equals("fail")){
							int status = Tool_Json_getStatus.getStatus("status", jsonstring);
							if(status==1){
								User loginuser = Tool_Json_getUser.getUser("user", jsonstring);
								Log.i(TAG, jsonstring);
								app.setUser(loginuser);
							}
							// The status is posted whether or not it is 1; the app's user is
							// replaced only on 1.
							handler.sendEmptyMessage(status);
						}
						else{
							handler.sendEmptyMessage(-9);
						}
					}
				}).start();
			}
			
			break;
		}
	}

	private void initViews() {
		nickname_back=(LinearLayout) findViewById(R.id.nickname_back);
		nickname_edittext=(EditText) findViewById(R.id.nickname_edittext);
		nickname_clean=(ImageView) findViewById(R.id.nickname_clean);
		nickname_textnum=(TextView) findViewById(R.id.nickname_textnum);
		myinfo_confirm=(Button) findViewById(R.id.myinfo_confirm);
		
		nickname_back.setOnClickListener(this);
		nickname_clean.setOnClickListener(this);
		myinfo_confirm.setOnClickListener(this);
	}
	private void initialize() {
		// For example a prefilled "Tom" shows 12 remaining.
		textnum=15;
		app=(Application_Main) getApplication();
		user=app.getLoginUser();
		if(username!=null && !username.isEmpty()){
			nickname_edittext.setText(username);
			nickname_textnum.setText(String.valueOf(textnum-username.length()));
			nickname_clean.setVisibility(View.VISIBLE);
		}
		else{
			nickname_clean.setVisibility(View.GONE);
		}
		nickname_edittext.addTextChangedListener(new TextWatcher() {
		    private CharSequence charSequence;
		    private int selectionStart;
		    private int selectionEnd;
		    @Override  
		    public void onTextChanged(CharSequence s, int start, int before,int count) {
		    }
		  
		    @Override
		    public void beforeTextChanged(CharSequence s, int start, int count,
		      int after) {
		    	// Keeps a reference to the text so afterTextChanged can compare its length with
		    	// the limit.
		    	charSequence = s;
		    }
		  
		    @Override
		    public void afterTextChanged(Editable s) {
		    	if(s.length()>0){
					nickname_clean.setVisibility(View.VISIBLE);
				}
				else{
					nickname_clean.setVisibility(View.GONE);
				}
				int num = textnum - s.length();
				nickname_textnum.setText(String.valueOf(num));
				// Captured before any trimming so the cursor can be put back after the text is
				// reset.
				selectionStart = nickname_edittext.getSelectionStart();
				selectionEnd = nickname_edittext.getSelectionEnd();
		    	
		        // Over the limit, the character before the cursor through the selection end is
		        // deleted and the field is set again, which fires this watcher once more and
		        // updates the counter.
		        if (charSequence.length() > textnum) {  
		            s.delete(selectionStart - 1, selectionEnd);  
		            int tempSelection = selectionEnd;  
		            nickname_edittext.setText(s);  
		            nickname_edittext.setSelection(tempSelection);  
		        }  
		    }
		});  
		
	}
}
