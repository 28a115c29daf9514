/*
 * Shows an about screen whose version line comes from the app's version name, with a back control
 * that finishes the activity.
 */
package com.brireren.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetor.android_lejia.R;
import com.brireren.utils.Utils_getAppVersion;

public class LeftMenu_AboutUs extends Activity {
	private LinearLayout aboutus_back;
	private TextView aboutus_versionname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leftmenu_aboutus);
		
		aboutus_back = (LinearLayout) findViewById(R.id.aboutus_back);
		
		aboutus_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		aboutus_versionname = (TextView) findViewById(R.id.aboutus_versionname);
		// The version name gets a fixed label in front and is set once, in onCreate.
		aboutus_versionname.setText("版本号：" + Utils_getAppVersion.getAppVersionName(LeftMenu_AboutUs.this)); 

	}

}
