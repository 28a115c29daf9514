/*
 * Friends page with two lists: friend groups in an expandable list and chat groups in a plain
 * list. The data arrive through the constructor and are bound once when the view is created. Each
 * list whose data is null or empty is hidden, and its placeholder layout is shown instead. The
 * group adapter also receives the app object.
 */
package com.brireren.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.weldetor.android_lejia.R;
import com.brireren.activity.Application_Main;
import com.brireren.adapter.Adapter_ExpandableListView_Friends;
import com.brireren.adapter.Adapter_ListView_MyGroup;
import com.brireren.bean.Friend;
import com.brireren.bean.Group;
import com.brireren.bean.MyPackage;

import java.util.List;

/**
 * 车友页:好友分组(可展开)和我的群组,点击群组进入群聊。列表为空时显示提示。
 */
public class FragmentFriend_Friends extends Fragment {

	private View view;
	private Context context;
	private List<MyPackage> list_MyPackage;
	private List<Group> list_Group;
	private Application_Main app;

	/**
	 * Only references are stored and the lists are not copied, so changes to them appear when the
	 * adapters are built.
	 */
	public FragmentFriend_Friends(Context context, List<Friend> friendlist, List<MyPackage> list_MyPackage,
			List<Group> list_Group, Application_Main app) {
		this.context = context;
		this.list_MyPackage = list_MyPackage;
		this.list_Group = list_Group;
		this.app = app;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without a parent, so the container's layout parameters are not
		// applied to the root view.
		view = inflater.inflate(R.layout.fragment_friend_friends, null);
		initViews();
		return view;
	}

	private void initViews() {
		ExpandableListView friend_friends_packages = (ExpandableListView) view.findViewById(R.id.friend_friends_packages);
		LinearLayout friend_friends_nofriend = (LinearLayout) view.findViewById(R.id.friend_friends_nofriend);
		ListView friend_friends_groups = (ListView) view.findViewById(R.id.friend_friends_groups);
		LinearLayout friend_friends_nogroup = (LinearLayout) view.findViewById(R.id.friend_friends_nogroup);

		// A null list and a list of size 0 take the same path: the list is hidden and the
		// empty-state layout is made visible.
		if (list_MyPackage == null || list_MyPackage.size() == 0) {
			friend_friends_packages.setVisibility(View.GONE);
			friend_friends_nofriend.setVisibility(View.VISIBLE);
		} else {
			friend_friends_packages.setAdapter(new Adapter_ExpandableListView_Friends(context, list_MyPackage));
		}
		if (list_Group == null || list_Group.size() == 0) {
			friend_friends_groups.setVisibility(View.GONE);
			friend_friends_nogroup.setVisibility(View.VISIBLE);
		} else {
			friend_friends_groups.setAdapter(new Adapter_ListView_MyGroup(context, list_Group, app));
		}
	}
}
