package com.brireren.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.InstrumentedActivity;

import com.weldetor.android_lejia.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 启动欢迎页面 
 *
 */
public class Welcome extends InstrumentedActivity {
	
	private int count;
	private SharedPreferences sp;
	private final static int GOTO_LOGIN_ACTIVITY = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		sp = this.getSharedPreferences("Welcome", Context.MODE_PRIVATE);
		// Start counter kept in the "Welcome" preferences. It is incremented on every launch and
		// written with commit, which finishes before continuing.
		count = sp.getInt("startcounts", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("startcounts", count + 1);
		editor.commit();
		// Creates LeJia under external storage only when it is mounted; otherwise nothing is
		// created and startup continues.
		createSDCardDir();
		
		// After 1.5 s the handler opens the login screen and finishes this one, so Back does not
		// return to the welcome page; onDestroy cancels it when the page is left sooner.
		mHandler.sendEmptyMessageDelayed(GOTO_LOGIN_ACTIVITY, 1500);
	}
	/**
	 * SD卡创建一个项目文件夹
	 */
	public void createSDCardDir(){
     if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {     // 创建一个文件夹对象，赋值为外部存储器的目录
         File sdcardDir = Environment.getExternalStorageDirectory();     
         String path = sdcardDir.getPath()+"/LeJia";     
         File file = new File(path);     
         if (!file.exists()) {     
             file.mkdirs();     
         }      
     }     
	}

	
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message message){
			switch(message.what){
			case GOTO_LOGIN_ACTIVITY:{//进入登录页面
				Intent intent = new Intent(Welcome.this, Activity_Login.class);
				startActivity(intent);
				finish();
				
			}
				break;
			default: 
				break;
			}
		}
	};
	// Leaving the welcome page before the delay ends cancels the move to the login screen.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHandler.removeMessages(GOTO_LOGIN_ACTIVITY);
	}
	private final String mPageName = "Lejia_Welcome";
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd/onPause in onPause under the same page name, so the time on this
		// page is counted.
		MobclickAgent.onPageStart(mPageName); //统计页面
		MobclickAgent.onResume(this);          //统计时长         
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}
	
}
