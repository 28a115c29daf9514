/*
 * Shows one screen by setting its layout on creation; it adds no other behavior.
 */
package com.brireren.activity;

import android.app.Activity;
import android.os.Bundle;

import com.weldetor.android_lejia.R;

public class Activity_AddFriends extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addfriends);
	}

}
