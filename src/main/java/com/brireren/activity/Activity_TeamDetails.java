/*
 * Shows the details of one camp, chosen by its index in the application's camp list. onCreate
 * reads the "position" extra and keeps the application object, then initViews wires the back and
 * confirm buttons and loads the campdetail drawable as the background. Back closes the screen.
 * Confirm stores the camp at that index in the application and opens Activity_Team_Confirm with
 * the same index.
 */
package com.brireren.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weldetor.android_lejia.R;
import com.brireren.bean.Camp;
import com.brireren.utils.Utils_ReadBitmap;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 组队信息activity
 */
public class Activity_TeamDetails extends Activity implements View.OnClickListener {
	/**
	 * Set to the current screen in onCreate, so other code can reach the latest instance through
	 * the class.
	 */
	public static Activity_TeamDetails instance = null;
	
	private ImageView teamdetail_background;
	private LinearLayout teamdetails_back;
	private LinearLayout teamdetails_confirm;
	
	private Bitmap bitmap;
	
	private final String mPageName = "Lejia_Activity_TeamDetails";
	
	private Application_Main app;
	private List<Camp> list_camp;
	
	private int position;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teamdetails);
		
		// The caller must supply a valid index, because the -1 default is not a valid index for
		// list_camp.get in the confirm click.
		position = getIntent().getIntExtra("position", -1);
		app = (Application_Main) getApplication();
		instance = this;
		
		initViews();
	}
	
	/**
	 * 控件初始化
	 */
	private void initViews() {
		teamdetails_back = (LinearLayout) findViewById(R.id.teamdetails_back);
		teamdetails_confirm = (LinearLayout) findViewById(R.id.teamdetails_confirm);
		teamdetail_background = (ImageView) findViewById(R.id.teamdetail_background);
		
		teamdetails_back.setOnClickListener(this);
		teamdetails_confirm.setOnClickListener(this);
		
		bitmap = Utils_ReadBitmap.readBitMap(this, R.drawable.campdetail);
		teamdetail_background.setImageBitmap(bitmap);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.teamdetails_back:							//返回控件
			finish();
			break;
			
		case R.id.teamdetails_confirm:						//确认组队
			// The list is fetched on each confirm click, and setCamp records the chosen camp in
			// the application before the next screen starts.
			list_camp = app.getList_camp(); //拿出所有的camp
			app.setCamp(list_camp.get(position));
			
			Intent i = new Intent(this, Activity_Team_Confirm.class);
			i.putExtra("position", position);
			startActivity(i);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

}
