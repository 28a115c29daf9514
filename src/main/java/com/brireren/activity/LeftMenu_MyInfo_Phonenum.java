/*
 * Shows the phone-number screen from its layout and adds no behaviour beyond inflating it.
 */
package com.brireren.activity;

import android.app.Activity;
import android.os.Bundle;

import com.weldetor.android_lejia.R;

public class LeftMenu_MyInfo_Phonenum extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leftmenu_myinfo_phonenum);
	}
}
