/*
 * Shows the static knowledge layout and reports the page to the analytics agent, starting it in
 * onResume and ending it in onPause.
 */
package com.brireren.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldetor.android_lejia.R;
import com.umeng.analytics.MobclickAgent;

public class Fragment_Knowledge extends Fragment{
	
	private final String mPageName = "Fragment_Knowledge";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState){

        // This fragment keeps no state and sets no listeners; the inflated view is returned as is.
        View view = inflater.inflate(R.layout.fragment_knowledge, null);
        
        return view;
    }
    
    @Override
    public void onPause(){
    	super.onPause();
    	MobclickAgent.onPageEnd(mPageName);
    }
    
    @Override
    public void onResume(){
    	super.onResume();
    	MobclickAgent.onPageStart(mPageName);
    }
}
