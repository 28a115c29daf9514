/*
 * Shows one coach's profile and comment list in a pull-to-refresh list. onCreate takes the coach
 * stored in the application object, resets the static paging counters and builds a list header
 * from the coach's fields; the first comments come with the coach object itself. Pulling up builds
 * a comment URL from the current page and page size and runs GetDataTask, which fetches and parses
 * on a background thread and then appends the new comments on the main thread. The public static
 * instance field lets other classes reach this activity.
 */
package com.brireren.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetor.android_lejia.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.brireren.adapter.Adapter_ListView_CoachDetails;
import com.brireren.bean.Coach;
import com.brireren.bean.CoachComment;
import com.brireren.circleview.CircleImageView;
import com.brireren.others.RatingBarView;
import com.brireren.tools.Tool_Json_getCoachComment;
import com.brireren.tools.Tool_Url;
import com.brireren.utils.Utils_Http;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class Activity_CoachDetail extends Activity implements View.OnClickListener {
	private final static String TAG="Activity_CoachDetail";
	private Application_Main app;
	private Coach coach;
	private PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;
	private Adapter_ListView_CoachDetails mAdapter;
	private List<CoachComment> list_coachcomment;

	/**
	 * Next comment page to request; starts at 1 and is advanced by GetDataTask. It is static, so
	 * every instance shares it, which is why onCreate resets it.
	 */
	public static int coach_comment_page;
	/**
	 * Page size sent as comm_count; onCreate sets it to 6.
	 */
	public static int coach_comment_pagecount;

	private LinearLayout ll_back;
	private LinearLayout ll_baoming;
	private CircleImageView coach_img;
	private ImageView coach_sex;
	private TextView coach_name;
	private TextView coach_studentnum;// 学员数目
	private TextView coach_passrate;
	private TextView coach_numfuwu;
	private TextView coach_numjiaoxue;
	private TextView coach_numzonghe;
	private RatingBarView coach_fuwu;
	private RatingBarView coach_jiaoxue;
	private RatingBarView coach_zonghe;
	private String string_imgurl;
	private int passrate;
	private TextView coachdetails_main_price;

	/**
	 * Set to this activity in onCreate; nothing in this class clears it.
	 */
	public static Activity_CoachDetail instance = null;

	// 友盟
	private final String mPageName = "Lejia_Activity_CoachDetail";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coach_details);
		app = (Application_Main) getApplication();
		// A coach must already be stored in the application object, since initViews reads its
		// fields without a null check.
		coach = app.getCoach();
		// Without this reset a second visit would carry on from the page count left by the
		// previous coach.
		coach_comment_page=1;
		coach_comment_pagecount=6;
		instance = this;
		initViews();
	}

	private void initViews() {
		
		ll_back = (LinearLayout) findViewById(R.id.activity_coach_back);
		ll_baoming = (LinearLayout) findViewById(R.id.coach_details_register);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_coach_details);
		mListView = mPullToRefreshListView.getRefreshableView();
		registerForContextMenu(mListView);
		
		ll_back.setOnClickListener(this);
		ll_baoming.setOnClickListener(this);
		
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View headerView = mLayoutInflater.inflate(
				R.layout.listview_coachdetails_mainitem, null);
		// Footer used only when the coach has no comments.
		View footView=mLayoutInflater.inflate(R.layout.listview_coachdetails_nocomment, null);
		coach_img = (CircleImageView) headerView
				.findViewById(R.id.coachdetails_main_coach_img);
		coach_sex = (ImageView) headerView
				.findViewById(R.id.coachdetails_main_sex);
		coach_name = (TextView) headerView
				.findViewById(R.id.coachdetails_main_name);
		coach_studentnum = (TextView) headerView
				.findViewById(R.id.coachdetails_main_num);
		coach_passrate = (TextView) headerView
				.findViewById(R.id.coachdetails_main_passrate);
		coach_numfuwu = (TextView) headerView
				.findViewById(R.id.coachdetails_main_numfuwu);
		coach_numjiaoxue = (TextView) headerView
				.findViewById(R.id.coachdetails_main_numjiaoxue);
		coach_numzonghe = (TextView) headerView
				.findViewById(R.id.coachdetails_main_numzonghe);
		coach_fuwu = (RatingBarView) headerView
				.findViewById(R.id.coachdetails_main_fuwu);
		coach_jiaoxue = (RatingBarView) headerView
				.findViewById(R.id.coachdetails_main_jiaoxue);
		coach_zonghe = (RatingBarView) headerView
				.findViewById(R.id.coachdetails_main_zonghe);
		coachdetails_main_price = (TextView) headerView
				.findViewById(R.id.coachdetails_main_price);

		// 性别
		if (coach.getSex() == 1) {
			// 男
			coach_sex.setImageResource(R.drawable.xinbie_nan_png);
		} else {
			// 女
			coach_sex.setImageResource(R.drawable.xinbie_nv_png);
		}

		coach_name.setText(coach.getName());// 姓名
		coach_studentnum
				.setText("报名学员数量\t\t" + coach.getRegisterNumber());// 学生人数
		// Guards the division: with no registrations the rate shows as 100%. Otherwise integer
		// division truncates, e.g. 7 passed of 9 registered gives 700 / 9 = 77%.
		if (coach.getRegisterNumber() == 0) {
			passrate = 100;
		} else {
			passrate = (coach.getPassNumber() * 100) / coach
				.getRegisterNumber();// 通过率
		}
		coach_passrate.setText("通过率 " + passrate + "%");

		coach_fuwu.setStar(coach.getServiceStar());// 星级
		// Adding "" turns the number into a String, so setText gets text rather than a numeric
		// argument.
		coach_numfuwu.setText(coach.getServiceStar() + "");// 数字
		coach_jiaoxue.setStar(coach.getTeachStar());
		coach_numjiaoxue.setText(coach.getTeachStar() + "");
		coach_zonghe.setStar(coach.getStar());
		coach_numzonghe.setText(coach.getStar() + "");
		
		coachdetails_main_price.setText("价格\t\t"+String.valueOf(coach.getFee()));

		string_imgurl = coach.getAvatar();
		// 显示图片
		ImageLoader.getInstance().displayImage(string_imgurl, coach_img);

		// The header is added before setAdapter, which older Android versions require for header
		// views.
		mListView.addHeaderView(headerView);// 添加头部
		
		list_coachcomment = coach.getCoachComments();
		// With no comments a non-selectable footer holds the empty message and pull-to-refresh is
		// disabled, so onPullUpToRefresh can't run while mAdapter is still null.
		if (list_coachcomment == null||list_coachcomment.size()==0) {
			mListView.addFooterView(footView,null,false);
			mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
			// Setting an adapter, even null, is what makes the list show its header and footer
			// views.
			mListView.setAdapter(null);
		} else {
			mAdapter = new Adapter_ListView_CoachDetails(this, list_coachcomment);
			// Image loading pauses only while the list is flung, not during ordinary scrolls.
			mListView
					.setOnScrollListener(new PauseOnScrollListener(ImageLoader
							.getInstance(), false, true));
			mListView.setAdapter(mAdapter);
		}
		
		 mPullToRefreshListView
			.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					// 不作处理
				}

				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					// E.g. coach id 12 on page 2 gives "?coachid=12&comm_page=2&comm_count=6"
					// after the base URL.
					String url = Tool_Url.getUrlGetcoachcomment() + "?coachid="
							+ coach.getCoachid() + "&comm_page="
							+ coach_comment_page + "&comm_count="
							+ coach_comment_pagecount;
					Log.i(TAG,"url="+url);
					// 上拉加载更多
					new GetDataTask().execute(url);
				}
			});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_coach_back:
			finish();
			break;

		case R.id.coach_details_register:
			// 报名
			Intent intent = new Intent(Activity_CoachDetail.this,
					Activity_Tradition_Confirm.class);
			startActivity(intent);
			overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;

		default:
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// 友盟
		MobclickAgent.onPageStart(mPageName); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	/**
	 * flag tells onPostExecute the outcome: 0 for a loaded page, 1 for a failed request, 2 for an
	 * empty page. It is written in doInBackground and read in onPostExecute, which AsyncTask runs
	 * after it.
	 */
	private class GetDataTask extends AsyncTask<String, Void, List<CoachComment>> {
		private int flag = 0;

		@Override
		protected List<CoachComment> doInBackground(String... params) {
			List<CoachComment> list = null;
			String url = params[0];
			String jsonString = Utils_Http.getStringByGet(url);
			// The HTTP helper reports a failed request as the literal string "fail", not as null
			// or an exception.
			if (jsonString.equals("fail")) {// 请求失败
				flag = 1;
			} else {
				List<CoachComment> list_new = Tool_Json_getCoachComment
						.getCoachComment("coachComments", jsonString);
				if (list_new == null||list_new.size()==0) {
					flag = 2;
				} else {
					// The page advances only when a non-empty batch arrives, so an empty reply
					// retries the same page next time. New items are appended to the list the
					// adapter already holds, on the main thread in onPostExecute.
					coach_comment_page++;
					list = list_new;
				}
			}

			return list;
		}

		@Override
		protected void onPostExecute(List<CoachComment> result) {
			super.onPostExecute(result);
			// result is non-null only when a non-empty page arrived; both failure cases return
			// null.
			if (result != null) {
				// 加载更多完成
				list_coachcomment.addAll(result);
				mAdapter.notifyDataSetChanged();
				mPullToRefreshListView.onRefreshComplete();
			}

			// Each failure path also ends the refresh, so the loading indicator doesn't keep
			// spinning.
			if (flag == 1) {
				Toast.makeText(Activity_CoachDetail.this, "网络连接失败,请检查网络或稍后再试",
						Toast.LENGTH_SHORT).show();
				mPullToRefreshListView.onRefreshComplete();
			} else if (flag == 2) {
				Toast.makeText(Activity_CoachDetail.this, "已经全部加载好了哦",
						Toast.LENGTH_SHORT).show();
				mPullToRefreshListView.onRefreshComplete();
			}
			
		}
	}

}
