/*
 * Binds Group entries to rows showing the group name and an avatar loaded through ImageLoader.
 * Tapping a row stores the group on the application object, opens a RongIM group chat using the
 * group id as a string, and applies a slide-in transition. Rows are reused, but their child views
 * are looked up again on each bind.
 */
package com.brireren.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetor.android_lejia.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brireren.activity.Application_Main;
import com.brireren.bean.Group;

import io.rong.imkit.RongIM;

import java.util.List;

public class Adapter_ListView_MyGroup extends BaseAdapter {

	private List<Group> list_Group;
	private LayoutInflater mLayoutInflater;
	private Context context;
	private Application_Main app;

	public Adapter_ListView_MyGroup(Context context, List<Group> list_Group, Application_Main app) {
		super();
		this.context = context;
		this.list_Group = list_Group;
		this.app = app;
		mLayoutInflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return list_Group.size();
	}

	@Override
	public Object getItem(int position) {
		return list_Group.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.listview_item_mygroup, null);
		}
		final Group group = list_Group.get(position);
		ImageView listview_mygroup_avatar = (ImageView) convertView.findViewById(R.id.listview_mygroup_avatar);
		TextView listview_mygroup_name = (TextView) convertView.findViewById(R.id.listview_mygroup_name);

		listview_mygroup_name.setText(group.getName());
		ImageLoader.getInstance().displayImage(group.getAvatar(), listview_mygroup_avatar);

		// A new listener is set on every bind, replacing the one a recycled row had for its
		// earlier group.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tap does nothing when RongIM.getInstance() returns null.
				if (RongIM.getInstance() != null) {
					// The group is stored on the application object before the chat is started.
					app.setGroup(group);
					RongIM.getInstance().startGroupChat(context, String.valueOf(group.getGroupid()), null);
					// The cast needs the adapter's context to be an Activity; any other Context
					// throws ClassCastException here.
					Activity activity = (Activity) context;
					// overridePendingTransition applies to the activity change that startGroupChat
					// has just requested.
					activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
				}
			}
		});

		return convertView;
	}

}
