/*
 * Shows the user's courses as a list, or a no-info panel when there are none. The constructor
 * stores the time value, the course list and an inflater built from the given context.
 * onCreateView inflates the layout, and initViews then picks which of the two views is visible and
 * passes the stored values to the list adapter.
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
import com.brireren.adapter.Adapter_ListView_MyCourse;
import com.brireren.bean.UserCourse;

import java.util.List;

public class Fragment_MyCourse extends Fragment {

	private View view;
	private LinearLayout fragment_mycourse_noinfo;
	private ListView mListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_mycourse, null);

		initViews();

		return view;

	}

	/**
	 * The values stored here are read by initViews, so they must be set before the fragment's view
	 * is created.
	 */
	public Fragment_MyCourse(int time, Context context,
			List<UserCourse> list_userCourse) {
		this.time = time;
		this.list_userCourse = list_userCourse;
		layoutInflater = LayoutInflater.from(context);
	}

	private int time;
	private List<UserCourse> list_userCourse;
	private LayoutInflater layoutInflater;

	private void initViews() {
		fragment_mycourse_noinfo = (LinearLayout) view
				.findViewById(R.id.fragment_mycourse_noinfo);
		mListView = (ListView) view.findViewById(R.id.fragment_mycourse_listview);
		
		// A null list and an empty list are handled the same way: the placeholder is shown and the
		// list view is hidden.
		if (list_userCourse != null && list_userCourse.size() != 0) {
			fragment_mycourse_noinfo.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			mListView.setAdapter(new Adapter_ListView_MyCourse(time,layoutInflater,list_userCourse));
		} else {
			fragment_mycourse_noinfo
					.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);

		}
	}
}
