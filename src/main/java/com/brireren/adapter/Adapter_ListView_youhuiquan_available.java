/*
 * Shows each coupon in a list as a row carrying its validity period: the start and end timestamps
 * are formatted as yyyy-MM-dd and placed into one Chinese sentence. The caller supplies the
 * inflater and the coupon list. Rows are recycled through a ViewHolder stored in the view's tag,
 * so the term view is found only once per inflated row.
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

public class Adapter_ListView_youhuiquan_available extends BaseAdapter{
	
	private LayoutInflater mLayoutInflater;
	private List<Coupons> list_coupons;
	
	/**
	 * Uses the caller's inflater and keeps the coupon list by reference; getCount follows that
	 * list's current size.
	 */
	public Adapter_ListView_youhuiquan_available(LayoutInflater mLayoutInflater,List<Coupons> coupons) {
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
		// Ids are positions, so they shift when the coupon list changes.
		return position;
	}

	public class ViewHolder
	{
		public TextView available_couponname;
		public TextView available_term;
		public TextView available_sum;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null)
		{
			viewHolder=new ViewHolder();
			convertView= mLayoutInflater.inflate(R.layout.listview_item_youhuiquan_available, null);
			viewHolder.available_term=(TextView) convertView.findViewById(R.id.item_youhuiquan_available_term);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder= (ViewHolder) convertView.getTag();
		}
		// Each timestamp goes through String.valueOf first, because the date tool is called with a
		// string.
		String start_time = Tool_getDate.TimeStampToDate(String.valueOf(list_coupons.get(position).getStartTime()),"yyyy-MM-dd");
		String end_time = Tool_getDate.TimeStampToDate(String.valueOf(list_coupons.get(position).getEndTime()),"yyyy-MM-dd");
		viewHolder.available_term.setText("有限期为"+start_time+"至"+end_time);

		return convertView;
	}

}
