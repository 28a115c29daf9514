/*
 * Shows one traditional order for the signed-in user and lets an unpaid order be paid for or
 * cancelled. The constructor stores the context, order and user, then onCreateView inflates the
 * layout and initViews fills it. initViews picks the empty layout or the filled one by whether the
 * order is null. The pay and cancel buttons get listeners only for an unpaid order, so onClick is
 * reached only in that state. Cancelling sends a GET request on a new thread and passes the parsed
 * status code to the handler, which switches layouts, closes the progress dialog and shows any
 * error.
 */
package com.brireren.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetor.android_lejia.R;
import com.other.sweetalertdialog.SweetAlertDialog;
import com.other.sweetprogress.SweetProgress;
import com.brireren.activity.Activity_Payment;
import com.brireren.bean.User;
import com.brireren.bean.UserOrder;
import com.brireren.tools.Tool_Json_getStatus;
import com.brireren.tools.Tool_Url;
import com.brireren.tools.Tool_getDate;
import com.brireren.utils.Utils_Http;

/**
 * 传统订单fragment
 */
public class Fragment_MyOrder_Tradition extends Fragment implements View.OnClickListener {
	/**
	 * Used for intents and dialogs, and cast to Activity by both the handler and onClick, so it
	 * must be an Activity.
	 */
	private Context context;

	private static final String TAG = "Fragment_MyOrder_Tradition";
	private View view;
	private User user;
	private LinearLayout myorder_tradition_noinfo;// 当前无订单布局
	private LinearLayout myorder_tradition_exist;// 当前有订单布局
	private LinearLayout myorder_tradition_btnnopay;// 未支付按钮布局
	private Button myorder_tradition_pay;// 未支付订单支付按钮
	private Button myorder_tradition_cancel;// 未支付订单取消按钮
	private TextView coach_name, coach_sex, coach_school, coach_address,
			coach_phonenum, user_name, user_sex, user_phonenum,
			user_confirmtime, user_price, user_paystatus, myorder_tradition_str;
	/**
	 * Only the constructor assigns this; a null order selects the empty layout, and then none of
	 * the detail views are looked up.
	 */
	private UserOrder userOrder;
	private String randomStr;

	public Fragment_MyOrder_Tradition(Context context, UserOrder userOrder,
			User user) {
		super();
		this.context = context;
		this.userOrder = userOrder;
		this.user = user;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with a null root, so it is not attached to the container here.
		view = inflater.inflate(R.layout.leftmenu_myorder_tradition, null);
		initViews();
		return view;
	}

	private void initViews() {
		myorder_tradition_noinfo = (LinearLayout) view
				.findViewById(R.id.myorder_tradition_noinfo);
		myorder_tradition_exist = (LinearLayout) view
				.findViewById(R.id.myorder_tradition_exist);
		myorder_tradition_btnnopay = (LinearLayout) view
				.findViewById(R.id.myorder_tradition_btnnopay);
		// The detail TextViews are found only in this branch, so they stay null when there is no
		// order.
		if (userOrder != null) {
			Log.i(TAG, "userOrder != null");
			myorder_tradition_noinfo.setVisibility(View.GONE);
			myorder_tradition_exist.setVisibility(View.VISIBLE);
			coach_name = (TextView) view
					.findViewById(R.id.myorder_tradition_coach_name);
			coach_sex = (TextView) view
					.findViewById(R.id.myorder_tradition_coach_sex);
			coach_school = (TextView) view
					.findViewById(R.id.myorder_tradition_coach_school);
			coach_address = (TextView) view
					.findViewById(R.id.myorder_tradition_coach_address);
			coach_phonenum = (TextView) view
					.findViewById(R.id.myorder_tradition_coach_phonenum);
			user_name = (TextView) view
					.findViewById(R.id.myorder_tradition_user_name);
			user_sex = (TextView) view
					.findViewById(R.id.myorder_tradition_user_sex);
			user_phonenum = (TextView) view
					.findViewById(R.id.myorder_tradition_user_phonenum);
			user_confirmtime = (TextView) view
					.findViewById(R.id.myorder_tradition_user_confirmtime);
			user_price = (TextView) view
					.findViewById(R.id.myorder_tradition_user_price);
			user_paystatus = (TextView) view
					.findViewById(R.id.myorder_tradition_user_paystatus);
			myorder_tradition_str = (TextView) view.findViewById(R.id.myorder_tradition_str);
			randomStr = userOrder.getRandomStr();
			// The TextUtils check also covers null. The string must hold at least 32 characters:
			// it is cut into eight groups of four, with tabs between groups and a line break after
			// the fourth group. For example, 32 characters become two rows of four groups, and
			// characters after the 32nd are dropped.
			if (randomStr != null && !TextUtils.isEmpty(randomStr)) {
				StringBuffer mStringBuffer = new StringBuffer();
				mStringBuffer.append(randomStr.substring(0, 4));
				mStringBuffer.append("\t");
				mStringBuffer.append(randomStr.substring(4, 8));
				mStringBuffer.append("\t");
				mStringBuffer.append(randomStr.substring(8, 12));
				mStringBuffer.append("\t");
				mStringBuffer.append(randomStr.substring(12, 16));
				mStringBuffer.append("\n");
				mStringBuffer.append(randomStr.substring(16, 20));
				mStringBuffer.append("\t");
				mStringBuffer.append(randomStr.substring(20, 24));
				mStringBuffer.append("\t");
				mStringBuffer.append(randomStr.substring(24, 28));
				mStringBuffer.append("\t");
				mStringBuffer.append(randomStr.substring(28, 32));
				String str = mStringBuffer.toString();
				myorder_tradition_str.setText(str);
			} else {
				myorder_tradition_str.setText(null);
			}
			coach_name.setText(userOrder.getCoachName());
			// Sex codes: 0 and 3 show unknown, 1 male, 2 female; any other value leaves the text
			// as the layout set it.
			if (userOrder.getCoach_sex() == 0 || userOrder.getCoach_sex() == 3) {
				coach_sex.setText("未知");
			} else if (userOrder.getCoach_sex() == 1) {
				coach_sex.setText("男");
			} else if (userOrder.getCoach_sex() == 2) {
				coach_sex.setText("女");
			}
			coach_school.setText(userOrder.getSchoolName());
			coach_address.setText(userOrder.getAddress());
			coach_phonenum.setText(userOrder.getCoach_phoneNumber());
			user_name.setText(userOrder.getUser_realName());
			if (userOrder.getUser_sex() == 0 || userOrder.getUser_sex() == 3) {
				user_sex.setText("未知");
			} else if (userOrder.getUser_sex() == 1) {
				user_sex.setText("男");
			} else if (userOrder.getUser_sex() == 2) {
				user_sex.setText("女");
			}
			// The phone number comes from the signed-in user rather than from the order.
			user_phonenum.setText(user.getPhoneNumber());
			// The order time is turned into a string and formatted by Tool_getDate with the
			// pattern year/month/day.
			user_confirmtime.setText(Tool_getDate.TimeStampToDate(
					String.valueOf(userOrder.getTime()), "yyyy/MM/dd"));
			user_price.setText(String.valueOf(userOrder.getPrice()));
			// isDone 0 shows unpaid and wires both buttons; 1 shows paid and hides the button row;
			// any other value changes neither the label nor the buttons.
			if (userOrder.getIsDone() == 0) {
				user_paystatus.setText("未支付");
				myorder_tradition_btnnopay.setVisibility(View.VISIBLE);
				myorder_tradition_pay = (Button) view
						.findViewById(R.id.myorder_tradition_pay);
				myorder_tradition_cancel = (Button) view
						.findViewById(R.id.myorder_tradition_cancel);
				myorder_tradition_pay.setOnClickListener(this);
				myorder_tradition_cancel.setOnClickListener(this);
			} else if (userOrder.getIsDone() == 1) {
				user_paystatus.setText("已支付");
				myorder_tradition_btnnopay.setVisibility(View.GONE);
			}
		} else {
			myorder_tradition_noinfo.setVisibility(View.VISIBLE);
			myorder_tradition_exist.setVisibility(View.GONE);
		}
	}

	/**
	 * The cancel thread reports its status code here instead of changing views itself, so layout
	 * changes and dialogs happen in this handler.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// An answer that comes after the order page was closed has no page left to show.
			if (((Activity) context).isFinishing()) {
				return;
			}
			switch (msg.what) {
			// Status 1 switches to the empty layout and hides the buttons without showing a
			// dialog.
			case 1:// 无订单
				myorder_tradition_noinfo.setVisibility(View.VISIBLE);
				myorder_tradition_exist.setVisibility(View.GONE);
				myorder_tradition_btnnopay.setVisibility(View.GONE);
				SweetProgress.disProgressDialog(context);
				break;
			// Codes -1, -2, -3 and -5 each close the progress dialog and show the same error
			// asking the user to log in again.
			case -1:// 订单取消失败
				SweetProgress.disProgressDialog(context);
				new SweetAlertDialog(
						context, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...").setContentText(
						"取消订单失败,请重新登陆后再试").show();
				break;
			case -2:// 订单取消失败
				SweetProgress.disProgressDialog(context);
				new SweetAlertDialog(
						context, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...").setContentText(
						"取消订单失败,请重新登陆后再试").show();
				break;
			case -3:// 订单取消失败
				SweetProgress.disProgressDialog(context);
				new SweetAlertDialog(
						context, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...").setContentText(
						"取消订单失败,请重新登陆后再试").show();
				break;
			// Code -4 both switches to the empty layout and shows an error saying there is no
			// current order.
			case -4:// 无订单
				myorder_tradition_noinfo.setVisibility(View.VISIBLE);
				myorder_tradition_exist.setVisibility(View.GONE);
				myorder_tradition_btnnopay.setVisibility(View.GONE);
				SweetProgress.disProgressDialog(context);
				new SweetAlertDialog(
						context, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...").setContentText("你当前没有订单")
						.show();
				break;
			case -5:// 订单取消失败
				SweetProgress.disProgressDialog(context);
				new SweetAlertDialog(
						context, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...").setContentText(
						"取消订单失败,请重新登陆后再试").show();
				break;
			// Only the cancel thread sends -9, when the HTTP helper returns the literal "fail".
			case -9:// 网络出错
				SweetProgress.disProgressDialog(context);
				new SweetAlertDialog(
						context, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...").setContentText(
						"网络出错,请检查网络或者稍后再试").show();
				break;
			// Any status not listed above is ignored here.
			default:
				break;
			}
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 支付
		case R.id.myorder_tradition_pay:
			Intent intent = new Intent(context, Activity_Payment.class);
			// Type 4 is passed to the payment screen as is. overridePendingTransition comes after
			// startActivity so the slide animation applies to that transition.
			intent.putExtra("type", 4);
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;
		// 取消订单
		case R.id.myorder_tradition_cancel:
			// The progress dialog opens before the thread starts; each handled status code closes
			// it.
			SweetProgress.showProgressDialog(context);
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The user's phone number and token are sent as query parameters appended to
					// the cancel URL.
					String url = Tool_Url.getUrlCancelorder() + "?"
							+ "phoneNumber=" + user.getPhoneNumber() + "&"
							+ "token=" + user.getToken();
					String jsonString = Utils_Http.getStringByGet(url);
					// The helper signals a transport failure by returning "fail". Any other text
					// is parsed as JSON, and its "status" field is sent to the handler as the
					// message code.
					if (jsonString.equals("fail")) {
						handler.sendEmptyMessage(-9);// 网络
					} else {
						int status = Tool_Json_getStatus.getStatus("status",
								jsonString);
						handler.sendEmptyMessage(status);
					}
				}
			}).start();
			break;
		default:
			break;
		}
	}
}
