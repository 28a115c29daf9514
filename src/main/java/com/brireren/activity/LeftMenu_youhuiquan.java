/*
 * Coupon screen with a two-page ViewPager for available and unavailable coupons, two title tabs
 * and a cursor image that slides under the selected tab. onCreate binds the views and positions
 * the cursor, then fetches the coupon list on a worker thread. For status 1 the handler stores the
 * list on the logged-in user and builds the pager. For -9, -1, -2 and -3 it builds the pager from
 * a null list. Both page fragments take the same list through their constructors, and the pager is
 * created only after the fetch answers.
 */
package com.brireren.activity;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetor.android_lejia.R;
import com.other.sweetalertdialog.SweetAlertDialog;
import com.other.sweetprogress.SweetProgress;
import com.brireren.bean.Coupons;
import com.brireren.bean.User;
import com.brireren.fragment.Fragment_youhuiquan_available;
import com.brireren.fragment.Fragment_youhuiquan_unavailable;
import com.brireren.tools.Tool_Json_getListCoupons;
import com.brireren.tools.Tool_Json_getStatus;
import com.brireren.tools.Tool_Url;
import com.brireren.utils.Utils_Http;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 *
 */
public class LeftMenu_youhuiquan extends FragmentActivity implements View.OnClickListener{
	private User user;
	private Application_Main app; 
	private static final int pageSize = 2;  
	private ViewPager youhuiquan_viewpager;
	/**
	 * Page the cursor last moved to; onPageSelected uses it as the start of the animation and then
	 * overwrites it.
	 */
	private int currIndex = 0;// 当前页卡编号
	private int bmpW; // 动画图片宽度
	/**
	 * Left margin that centers the cursor under the first tab, set in initImageView.
	 */
	private int offset = 0;// 动画图片偏移量
	private ImageView youhuiquan_cursor;// 动画图片
	private TextView youhuiquan_available;
	private TextView youhuiquan_unavailable;
	private LinearLayout youhui_back;
	/**
	 * Written by the worker thread only for status 1, and read on the main thread after the
	 * message arrives.
	 */
	private List<Coupons> list_coupons;
	
	private List<Fragment> list_fragment;//可用与不可用优惠券两个页面
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No saved page is restored: this screen builds its pages anew, and they take their data
		// through their constructors, which a restore can't call.
		super.onCreate(null);
		setContentView(R.layout.leftmenu_youhuiquan);
		initViews();
		// Runs before the fetch, so offset and bmpW hold their values before initViewPager creates
		// MyOnPageChangeListener, which reads them once.
		initImageView();
		initialize();
	}
	private void initViews() {
		youhuiquan_cursor = (ImageView) findViewById(R.id.youhuiquan_cursor);
		youhui_back = (LinearLayout) findViewById(R.id.youhui_back);
		youhuiquan_viewpager = (ViewPager) findViewById(R.id.youhuiquan_viewpager);
		youhuiquan_available = (TextView) findViewById(R.id.youhuiquan_available);
		youhuiquan_unavailable = (TextView) findViewById(R.id.youhuiquan_unavailable);
		
		youhui_back.setOnClickListener(this);
		youhuiquan_available.setOnClickListener(new MyOnClickListener(0));
		youhuiquan_unavailable.setOnClickListener(new MyOnClickListener(1));
	}
	
	
	
	private void initialize() {
		list_coupons = null;
		
		app = (Application_Main) getApplication();
		user = app.getLoginUser();
		SweetProgress.showProgressDialog(this);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String url = Tool_Url.getUrlGetcoupons() + "?phoneNumber=" + user.getPhoneNumber() + "&token=" + user.getToken();
				String str = Utils_Http.getStringByGet(url);
				// The text "fail" marks a failed request and becomes code -9. Otherwise the parsed
				// status is sent as the message code.
				if (!str.equals("fail")) {
					int status = Tool_Json_getStatus.getStatus("status", str);
					if (status == 1) {
						list_coupons = Tool_Json_getListCoupons.getListCoupons("coupons_list", str);
					}
					handler.sendEmptyMessage(status);
				}else {
					handler.sendEmptyMessage(-9);
				}
			}
		}).start();
	}
	
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// An answer that comes after the page was closed has no page left to build.
			if (isFinishing()) {
				return;
			}
			switch (msg.what) {
			case 1:
				// The fetched list is also kept on the user, which is handed back to the
				// application so the shared user object carries the coupons.
				user.setList_coupons(list_coupons);
				app.setUser(user);
				initViewPager();
				SweetProgress.disProgressDialog(getApplicationContext());
				break;
			case -9:
				// Clearing the list makes both pages build from null.
				list_coupons = null;
				
				initViewPager();
				SweetProgress.disProgressDialog(getApplicationContext());
				new SweetAlertDialog(LeftMenu_youhuiquan.this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...")
				.setContentText("网络出错,请检查网络或者稍后再试")
	            .show();
				break;
			case -1:
				list_coupons = null;
				initViewPager();
				SweetProgress.disProgressDialog(getApplicationContext());
				new SweetAlertDialog(LeftMenu_youhuiquan.this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...")
				.setContentText("获取优惠券失败,请重新登录后再试")
	            .show();
				break;
			// Code -3 builds the pages from a null list but shows no alert.
			case -3:
				list_coupons = null;
				initViewPager();
				
				SweetProgress.disProgressDialog(getApplicationContext());
				break;
			case -2:
				list_coupons = null;
				initViewPager();
				SweetProgress.disProgressDialog(getApplicationContext());
				new SweetAlertDialog(LeftMenu_youhuiquan.this, SweetAlertDialog.ERROR_TYPE)
				.setTitleText("出错了...")
				.setContentText("获取优惠券失败,请重新登录后再试")
	            .show();
				
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Runs once per answer and sets a new adapter over two new fragments, with page 0 shown first.
	 */
	private void initViewPager() {
		list_fragment = new ArrayList<Fragment>();
		Fragment fragment_aval = new Fragment_youhuiquan_available(this, list_coupons);
		Fragment fragment_unaval = new Fragment_youhuiquan_unavailable(this, list_coupons);
		//将要分页显示的View装入数组中
		list_fragment.add(fragment_aval);
		list_fragment.add(fragment_unaval);
		youhuiquan_viewpager.setAdapter(new myPagerAdapter(getSupportFragmentManager(),list_fragment));
		youhuiquan_viewpager.setCurrentItem(0);
		youhuiquan_viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	
	/**
	 * 初始化动画，设置动画效果
	 */
	private void initImageView() {
		// The drawable is decoded only to read its width, which feeds both the offset and the step
		// between tabs.
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.img_xiahua_png).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();// 获取手机分辨率
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;//手机屏幕宽度
		// Each tab takes half the screen. For a 1080-px screen and a 100-px cursor the offset is
		// (540 - 100) / 2 = 220, which centers the cursor in the left half.
		offset = (screenW /2 - bmpW) / 2; // 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		youhuiquan_cursor.setImageMatrix(matrix);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.youhui_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * Viewpager标题changlistener,设置标题栏的滚动效果
	 *
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Step from one tab to the next: 220 * 2 + 100 = 540 with the numbers above, which is half
		 * the screen. It is computed once, when the listener is built.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int index) {//动画效果
			// Slides from the old tab's x to the new one, e.g. from 0 to 540 when going from page
			// 0 to page 1. The x values are relative to the cursor's laid-out position, which
			// already includes the matrix offset.
			Animation animation = new TranslateAnimation(one * currIndex, one
					* index, 0, 0);
			currIndex = index;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(200);
			youhuiquan_cursor.startAnimation(animation);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
	
	/**
	 * 标题按钮的监听
	 */
	private class MyOnClickListener implements View.OnClickListener{
		private int index = 0;
		
		public MyOnClickListener(int position){
			index = position;
		}
		@Override
		public void onClick(View view) {
			// Tapping a title switches the page, and the page-change listener then moves the
			// cursor.
			youhuiquan_viewpager.setCurrentItem(index);
		}
		
	}
	
	class myPagerAdapter extends FragmentStatePagerAdapter{
		private List<Fragment> list_fragment;
		
		public myPagerAdapter(FragmentManager fm, List<Fragment> list_fragment) {
			super(fm);
			this.list_fragment = list_fragment;
		}

		// The pages are built anew with each load, so none is kept for the screen to restore.
		@Override
		public Parcelable saveState() {
			return null;
		}



		/**
		 * 此方法用来显示tab上的名字
		 */
		@Override
		public CharSequence getPageTitle(int position) {
			// No titles are supplied; the two tab TextViews serve as the labels.
			return null;
		}

		@Override
		public Fragment getItem(int position) {
			// Positions other than 0 and 1 return null; getCount keeps the pager within the list's
			// two entries.
			Fragment fragment = null;
			switch (position) {
			case 0:
				fragment = list_fragment.get(0);
				break;

			case 1:
				fragment = list_fragment.get(1);
				break;
			}
			return fragment;
		}



		@Override
		public int getCount() {
			// The count is 0 until initViewPager has filled the list, and 2 after that.
			return list_fragment == null ? 0 : list_fragment.size();
		}
		
    }
}
