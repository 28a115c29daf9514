/*
 * Fills a grid with one cell per Coach, showing the name, school, star rating, avatar and a pass
 * rate worked out from pass and registration counts. Tapping a cell stores that coach on the
 * shared Application_Main object and then opens the coach detail screen with a slide animation.
 * The detail screen therefore depends on this hand-off through the application object rather than
 * on intent extras. The context given to the constructor must be an Activity, because the click
 * handler casts it to apply the transition.
 */
package com.brireren.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldetor.android_lejia.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brireren.activity.Activity_CoachDetail;
import com.brireren.activity.Application_Main;
import com.brireren.bean.Coach;
import com.brireren.circleview.CircleImageView;
import com.brireren.others.RatingBarView;

import java.util.List;

public class Adapter_GridView_Coach extends BaseAdapter
{
	private static final String TAG = "Adapter_GridView_Coach";
	private Context mContext_MainActivity;
	/**
	 * Set only inside the click handler, to the coach whose cell was tapped.
	 */
	private Coach mCoach;
	private LayoutInflater inflater;
	private List<Coach> list_Coach;
	/**
	 * Scratch value rewritten on every getView call before it is displayed and logged.
	 */
	private int passrate;
	/**
	 * Shared application object that carries the chosen coach to the detail screen.
	 */
	private Application_Main app;

	public Adapter_GridView_Coach(Context context,List<Coach> list_Cocha,String jsonString)
	{
		this.inflater = LayoutInflater.from(context);
		this.mContext_MainActivity=context;
		this.list_Coach=list_Cocha;
		this.app = (Application_Main) context.getApplicationContext();
	}

	
	@Override
	public int getCount()
	{
		return list_Coach.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list_Coach.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final int pos=position;
		ViewHolder viewHolder;
		// View holder pattern: the child views are looked up once at inflation and cached in the
		// tag for reuse.
		if(convertView==null)
		{
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.gridview_coach_item, null);
			viewHolder.coach_name = (TextView) convertView.findViewById(R.id.item_coach_name);
			viewHolder.coach_passrate = (TextView) convertView.findViewById(R.id.item_coach_passrate);
			viewHolder.coach_school = (TextView) convertView.findViewById(R.id.item_coach_school);
			viewHolder.coach_star = (RatingBarView) convertView.findViewById(R.id.item_coach_starView);
			viewHolder.coach_img = (CircleImageView) convertView.findViewById(R.id.item_coach_img);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// No registrations is shown as a 100% pass rate, which also avoids dividing by zero.
		if(list_Coach.get(position).getRegisterNumber()==0)
        {
        	passrate=100; 
        }else{
        	// Multiplying by 100L works in long so the product cannot overflow int, and integer
        	// division truncates, e.g. 45 passes of 60 registrations gives 4500/60 = 75, and 2 of
        	// 3 gives 66.
        	passrate=(int) (100L*list_Coach.get(position).getPassNumber()/list_Coach.get(position).getRegisterNumber());
        }
		Log.i(TAG, list_Coach.get(position).getName()+"通过率 "+passrate+"%"+list_Coach.get(position).getStar());
		viewHolder.coach_name.setText(list_Coach.get(position).getName());
		viewHolder.coach_passrate.setText("通过率 "+passrate+"%");
		viewHolder.coach_school.setText(list_Coach.get(position).getSchool());
		viewHolder.coach_star.setStar(list_Coach.get(position).getStar());
		// Resets a reused cell to the launcher icon so it does not show the previous coach's
		// avatar while the new one loads.
		viewHolder.coach_img.setImageResource(R.drawable.ic_launcher);
		ImageLoader.getInstance().displayImage(list_Coach.get(position).getAvatar(), viewHolder.coach_img);
		// The listener is replaced on each bind, and the final pos captures this cell's position,
		// so a recycled cell opens the coach it currently shows.
		convertView.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				mCoach=list_Coach.get(pos);
				// The coach must be stored before the activity starts so the detail screen can
				// read it.
				app.setCoach(mCoach);
				Intent intent=new Intent(mContext_MainActivity, Activity_CoachDetail.class);
				mContext_MainActivity.startActivity(intent);
				((Activity)mContext_MainActivity).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			}
		
				
		});
		
		return convertView;
	}
	
	
	private class ViewHolder
	{
		public TextView coach_name;
		public TextView coach_passrate;
		public TextView coach_school;
		public RatingBarView coach_star;
		public CircleImageView coach_img;
		
	}
	
}
