/*
 * Shows how many of the supplied coupons are still usable and lists them, or shows a no-coupon
 * panel when the supplied list is null or empty. onCreateView inflates the layout, and initViews
 * filters list_coupons by getIsDone into a new list that it hands to
 * Adapter_ListView_youhuiquan_available.
 */
package com.brireren.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldetor.android_lejia.R;
import com.brireren.adapter.Adapter_ListView_youhuiquan_available;
import com.brireren.bean.Coupons;

import java.util.ArrayList;
import java.util.List;

public class Fragment_youhuiquan_available extends Fragment {

	private LayoutInflater mLayoutInflater;
	private View view;
	private LinearLayout youhuiquan_available_nocoupon;
	private LinearLayout youhuiquan_available_exist;
	private TextView youhuiquan_available_num;
	private ListView youhuiquan_available_listview;
	private int available_num;
	private List<Coupons> list_availablecoupons;
	private List<Coupons> list_coupons;

	/**
	 * Takes the inflater from the given Context up front so the adapter built later can use it;
	 * the coupon list is only stored until onCreateView reads it.
	 */
	public Fragment_youhuiquan_available(Context context,
			List<Coupons> list_coupons) {
		this.mLayoutInflater = LayoutInflater.from(context);
		this.list_coupons = list_coupons;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.fragment_youhuiquan_available, null);
		
		initViews();
		
		return view;
	}

	private void initViews() {
		youhuiquan_available_nocoupon = (LinearLayout) view
				.findViewById(R.id.youhuiquan_available_nocoupon);
		youhuiquan_available_exist = (LinearLayout) view
				.findViewById(R.id.youhuiquan_available_exist);

		// The emptiness check tests all coupons, not the filtered ones. A non-empty list with no
		// isDone 1 entries therefore shows the list section with a count of 0 and an empty list.
		if (list_coupons == null || list_coupons.size() == 0) {
			youhuiquan_available_nocoupon.setVisibility(View.VISIBLE);
			youhuiquan_available_exist.setVisibility(View.GONE);
		} else {
			youhuiquan_available_nocoupon.setVisibility(View.GONE);
			youhuiquan_available_exist.setVisibility(View.VISIBLE);
			youhuiquan_available_num = (TextView) view
					.findViewById(R.id.youhuiquan_available_num);
			youhuiquan_available_listview = (ListView) view
					.findViewById(R.id.youhuiquan_available_listview);

			// Reset on each call together with the new list, so available_num always ends equal to
			// list_availablecoupons.size(); for isDone values 1, 0, 1 it becomes 2.
			available_num = 0;
			list_availablecoupons = new ArrayList<Coupons>();
			for (int i = 0; i < list_coupons.size(); i++) {
				Coupons coupon = list_coupons.get(i);
				int isDone = coupon.getIsDone();
				// isDone 1: coupon can still be used
				if (isDone == 1) {
					available_num++;
					list_availablecoupons.add(coupon);
				}
			}

			youhuiquan_available_num.setText(available_num + "");
			youhuiquan_available_listview
					.setAdapter(new Adapter_ListView_youhuiquan_available(
							mLayoutInflater, list_availablecoupons));
		}
	}

}
