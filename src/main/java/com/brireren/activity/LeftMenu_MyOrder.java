/*
 * Shows the signed-in user's orders under three tabs. onCreate binds the views, shows a progress
 * dialog and starts a worker thread that fetches the order JSON with the user's phone number and
 * token. Depending on the returned status, the thread parses either a camp order or a user order,
 * stores it in the fields and in Application_Main, and posts the status to the handler. The
 * handler runs on the main thread. It closes the dialog, shows an error dialog for some codes and
 * opens the first tab. Each tab builds its page once and afterwards only hides or shows it.
 */
package com.brireren.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.weldetor.android_lejia.R;
import com.other.sweetalertdialog.SweetAlertDialog;
import com.other.sweetprogress.SweetProgress;
import com.brireren.bean.CampUserOrder;
import com.brireren.bean.User;
import com.brireren.bean.UserOrder;
import com.brireren.fragment.Fragment_MyOrder_Freedom;
import com.brireren.fragment.Fragment_MyOrder_Team;
import com.brireren.fragment.Fragment_MyOrder_Tradition;
import com.brireren.tools.Tool_Json_getCampUserOrder;
import com.brireren.tools.Tool_Json_getStatus;
import com.brireren.tools.Tool_Json_getUserOrder;
import com.brireren.tools.Tool_Url;
import com.brireren.utils.Utils_Http;
import com.umeng.analytics.MobclickAgent;

public class LeftMenu_MyOrder extends FragmentActivity implements View.OnClickListener {
	private final static String TAG = "LeftMenu_MyOrder";
	/**
	 * Set to this screen in init, so it holds the most recently created order screen.
	 */
	public static LeftMenu_MyOrder instance = null;
	private Application_Main app;
	private User user;
	private LinearLayout myorder_back;
	private Button btn_Tradition,btn_Freedom,btn_Team;
	private UserOrder userOrder;
	private CampUserOrder campUserOrder;

	private FragmentManager mFragmentManager;
	private FragmentTransaction mFragmentTransaction;
	/**
	 * Each page is created the first time it is selected and then kept; null means it has not been
	 * added yet.
	 */
	private Fragment mTradition,mTeam,mFreedom ;
	
	/*umeng*/
    private final String mPageName = "Lejia_LeftMenu_MyOrder";
	//实例化Handler
    private Handler handler = new Handler(){
		// The handler is created with the activity on the main thread, so messages sent from the
		// fetch thread are handled here on the UI thread. Each what is the code sent by
		// initialize: -9 when the GET answered "fail", otherwise the parsed status.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// An answer that comes after the page was closed has no page left to build.
			if (isFinishing()) {
				return;
			}
			// Codes -1, -2 and -9 show an error dialog before opening the page, while -3, -4, 1
			// and 2 only close the progress dialog. Any other code, such as 0, falls to default:
			// the progress dialog stays up and no tab is shown.
			switch (msg.what) {
			case -1:
				SweetProgress.disProgressDialog(getApplicationContext());
				new SweetAlertDialog(LeftMenu_MyOrder.this, SweetAlertDialog.ERROR_TYPE)
	            .setTitleText("出错了...")
	            .setContentText("获取订单失败,请重新登录后再试")
	            .show();
				initFragment();
				break;
			case -2:
				SweetProgress.disProgressDialog(getApplicationContext());
				new SweetAlertDialog(LeftMenu_MyOrder.this, SweetAlertDialog.ERROR_TYPE)
	            .setTitleText("出错了...")
	            .setContentText("获取订单失败,请重新登录后再试")
	            .show();
				initFragment();
				break;
			case -3:
				SweetProgress.disProgressDialog(getApplicationContext());
				initFragment();
				break;
			case -4:
				SweetProgress.disProgressDialog(getApplicationContext());
				initFragment();
				break;
				case -9:
					SweetProgress.disProgressDialog(getApplicationContext());
					new SweetAlertDialog(LeftMenu_MyOrder.this, SweetAlertDialog.ERROR_TYPE)
	            .setTitleText("出错了...")
	            .setContentText("网络出错,请检查网络或者稍后再试")
	            .show();
				initFragment();
				break;
			// Status 1 stored campUserOrder before sending, but the page opened here is still
			// Tradition, whose userOrder stays null in this case.
			case 1:
				SweetProgress.disProgressDialog(getApplicationContext());
				initFragment();
				break;
			case 2:
				SweetProgress.disProgressDialog(getApplicationContext());
				initFragment();
				break;
			default:
				break;
			}
		}
    };

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No saved page is restored: this screen builds its pages anew, and they take their data
		// through their constructors, which a restore can't call.
		super.onCreate(null);
		setContentView(R.layout.leftmenu_myorder);
		init();
		// Only the handler closes this dialog, once the fetch has answered.
		SweetProgress.showProgressDialog(LeftMenu_MyOrder.this);
		initialize();
	}

	/**
	 * The fields are written on the worker thread before the message is sent, so the handler sees
	 * the parsed order. For example, status 2 parses the "userOrder" key into userOrder and into
	 * the app, then sends 2.
	 */
	private void initialize() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Uses user, so init must have run first.
				String url = Tool_Url.getUrlGetorder()+"?phoneNumber="+user.getPhoneNumber()+"&token="+user.getToken();
				String orderJson = Utils_Http.getStringByGet(url);
				// The literal "fail" is checked first, so a failed request is never parsed as
				// JSON.
				if(orderJson.equals("fail")){
					handler.sendEmptyMessage(-9);
				}else{
					int status = Tool_Json_getStatus.getStatus("status", orderJson);
					Log.i(TAG, "status=" + status);
					if(status==1){
						campUserOrder = Tool_Json_getCampUserOrder.getCampUserOrder("campUserOrder", orderJson);
						app.setCampUserOrder(campUserOrder);
					}else if(status==2){
						userOrder = Tool_Json_getUserOrder.getUserOrder("userOrder", orderJson);
						app.setUserOrder(userOrder);
					}
					// The raw status becomes the message code, so statuses other than 1 and 2
					// reach the handler unchanged.
					handler.sendEmptyMessage(status);
				}
			}
		}).start();
	}
	private void initFragment() {
		setFragmentSelect(0);
	}
	/**
	 * Hides every page already added, then adds the chosen page on first use or shows it again.
	 * Numbers 0, 1 and 2 map to Tradition, Team and Freedom.
	 */
	private void setFragmentSelect(int number){
		mFragmentManager = getSupportFragmentManager();
		//开启一个事务
		mFragmentTransaction = mFragmentManager.beginTransaction();
		//隐藏所有的fragment
		hideFragment(mFragmentTransaction);
		
		switch (number) {
		case 0:
			if(mTradition==null){
				// The order is passed in at construction. If a tab is tapped before the fetch
				// answers, its page keeps a null order, and later selections only show that page
				// again.
				mTradition = new Fragment_MyOrder_Tradition(this, userOrder, user);
				mFragmentTransaction.add(R.id.myorder_Fragment,mTradition);
			}else{
				mFragmentTransaction.show(mTradition);
			}
			break;
		case 1:
			if(mTeam==null){
				mTeam = new Fragment_MyOrder_Team(this, campUserOrder, user);
				mFragmentTransaction.add(R.id.myorder_Fragment,mTeam);
			}else{
				mFragmentTransaction.show(mTeam);
			}
			break;
		case 2:
			if(mFreedom==null){
				mFreedom = new Fragment_MyOrder_Freedom();
				mFragmentTransaction.add(R.id.myorder_Fragment, mFreedom);
			}else{
				mFragmentTransaction.show(mFreedom);
			}
			break;

		default:
			break;
		}
		// The answer may come while the page is in the background, after its state was saved.
		mFragmentTransaction.commitAllowingStateLoss();
	}
	
	
	/**
	 * Only pages that already exist are hidden; null fields are skipped.
	 */
	private void hideFragment(FragmentTransaction transaction){
		if(mTradition!=null){
			transaction.hide(mTradition);
		}
		if(mTeam!=null){
			transaction.hide(mTeam);
		}
		if(mFreedom!=null){
			transaction.hide(mFreedom);
		}
	}

	private void init() {
		userOrder = null;
		campUserOrder = null;
		app = (Application_Main) getApplication();
		user = app.getLoginUser();
		instance = this;
		myorder_back = (LinearLayout) findViewById(R.id.myorder_back);
		btn_Tradition = (Button) findViewById(R.id.myorder_tradition);
		btn_Freedom = (Button) findViewById(R.id.myorder_freedom);
		btn_Team = (Button) findViewById(R.id.myorder_team);

		myorder_back.setOnClickListener(this);
		// Each button gets its own listener instance, and all of them share the activity's fields.
		btn_Tradition.setOnClickListener(new IconOnClickListener());
		btn_Freedom.setOnClickListener(new IconOnClickListener());
		btn_Team.setOnClickListener(new IconOnClickListener());

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.myorder_back:
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Marks the tapped button with the pressed colour, resets the other two buttons, then switches
	 * the page.
	 */
	public class IconOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			case R.id.myorder_tradition:
				btn_Tradition.setBackgroundResource(R.color.bg_blue1_press);
				btn_Team.setBackgroundResource(R.color.bg_blue1);
				btn_Freedom.setBackgroundResource(R.color.bg_blue1);
				setFragmentSelect(0);
				break;
			case R.id.myorder_team:
				btn_Tradition.setBackgroundResource(R.color.bg_blue1);
				btn_Team.setBackgroundResource(R.color.bg_blue1_press);
				btn_Freedom.setBackgroundResource(R.color.bg_blue1);
				setFragmentSelect(1);
				break;
			case R.id.myorder_freedom:
				btn_Tradition.setBackgroundResource(R.color.bg_blue1);
				btn_Team.setBackgroundResource(R.color.bg_blue1);
				btn_Freedom.setBackgroundResource(R.color.bg_blue1_press);
				setFragmentSelect(2);
				break;
			default:
				break;
			}
		}
	}
	/**
	 * The onPageStart call here pairs with onPageEnd in onPause under the same page name.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName); // 统计页面
		MobclickAgent.onResume(this); // **统计时长**
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}
};
