/*
 * Inflates the layout and, in the same onCreateView pass, commits a child-fragment transaction
 * that puts a FragmentLeJia_camp into fragment_brireren_content. The child is kept in mGroup, so a
 * repeat selection shows it instead of adding another. onResume and onPause pair Umeng page start
 * and end calls under one fixed page name.
 */
package com.brireren.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldetor.android_lejia.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Hosts FragmentLeJia_camp as a child fragment in fragment_brireren_content and reports page visits
 * to Umeng analytics.
 */
public class Fragment_Brireren extends Fragment{

	private View view;
	private Context context;
	private FragmentManager mFragmentManager;
	private FragmentTransaction mFragmentTransaction;
	private Fragment mGroup;
	private final String mPageName = "Fragment_Brireren";

	public Fragment_Brireren(Context context) {
		this.context = context;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_brireren, null);
		this.initViews();
		this.initFragment();
		return view;
	}

	private void initViews() {

	}

	private void initFragment() {
		setFragmentSelect(0);
	}

	/**
	 * Only Num 0 is handled; any other value commits an empty transaction. The child manager is
	 * used so the nested fragment follows this fragment's lifecycle.
	 */
	private void setFragmentSelect(int Num) {
		mFragmentManager = getChildFragmentManager();
		mFragmentTransaction = mFragmentManager.beginTransaction();
		switch (Num) {
		case 0:
			if (mGroup == null) {
				// The Context given to the constructor is passed on unchanged.
				mGroup = new FragmentLeJia_camp(context);
				mFragmentTransaction.add(R.id.fragment_brireren_content, mGroup);
			} else {
				mFragmentTransaction.show(mGroup);
			}
			break;
		}
		mFragmentTransaction.commit();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
	}
}
