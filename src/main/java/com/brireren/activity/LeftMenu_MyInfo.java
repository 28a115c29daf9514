/*
 * Shows the logged-in user's profile, read from the application object: avatar, nickname,
 * signature, phone number and sex. Each row opens its own edit screen. The text fields are filled
 * only in onCreate. The nickname, signature and sex rows pass their current value to the editor as
 * an intent extra, while the avatar and phone rows pass nothing. A public static instance field
 * lets other classes reach the page that was created most recently.
 */
package com.brireren.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldetor.android_lejia.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brireren.bean.User;

public class LeftMenu_MyInfo extends Activity implements View.OnClickListener{
	
	private LinearLayout myinfo_back;
	private RelativeLayout myinfo_ll_icon;
	private RelativeLayout myinfo_ll_nickname;
	private RelativeLayout myinfo_ll_signature;
	private RelativeLayout myinfo_ll_phonenum;
	private RelativeLayout myinfo_ll_sex;
	private TextView myinfo_nickname;
	private TextView myinfo_signature;
	private TextView myinfo_phonenum;
	private TextView myinfo_sex;
	private ImageView myinfo_icon;
	private Application_Main app;
	private User user;
	
	/**
	 * Assigned in initialize each time the page is created, so it refers to the latest instance.
	 */
	public static LeftMenu_MyInfo instance = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leftmenu_myinfo);
		
		// Read before initViews and initialize, which both rely on it. initialize dereferences it
		// directly, so a login user must already be set.
		app = (Application_Main) getApplication();
		user = app.getLoginUser();
		
		initViews();
		initialize();
	}

	/**
	 * Sets each view from the user once. Sex codes 0 to 3 each get a fixed label; any other code
	 * leaves the view's text as the layout defines it.
	 */
	private void initialize() {
		instance = this;
		myinfo_nickname.setText(user.getUsername());
		myinfo_signature.setText(user.getSummary());
		myinfo_phonenum.setText(user.getPhoneNumber());
		if(user.getSex()==0){
			myinfo_sex.setText("未设置");
		}else if(user.getSex()==1){
			myinfo_sex.setText("男");
		}else if(user.getSex()==2){
			myinfo_sex.setText("女");
		}else if(user.getSex()==3){
			myinfo_sex.setText("其他");
		}
		// The image loader fetches the avatar URL and sets it into the view when the load
		// completes.
		ImageLoader.getInstance().displayImage(user.getAvatar(),myinfo_icon);
	}

	private void initViews() {
		this.myinfo_back = (LinearLayout) findViewById(R.id.myinfo_back);
		this.myinfo_nickname = (TextView) findViewById(R.id.myinfo_nickname);
		this.myinfo_signature = (TextView) findViewById(R.id.myinfo_signature);
		this.myinfo_phonenum = (TextView) findViewById(R.id.myinfo_phonenum);
		this.myinfo_sex = (TextView) findViewById(R.id.myinfo_sex);
		this.myinfo_ll_icon = (RelativeLayout) findViewById(R.id.myinfo_ll_icon);
		this.myinfo_ll_nickname = (RelativeLayout) findViewById(R.id.myinfo_ll_nickname);
		this.myinfo_ll_signature = (RelativeLayout) findViewById(R.id.myinfo_ll_signature);
		this.myinfo_ll_phonenum = (RelativeLayout) findViewById(R.id.myinfo_ll_phonenum);
		this.myinfo_ll_sex = (RelativeLayout) findViewById(R.id.myinfo_ll_sex);
		this.myinfo_icon = (ImageView) findViewById(R.id.myinfo_icon);
		this.myinfo_back.setOnClickListener(this);
		this.myinfo_ll_icon.setOnClickListener(this);
		this.myinfo_ll_nickname.setOnClickListener(this);
		this.myinfo_ll_signature.setOnClickListener(this);
		this.myinfo_ll_phonenum.setOnClickListener(this);
		this.myinfo_ll_sex.setOnClickListener(this);
	}
	/**
	 * Back closes the page. Every other row starts its editor and then calls
	 * overridePendingTransition, so the new screen slides in from the right while this page stays
	 * in place. The extra keys "username", "summary" and "sex" are what the matching editors
	 * receive, and sex is sent as the user's numeric code.
	 */
	@Override
	public void onClick(View view) {
		
		Intent intent;
		switch (view.getId()) {
		case R.id.myinfo_back:
			this.finish();
			break;
		case R.id.myinfo_ll_icon:
			intent = new Intent(LeftMenu_MyInfo.this, LeftMenu_MyInfo_Icon.class);
			this.startActivity(intent);
			this.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;
		case R.id.myinfo_ll_nickname:
			intent = new Intent(LeftMenu_MyInfo.this, LeftMenu_MyInfo_Nickname.class);
			intent.putExtra("username", user.getUsername());
			this.startActivity(intent);
			this.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;
		case R.id.myinfo_ll_signature:
			intent = new Intent(LeftMenu_MyInfo.this, LeftMenu_MyInfo_Signature.class);
			intent.putExtra("summary", user.getSummary());
			this.startActivity(intent);
			this.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;
		case R.id.myinfo_ll_sex:
			intent = new Intent(LeftMenu_MyInfo.this, LeftMenu_MyInfo_Sex.class);
			intent.putExtra("sex", user.getSex());
			this.startActivity(intent);
			this.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;
		case R.id.myinfo_ll_phonenum:
			intent = new Intent(LeftMenu_MyInfo.this, LeftMenu_MyInfo_Phonenum.class);
			this.startActivity(intent);
			this.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;
		default:
			break;
		}
	}
}
