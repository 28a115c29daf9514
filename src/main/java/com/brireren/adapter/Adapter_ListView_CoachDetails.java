/*
 * Lists the comments left on a coach, one row per CoachComment, showing the commenter's avatar,
 * name, rating, text and the comment time formatted as a date. Rows are recycled through a cached
 * view holder, and avatars load asynchronously by URL over a placeholder icon.
 */
package com.brireren.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldetor.android_lejia.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brireren.bean.CoachComment;
import com.brireren.circleview.CircleImageView;
import com.brireren.others.RatingBarView;
import com.brireren.tools.Tool_getDate;

import java.util.List;

public class Adapter_ListView_CoachDetails extends BaseAdapter
{
	private static final String TAG = "Adapter_ListView_CoachDetails";
	private Context context_Activity_CoachDetail;
	private LayoutInflater mLayoutInflater;
	/**
	 * Caller's list, read by position on every bind.
	 */
	private List<CoachComment> list_comment;
	public Adapter_ListView_CoachDetails(Context context,List<CoachComment> list_comment){
		context_Activity_CoachDetail=context;
		this.list_comment=list_comment;
		mLayoutInflater=LayoutInflater.from(context_Activity_CoachDetail);
	}
	
	@Override
	public int getCount()
	{
		return list_comment.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list_comment.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Log.i(TAG, "position="+position);
		ViewHolder viewHolder;
		// Inflates and caches child views only for new rows; recycled rows reuse the holder in
		// their tag.
		if(convertView==null)
		{
			viewHolder=new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.listview_coachdetails_item, null);
			viewHolder.comment_img=(CircleImageView) convertView.findViewById(R.id.coachdetails_comment_img);
			viewHolder.comment_name = (TextView) convertView.findViewById(R.id.coachdetails_name);
			viewHolder.comment_date = (TextView) convertView.findViewById(R.id.coachdetails_date);
			viewHolder.comment_content = (TextView) convertView.findViewById(R.id.coachdetails_comment);
			viewHolder.comment_star =(RatingBarView) convertView.findViewById(R.id.coachdetails_ratingbar); 
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		// The numeric time is turned into a string and formatted by the date tool with the pattern
		// yyyy-MM-dd, so only the day is shown.
		String date = Tool_getDate.TimeStampToDate(list_comment.get(position).getTime()+"", "yyyy-MM-dd");
		Log.i(TAG, "date="+date);
		// Placeholder stops a recycled row from briefly showing another commenter's avatar.
		viewHolder.comment_img.setImageResource(R.drawable.ic_launcher);
		viewHolder.comment_name.setText(list_comment.get(position).getUsername());
		viewHolder.comment_date.setText(date);
		viewHolder.comment_content.setText(list_comment.get(position).getContent());
		viewHolder.comment_star.setStar(list_comment.get(position).getStar());
		String urlString=list_comment.get(position).getUserAvatar();
		ImageLoader.getInstance().displayImage(urlString, viewHolder.comment_img);
		return convertView;
	}
	
	public class ViewHolder
	{
		public CircleImageView comment_img;
		public TextView comment_name;
		public TextView comment_date;
		public TextView comment_content;
		public RatingBarView comment_star;
	}

}
