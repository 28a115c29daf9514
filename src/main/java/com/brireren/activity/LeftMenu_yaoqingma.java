/*
 * Shows a fixed layout whose only wired control is a back button that finishes the activity.
 */
package com.brireren.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.weldetor.android_lejia.R;

public class LeftMenu_yaoqingma extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leftmenu_yaoqingma);
		findViewById(R.id.yaoqingma_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
}
