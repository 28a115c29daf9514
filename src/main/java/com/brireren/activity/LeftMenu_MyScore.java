/*
 * Shows the logged-in user's course evaluation scores. initialize opens a progress dialog and
 * fetches the evaluation list on a worker thread, which passes its status code to the handler on
 * the main thread. The handler closes the dialog and shows an alert for the known failure codes.
 * It then calls initViews in every branch, which binds the views, sums the scores and picks a
 * suggestion from the total. The worker sets the list field before sending the message, so
 * initViews sees it.
 */
package com.brireren.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldetor.android_lejia.R;
import com.other.sweetalertdialog.SweetAlertDialog;
import com.other.sweetprogress.SweetProgress;
import com.brireren.adapter.Adapter_ListView_MyScore;
import com.brireren.bean.CoachCourseEvaluate;
import com.brireren.bean.User;
import com.brireren.tools.Tool_Json_getStatus;
import com.brireren.tools.Tool_Json_getlist_coachCourseEvaluate;
import com.brireren.tools.Tool_Url;
import com.brireren.utils.Utils_Http;

import java.util.List;

/**
 * 我的分数
 *
 */
public class LeftMenu_MyScore extends Activity implements View.OnClickListener{
	private LinearLayout myscore_back;
	private LinearLayout myscore_noinfo;
	private ListView myscore_listview;
	
	private TextView myscore_totalscore;
	private TextView myscore_suggestion;
	
	 
	private User user;
	private LayoutInflater mLayoutInflater;
	private Application_Main app;
	/**
	 * Stays null unless the server answers with status 1; initViews treats null and empty alike as
	 * having no data.
	 */
	private List<CoachCourseEvaluate> list_coachCourseEvaluate;
	/**
	 * Sum of every evaluation's score, built up in initViews; initialize resets it to 0 before the
	 * fetch.
	 */
	private double totalScore;

	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leftmenu_myscore);
		initialize();
	}
	

	private void initialize() {
		app = (Application_Main) getApplication();
		user = app.getLoginUser();
		
		totalScore = 0;
		list_coachCourseEvaluate = null;
		
		mLayoutInflater = LayoutInflater.from(this);
		

		SweetProgress.showProgressDialog(this);
		//初始化数据源
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The logged-in user's phone number and token travel as query parameters of a GET
				// request.
				String url = Tool_Url.getUrlGetcoachcourseevaluate() + "?phoneNumber=" + user.getPhoneNumber() + "&token=" + user.getToken();
				String str = Utils_Http.getStringByGet(url);
				// The text "fail" marks a failed request and becomes code -9. Any other body is
				// parsed for its status, which is sent unchanged as the message code.
				if (!str.equals("fail")) {
					int status = Tool_Json_getStatus.getStatus("status", str);
					if (status == 1) {
						// Assigned before the message is sent, so the handler's call to initViews
						// finds the list for code 1.
						list_coachCourseEvaluate = Tool_Json_getlist_coachCourseEvaluate.getlist_coachCourseEvaluate("coachCourseEvaluates", str);
					}
					handler.sendEmptyMessage(status);
				}else {
					handler.sendEmptyMessage(-9);
				}
			}
		}).start();
	
	}


	private void initViews() {
		myscore_back = (LinearLayout) findViewById(R.id.myscore_back);
		
		myscore_noinfo = (LinearLayout) findViewById(R.id.myscore_noinfo);
		myscore_listview = (ListView) findViewById(R.id.myscore_listview);
		myscore_totalscore = (TextView) findViewById(R.id.myscore_totalscore);
		myscore_suggestion = (TextView) findViewById(R.id.myscore_suggestion);
		
		myscore_back.setOnClickListener(this);
		
		// Failure codes also reach this point with a null list, so they show the empty panel and
		// placeholder texts instead of scores.
		if (list_coachCourseEvaluate == null || list_coachCourseEvaluate.size() == 0) {
			myscore_noinfo.setVisibility(View.VISIBLE);
			myscore_listview.setVisibility(View.GONE);
			
			myscore_totalscore.setText("无");
			// With no unit given, setTextSize uses scaled pixels, so the placeholder shows at 16
			// sp.
			myscore_totalscore.setTextSize(16);
			myscore_suggestion.setText("无");
			return;
		}
		
		myscore_noinfo.setVisibility(View.GONE);
		myscore_listview.setVisibility(View.VISIBLE);
		
		// Scores add up as doubles; for example, evaluations of 15, 12 and 14 give 41.0, which
		// String.valueOf shows as "41.0".
		for (int i = 0; i < list_coachCourseEvaluate.size(); i++) {
			totalScore += list_coachCourseEvaluate.get(i).getScore();
		}
		myscore_totalscore.setText(String.valueOf(totalScore));
		
		// 41.0 meets the threshold of 40 and gets the exam-ready suggestion; a total of 39.5 would
		// get the advice not to take the exam.
		if (totalScore >= 40) {
			myscore_suggestion.setText("可以考试");
		}else {
			myscore_suggestion.setText("不建议考");
		}
		
		// The adapter gets the same list that fed the total, so the rows and the sum agree.
		myscore_listview.setAdapter(new Adapter_ListView_MyScore(mLayoutInflater, list_coachCourseEvaluate));
	}
	
	/**
	 * Created on the main thread, so handleMessage may touch views. Codes other than 1, -9, -1 and
	 * -2 reach default, which closes the progress dialog and binds the views with no alert.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// An answer that comes after the page was closed has no page left to show.
			if (isFinishing()) {
				return;
			}
			switch (msg.what) {
			case 1:
				// Every branch closes the progress dialog opened in initialize before it binds the
				// views.
				SweetProgress.disProgressDialog(getApplicationContext());
				initViews();
				break;
			case -9:
				SweetProgress.disProgressDialog(getApplicationContext());
				// Alerts are built on the activity rather than the application context, since a
				// dialog needs an activity window.
				new SweetAlertDialog(LeftMenu_MyScore.this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...")
				.setContentText("网络出错,请检查网络或者稍后再试")
	            .show();
				initViews();
				break;
			case -1:
				SweetProgress.disProgressDialog(getApplicationContext());
				new SweetAlertDialog(LeftMenu_MyScore.this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...")
				.setContentText("获取失败,请重新登录后再试")
	            .show();
				initViews();
				break;
			// Code -2 shows the same re-login message as -1.
			case -2:
				SweetProgress.disProgressDialog(getApplicationContext());
				new SweetAlertDialog(LeftMenu_MyScore.this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...")
				.setContentText("获取失败,请重新登录后再试")
	            .show();
				initViews();
				break;
			default:
				SweetProgress.disProgressDialog(getApplicationContext());
				initViews();
				break;
			}
		};
	};

	
	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.myscore_back://返回按钮
			
			finish();
			break;
			
		default:
			break;
		}
	}
	
	
}
