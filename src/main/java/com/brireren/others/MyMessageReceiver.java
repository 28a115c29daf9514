/*
 * Dispatches JPush broadcasts by matching the intent action against constants in Constants. Each
 * branch except two only logs one extra from the bundle. The notification-opened branch launches
 * Welcome, the connection-change branch reads its flag straight from the intent, and any other
 * action is logged as unhandled.
 */
package com.brireren.others;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.brireren.activity.Welcome;
import com.brireren.bean.Constants;

import cn.jpush.android.api.JPushInterface;

/**
 * 自定义JPush广播接收器:记录注册id、自定义消息、通知和连接状态,点击通知时打开应用
 */
public class MyMessageReceiver extends BroadcastReceiver {

	private static final String TAG = "MyMessageReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// An intent without extras gets an empty Bundle, so the lookups below return null
		// (getString) or 0 (getInt) instead of throwing.
		if (bundle == null) {
			bundle = new Bundle();
		}
		// Calling equals on the constant keeps a null action from throwing; such an intent falls
		// through to the unhandled branch.
		if (Constants.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
		} else if (Constants.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
		} else if (Constants.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
		} else if (Constants.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
			Intent i = new Intent(context, Welcome.class);
			// FLAG_ACTIVITY_NEW_TASK is required because a receiver's Context is not an Activity.
			// CLEAR_TOP drops any activities stacked above an existing Welcome.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(i);
		} else if (Constants.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
		} else if (Constants.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// Defaults to false when the extra is absent.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}
}
