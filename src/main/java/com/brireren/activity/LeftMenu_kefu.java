/*
 * Customer-service page that shows two fixed phone numbers and a back row that finishes the
 * activity.
 */
package com.brireren.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetor.android_lejia.R;

/**
 * 客服电话
 *
 */
public class LeftMenu_kefu extends Activity{
	private LinearLayout kefu_back;
	private TextView kefu_num1;
	private TextView kefu_num2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leftmenu_kefu);
		kefu_back = (LinearLayout) findViewById(R.id.kefu_back);
		kefu_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		kefu_num1 = (TextView) findViewById(R.id.kefu_num1);
		kefu_num2 = (TextView) findViewById(R.id.kefu_num2);
		
		String  num1 = "13800000001";
		String  num2 = "13800000002";
		
		kefu_num1.setText(num1);
		kefu_num2.setText(num2);
		
		//设置<a href="tel:10010">触发拨号
		kefu_num1.setMovementMethod(LinkMovementMethod.getInstance());
		//设置<a href="tel:10010">触发拨号
		kefu_num2.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	
	
}
