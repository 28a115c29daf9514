/*
 * Lists a user's courses for evaluating coaches, either still to evaluate or already evaluated,
 * chosen by type. onCreateView inflates the layout and initViews decides what to show. A null or
 * empty list shows a placeholder with a message for that type. Otherwise the list is shown with an
 * adapter built with the same type.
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
import com.brireren.adapter.Adapter_ListView_EvaluateCoach;
import com.brireren.bean.UserCourse;

import java.util.List;

public class Fragment_EvaluateCoach extends Fragment{
	//type=0 为待评论列表      type=1为已评论列表
	private Context context;
	/**
	 * Only 0 and 1 are handled; any other value sets no adapter and leaves the placeholder text as
	 * it is in the layout.
	 */
	private int type;  
	/**
	 * Passed to the adapter as is, without a copy.
	 */
	private List<UserCourse> list_userCourse;
	private View view;
	private ListView fragment_evaluatecoach_listview;
	private LinearLayout fragment_evaluatecoach_noinfo;
	private TextView fragment_evaluatecoach_noinfo_tv;
	
	public Fragment_EvaluateCoach(int type, Context context, List<UserCourse> list_userCourse){
		this.context = context;
		this.type = type;
		this.list_userCourse = list_userCourse;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_evaluatecoach, null);
		//初始化View
		initViews();
		return view;
	}

	private void initViews() {
		fragment_evaluatecoach_noinfo = (LinearLayout) view.findViewById(R.id.fragment_evaluatecoach_noinfo);
		fragment_evaluatecoach_noinfo_tv = (TextView) view.findViewById(R.id.fragment_evaluatecoach_noinfo_tv);
		fragment_evaluatecoach_listview = (ListView) view.findViewById(R.id.fragment_evaluatecoach_listview);
		
		// Null and empty are handled the same way; for example, type 1 with an empty list shows
		// the message that no coach has been evaluated yet.
		if(list_userCourse==null || list_userCourse.size()==0){
			fragment_evaluatecoach_noinfo.setVisibility(View.VISIBLE);
			fragment_evaluatecoach_listview.setVisibility(View.GONE);
			if(type==0)
				fragment_evaluatecoach_noinfo_tv.setText("你当前没有待评价的教练");
			else if(type==1)
				fragment_evaluatecoach_noinfo_tv.setText("你当前没有已评价的教练");
		}else{
			fragment_evaluatecoach_noinfo.setVisibility(View.GONE);
			fragment_evaluatecoach_listview.setVisibility(View.VISIBLE);
			// Each branch passes the adapter the same number as type, so the adapter receives only
			// 0 or 1.
			if(type==0)
				fragment_evaluatecoach_listview.setAdapter(new Adapter_ListView_EvaluateCoach(0, context, list_userCourse));
			else if(type==1)
				fragment_evaluatecoach_listview.setAdapter(new Adapter_ListView_EvaluateCoach(1, context, list_userCourse));
		}		
	}	
}
