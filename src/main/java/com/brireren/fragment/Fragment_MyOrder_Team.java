/*
 * Shows the user's single camp order, or a no-info panel when the order is null. The constructor
 * stores the context, the order and the user, and onCreateView inflates the layout and has
 * initViews fill in the camp, coach, user and payment fields. Pay and cancel buttons are wired
 * only for an unpaid order. Pay opens the payment screen. Cancel shows a progress dialog and sends
 * the cancel request on a worker thread, which posts the returned status to the handler; the
 * handler closes the dialog and either reports an error or hides the order. The context is cast to
 * Activity in onClick and in the handler, so it must be an Activity.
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
import com.brireren.bean.CampUserOrder;
import com.brireren.bean.Coach;
import com.brireren.bean.User;
import com.brireren.tools.Tool_Json_getStatus;
import com.brireren.tools.Tool_Url;
import com.brireren.tools.Tool_getDate;
import com.brireren.utils.Utils_Http;

import java.util.List;

public class Fragment_MyOrder_Team extends Fragment implements View.OnClickListener {
	
	
	private static final String TAG = "Fragment_MyOrder_Team";
	private Context context;
	private View view;
	private CampUserOrder campUserOrder;
	private User user;
	private LinearLayout myorder_team_noinfo;
	private LinearLayout myorder_team_exist;
	private LinearLayout myorder_team_btnnopay;
	private Button myorder_team_pay;
	private Button myorder_team_cancel;

	private TextView camp_name;
	private TextView camp_peopelnum;
	private TextView camp_coach;
	private TextView camp_coachschool;
	private TextView camp_schooladdress;

	private TextView user_name;
	private TextView user_sex;
	private TextView user_phonenum;
	private TextView user_confirmtime;
	private TextView user_price;
	private TextView user_paystatus;
	private TextView myorder_team_str;
	
	private List<Coach> list_coach;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.leftmenu_myorder_team, null);

		initViews();

		return view;
	}

	

	public Fragment_MyOrder_Team(Context context, CampUserOrder campUserOrder,
			User user) {
		this.context = context;
		this.campUserOrder = campUserOrder;
		this.user = user;
	}

	
	private void initViews() {
		myorder_team_noinfo = (LinearLayout) view.findViewById(R.id.myorder_team_noinfo);
		myorder_team_exist = (LinearLayout) view.findViewById(R.id.myorder_team_exist);
		myorder_team_btnnopay = (LinearLayout) view.findViewById(R.id.myorder_team_btnnopay);
		
		if (campUserOrder != null) {
			myorder_team_noinfo.setVisibility(View.GONE);
			myorder_team_exist.setVisibility(View.VISIBLE);
			
			
			camp_name = (TextView) view.findViewById(R.id.myorder_team_camp_name);
			camp_peopelnum = (TextView) view.findViewById(R.id.myorder_team_camp_peopelnum);
			camp_coach = (TextView) view.findViewById(R.id.myorder_team_camp_coach);
			camp_coachschool = (TextView) view.findViewById(R.id.myorder_team_camp_coachschool);
			camp_schooladdress = (TextView) view.findViewById(R.id.myorder_team_camp_schooladdress);
			
			user_name = (TextView) view.findViewById(R.id.myorder_team_user_name);
			user_sex = (TextView) view.findViewById(R.id.myorder_team_user_sex);
			user_phonenum = (TextView) view.findViewById(R.id.myorder_team_user_phonenum);
			user_confirmtime = (TextView) view.findViewById(R.id.myorder_team_user_confirmtime);
			user_price = (TextView) view.findViewById(R.id.myorder_team_user_price);
			
			user_paystatus = (TextView) view.findViewById(R.id.myorder_team_user_paystatus);
			myorder_team_str = (TextView) view.findViewById(R.id.myorder_team_str);
			
			
			
			randomStr = campUserOrder.getRandomStr();
			// The substrings need at least 32 characters, and anything past 32 is not shown. A
			// 32-character string becomes eight tab-separated groups of four, with a line break
			// after the fourth group, giving two lines of four.
			if (randomStr != null && !TextUtils.isEmpty(randomStr)) {
				
				String str1 = randomStr.substring(0, 4);
				String str2 = randomStr.substring(4, 8);
				String str3 = randomStr.substring(8, 12);
				String str4 = randomStr.substring(12, 16);
				String str5 = randomStr.substring(16, 20);
				String str6 = randomStr.substring(20, 24);
				String str7 = randomStr.substring(24, 28);
				String str8 = randomStr.substring(28, 32);
				
				String randomStrShow = str1+"\t"+str2+"\t"+str3+"\t"+str4+"\n"+str5+"\t"+str6+"\t"+str7+"\t"+str8;
				myorder_team_str.setText(randomStrShow);
			}else {
				myorder_team_str.setText(null);
			}
			
			
			
			camp_name.setText(campUserOrder.getCampName());
			// Shows current and total people as a fraction, for example 3 and 10 give "3/10".
			camp_peopelnum.setText(campUserOrder.getNow_people()+"/"+campUserOrder.getPeople_sum());
			list_coach = campUserOrder.getList_coachs();
			// setText with the first coach replaces the layout text, and each later coach is
			// appended on its own line. With no coaches, the view keeps its layout text.
			if (list_coach != null && list_coach.size() != 0) {
				camp_coach.setText(list_coach.get(0).getName()+"\t"+list_coach.get(0).getPhoneNumber());
				
				for (int i = 1; i < list_coach.size(); i++) {
					camp_coach.append("\n"+list_coach.get(i).getName()+"\t"+	list_coach.get(i).getPhoneNumber());
				}
			}
			camp_coachschool.setText(campUserOrder.getSchoolName());
			camp_schooladdress.setText(campUserOrder.getAddress());
			
			user_name.setText(campUserOrder.getUser_realName());
			// The phone number comes from the user rather than the order, so the user must be
			// non-null here.
			user_phonenum.setText(user.getPhoneNumber());
			// Codes 0 and 3 show "unknown", 1 shows "male" and 2 shows "female". Any other code
			// leaves the view's existing text.
			if (campUserOrder.getUser_sex() == 0 || campUserOrder.getUser_sex() == 3) {
				user_sex.setText("未知");
			}else if (campUserOrder.getUser_sex() == 1) {
				user_sex.setText("男");
			} else if(campUserOrder.getUser_sex() == 2){
				user_sex.setText("女");
			}
			
			// The order time is passed as a decimal string and formatted with the year/month/day
			// pattern.
			user_confirmtime
			.setText(Tool_getDate.TimeStampToDate(String.valueOf(campUserOrder.getTime()),"yyyy/MM/dd"));
			user_price.setText(String.valueOf(campUserOrder.getPrice()));
			// An isDone of 0 means unpaid. The buttons are looked up and given this listener only
			// in that case, so onClick receives their clicks only for unpaid orders.
			if (campUserOrder.getIsDone() == 0) {
				myorder_team_btnnopay.setVisibility(View.VISIBLE);
				user_paystatus.setText("未支付");
				myorder_team_pay = (Button) view.findViewById(R.id.myorder_team_pay);
				myorder_team_cancel = (Button) view.findViewById(R.id.myorder_team_cancel);
				
				myorder_team_pay.setOnClickListener(this);
				myorder_team_cancel.setOnClickListener(this);
			}else {
				myorder_team_btnnopay.setVisibility(View.GONE);
				user_paystatus.setText("已支付");
			}
		} else {
			myorder_team_noinfo.setVisibility(View.VISIBLE);
			myorder_team_exist.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myorder_team_pay://支付
			Intent intent = new Intent(context, Activity_Payment.class);
			// The payment screen is told which kind of payment to handle through the "type" extra,
			// set to 6 here.
			intent.putExtra("type", 6);
			context.startActivity(intent);
			((Activity)context).overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_remain);
			
			break;
			
		case R.id.myorder_team_cancel://取消
			
			// The progress dialog opened here stays up until the handler closes it when a status
			// code arrives.
			SweetProgress.showProgressDialog(context); 
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// The phone number and token are sent as query parameters of a GET request.
					String url = Tool_Url.getUrlCancelorder()+"?phoneNumber="+user.getPhoneNumber()+"&token="+user.getToken();
					String json = Utils_Http.getStringByGet(url);
					// A "fail" string is treated as a network failure and mapped to -9, which the
					// handler reports as a network error.
					if (json.equals("fail")) {
						handler.sendEmptyMessage(-9);							
					} else {
						// The server's "status" value becomes the message code. The worker thread
						// never touches views itself; all UI changes go through the handler.
						int status = Tool_Json_getStatus.getStatus("status", json);
						Log.i(TAG, "status="+status);
						handler.sendEmptyMessage(status);
					}
				}
			}).start();
			
			break;

		default:
			break;
		}
		
	}
	
	private String randomStr;
	/**
	 * Created with the no-argument constructor while the fragment is being built, so messages from
	 * the worker thread are handled on the looper of the thread that constructed the fragment.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// An answer that comes after the order page was closed has no page left to show.
			if (((Activity) context).isFinishing()) {
				return;
			}

			// Codes -1, -2, -3 and -5 all show the same "cancel failed, log in again" error. -4
			// means there is no order, -9 means a network error, and 2 means the cancel succeeded.
			switch (msg.what) {
			case -1:
				SweetProgress.disProgressDialog(Fragment_MyOrder_Team.this.context);
				new SweetAlertDialog(Fragment_MyOrder_Team.this.context,
						SweetAlertDialog.ERROR_TYPE).setTitleText("出错了...")
						.setContentText("取消订单失败,请重新登陆后再试").show();
				break;
			case -2:
				SweetProgress.disProgressDialog(Fragment_MyOrder_Team.this.context);
				new SweetAlertDialog(Fragment_MyOrder_Team.this.context,
						SweetAlertDialog.ERROR_TYPE).setTitleText("出错了...")
						.setContentText("取消订单失败,请重新登陆后再试").show();
				break;
			case -3:
				SweetProgress.disProgressDialog(Fragment_MyOrder_Team.this.context);
				new SweetAlertDialog(Fragment_MyOrder_Team.this.context,
						SweetAlertDialog.ERROR_TYPE).setTitleText("出错了...")
						.setContentText("取消订单失败,请重新登陆后再试").show();
				break;
			case -4:
				
				// With no order on the server, the page is switched to the no-info layout just as
				// after a successful cancel.
				myorder_team_noinfo.setVisibility(View.VISIBLE);
				myorder_team_exist.setVisibility(View.GONE);
				myorder_team_btnnopay.setVisibility(View.GONE);
				
				
				SweetProgress.disProgressDialog(Fragment_MyOrder_Team.this.context);
				new SweetAlertDialog(Fragment_MyOrder_Team.this.context,
						SweetAlertDialog.ERROR_TYPE).setTitleText("出错了...")
						.setContentText("你当前没有订单").show();
				break;
			case -5:
				SweetProgress.disProgressDialog(Fragment_MyOrder_Team.this.context);
				new SweetAlertDialog(Fragment_MyOrder_Team.this.context,
						SweetAlertDialog.ERROR_TYPE).setTitleText("出错了...")
						.setContentText("取消订单失败,请重新登陆后再试").show();
				break;
			case -9:
				SweetProgress.disProgressDialog(Fragment_MyOrder_Team.this.context);
				new SweetAlertDialog(Fragment_MyOrder_Team.this.context,
						SweetAlertDialog.ERROR_TYPE).setTitleText("出错了...")
						.setContentText("网络出错,请检查网络或者稍后再试").show();
				break;
			case 2:// 取消成功
				
				// After a successful cancel, the order details and pay buttons are hidden and the
				// no-info panel is shown. No dialog is shown; only the progress dialog is closed.
				myorder_team_noinfo.setVisibility(View.VISIBLE);
				myorder_team_exist.setVisibility(View.GONE);
				myorder_team_btnnopay.setVisibility(View.GONE);
				
				SweetProgress.disProgressDialog(Fragment_MyOrder_Team.this.context);
				break;

			default:
				break;
			}
		}

	};
}
