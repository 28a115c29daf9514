/*
 * Shows the account settings screen, where logout clears the stored login and session values on
 * the application object, closes the main and settings screens through their static instances,
 * opens the login screen, and finishes itself; the back row only finishes this screen.
 */
package com.brireren.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.weldetor.android_lejia.R;
import com.brireren.slidingmenu.MainActivity;

/***********************************
 * SettingMyId
 * *********************************/
public class Activity_SettingMyId extends Activity implements OnClickListener {
	private Button midify_zhuxiao;
	private LinearLayout settingmyid_back;
	private RelativeLayout settingmyid_midify;
	private Application_Main app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settingmyid);
		app = (Application_Main) getApplication();
		initViews();
	}

	private void initViews() {
		settingmyid_back = (LinearLayout) findViewById(R.id.settingmyid_back);
		settingmyid_midify = (RelativeLayout) findViewById(R.id.settingmyid_midify);
		midify_zhuxiao = (Button) findViewById(R.id.midify_zhuxiao);
		settingmyid_back.setOnClickListener(this);
		settingmyid_midify.setOnClickListener(this);
		midify_zhuxiao.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 注销: 清空登录数据并返回登录页
		case R.id.midify_zhuxiao:
			// All seven setters get null, so none of the earlier user's data stays on the
			// application object after logout.
			app.setCamp(null);
			app.setCampUserOrder(null);
			app.setCoach(null);
			app.setList_camp(null);
			app.setUser(null);
			app.setUserCourse(null);
			app.setUserOrder(null);
			// Both static instances must be non-null when logout runs, because finish is called on
			// them directly.
			MainActivity.instance.finish();
			LeftMenu_Setting.instance.finish();
			Intent intent = new Intent(this, Activity_Login.class);
			startActivity(intent);
			finish();
			break;
		// ！！！！！！！！！！！！！！！
		// 返回按钮
		// ！！！！！！！！！！！！！！！
		case R.id.settingmyid_back:
			finish();
			break;
		}
	}
}
