/*
 * Home tab with a banner pager filled from the server and three buttons that open the tradition,
 * camp guide and freedom confirm screens. onCreateView binds the buttons, then starts a thread
 * that fetches and parses the banners. That thread posts message 1 to a handler, and the handler
 * sets the pager adapter only when a list was parsed. Until then the pager stays empty.
 */
package com.brireren.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.weldetor.android_lejia.R;
import com.brireren.activity.Activity_CampGuide;
import com.brireren.activity.Activity_Freedom_Confirm;
import com.brireren.activity.Activity_Tradition;
import com.brireren.bean.Banner;
import com.brireren.tools.Tool_Json_getListBanners;
import com.brireren.tools.Tool_Url;
import com.brireren.utils.Utils_Http;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页:轮播图,以及传统模式(选教练)、团队模式(营地)和自由模式三个入口
 */
public class FragmentLeJia_camp extends Fragment implements View.OnClickListener {

	private View view;
	private Context context;
	private ViewPager lejia_camp_banner;
	private Button lejia_camp_tradition;
	private Button lejia_camp_team;
	private Button lejia_camp_freedom;
	/**
	 * Written on the worker thread and read after the handler message arrives. It stays null if
	 * parsing failed.
	 */
	private List<Banner> list_Banner;

	public FragmentLeJia_camp(Context context) {
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_lejia_camp, null);
		initViews();
		getBanners();
		return view;
	}

	private void initViews() {
		lejia_camp_banner = (ViewPager) view.findViewById(R.id.lejia_camp_banner);
		lejia_camp_tradition = (Button) view.findViewById(R.id.lejia_camp_tradition);
		lejia_camp_team = (Button) view.findViewById(R.id.lejia_camp_team);
		lejia_camp_freedom = (Button) view.findViewById(R.id.lejia_camp_freedom);
		lejia_camp_tradition.setOnClickListener(this);
		lejia_camp_team.setOnClickListener(this);
		lejia_camp_freedom.setOnClickListener(this);
	}

	//获取轮播图,失败时不显示
	private void getBanners() {
		new Thread() {
			public void run() {
				String result = Utils_Http.getStringByGet(Tool_Url.getUrlGetbanner());
				// A result equal to "fail" sends no message at all, so the pager never gets an
				// adapter.
				if (!result.equals("fail")) {
					try {
						list_Banner = Tool_Json_getListBanners.getListBanners("banners", result);
					} catch (Exception e) {
						// A parse error becomes null instead of propagating, and the message is
						// still sent. The handler's null check then leaves the pager empty.
						list_Banner = null;
					}
					handler.sendEmptyMessage(1);
				}
			}
		}.start();
	}

	/**
	 * Bound to the looper of the thread that creates the fragment. The adapter is set there rather
	 * than on the worker thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1 && list_Banner != null) {
				lejia_camp_banner.setAdapter(new BannerAdapter());
			}
		}
	};

	private class BannerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// The page count is the banner list size. This adapter is only created once the list
			// is non-null.
			return list_Banner.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself, so an identity check is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Uses the default options set in Application_Main, so an image comes from the memory
			// or disk cache when it is present there.
			ImageLoader.getInstance().displayImage(list_Banner.get(position).getUrl(), imageView);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.lejia_camp_tradition:
			intent = new Intent(context, Activity_Tradition.class);
			break;
		case R.id.lejia_camp_team:
			intent = new Intent(context, Activity_CampGuide.class);
			break;
		case R.id.lejia_camp_freedom:
			intent = new Intent(context, Activity_Freedom_Confirm.class);
			break;
		default:
			return;
		}
		// The activity is started through the stored context, which the cast below also requires
		// to be an Activity.
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}
}
