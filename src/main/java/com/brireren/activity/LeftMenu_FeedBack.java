/*
 * Collects a feedback title and body, sends them to the feedback URL on a background thread
 * together with the logged-in user's phone number and token, and reports the outcome in a dialog.
 * onClick checks the inputs and starts the request. The worker thread turns the response into a
 * code and posts it to the handler, which closes the progress dialog and shows a message on the
 * main thread. The title and content fields are shared between the click handler and the worker
 * thread.
 */
package com.brireren.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.weldetor.android_lejia.R;
import com.other.sweetalertdialog.SweetAlertDialog;
import com.other.sweetprogress.SweetProgress;
import com.brireren.bean.User;
import com.brireren.tools.Tool_Json_getStatus;
import com.brireren.tools.Tool_Url;
import com.brireren.utils.Utils_Http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LeftMenu_FeedBack extends Activity implements View.OnClickListener {

	private LinearLayout feedback_back;
	private LinearLayout feedback_confirm;
	private EditText feedback_category;
	private EditText feedback_content;

	private String title;
	private String content;

	private Application_Main app;
	private User user;

	/**
	 * Created on the main thread, so handleMessage runs there and can show dialogs; 1 means
	 * success, -1 and -9 are network errors, -2 and -3 ask the user to log in again, and any other
	 * code only closes the progress dialog.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

			case 1:
				SweetProgress.disProgressDialog(getApplicationContext());
				new SweetAlertDialog(LeftMenu_FeedBack.this, SweetAlertDialog.SUCCESS_TYPE).setTitleText("OK!").setContentText("感谢您宝贵的意见!").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						// Leaves the screen once the success dialog is confirmed.
						finish();
					}
				}).show();

				break;
			case -1:
				SweetProgress.disProgressDialog(getApplicationContext());
				new SweetAlertDialog(LeftMenu_FeedBack.this, SweetAlertDialog.ERROR_TYPE).setTitleText("出错了...").setContentText("网络出错!?请稍候再试").show();
				break;
			case -2:
				SweetProgress.disProgressDialog(getApplicationContext());
				new SweetAlertDialog(LeftMenu_FeedBack.this, SweetAlertDialog.ERROR_TYPE).setTitleText("出错了...").setContentText("提交失败,请重新登录后再试").show();
				break;

			case -3:
				SweetProgress.disProgressDialog(getApplicationContext());
				new SweetAlertDialog(LeftMenu_FeedBack.this, SweetAlertDialog.ERROR_TYPE).setTitleText("出错了...").setContentText("提交失败,请重新登录后再试").show();
				break;
			case -9:
				SweetProgress.disProgressDialog(getApplicationContext());
				new SweetAlertDialog(LeftMenu_FeedBack.this, SweetAlertDialog.ERROR_TYPE).setTitleText("出错了...").setContentText("网络出错!?请稍候再试").show();
				break;
			default:
				SweetProgress.disProgressDialog(getApplicationContext());
				break;

			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leftmenu_feedback);

		initialize();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_back:
			finish();
			break;

		case R.id.feedback_confirm:

			title = feedback_category.getText().toString().trim();
			content = feedback_content.getText().toString().trim();

			if (TextUtils.isEmpty(title)) {
				new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("出错了...").setContentText("请填写标题!").show();
			} else if (TextUtils.isEmpty(content)) {
				new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("出错了...").setContentText("请填写内容!").show();
			} else {

				// Title and body are sent as one field joined by a colon; e.g. title Bug and body
				// Crash become Bug:Crash.
				content = title + ":" + content;

				// Shown before the thread starts; every handler branch closes it.
				SweetProgress.showProgressDialog(this);

				new Thread(new Runnable() {
					@Override
					public void run() {
						String contentUTF8 = null;
						try {
							// URL-encoded so that spaces, the colon and non-ASCII text fit into a
							// query parameter.
							contentUTF8 = URLEncoder.encode(content, "utf-8");
						} catch (UnsupportedEncodingException e1) {
							e1.printStackTrace();
						}
						// Phone number and token are appended as they are; only the content is
						// encoded.
						String url = Tool_Url.getUrlFeedback() + "?" + "phoneNumber=" + user.getPhoneNumber() + "&" + "content=" + contentUTF8 + "&" + "token=" + user.getToken();
						String result_temp = Utils_Http.getStringByGet(url);

						// A result of exactly fail is posted as -9; any other text is parsed for
						// its status field, and that number is posted as the message code.
						if (result_temp.equals("fail")) {
							handler.sendEmptyMessage(-9);
						} else {
							int code = Tool_Json_getStatus.getStatus("status", result_temp);
							handler.sendEmptyMessage(code);
						}

					}
				}).start();

			}

			break;

		default:
			break;
		}
	}

	private void initialize() {

		// Cleared so that no title is held until the user submits.
		title = null;

		app = (Application_Main) getApplication();
		// The request later reads its phone number and token from this user.
		user = app.getLoginUser();

		feedback_category = (EditText) findViewById(R.id.feedback_category);
		feedback_back = (LinearLayout) findViewById(R.id.feedback_back);
		feedback_confirm = (LinearLayout) findViewById(R.id.feedback_confirm);
		feedback_content = (EditText) findViewById(R.id.feedback_content);

		feedback_back.setOnClickListener(this);
		feedback_confirm.setOnClickListener(this);
	}
}
