/*
 * One guide page that shows a single image; the drawable resource id is set at construction and
 * applied to the ImageView each time the view is created.
 */
package com.brireren.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.weldetor.android_lejia.R;

/**
 * camp的引导页Fragment
 */
public class Fragment_CampGuide extends Fragment {
	private View view;
	private ImageView iv_guide;
	/**
	 * Any drawable resource id; it goes straight to setImageResource.
	 */
	private int resourceId;
	
	public Fragment_CampGuide(int resourceId){
		this.resourceId = resourceId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_campguide, null);
		iv_guide = (ImageView) view.findViewById(R.id.iv_guide);
		iv_guide.setImageResource(resourceId);
		return view;
	}
	
}
