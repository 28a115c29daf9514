/*
 * Settings screen with three tappable rows. The update row runs a version check through
 * Tool_Update, the ID row opens Activity_SettingMyId with a custom transition, and the back row
 * closes the screen. onCreate stores the running screen in the public static instance field before
 * wiring the listeners.
 */
package com.brireren.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.weldetor.android_lejia.R;
import com.brireren.tools.Tool_Update;

/**
 * 设置
 *
 */
public class LeftMenu_Setting extends Activity implements View.OnClickListener{
	/**
	 * Set in onCreate to the most recently created screen; nothing here clears it.
	 */
	public static LeftMenu_Setting instance = null;
	private LinearLayout setting_back;
	private RelativeLayout setting_update;

	private RelativeLayout setting_myID;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leftmenu_setting);
		instance = this;
		initViews();
	}
	
	
	
	
	
	private void initViews() {
		setting_update = (RelativeLayout) findViewById(R.id.setting_update);
		setting_myID = (RelativeLayout) findViewById(R.id.setting_myID);
		setting_back = (LinearLayout) findViewById(R.id.setting_back);
	
		
		setting_update.setOnClickListener(this);
		setting_myID.setOnClickListener(this);
		setting_back.setOnClickListener(this);
		
	}




	@Override
	public void onClick(View view) {
	    Intent intent;
		switch (view.getId()) {
		case R.id.setting_update://检测版本更新
		      // A new checker is built on each tap, with this screen as its context.
		      Tool_Update tool_Update = new Tool_Update(this);
		      tool_Update.checkUpdate(0);
			break;
		case R.id.setting_myID:
            intent = new Intent(LeftMenu_Setting.this, Activity_SettingMyId.class);
            startActivity(intent);
            // Called right after startActivity, so the two animation resources replace the default
            // transition for this start.
            LeftMenu_Setting.this.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);

		    break;
		case R.id.setting_back:
			finish();
			break;
		default:
			break;
		}
	}

}
