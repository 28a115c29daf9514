/*
 * Binds a two-level list of friends to an expandable list, with one group per MyPackage and one
 * child row per User in that package's friend list. Group rows show the package name and swap an
 * arrow image depending on whether the group is open; child rows show a friend's name, summary and
 * avatar. The adapter holds the caller's list reference, not a copy, and reads it on every call,
 * so any change to it shows up the next time the list redraws.
 */
package com.brireren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetor.android_lejia.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brireren.bean.MyPackage;
import com.brireren.bean.User;

import java.util.List;

public class Adapter_ExpandableListView_Friends extends BaseExpandableListAdapter
{
	/**
	 * Outer list gives the groups; each element's getFriends() list gives that group's children.
	 */
	private List<MyPackage> list_MyPackage;
	private LayoutInflater mLayoutInflater;
	
	public Adapter_ExpandableListView_Friends(Context context,List<MyPackage> list_MyPackage){
		this.list_MyPackage = list_MyPackage;
		mLayoutInflater = LayoutInflater.from(context);
	}
	
	
	@Override
	public int getGroupCount()
	{
		return list_MyPackage.size();
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		// Calls getFriends().size() directly, so a package whose friend list is null throws here.
		return list_MyPackage.get(groupPosition).getFriends().size();
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return list_MyPackage.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return list_MyPackage.get(groupPosition).getFriends().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		// Child ids repeat across groups (the first child of each group is 0); this works only
		// because hasStableIds reports false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent)
	{
		// Inflates only when the list offers no recycled row; otherwise the old view is refilled
		// in place.
		if(convertView==null)
		{
			convertView = mLayoutInflater.inflate(R.layout.expandablelistview_group_item, parent, false);
		}
		TextView groupname = (TextView) convertView.findViewById(R.id.expandablelistview_group_name);
		groupname.setText(list_MyPackage.get(groupPosition).getName());
		ImageView expandedImage = (ImageView) convertView.findViewById(R.id.expandablelistview_group_image);
		// The same ImageView shows one drawable when the group is expanded and the other when it
		// is collapsed, so the arrow tracks the group's open state on every redraw.
		expandedImage.setImageResource(isExpanded?R.drawable.friends_btn_more:R.drawable.friends_btn_forward);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent)
	{
		if(convertView==null)
		{
			convertView = mLayoutInflater.inflate(R.layout.expandablelistview_child_item, parent, false);
		}
		List<User> aGroupFriends = list_MyPackage.get(groupPosition).getFriends();
		User myFriend = aGroupFriends.get(childPosition);
		TextView nickname = (TextView) convertView.findViewById(R.id.elv_child_item_nickname);
		nickname.setText(myFriend.getUsername());
		TextView summary = (TextView) convertView.findViewById(R.id.elv_child_item_summary);
		summary.setText(myFriend.getSummary());
		ImageView avatar = (ImageView) convertView.findViewById(R.id.elv_child_item_avatar);
		// The avatar loads asynchronously by URL into the recycled ImageView.
		ImageLoader.getInstance().displayImage(myFriend.getAvatar(), avatar);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	
	public class GroupViewHolder
	{
		public TextView expandablelistview_group_name;
		public ImageView expandablelistview_group_image;
	}
	
	public class ChildViewHolder
	{
		
	}
	
}
