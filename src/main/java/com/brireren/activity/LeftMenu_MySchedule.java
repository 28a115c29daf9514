/*
 * Shows the signed-in user's schedule as five tabs above a row of step indicators. onCreate binds
 * the views, then reads progress and nowCourseid from the login user held by Application_Main.
 * initFragment colours the five indicators according to progress and opens the matching page.
 * Tapping a tab switches pages without changing the indicators. Pages are created on first
 * selection and afterwards only hidden and shown.
 */
package com.brireren.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.weldetor.android_lejia.R;
import com.brireren.bean.User;
import com.brireren.fragment.Fragment_MySchedule_Confirm;
import com.brireren.fragment.Fragment_MySchedule_Subject1;
import com.brireren.fragment.Fragment_MySchedule_Subject2;
import com.brireren.fragment.Fragment_MySchedule_Subject4;

public class LeftMenu_MySchedule extends FragmentActivity implements View.OnClickListener {
	private Application_Main app;
	private User user;
	private LinearLayout myschedule_back;
	private RelativeLayout myschedule_tab1,myschedule_tab2,myschedule_tab3,myschedule_tab4,myschedule_tab5;
	private ImageView myschedule_tab1_img,myschedule_tab2_img,myschedule_tab3_img,myschedule_tab4_img,myschedule_tab5_img;
	private FragmentManager mFragmentManager;
	private FragmentTransaction mFragmentTransaction;
	/**
	 * subject3 holds a second Fragment_MySchedule_Subject2 instance rather than a separate page
	 * type.
	 */
	private Fragment confirm,subject1,subject2,subject3,subject4 ;
	
	/**
	 * Copied from the login user in initialize and passed to the subject pages when they are
	 * built.
	 */
	private int nowCourseid,progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No saved page is restored: this screen builds its pages anew, and they take their data
		// through their constructors, which a restore can't call.
		super.onCreate(null);
		setContentView(R.layout.leftmenu_myschedule);
		// Views must be bound first, because initFragment sets images on the indicator views.
		initViews();
		initialize();
	}

	/**
	 * getProgress is called on the login user directly, so a signed-in user is required.
	 */
	private void initialize() {
		app = (Application_Main) getApplication();
		user = app.getLoginUser();
		progress=user.getProgress();
		nowCourseid=user.getNowCourseid();
		initFragment();
	}

	/**
	 * Indicators before the current step are green, the current one is yellow and later ones are
	 * gray. For example, progress 2 makes tabs 1 and 2 green, tab 3 yellow and tabs 4 and 5 gray,
	 * then opens page 2. Progress 5 turns all five green and opens page 4, the same page as
	 * progress 4. Any value outside 0 to 5 sets no image and opens no page.
	 */
	private void initFragment(){
		if(progress==0){
			myschedule_tab1_img.setImageResource(R.drawable.shape_round_yellow4);
			myschedule_tab2_img.setImageResource(R.drawable.shape_round_gray10);
			myschedule_tab3_img.setImageResource(R.drawable.shape_round_gray10);
			myschedule_tab4_img.setImageResource(R.drawable.shape_round_gray10);
			myschedule_tab5_img.setImageResource(R.drawable.shape_round_gray10);
			setFragmentSelect(0);
		}else if(progress==1){
			myschedule_tab1_img.setImageResource(R.drawable.shape_round_green);
			myschedule_tab2_img.setImageResource(R.drawable.shape_round_yellow4);
			myschedule_tab3_img.setImageResource(R.drawable.shape_round_gray10);
			myschedule_tab4_img.setImageResource(R.drawable.shape_round_gray10);
			myschedule_tab5_img.setImageResource(R.drawable.shape_round_gray10);
			setFragmentSelect(1);
		}else if(progress==2){
			myschedule_tab1_img.setImageResource(R.drawable.shape_round_green);
			myschedule_tab2_img.setImageResource(R.drawable.shape_round_green);
			myschedule_tab3_img.setImageResource(R.drawable.shape_round_yellow4);
			myschedule_tab4_img.setImageResource(R.drawable.shape_round_gray10);
			myschedule_tab5_img.setImageResource(R.drawable.shape_round_gray10);
			setFragmentSelect(2);
		}else if(progress==3){
			myschedule_tab1_img.setImageResource(R.drawable.shape_round_green);
			myschedule_tab2_img.setImageResource(R.drawable.shape_round_green);
			myschedule_tab3_img.setImageResource(R.drawable.shape_round_green);
			myschedule_tab4_img.setImageResource(R.drawable.shape_round_yellow4);
			myschedule_tab5_img.setImageResource(R.drawable.shape_round_gray10);
			setFragmentSelect(3);
		}else if(progress==4){
			myschedule_tab1_img.setImageResource(R.drawable.shape_round_green);
			myschedule_tab2_img.setImageResource(R.drawable.shape_round_green);
			myschedule_tab3_img.setImageResource(R.drawable.shape_round_green);
			myschedule_tab4_img.setImageResource(R.drawable.shape_round_green);
			myschedule_tab5_img.setImageResource(R.drawable.shape_round_yellow4);
			setFragmentSelect(4);
		}else if(progress==5){
			myschedule_tab1_img.setImageResource(R.drawable.shape_round_green);
			myschedule_tab2_img.setImageResource(R.drawable.shape_round_green);
			myschedule_tab3_img.setImageResource(R.drawable.shape_round_green);
			myschedule_tab4_img.setImageResource(R.drawable.shape_round_green);
			myschedule_tab5_img.setImageResource(R.drawable.shape_round_green);
			setFragmentSelect(4);
		}
	
	}
	/**
	 * Hides every page already added, then adds the chosen page on first use or shows it again.
	 * Numbers 0 to 4 map to tabs 1 to 5.
	 */
	private void setFragmentSelect(int number){
		mFragmentManager = getSupportFragmentManager();
		mFragmentTransaction = mFragmentManager.beginTransaction();
		hideFragment(mFragmentTransaction);
		
		switch (number) {
		case 0:
			if(confirm==null){
				confirm = new Fragment_MySchedule_Confirm();
				mFragmentTransaction.add(R.id.myschedule_Fragment,confirm);
			}else{
				mFragmentTransaction.show(confirm);
			}
			break;
		case 1:
			if(subject1==null){
				subject1 = new Fragment_MySchedule_Subject1();
				mFragmentTransaction.add(R.id.myschedule_Fragment,subject1);
			}else{
				mFragmentTransaction.show(subject1);
			}
			break;
		case 2:
			if(subject2==null){
				// Progress and course id are fixed at construction, so this page keeps the values
				// read in initialize.
				subject2 = new Fragment_MySchedule_Subject2(progress,nowCourseid);
				mFragmentTransaction.add(R.id.myschedule_Fragment, subject2);
			}else{
				mFragmentTransaction.show(subject2);
			}
			break;
		case 3:
			if(subject3==null){
				// Tab 4 uses the same page type and the same arguments as tab 3, but in its own
				// instance.
				subject3 = new Fragment_MySchedule_Subject2(progress,nowCourseid);
				mFragmentTransaction.add(R.id.myschedule_Fragment,subject3);
			}else{
				mFragmentTransaction.show(subject3);
			}
			break;
		case 4:
			if(subject4==null){
				subject4 = new Fragment_MySchedule_Subject4();
				mFragmentTransaction.add(R.id.myschedule_Fragment,subject4);
			}else{
				mFragmentTransaction.show(subject4);
			}
			break;
		default:
			break;
		}
		// Runs only from onCreate and from tab taps, while the screen is active.
		mFragmentTransaction.commit();
	}
	
	
	/**
	 * Only pages that already exist are hidden; each null field is skipped.
	 */
	private void hideFragment(FragmentTransaction transaction){
		if(confirm!=null){
			transaction.hide(confirm);
		}
		if(subject1!=null){
			transaction.hide(subject1);
		}
		if(subject2!=null){
			transaction.hide(subject2);
		}
		if(subject3!=null){
			transaction.hide(subject3);
		}
		if(subject4!=null){
			transaction.hide(subject4);
		}
	}

	private void initViews() {
		myschedule_back = (LinearLayout) findViewById(R.id.myschedule_back);
		myschedule_tab1 = (RelativeLayout) findViewById(R.id.myschedule_tab1);
		myschedule_tab2 = (RelativeLayout) findViewById(R.id.myschedule_tab2);
		myschedule_tab3 = (RelativeLayout) findViewById(R.id.myschedule_tab3);
		myschedule_tab4 = (RelativeLayout) findViewById(R.id.myschedule_tab4);
		myschedule_tab5 = (RelativeLayout) findViewById(R.id.myschedule_tab5);
		
		myschedule_tab1_img = (ImageView) findViewById(R.id.myschedule_tab1_img);
		myschedule_tab2_img = (ImageView) findViewById(R.id.myschedule_tab2_img);
		myschedule_tab3_img = (ImageView) findViewById(R.id.myschedule_tab3_img);
		myschedule_tab4_img = (ImageView) findViewById(R.id.myschedule_tab4_img);
		myschedule_tab5_img = (ImageView) findViewById(R.id.myschedule_tab5_img);
		
		myschedule_back.setOnClickListener(this);
		myschedule_tab1.setOnClickListener(this);
		myschedule_tab2.setOnClickListener(this);
		myschedule_tab3.setOnClickListener(this);
		myschedule_tab4.setOnClickListener(this);
		myschedule_tab5.setOnClickListener(this);
	}

	/**
	 * Tabs open their page regardless of progress, and the indicator colours stay as initFragment
	 * set them.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.myschedule_back:
			finish();
			break;
		case R.id.myschedule_tab1:
			setFragmentSelect(0);
			break;
		case R.id.myschedule_tab2:
			setFragmentSelect(1);
			break;
		case R.id.myschedule_tab3:
			setFragmentSelect(2);
			break;
		case R.id.myschedule_tab4:
			setFragmentSelect(3);
			break;
		case R.id.myschedule_tab5:
			setFragmentSelect(4);
			break;	
		default:
			break;
		}
	}
}
