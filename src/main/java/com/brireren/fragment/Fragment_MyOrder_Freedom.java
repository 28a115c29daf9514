/*
 * Order list tab for freedom mode that only inflates a fixed layout. It loads no data and keeps no
 * state.
 */
package com.brireren.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldetor.android_lejia.R;

/**
 * 我的订单的自由模式页:自由模式还没有订单,只显示没有订单的提示
 */
public class Fragment_MyOrder_Freedom extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.leftmenu_myorder_freedom, null);
	}
}
