/*
 * Fills each list row with one camp: an image resource, the camp name, its start and end days
 * joined by a tilde, and current over total head count. Rows are recycled through a ViewHolder
 * kept in the view's tag, so child views are looked up by id only when a row is first inflated.
 * The row's button opens the team details screen with a slide-in animation and passes only the row
 * index.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetor.android_lejia.R;
import com.brireren.activity.Activity_TeamDetails;
import com.brireren.bean.Camp;
import com.brireren.tools.Tool_getDate;

import java.util.List;

public class Adapter_ListView_Team extends BaseAdapter {

	private Context mContext;
	/**
	 * Drawable resource ids matched to camps by index. getView reads this list at every position
	 * of list_camp, so it must hold at least as many entries as list_camp, or an
	 * IndexOutOfBoundsException follows.
	 */
	private List<Integer> list_integer;
	private List<Camp> list_camp;
	private LayoutInflater mLayoutInflater;

	/**
	 * Both lists are kept by reference, not copied. The context must be an Activity, because the
	 * click handler casts it to one to set the transition.
	 */
	public Adapter_ListView_Team(Context context, List<Integer> list_integer,
			List<Camp> list_Camp) {
		this.mContext = context;
		this.list_integer = list_integer;
		this.list_camp = list_Camp;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list_camp.size();
	}

	@Override
	public Object getItem(int position) {
		return list_camp.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are just positions, so an item's id changes whenever the list is reordered or
		// shrinks.
		return position;
	}
	public class ViewHolder {
		public ImageView team_item_img;
		public TextView team_item_name;
		public TextView team_item_date;
		public TextView team_item_num;
		public Button button;

	}

	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		final int pos = position;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.listview_team_item,
					null);
			viewHolder.button = (Button) convertView
					.findViewById(R.id.team_item_btn);
			viewHolder.team_item_img = (ImageView) convertView
					.findViewById(R.id.team_item_img);
			viewHolder.team_item_name = (TextView) convertView
					.findViewById(R.id.team_item_name);
			viewHolder.team_item_date = (TextView) convertView
					.findViewById(R.id.team_item_date);
			viewHolder.team_item_num = (TextView) convertView
					.findViewById(R.id.team_item_num);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}


		viewHolder.team_item_img.setImageResource(list_integer.get(position));
		viewHolder.team_item_name.setText(list_camp.get(position).getName());

		String start_time = Tool_getDate.TimeStampToDate(String
				.valueOf(list_camp.get(position).getStart_time()), "yyyy/MM/dd");

		String end_time = Tool_getDate.TimeStampToDate(String
				.valueOf(list_camp.get(position).getEnd_time()), "yyyy/MM/dd");

		viewHolder.team_item_date.setText(start_time + "~" + end_time);
		// With 3 people joined and a limit of 20, this reads 3/20.
		viewHolder.team_item_num.setText(list_camp.get(position)
				.getNow_people_sum()
				+ "/"
				+ list_camp.get(position).getPeople_sum());
		// A new listener is set on every bind and replaces the one from the row's previous
		// position, so a recycled row opens its current index, not the old one.
		viewHolder.button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, Activity_TeamDetails.class);
				// Only the list index is sent, not a camp id.
				intent.putExtra("position", pos);
				mContext.startActivity(intent);
				((Activity) mContext).overridePendingTransition(
						R.anim.base_slide_right_in, R.anim.base_slide_remain);
			}
		});

		return convertView;
	}

}
