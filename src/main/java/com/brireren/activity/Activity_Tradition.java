/*
 * Shows coaches in a pull-to-refresh grid, six per page, fetched from the coach URL. onCreate
 * shows a progress dialog, and getCoach loads page 0 on a plain thread and passes the result to
 * handler. handler parses the result, builds the adapter and advances page. Pulling up runs
 * GetDataTask for the current page: it appends the results to list_coach and advances page only
 * when a non-empty page arrives, and otherwise shows a toast for a failure or for the end of the
 * data. Both paths share the page counter and list_coach.
 */
package com.brireren.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.weldetor.android_lejia.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.other.sweetprogress.SweetProgress;
import com.brireren.adapter.Adapter_GridView_Coach;
import com.brireren.bean.Coach;
import com.brireren.tools.Tool_Json_getListCoach;
import com.brireren.tools.Tool_Url;
import com.brireren.utils.Utils_Http;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页传统营地
 */
public class Activity_Tradition extends Activity {
	private static final String TAG = "Activity_Tradition";
	public static Activity_Tradition instance = null;
	
	private final String mPageName = "Lejia_Activity_Tradition";

	private LinearLayout tradition_back;				//返回控件
	private PullToRefreshGridView mPullRefreshGridView;
	private GridView mGridView;
	private Adapter_GridView_Coach mAdapter;

	private List<Coach> list_coach;
	/**
	 * Next page number to request. It starts at 0 and rises by one only after a page with coaches
	 * is received, so a failed or empty page is requested again on the next pull.
	 */
	private int page ;
	private String url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tradition);
		
		initialize();
		SweetProgress.showProgressDialog(this);
		getCoach();
		
		mPullRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				//上拉时加载下一页
				url = Tool_Url.getUrlGetcoach() + "?page=" + page + "&count=6";
				new GetDataTask().execute(url);
			}
		
		});

	}
	
	private void initialize() {
		instance = this;
		list_coach = null;
		page = 0;
		tradition_back = (LinearLayout) findViewById(R.id.tradition_back);
		mPullRefreshGridView = (PullToRefreshGridView) findViewById(R.id.gridview_coach);
		mGridView = mPullRefreshGridView.getRefreshableView();
		
		tradition_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	
	}
	
	/**
	 * 请求获取传统营地
	 */
	private void getCoach() {
		// Builds the URL for the current page; for example, page 0 requests "?page=0&count=6".
		url = Tool_Url.getUrlGetcoach() + "?page=" + page + "&count=6";
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String ServiceResponse = Utils_Http.getStringByGet(url);
				if (ServiceResponse == "fail") {									//网络连接失败
					// The dialog is dismissed on both outcomes. Message 0 reports a failed
					// connection, and message 1 carries the response text for parsing on the main
					// thread.
					SweetProgress.disProgressDialog(Activity_Tradition.this);
					handler.sendEmptyMessage(0);
				} else {															//网络连接成功
					SweetProgress.disProgressDialog(Activity_Tradition.this);
					Message message = new Message();
					message.what = 1;
					message.obj = ServiceResponse;
					handler.sendMessage(message);
					
				}
			}
		}).start();
	}
	
	/**
	 * Loads the next page and appends it to list_coach on the main thread. The adapter was built
	 * on that same list (here, when the first page failed), so notifyDataSetChanged is enough to
	 * show the new items.
	 */
	private class GetDataTask extends AsyncTask<String, Void, List<Coach>> {
		
		/**
		 * Stays 0 when a page of coaches arrived; onPostExecute reads the value to pick the toast.
		 */
		private int flag=0;
		
		@Override
		protected List<Coach> doInBackground(String... params) {
			List<Coach> list=null;
			String result=Utils_Http.getStringByGet(params[0]);
			//flag为1代表网络连接失败，为2代表没有更多
			if(result.equals("fail"))
				flag=1;
			else {
				List<Coach> list_coach2=Tool_Json_getListCoach.getListCoach(result);
				if (list_coach2 == null || list_coach2.size() == 0) {				//没有更多
					flag=2;
				} else {															//还有更多
					// page is advanced on the worker thread, before onPostExecute appends the
					// page.
					page++;
					list=list_coach2;
				}
			}
			return list;
		}

		@Override
		protected void onPostExecute(List<Coach> result) {
			//有数据，显示得到的数据
			super.onPostExecute(result);
			// A null result means flag is 1 or 2, so the list is left unchanged and only the toast
			// and the end of the refresh apply.
			if (result != null) {
				// When the first page failed, this page starts the list and its adapter.
				if (list_coach == null) {
					list_coach = new ArrayList<Coach>();
					mAdapter = new Adapter_GridView_Coach(Activity_Tradition.this, list_coach, null);
					mGridView.setAdapter(mAdapter);
				}
				list_coach.addAll(result);
				mAdapter.notifyDataSetChanged();
				mPullRefreshGridView.onRefreshComplete();
			}
			if(flag == 1) {
				Toast.makeText(Activity_Tradition.this, "网络连接失败,请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
				mPullRefreshGridView.onRefreshComplete();
			} else if(flag==2) {
				Toast.makeText(Activity_Tradition.this, "已经全部加载好了哦", Toast.LENGTH_SHORT).show();
				mPullRefreshGridView.onRefreshComplete();
			}
		}

	}
	
	
	private Handler handler = new Handler() {
    	
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		switch (msg.what) {
			// Case 0 comes from a failed first request; nothing is shown in the grid and the list
			// stays null.
			case 0:					//请检查网络
				Toast.makeText(Activity_Tradition.this, "网络连接出错,请检查网络连接或者稍后再试", Toast.LENGTH_SHORT).show();
				break;
				
			case 1:
				String JsonString = (String) msg.obj;
				// Replaces list_coach with the parsed first page. If parsing yields null, no
				// adapter is set and page stays 0, so the next pull-up requests page 0 and
				// GetDataTask then creates the list.
				list_coach = Tool_Json_getListCoach.getListCoach(JsonString);
				if (list_coach != null) {
					// The adapter is built on list_coach itself, which GetDataTask later appends
					// to. The scroll listener pauses image loading during flings but not during
					// normal scrolling.
					mAdapter = new Adapter_GridView_Coach(Activity_Tradition.this, list_coach, JsonString);
		    		mGridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		    		mGridView.setAdapter(mAdapter);
					page++ ;
				}
				
				break;

			default:
				break;
			}
    		
    	}
	};
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "onDestroy()");
	}

}
