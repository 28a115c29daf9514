/*
 * Lists the supplied coupons whose getIsDone value is 0 or 2 through
 * Adapter_ListView_youhuiquan_unavailable, or shows a no-coupon panel when the supplied list is
 * null or empty. Values other than 0, 1 and 2 appear in neither this list nor the available one.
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

import com.weldetor.android_lejia.R;
import com.brireren.adapter.Adapter_ListView_youhuiquan_unavailable;
import com.brireren.bean.Coupons;

import java.util.ArrayList;
import java.util.List;

public class Fragment_youhuiquan_unavailable extends Fragment {

	private LayoutInflater mLayoutInflater;
	private View view;
	private ListView youhuiquan_unavailable_listview;
	private LinearLayout youhuiquan_unavailable_nocoupon;
	private List<Coupons> list_unavailablecoupons;
	private List<Coupons> list_coupons;

	public Fragment_youhuiquan_unavailable(Context context,
			List<Coupons> list_coupons) {
		this.mLayoutInflater = LayoutInflater.from(context);
		this.list_coupons = list_coupons;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_youhuiquan_unavailable, null);

		initView();

		return view;
	}

	private void initView() {
		youhuiquan_unavailable_listview = (ListView) view
				.findViewById(R.id.youhuiquan_unavailable_listview);
		youhuiquan_unavailable_nocoupon = (LinearLayout) view
				.findViewById(R.id.youhuiquan_unavailable_nocoupon);

		// As in the available tab, this tests the unfiltered list. If every coupon has isDone 1,
		// the list is visible but empty and the no-coupon panel stays hidden.
		if (list_coupons == null || list_coupons.size() == 0) {
			youhuiquan_unavailable_nocoupon.setVisibility(View.VISIBLE);
			youhuiquan_unavailable_listview.setVisibility(View.GONE);
		} else {
			youhuiquan_unavailable_nocoupon.setVisibility(View.GONE);
			youhuiquan_unavailable_listview.setVisibility(View.VISIBLE);

			// Rebuilt on each onCreateView and kept in input order; for isDone values 1, 2, 0 it
			// holds the second and third coupons.
			list_unavailablecoupons = new ArrayList<Coupons>();

			for (int i = 0; i < list_coupons.size(); i++) {
				Coupons coupon = list_coupons.get(i);
				int isDone = coupon.getIsDone();
				// isDone 0 and 2: coupon can no longer be used
				if (isDone == 0 || isDone == 2) {
					list_unavailablecoupons.add(coupon);
				}
			}

			youhuiquan_unavailable_listview
					.setAdapter(new Adapter_ListView_youhuiquan_unavailable(
							mLayoutInflater, list_unavailablecoupons));
		}
	}

}
