/*
 * Lists a user's booked courses for coach evaluation, one row per UserCourse, showing the coach's
 * name and sex, the study date, its weekday with a fixed time slot, and the course name and
 * detail. The constructor's type selects the row button: 0 gives a red evaluate button that opens
 * the pending-evaluation screen, and 1 gives a blue view button that opens the
 * completed-evaluation screen. Either click stores the row's course on the shared Application_Main
 * object before starting the screen, which reads it from there. The context must be an Activity,
 * because each click casts it to apply the slide transition.
 */
package com.brireren.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.weldetor.android_lejia.R;
import com.brireren.activity.Activity_EvaluateCoach_Click_Already;
import com.brireren.activity.Activity_EvaluateCoach_Click_Wait;
import com.brireren.activity.Application_Main;
import com.brireren.bean.UserCourse;
import com.brireren.tools.Tool_getWeekOfDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Adapter_ListView_EvaluateCoach extends BaseAdapter
{
	private LayoutInflater mLayoutInflater;
	private Context context;
	/**
	 * Only 0 and 1 set the button's look and click target; any other value leaves the button as
	 * inflated or recycled.
	 */
	private int type;
	private List<UserCourse> list_userCourse;
	private Application_Main app;
	/**
	 * Fixed display strings for the two course slots, chosen by the second character of the course
	 * time.
	 */
	private String morning;
	private String afternoon;
	public Adapter_ListView_EvaluateCoach(int type,Context context,List<UserCourse> list_userCourse)
	{
		this.context=context;
		mLayoutInflater=LayoutInflater.from(context);
		this.type=type;
		this.list_userCourse=list_userCourse;
		morning="7:30~11:30";
		afternoon="13:30~17:30";
		// Shared application object used to pass the selected course to the next screen.
		app=(Application_Main) context.getApplicationContext();
	}
	@Override
	public int getCount()
	{
		return list_userCourse.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list_userCourse.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		if(convertView==null)
		{
			viewHolder = new ViewHolder();
			convertView= mLayoutInflater.inflate(R.layout.listview_item_evaluatecoach_wait, null);
			viewHolder.evaluatecoach_coachname=(TextView) convertView.findViewById(R.id.evaluatecoach_coachname);
			viewHolder.evaluatecoach_sex=(TextView) convertView.findViewById(R.id.evaluatecoach_sex);
			viewHolder.evaluatecoach_time1=(TextView) convertView.findViewById(R.id.evaluatecoach_time1);
			viewHolder.evaluatecoach_time2=(TextView) convertView.findViewById(R.id.evaluatecoach_time2);
			viewHolder.evaluatecoach_course1=(TextView) convertView.findViewById(R.id.evaluatecoach_course1);
			viewHolder.evaluatecoach_course2=(TextView) convertView.findViewById(R.id.evaluatecoach_course2);
			viewHolder.evaluatecoach_btn=(Button) convertView.findViewById(R.id.evaluatecoach_btn);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		
		
		// Binds only when the list is non-null and non-empty; getCount is never zero rows here,
		// since it already reads list_userCourse.size().
		if(list_userCourse!=null&&list_userCourse.size()!=0)
		{
			final UserCourse userCourse=list_userCourse.get(position);
			viewHolder.evaluatecoach_coachname.setText(userCourse.getCoachName());
			// Sex code 0 or 3 shows the unknown label, 1 and 2 show the two sex labels, and any
			// other code sets no text.
			if(userCourse.getCoach_sex()==0||userCourse.getCoach_sex()==3)
			{
				viewHolder.evaluatecoach_sex.setText("未知");
			}else if(userCourse.getCoach_sex()==1){
				viewHolder.evaluatecoach_sex.setText("男");
			}else if(userCourse.getCoach_sex()==2){
				viewHolder.evaluatecoach_sex.setText("女");
			}
			viewHolder.evaluatecoach_time1.setText(userCourse.getStudyTime());
			//获取周几
			SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
	        Date date = null;
			try
			{
				// The study time must be in yyyy-MM-dd form; if parsing fails, the stack trace is
				// printed and date stays null, and it is still passed to the weekday tool below.
				date = simpleDateFormat.parse(userCourse.getStudyTime());
			} catch (ParseException e)
			{
				e.printStackTrace();
			}  
			String courseTime=userCourse.getCourseTime();
			// Takes only the second character of the course time, so the string needs at least two
			// characters; for example "a1" yields "1", which selects the morning slot.
			String time2=courseTime.substring(1, 2);
			// "1" selects the morning slot and "2" the afternoon one; any other character sets no
			// text on the second time view.
			if(time2.equals("1"))
			{
				viewHolder.evaluatecoach_time2.setText(Tool_getWeekOfDate.getWeekOfDate(date)+"\t\t"+morning);
			}else if(time2.equals("2"))
			{
				viewHolder.evaluatecoach_time2.setText(Tool_getWeekOfDate.getWeekOfDate(date)+"\t\t"+afternoon);
			}
	              
			viewHolder.evaluatecoach_course1.setText(userCourse.getCourseName());
			viewHolder.evaluatecoach_course2.setText(userCourse.getCourseDetail());
			
			// userCourse is final so the click handlers capture this row's course, not the
			// position at the time of the click.
			if(type==0)
			{
				viewHolder.evaluatecoach_btn.setBackgroundResource(R.drawable.btn_red);
				viewHolder.evaluatecoach_btn.setText("评价教练");
				viewHolder.evaluatecoach_btn.setOnClickListener(new View.OnClickListener()
				{
					
					@Override
					public void onClick(View v)
					{
						// The course is stored before the activity starts so the evaluation screen
						// can read it on creation.
						app.setUserCourse(userCourse);
						Intent intent = new Intent(context, Activity_EvaluateCoach_Click_Wait.class);
						context.startActivity(intent);
						((Activity)context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
					}
				});
			}else if(type==1){
				viewHolder.evaluatecoach_btn.setBackgroundResource(R.drawable.btn_blue);
				viewHolder.evaluatecoach_btn.setText("查看");
				viewHolder.evaluatecoach_btn.setOnClickListener(new View.OnClickListener()
				{
					
					@Override
					public void onClick(View v)
					{
						// Same hand-off as the evaluate button, but this one opens the screen for
						// an evaluation that is already done.
						app.setUserCourse(userCourse);
						Intent intent = new Intent(context, Activity_EvaluateCoach_Click_Already.class);
						context.startActivity(intent);
						((Activity)context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
					}
				});
			}
		}
		
		
		return convertView;
	}

	
	public class ViewHolder
	{
		public TextView evaluatecoach_coachname;
		public TextView evaluatecoach_sex;
		public TextView evaluatecoach_time1;
		public TextView evaluatecoach_time2;
		public TextView evaluatecoach_course1;
		public TextView evaluatecoach_course2;
		public Button evaluatecoach_btn;
		
	}
	
	
}
