/*
 * Friends' moments page that only inflates its layout and reports page start and end to
 * MobclickAgent as it resumes and pauses.
 */
package com.brireren.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldetor.android_lejia.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 朋友 朋友圈
 */
public class FragmentMoments_Friends extends Fragment {

	/**
	 * Passed to both onPageStart and onPageEnd so the two calls match.
	 */
	private final String mPageName = "FragmentMoments_Friends";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_moments_friends, null);
		return view;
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
