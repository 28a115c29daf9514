/*
 * Shows each coupon as a row holding its validity period. It uses its own row layout but builds
 * the same text as the available-coupon adapter. Rows are recycled through a ViewHolder kept in
 * the view's tag.
 */
package com.brireren.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldetor.android_lejia.R;
import com.brireren.bean.Coupons;
import com.brireren.tools.Tool_getDate;

import java.util.List;

public class Adapter_ListView_youhuiquan_unavailable extends BaseAdapter{
	private LayoutInflater mLayoutInflater;
	private List<Coupons> list_coupons;

	public Adapter_ListView_youhuiquan_unavailable(LayoutInflater mLayoutInflater,List<Coupons> coupons) {
		this.mLayoutInflater = mLayoutInflater;
		this.list_coupons = coupons;
	}

	@Override
	public int getCount() {
		return list_coupons.size();
	}
	@Override
	public Object getItem(int position) {
		return list_coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	public class ViewHolder
	{
		/**
		 * The one child view this row binds; it is found at inflation and reused from the tag
		 * afterwards.
		 */
		public TextView unavailable_term;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null)
		{
			viewHolder=new ViewHolder();
			convertView= mLayoutInflater.inflate(R.layout.listview_item_youhuiquan_unavailable, null);
			viewHolder.unavailable_term=(TextView) convertView.findViewById(R.id.item_youhuiquan_unavailable_term);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder= (ViewHolder) convertView.getTag();
		}
		// Dates use the pattern yyyy-MM-dd, the same as the other coupon adapter, so both lists
		// read alike.
		String start_time = Tool_getDate.TimeStampToDate(String.valueOf(list_coupons.get(position).getStartTime()),"yyyy-MM-dd");
		String end_time = Tool_getDate.TimeStampToDate(String.valueOf(list_coupons.get(position).getEndTime()),"yyyy-MM-dd");
		viewHolder.unavailable_term.setText("有限期为"+start_time+"至"+end_time);

		return convertView;
	}

}
