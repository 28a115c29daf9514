/*
 * Entry screen with two buttons, one opening sign-in and one opening sign-up. Each new screen
 * slides in from the right while this one stays in place. onCreate inflates the layout, records
 * the instance and points both buttons at the one click handler.
 */
package com.brireren.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.weldetor.android_lejia.R;

/**
 * 登录注册入口页:登录和注册两个按钮。登录、注册或找回密码成功后由那些页面关闭。
 */
public class Activity_Login extends Activity implements View.OnClickListener {

	/**
	 * Holds the latest created instance, set in onCreate, so code outside this class can reach
	 * this screen.
	 */
	public static Activity_Login instance;
	private Button login_signin;
	private Button login_signup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		instance = this;
		initViews();
	}

	private void initViews() {
		login_signin = (Button) findViewById(R.id.login_signin);
		login_signup = (Button) findViewById(R.id.login_signup);
		login_signin.setOnClickListener(this);
		login_signup.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.login_signin:
			intent = new Intent(Activity_Login.this, Activity_SignIn.class);
			break;
		case R.id.login_signup:
			intent = new Intent(Activity_Login.this, Activity_SignUp.class);
			break;
		// Any other view id returns here, so startActivity is never reached with a null intent.
		default:
			return;
		}
		startActivity(intent);
		overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}
}
