/*
 * Binds a list of Mood entries to rows that show the poster's avatar, username, formatted send
 * time, text, view count, praise count and first image. Each inflated row keeps a ViewHolder as
 * its tag so that a reused row skips the view lookups. Tapping the praise button starts a worker
 * thread that sends a GET request with the current user's phone number and token and the mood id.
 * The thread reads the reply's "status" field and posts it to the handler, which shows a toast. On
 * status 1 the handler also plays an animation, updates the count label and clears the animation
 * one second later with a follow-up message.
 */
package com.brireren.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetor.android_lejia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.brireren.bean.Mood;
import com.brireren.bean.Mood_img;
import com.brireren.bean.User;
import com.brireren.circleview.CircleImageView;
import com.brireren.tools.Tool_Json_getStatus;
import com.brireren.tools.Tool_Url;
import com.brireren.tools.Tool_getDate;
import com.brireren.utils.Utils_Http;

import java.util.List;

public class Adapter_ListView_Moments_All extends BaseAdapter {

	/**
	 * Caches one row's child views; getView creates one per inflated row and stores it as that
	 * row's tag.
	 */
	public class ViewHolder {

		public Button item_moments_dianzan;
		public Button item_moments_xinxi;
		public EditText item_moments_edittext;

		public CircleImageView item_moments_avatar;
		public ImageView item_moments_img;
		public TextView item_moments_username;
		public TextView item_moments_sendtime;
		public TextView item_moments_text;
		public TextView item_moments_animation;
		public TextView item_moments_tv_liulan;
		public TextView item_moments_tv_zan;

		public ViewGroup Img_ViewGroup;
		public ViewGroup Reply_ViewGroup;

		public LinearLayout item_moments_ll_img;
		public LinearLayout item_moments_ll_reply;
		public LinearLayout item_moments_ll_text;
		public RelativeLayout item_moments_ll_zan;

	}

	private Context mContext_MainActivity;
	private LayoutInflater mLayoutInflater;
	/**
	 * Holds the holder of the row most recently bound by getView and is reassigned on every call.
	 * Click code must not read it later, so getView copies it into a final local first.
	 */
	private ViewHolder viewHolder;
	private List<Mood> list_Mood;
	/**
	 * The current user. Its phone number and token go into the praise request, and its user id is
	 * matched against each mood's praise users.
	 */
	private User user;
	private static final String TAG = "Adapter_ListView_Moments_All";
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the adapter. The
	 * praise worker thread posts its result here so that toasts and view changes run on that
	 * thread rather than on the worker.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message carries the holder of the row whose praise button was tapped.
			ViewHolder holder = (ViewHolder) msg.obj;
			// msg.what is the status parsed from the server reply, except 6, which this handler
			// sends to itself. Any other value matches no case and is ignored.
			switch (msg.what) {
			case -1:
				Toast.makeText(mContext_MainActivity, "提交失败,", Toast.LENGTH_SHORT).show();
				break;
			case -2:
				Toast.makeText(mContext_MainActivity, "手机号不存在", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				// 播放点赞动画
				Animation animation = AnimationUtils.loadAnimation(mContext_MainActivity, R.anim.applaud_animation);
				holder.item_moments_animation.setVisibility(View.VISIBLE);
				holder.item_moments_animation.startAnimation(animation);
				// Message 6 carries the same holder, so the animated label of this row is cleared
				// and hidden 1000 ms after it starts.
				handler.sendMessageDelayed(handler.obtainMessage(6, holder), 1000);

				// msg.arg1 holds the praise count read when the button was clicked, so the label
				// shows one more. A count of 4 becomes "5个用户觉得很赞". The Mood itself is not changed
				// here.
				int num = msg.arg1 + 1;
				Log.i(TAG, "msg.arg1=" + msg.arg1 + "num=" + num);
				holder.item_moments_tv_zan.setText(num + "个用户觉得很赞");
				Toast.makeText(mContext_MainActivity, "点赞成功!", Toast.LENGTH_SHORT).show();

				break;
			case -9:
				Toast.makeText(mContext_MainActivity, "网络出错!", Toast.LENGTH_SHORT).show();
				break;
			case 6:
				// 清除动画
				holder.item_moments_animation.clearAnimation();
				holder.item_moments_animation.setVisibility(View.GONE);
				break;
			}

		}

	};
	DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_stub) // resource
																															// or
																															// drawable
			.showImageForEmptyUri(R.drawable.icon_empty) // resource or drawable
			.showImageOnFail(R.drawable.icon_error) // resource or drawable
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY).build();

	/**
	 * Keeps the given list itself rather than a copy. getCount and getView read it on each call,
	 * so later changes to that list show after the adapter is notified.
	 */
	public Adapter_ListView_Moments_All(Context context, User mUser, List<Mood> list_Mood) {
		this.mContext_MainActivity = context;
		this.list_Mood = list_Mood;
		this.user = mUser;
		mLayoutInflater = LayoutInflater.from(context);
		viewHolder = null;

	}

	@Override
	public int getCount() {

		return list_Mood.size();
	}

	@Override
	public Object getItem(int position) {

		return list_Mood.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not follow a mood if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		// A new row is inflated and its child views are cached in a fresh holder. A recycled row
		// gets its holder back from the tag instead.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.listview_item_moments_all, null);
			viewHolder.item_moments_edittext = (EditText) convertView.findViewById(R.id.item_moments_edittext);
			viewHolder.item_moments_avatar = (CircleImageView) convertView.findViewById(R.id.item_moments_avatar);
			viewHolder.item_moments_dianzan = (Button) convertView.findViewById(R.id.item_moments_dianzan);
			viewHolder.item_moments_xinxi = (Button) convertView.findViewById(R.id.item_moments_xinxi);
			viewHolder.item_moments_img = (ImageView) convertView.findViewById(R.id.item_moments_img);
			viewHolder.item_moments_username = (TextView) convertView.findViewById(R.id.item_moments_username);
			viewHolder.item_moments_sendtime = (TextView) convertView.findViewById(R.id.item_moments_sendtime);
			viewHolder.item_moments_text = (TextView) convertView.findViewById(R.id.item_moments_text);
			viewHolder.item_moments_tv_liulan = (TextView) convertView.findViewById(R.id.item_moments_tv_liulan);
			viewHolder.item_moments_tv_zan = (TextView) convertView.findViewById(R.id.item_moments_tv_zan);
			viewHolder.item_moments_animation = (TextView) convertView.findViewById(R.id.item_moments_animation);
			viewHolder.item_moments_ll_text = (LinearLayout) convertView.findViewById(R.id.item_moments_ll_text);
			viewHolder.item_moments_ll_img = (LinearLayout) convertView.findViewById(R.id.item_moments_ll_img);
			viewHolder.item_moments_ll_zan = (RelativeLayout) convertView.findViewById(R.id.item_moments_ll_zan);
			viewHolder.item_moments_ll_reply = (LinearLayout) convertView.findViewById(R.id.item_moments_ll_reply);
			// These use the same ids as item_moments_ll_img and item_moments_ll_reply, so they
			// reach the same views typed as ViewGroup.
			viewHolder.Img_ViewGroup = (ViewGroup) convertView.findViewById(R.id.item_moments_ll_img);
			viewHolder.Reply_ViewGroup = (ViewGroup) convertView.findViewById(R.id.item_moments_ll_reply);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final Mood mood = list_Mood.get(position);

		ImageLoader.getInstance().displayImage(mood.getUser_avatar(), viewHolder.item_moments_avatar);
		viewHolder.item_moments_username.setText(mood.getUser_username());
		// The numeric timestamp is turned into a string and formatted as month, day, hours and
		// minutes by Tool_getDate.
		viewHolder.item_moments_sendtime.setText(Tool_getDate.TimeStampToDate(String.valueOf(mood.getTime()), "MM月dd日 HH:mm"));
		viewHolder.item_moments_text.setText(mood.getContent());
		viewHolder.item_moments_tv_liulan.setText("浏览" + mood.getViewCount() + "次");
		viewHolder.item_moments_tv_zan.setText(mood.getPraise() + "个用户觉得很赞");

		// The final copy lets the listener and its thread keep this row's holder after the field
		// is reassigned on the next bind.
		final ViewHolder holder = viewHolder;
		// Each bind sets a new listener, replacing the one left on a recycled button. A tap
		// therefore always sends the mood now shown in the row.
		viewHolder.item_moments_dianzan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(TAG, "position=" + position);
				new Thread(new Runnable() {
					@Override
					public void run() {

						String urlString = Tool_Url.getUrlPraisemood() + "?phoneNumber=" + user.getPhoneNumber()
								+ "&token=" + user.getToken() + "&moodid=" + mood.getMoodid();
						String resultData = Utils_Http.getStringByGet(urlString);
						// The parsed status becomes msg.what, so the handler's cases 1, -1, -2 and
						// -9 depend on the status values the server returns.
						int i = Tool_Json_getStatus.getStatus("status", resultData);
						Message msg = Message.obtain();
						// arg1 is the praise count read from the Mood after the request returns.
						// On success the handler displays arg1 + 1 without changing the Mood.
						msg.arg1 = mood.getPraise();
						msg.obj = holder;
						msg.what = i;
						handler.sendMessage(msg);

					}
				}).start();
			}
		});
		// The button is reset to clickable with the normal background before the check below.
		// Without this, a recycled row disabled for an earlier mood would stay disabled.
		viewHolder.item_moments_dianzan.setBackgroundResource(R.drawable.circle_dianzan_png);
		viewHolder.item_moments_dianzan.setClickable(true);

		// 当当前用户已经点过赞，则点赞按钮设置为不可点击
		List<User> list_praiseUser = mood.getPraiseUsers();

		if (list_praiseUser != null && list_praiseUser.size() != 0) {
			for (int i = 0; i < list_praiseUser.size(); i++) {
				// A matching user id marks the mood as already praised. The loop does not stop at
				// the first match, so duplicate entries only repeat the same settings.
				if (list_praiseUser.get(i).getUserid() == user.getUserid()) {
					Log.i(TAG, "list_praiseUser.get(i).getUserid() == user.getUserid()");
					viewHolder.item_moments_dianzan.setBackgroundResource(R.drawable.circle_dianzan_unclickable);
					viewHolder.item_moments_dianzan.setClickable(false);
				}
			}
		}

		// 获取图片列表对象
		List<Mood_img> list_Mood_img = mood.getList_Mood_img();
		// 判断获取到的图片列表对象是否为空
		if (list_Mood_img == null || list_Mood_img.size() == 0) {
			// With no images the image area is hidden, so it does not keep a picture left from a
			// recycled row.
			viewHolder.item_moments_ll_img.setVisibility(LinearLayout.GONE);
		} else {
			viewHolder.item_moments_ll_img.setVisibility(LinearLayout.VISIBLE);
			// Only the first image is shown; any further entries in the list are not displayed.
			Mood_img mood_img = list_Mood_img.get(0);
			ImageLoader.getInstance().displayImage(mood_img.getUrl(), viewHolder.item_moments_img);
		}

		return convertView;
	}

}
