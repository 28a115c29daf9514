/*
 * Hosts the app's main screen: a sliding drawer (DragLayout) whose left menu shows the logged-in
 * user and opens detail screens, above a bottom tab bar that switches among four pages in one
 * container. onCreate wires the views, reads the user from Application_Main, registers two
 * broadcast receivers and shows page 0; tab clicks then reset and highlight the tab bar and swap
 * pages through setFragmentSelect. One Handler carries delayed work: an update check three seconds
 * after start, error and avatar messages, and the reset of the double-back exit flag. Analytics
 * page timing is paired across onResume and onPause.
 */
package com.brireren.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetor.android_lejia.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.other.sweetalertdialog.SweetAlertDialog;
import com.other.sweetprogress.SweetProgress;
import com.brireren.activity.Activity_EvaluateCoach;
import com.brireren.activity.Activity_SendMoments;
import com.brireren.activity.Activity_TeamCourseSelection;
import com.brireren.activity.Application_Main;
import com.brireren.activity.LeftMenu_AboutUs;
import com.brireren.activity.LeftMenu_FeedBack;
import com.brireren.activity.LeftMenu_MyCourse;
import com.brireren.activity.LeftMenu_MyInfo;
import com.brireren.activity.LeftMenu_MyOrder;
import com.brireren.activity.LeftMenu_MySchedule;
import com.brireren.activity.LeftMenu_MyScore;
import com.brireren.activity.LeftMenu_Setting;
import com.brireren.activity.LeftMenu_kefu;
import com.brireren.activity.LeftMenu_yaoqingma;
import com.brireren.activity.LeftMenu_youhuiquan;
import com.brireren.bean.User;
import com.brireren.fragment.Fragment_Friend;
import com.brireren.fragment.Fragment_Knowledge;
import com.brireren.fragment.Fragment_Moments;
import com.brireren.fragment.Fragment_Brireren;
import com.brireren.others.Dialog_TabAdd;
import com.brireren.tools.Tool_Update;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Static, so it belongs to the class rather than to one activity instance; exit() sets it and
	 * any message the handler handles clears it again.
	 */
	private static boolean isExit = false;
	/**
	 * Set to the current activity in initialize().
	 */
	public static MainActivity instance=null;
	private DragLayout mDragLayout;
	private ImageView icon;
	private User user;
	private ImageButton tab_moment, tab_friend, tab_add, tab_brireren,
			tab_knowledge;
	private TextView tv_moment, tv_friend, tv_brireren, tv_knowledge;
	private Fragment Fragment_Moments, Fragment_Friends, Fragment_Brireren,
			Fragment_Knowledge;
	/**
	 * Both manager and transaction are fetched again on every setFragmentSelect call, so the
	 * transaction field only holds the most recent one.
	 */
	private FragmentManager mFragmentManager;
	private FragmentTransaction mFragmentTransaction;
	private LinearLayout ll_myinfo, ll_dingdan, ll_jindu, ll_myevaluation,
			ll_youhuiquan, ll_yaoqingma, ll_fanhui, ll_about, ll_kefu,
			ll_myscore, ll_setting;
	private final String mPageName = "Lejia_MainActivity";
	private TextView leftmenu_nickname, leftmenu_phonenumber;
	private Application_Main app;
	/**
	 * Replaced by a new dialog on each add-tab click.
	 */
	private Dialog_TabAdd mAlertDialog;
	// 广播接收器是否仍处于注册状态
	private boolean receiversRegistered = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No saved page is restored: this screen builds its pages anew, and they take their data
		// through their constructors, which a restore can't call.
		super.onCreate(null);
		setContentView(R.layout.activity_slidingmenu);
		// Runs the update check three seconds after start (case 6 in handler); it must follow
		// setContentView so the dialogs it may show have a window.
		handler.sendEmptyMessageDelayed(6, 3000);
		// initViews has to come before initialize, because initialize writes the avatar and text
		// into views that initViews looks up.
		initViews();
		initialize();
		registerBroadcast();
		initTabFragment();

		String flag = getIntent().getStringExtra("flag");
		// Comparing on the literal keeps a missing extra (null) from throwing; with no flag, or
		// any other value, no dialog is shown.
		if ("singup".equals(flag)) {
			new SweetAlertDialog(MainActivity.this, SweetAlertDialog.SUCCESS_TYPE)
			.setTitleText("OK!").setContentText("注册成功,恭喜你获取一张优惠券")
			.show();
		} else if ("singin".equals(flag)) {
			new SweetAlertDialog(MainActivity.this, SweetAlertDialog.SUCCESS_TYPE)
			.setTitleText("OK!").setContentText("登录成功!")
			.show();
		}
	}

	/**
	 * An anonymous Handler built with no Looper argument binds to the thread that constructs the
	 * activity, so handleMessage runs there and may touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Cleared for every message before the switch, so the 2-second message 3 from exit()
			// lands in default and only ends the double-back window; the start-up message 6 clears
			// it as well.
			isExit = false;
			switch (msg.what) {
			// Codes -9, -2 and -1 all close the SweetProgress dialog first and then report an
			// error; -2 and -1 show the same text.
			case -9:
				SweetProgress.disProgressDialog(MainActivity.this);
				new SweetAlertDialog(MainActivity.this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...")
				.setContentText("网络出错,请检查网络或者稍后再试").show();
				break;
			case -2:
				SweetProgress.disProgressDialog(MainActivity.this);
				new SweetAlertDialog(MainActivity.this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...")
				.setContentText("上传失败,请重新登录后再试").show();
				break;
			case -1:
				SweetProgress.disProgressDialog(MainActivity.this);
				new SweetAlertDialog(MainActivity.this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...")
				.setContentText("上传失败,请重新登录后再试").show();
				break;
			case 6:
				Tool_Update tool_Update = new Tool_Update(MainActivity.this);
				tool_Update.checkUpdate(1);
				break;
			case 1:// 更换头像成功
				// msg.obj must hold the Bitmap; a different type fails at this cast.
				Bitmap icon_bm = (Bitmap) msg.obj;
				icon.setImageBitmap(icon_bm);
				SweetProgress.disProgressDialog(MainActivity.this);
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		Intent i = null;
		// Each left-menu row opens its screen with the right-in slide while this screen stays put;
		// clicks from views with no case fall through to default and do nothing.
		switch (v.getId()) {
		case R.id.ll_myinfo:
			i = new Intent(MainActivity.this, LeftMenu_MyInfo.class);
			startActivity(i);
			overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;
		case R.id.ll_dingdan:
			i = new Intent(MainActivity.this, LeftMenu_MyOrder.class);
			startActivity(i);
			overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;
		case R.id.ll_jindu:
			i = new Intent(MainActivity.this, LeftMenu_MySchedule.class);
			startActivity(i);
			overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;
		case R.id.ll_myevaluation:
			i = new Intent(MainActivity.this, Activity_EvaluateCoach.class);
			startActivity(i);
			overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;
		case R.id.ll_myscore:
			i = new Intent(MainActivity.this, LeftMenu_MyScore.class);
			startActivity(i);
			overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;
		case R.id.ll_youhuiquan:
			i = new Intent(MainActivity.this, LeftMenu_youhuiquan.class);
			startActivity(i);
			overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;
		case R.id.ll_yaoqingma:
			i = new Intent(MainActivity.this, LeftMenu_yaoqingma.class);
			startActivity(i);
			overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;
		case R.id.ll_setting:
			i = new Intent(MainActivity.this, LeftMenu_Setting.class);
			startActivity(i);
			overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;
		case R.id.ll_fanhui:
			i = new Intent(MainActivity.this, LeftMenu_FeedBack.class);
			startActivity(i);
			overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;
		case R.id.ll_about:
			i = new Intent(MainActivity.this, LeftMenu_AboutUs.class);
			startActivity(i);
			overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;
		case R.id.ll_kefu:
			i = new Intent(MainActivity.this, LeftMenu_kefu.class);
			startActivity(i);
			overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;
		case R.id.img_geren:
			// Slides the drawer open instead of starting a screen.
			mDragLayout.open();
			break;
		default:
			break;
		}
	}

	private void initialize() {
		app = (Application_Main) getApplication();
		// The user returned here is dereferenced at once below, so a logged-in user must already
		// be stored in the application before this screen starts.
		user = app.getLoginUser();
		instance=this;
		// Loads the avatar asynchronously through the ImageLoader singleton into the drawer icon.
		ImageLoader.getInstance().displayImage(user.getAvatar(), icon);
		leftmenu_nickname.setText(user.getUsername());
		leftmenu_phonenumber.setText(user.getPhoneNumber());
	}

	/**
	 * Tab ids map to page indexes: brireren 0, friend 1, circle 2, knowledge 3.
	 */
	public void onTabbarClick(View v) {

		// For the four page tabs the order is reset all, highlight the clicked one, then switch
		// page, so exactly one tab looks selected.
		switch (v.getId()) {
		case R.id.tab_brireren:
			resetOtherTabs();
			setTabsBackground(v);
			setFragmentSelect(0);
			break;
		case R.id.tab_friend:
			resetOtherTabs();
			setTabsBackground(v);
			setFragmentSelect(1);
			break;
		case R.id.tab_add:
			// setTabsBackground has no case for tab_add, and resetOtherTabs is skipped here, so
			// the add tab leaves the current tab highlight and page unchanged and only opens the
			// menu dialog.
			setTabsBackground(v);
			mAlertDialog = new Dialog_TabAdd(MainActivity.this,
					new Dialog_TabAdd.onDialog_TabAddListener() {
						@Override
						public void status() {
							Intent i = new Intent(MainActivity.this,
									Activity_SendMoments.class);
							startActivity(i);
							overridePendingTransition(
									R.anim.base_slide_right_in,
									R.anim.base_slide_remain);
						}

						@Override
						public void select() {
							Intent intent = new Intent(MainActivity.this,
									Activity_TeamCourseSelection.class);
							startActivity(intent);
							overridePendingTransition(
									R.anim.base_slide_right_in,
									R.anim.base_slide_remain);
						}
						
						// nearby and hot only show a toast; they start no screen.
						@Override
						public void nearby() {
							Toast.makeText(MainActivity.this, "添加好友功能即将加入",
									Toast.LENGTH_SHORT).show();
						}
						
						@Override
						public void hot() {
							Toast.makeText(MainActivity.this, "热门话题功能即将加入",
									Toast.LENGTH_SHORT).show();
						}
						
						@Override
						public void course() {
							startActivity(new Intent(MainActivity.this,
									LeftMenu_MyCourse.class));
							overridePendingTransition(
									R.anim.base_slide_right_in,
									R.anim.base_slide_remain);
						}
					});
			mAlertDialog.getWindow()
					.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// Window features must be requested before the dialog's content is installed, so this
			// call has to stay ahead of show().
			mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mAlertDialog.show();
			// Position is adjusted after show(): x 0 and y 100 dp, e.g. 200 px on a density 2.0
			// screen, as an offset from the window's gravity.
			Window window = mAlertDialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.x = 0;
			int system_dip = 100;
			lp.y = dip2px(getApplicationContext(), system_dip);
			window.setAttributes(lp);
			break;
		case R.id.tab_circle:
			resetOtherTabs();
			setTabsBackground(v);
			setFragmentSelect(2);
			break;
		case R.id.tab_knowledge:
			resetOtherTabs();
			setTabsBackground(v);
			setFragmentSelect(3);
			break;
		default:
			break;
		}

	}

	/**
	 * 默认显示第一个页面
	 */
	private void initTabFragment() {
		// Shows the index 0 page without touching the tab backgrounds, which keep whatever the
		// layout sets.
		setFragmentSelect(0);
	}

	private void initViews() {
		mDragLayout = (DragLayout) findViewById(R.id.draglayout);
		icon = (ImageView) findViewById(R.id.leftmenu_icon);
		leftmenu_nickname = (TextView) findViewById(R.id.leftmenu_nickname);
		leftmenu_phonenumber = (TextView) findViewById(R.id.leftmenu_phonenumber);
		// The circle tab and label are stored as tab_moment and tv_moment; the page behind them is
		// index 2.
		tab_moment = (ImageButton) findViewById(R.id.tab_circle);
		tab_friend = (ImageButton) findViewById(R.id.tab_friend);
		tab_add = (ImageButton) findViewById(R.id.tab_add);
		tab_brireren = (ImageButton) findViewById(R.id.tab_brireren);
		tab_knowledge = (ImageButton) findViewById(R.id.tab_knowledge);
		tv_moment = (TextView) findViewById(R.id.tv_circle);
		tv_friend = (TextView) findViewById(R.id.tv_friend);
		tv_brireren = (TextView) findViewById(R.id.tv_brireren);
		tv_knowledge = (TextView) findViewById(R.id.tv_knowledge);
		ll_myinfo = (LinearLayout) findViewById(R.id.ll_myinfo);
		ll_dingdan = (LinearLayout) findViewById(R.id.ll_dingdan);
		ll_jindu = (LinearLayout) findViewById(R.id.ll_jindu);
		ll_myevaluation = (LinearLayout) findViewById(R.id.ll_myevaluation);
		ll_youhuiquan = (LinearLayout) findViewById(R.id.ll_youhuiquan);
		ll_yaoqingma = (LinearLayout) findViewById(R.id.ll_yaoqingma);
		ll_fanhui = (LinearLayout) findViewById(R.id.ll_fanhui);
		ll_about = (LinearLayout) findViewById(R.id.ll_about);
		ll_kefu = (LinearLayout) findViewById(R.id.ll_kefu);
		ll_myscore = (LinearLayout) findViewById(R.id.ll_myscore);
		ll_setting = (LinearLayout) findViewById(R.id.ll_setting);
		// The tab buttons get no listener here; onTabbarClick handles them instead.
		icon.setOnClickListener(this);
		ll_myinfo.setOnClickListener(this);
		ll_dingdan.setOnClickListener(this);
		ll_jindu.setOnClickListener(this);
		ll_myevaluation.setOnClickListener(this);
		ll_youhuiquan.setOnClickListener(this);
		ll_yaoqingma.setOnClickListener(this);
		ll_fanhui.setOnClickListener(this);
		ll_about.setOnClickListener(this);
		ll_kefu.setOnClickListener(this);
		ll_myscore.setOnClickListener(this);
		ll_setting.setOnClickListener(this);
	}

	/**
	 * 设置Fragment
	 * 
	 * @param index
	 *            设置所要显示的页面的标号
	 */
	private void setFragmentSelect(int index) {
		mFragmentManager = getSupportFragmentManager();
		mFragmentTransaction = mFragmentManager.beginTransaction();
		// Every page already added is hidden first, so after commit only the chosen page is
		// visible; an index outside 0 to 3 matches no case and leaves all pages hidden.
		hideFragment(mFragmentTransaction);

		switch (index) {
		case 0: {
			// Each page is created and added to the MainFragment container on its first selection
			// only; later selections just show the same instance, keeping its state while hidden.
			if (Fragment_Brireren == null) {
				Fragment_Brireren = new Fragment_Brireren(MainActivity.this);
				mFragmentTransaction.add(R.id.MainFragment, Fragment_Brireren);
			} else {
				mFragmentTransaction.show(Fragment_Brireren);
			}
			break;
		}
		case 1: {
			if (Fragment_Friends == null) {
				// Pages receive the activity, user and application through constructors, so they
				// exist only as built here.
				Fragment_Friends = new Fragment_Friend(MainActivity.this,
						user, app);
				mFragmentTransaction.add(R.id.MainFragment, Fragment_Friends);
			} else {
				mFragmentTransaction.show(Fragment_Friends);
			}
			break;
		}
		case 2: {
			if (Fragment_Moments == null) {
				Fragment_Moments = new Fragment_Moments(MainActivity.this, user);
				mFragmentTransaction.add(R.id.MainFragment, Fragment_Moments);
			} else {
				mFragmentTransaction.show(Fragment_Moments);
			}
			break;
		}
		case 3: {
			if (Fragment_Knowledge == null) {
				Fragment_Knowledge = new Fragment_Knowledge();
				mFragmentTransaction.add(R.id.MainFragment, Fragment_Knowledge);
			} else {
				mFragmentTransaction.show(Fragment_Knowledge);
			}
			break;
		}
		}
		// commit() schedules the transaction on the main thread rather than applying it at once.
		mFragmentTransaction.commit();
	}

	/**
	 * 隐藏所有已添加的Fragment
	 * 
	 * @param transaction
	 *            Fragment转换器
	 */
	private void hideFragment(FragmentTransaction transaction) {

		// Null checks skip pages that have not been selected yet and so were never added.
		if (Fragment_Moments != null) {
			transaction.hide(Fragment_Moments);
		}
		if (Fragment_Friends != null) {
			transaction.hide(Fragment_Friends);
		}
		if (Fragment_Brireren != null) {
			transaction.hide(Fragment_Brireren);
		}
		if (Fragment_Knowledge != null) {
			transaction.hide(Fragment_Knowledge);
		}
	}

	private void setTabsBackground(View v) {
		// Ids without a case, such as tab_add, change nothing.
		switch (v.getId()) {
		case R.id.tab_brireren:
			v.setBackgroundResource(R.drawable.tabbar_brireren_selected);
			tv_brireren.setTextColor(getResources().getColor(R.color.project_red));
			break;
		case R.id.tab_friend:
			v.setBackgroundResource(R.drawable.tabbar_friend_selected);
			tv_friend.setTextColor(getResources().getColor(R.color.project_red));
			break;
		case R.id.tab_circle:
			v.setBackgroundResource(R.drawable.tabbar_circle_selected);
			tv_moment.setTextColor(getResources().getColor(R.color.project_red));
			break;
		case R.id.tab_knowledge:
			v.setBackgroundResource(R.drawable.tabbar_knowledge_selected);
			tv_knowledge.setTextColor(getResources()
					.getColor(R.color.project_red));
			break;
		default:
			break;
		}
	}

	/**
	 * Puts all five tab buttons back to their normal drawables and the four labels to white; only
	 * the four page tabs get a selected look again afterwards.
	 */
	private void resetOtherTabs() {
		tab_moment.setBackgroundResource(R.drawable.tabbar_circle_normal);
		tab_friend.setBackgroundResource(R.drawable.tabbar_friend_normal);
		tab_add.setBackgroundResource(R.drawable.tabbar_add_normal);
		tab_brireren.setBackgroundResource(R.drawable.tabbar_brireren_normal);
		tab_knowledge.setBackgroundResource(R.drawable.tabbar_knowledge_normal);
		tv_moment.setTextColor(getResources().getColor(R.color.white));
		tv_friend.setTextColor(getResources().getColor(R.color.white));
		tv_brireren.setTextColor(getResources().getColor(R.color.white));
		tv_knowledge.setTextColor(getResources().getColor(R.color.white));
	}

	private static int dip2px(Context context, float dpValue) {
		// density is pixels per dp, e.g. 1.5 on a medium-high screen.
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest instead of truncating: 100 dp at
		// density 1.5 gives 150.5, which casts to 150.
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never reaches super.onKeyDown; exit() alone decides whether the activity finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void exit() {
		// First back press arms the flag and posts message 3 for two seconds later; a second press
		// before that message is handled finishes the activity. Example: presses 1.5 s apart
		// finish it, 2.5 s apart just show the toast again.
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			handler.sendEmptyMessageDelayed(3, 2000);
		} else {
			finish();
		}
	}

	/**
	 * Unregisters both receivers itself when the destroy broadcast arrives, without finishing the
	 * activity.
	 */
	private BroadcastReceiver destoryReceive = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("activity_destory_action")) {
				unregisterReceiver(myInfoReceive);
				unregisterReceiver(this);
				// Clearing the flag stops onDestroy from unregistering the same receivers again,
				// which Android rejects with an IllegalArgumentException.
				receiversRegistered = false;
			}
		}
	};

	/**
	 * Refreshes the drawer header from the application's current user each time the profile-change
	 * broadcast arrives, repeating what initialize shows at start.
	 */
	private BroadcastReceiver myInfoReceive = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("revise_myinfo_action")) {
				user = app.getLoginUser();
				ImageLoader.getInstance().displayImage(user.getAvatar(), icon);
				leftmenu_nickname.setText(user.getUsername());
				leftmenu_phonenumber.setText(user.getPhoneNumber());
			}
		}
	};

	private void registerBroadcast() {
		IntentFilter destoryFilter = new IntentFilter("activity_destory_action");
		// Both filters list CATEGORY_DEFAULT; a broadcast matches only if each category it carries
		// is among those listed in the filter.
		destoryFilter.addCategory(Intent.CATEGORY_DEFAULT);
		registerReceiver(destoryReceive, destoryFilter);

		IntentFilter personalFilter = new IntentFilter("revise_myinfo_action");
		personalFilter.addCategory(Intent.CATEGORY_DEFAULT);
		registerReceiver(myInfoReceive, personalFilter);
		// Set only after both registrations succeed, so onDestroy and destoryReceive unregister
		// both receivers or neither.
		receiversRegistered = true;
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Skipped when destoryReceive has already unregistered both receivers.
		if (receiversRegistered) {
			unregisterReceiver(myInfoReceive);
			unregisterReceiver(destoryReceive);
			receiversRegistered = false;
		}
	}

	@Override
	public void onResume() {
		super.onResume(); // 统计时长
		// Opens the analytics page session named by mPageName each time the screen becomes
		// visible; onPause closes it with onPageEnd, so the two must stay paired.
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
