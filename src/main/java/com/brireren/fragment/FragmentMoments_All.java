/*
 * Shows the newest moods in a pull-to-refresh list, starting from a list passed in at
 * construction. onCreateView inflates the layout, and initviews either shows the empty placeholder
 * or calls initialize to wire the refresh listener and the adapter. Pulling down runs
 * GetLatestDataTask, which fetches page 0 and replaces the list. Pulling up runs GetDataTask,
 * which fetches the next page and appends it. Both tasks change the one list the adapter shows,
 * and both use the static page counter on Fragment_Moments.
 */
package com.brireren.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.weldetor.android_lejia.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brireren.adapter.Adapter_ListView_Moments_All;
import com.brireren.bean.Mood;
import com.brireren.bean.User;
import com.brireren.tools.Tool_Json_getListMood;
import com.brireren.tools.Tool_Url;
import com.brireren.utils.Utils_Http;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 朋友圈 最新心情
 */
public class FragmentMoments_All extends Fragment {
	
	private final static String TAG = "FragmentMoments_All";
	/**
	 * Name reported to MobclickAgent; onResume and onPause pass the same value so the start and
	 * end calls pair up.
	 */
	private final String mPageName = "FragmentMoments_All";

	private Context mContext;
	private View view;
	/**
	 * Same list instance the adapter displays; both tasks change it in place so that
	 * notifyDataSetChanged shows their results.
	 */
	private List<Mood> list_Mood;
	private User user;

	private LinearLayout moments_all_noinfo;
	private PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;
	private Adapter_ListView_Moments_All mAdapter;

	/**
	 * Context, user and list are stored as passed, so appends and clears made here act on the
	 * caller's list object.
	 */
	public FragmentMoments_All(Context Context, User user,
			List<Mood> list_Mood) {
		mContext = Context;
		this.list_Mood = list_Mood;
		this.user = user;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_moments_all, null);
		initviews();
		return view;
	}

	/**
	 * 初始化
	 */
	private void initialize() {
		// OnRefreshListener2 gives pull-down and pull-up separate callbacks, so the two directions
		// can start different tasks.
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Always asks for page 0, however far the user has scrolled; if moments_count were
				// 10 the query ends in "?page=0&count=10".
				String url = Tool_Url.getUrlGetbettermood() + "?page=" + 0
						+ "&count=" + Fragment_Moments.moments_count;
				new GetLatestDataTask().execute(url);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Uses the current page counter, which GetDataTask raises only after a non-empty
				// page; with page 2 and count 10 this asks for "?page=2&count=10", and success
				// moves the counter to 3.
				String url = Tool_Url.getUrlGetbettermood() + "?page="
						+ Fragment_Moments.moments_all_page + "&count="
						+ Fragment_Moments.moments_count;
				new GetDataTask().execute(url);
			}
		});

		// The adapter receives the same list object that the tasks later change.
		mAdapter = new Adapter_ListView_Moments_All(mContext, user,
				list_Mood);
		mListView.setAdapter(mAdapter);		
	}

	private void initviews() {
		moments_all_noinfo = (LinearLayout) view.findViewById(R.id.moments_all_noinfo);
		mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.moments_all_listview);
		mListView = mPullToRefreshListView.getRefreshableView();

		// With a null or empty list, initialize is skipped, so neither the refresh listener nor
		// the adapter is set and this fragment never loads moods itself.
		if (list_Mood == null || list_Mood.size() == 0) {
			moments_all_noinfo.setVisibility(View.VISIBLE);
			mPullToRefreshListView.setVisibility(View.GONE);		
		} else {
			moments_all_noinfo.setVisibility(View.GONE);
			mPullToRefreshListView.setVisibility(View.VISIBLE);
			Log.i(TAG, "initialize()");
			initialize();
		}
	}
	
	private class GetDataTask extends AsyncTask<String, Void, List<Mood>> {
		/**
		 * 0 means data was parsed, 1 means the request returned "fail", and 2 means no moods were
		 * parsed; set in doInBackground and read in onPostExecute, which AsyncTask runs
		 * afterwards.
		 */
		private int flag = 0;

		@Override
		protected List<Mood> doInBackground(String... params) {
			List<Mood> list = null;
			String result = Utils_Http.getStringByGet(params[0]);

			// The HTTP helper reports failure through the literal string "fail" rather than by
			// throwing.
			if (result.equals("fail")) {
				flag = 1;
			} else {
				// Reads the moods stored under the "betterMoods" key of the response.
				List<Mood> list_temp = Tool_Json_getListMood.getListMood(
						"betterMoods", result);
				if (list_temp == null || list_temp.size() == 0) {
					flag = 2;
				} else {
					// Advanced only for a non-empty page, so after a failed or empty pull the next
					// pull-up asks for the same page again; this runs on the background thread.
					Fragment_Moments.moments_all_page += 1;
					list = list_temp;
				}

			}
			// A null return always comes with flag 1 or 2.
			return list;
		}

		@Override
		protected void onPostExecute(List<Mood> result) {
			super.onPostExecute(result);
			// Exactly one branch runs for each outcome, and each one ends the refresh indicator.
			// The adapter's list changes here on the main thread, together with the notification.
			if (result != null) {
				list_Mood.addAll(result);
				mAdapter.notifyDataSetChanged();
				mPullToRefreshListView.onRefreshComplete();
			}
			if (flag == 1) {
				Toast.makeText(mContext, "网络连接失败,请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
				mPullToRefreshListView.onRefreshComplete();
			} else if (flag == 2) {
				// An empty page is treated as the end of the data, and the toast tells the user
				// everything is loaded.
				Toast.makeText(mContext, "已经全部加载好了哦", Toast.LENGTH_SHORT).show();
				mPullToRefreshListView.onRefreshComplete();
			}
		}
	}

	/**
	 * Same request and parsing as GetDataTask, but the page counter is left alone in the
	 * background and is reset only once results arrive.
	 */
	private class GetLatestDataTask extends AsyncTask<String, Void, List<Mood>> {
		private int flag = 0;

		@Override
		protected List<Mood> doInBackground(String... params) {
			List<Mood> list = null;
			String result = Utils_Http.getStringByGet(params[0]);

			if (result.equals("fail")) {
				flag = 1;
			} else {
				List<Mood> list_temp = Tool_Json_getListMood.getListMood(
						"betterMoods", result);
				if (list_temp == null || list_temp.size() == 0) {
					flag = 2;
				} else {
					list = list_temp;
				}
			}
			return list;
		}

		@Override
		protected void onPostExecute(List<Mood> result) {
			super.onPostExecute(result);
			if (result != null) {
				// Clearing and refilling keeps the list instance the adapter holds, so
				// notifyDataSetChanged is enough.
				list_Mood.clear();
				list_Mood.addAll(result);
				// Page 0 is shown again, so the next pull-up asks for page 1.
				Fragment_Moments.moments_all_page = 1;
				mAdapter.notifyDataSetChanged();
				mPullToRefreshListView.onRefreshComplete();
			}
			if (flag == 1) {
				Toast.makeText(mContext, "网络连接失败,请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
				mPullToRefreshListView.onRefreshComplete();
			} else if (flag == 2) {
				// An empty first page only stops the indicator; unlike pull-up, no toast is shown.
				mPullToRefreshListView.onRefreshComplete();
			}
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
	}
}
