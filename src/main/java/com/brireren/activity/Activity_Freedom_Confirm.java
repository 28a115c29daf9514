/*
 * Shows a countdown wheel toward a fixed date and time in the current year and presets a seek bar.
 * onCreate binds views before initTimer starts the CountDownTimer, since each tick writes into the
 * wheel, and onDestroy cancels the timer. Each tick shows only the seconds left within the current
 * minute, not the whole time remaining.
 */
package com.brireren.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.format.Time;
import android.view.animation.RotateAnimation;

import com.weldetor.android_lejia.R;
import com.brireren.others.MySeekBar;
import com.todddavies.components.progressbar.ProgressWheel;
import com.umeng.analytics.MobclickAgent;

/**
 * 确认界面，带倒计时
 * 
 * @ClassName Activity_Freedom_Confirm
 * 
 */
@SuppressWarnings("deprecation")
public class Activity_Freedom_Confirm extends Activity
{
	private final String mPageName = "Lejia_Activity_Freedom_Confirm";

	private ProgressWheel timer; // 倒计时控件
	private MySeekBar freedom_confirm_seekbar; // 防止误触发拿取优惠的控件
	/**
	 * Seconds within the current minute, from 0 to 59, taken from the last tick.
	 */
	private int mDisplaySeconds; // 显示进度条的秒数
	private CountDownTimer countDownTimer; // 倒计时,界面销毁时取消

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_freedom_confirm);

		initViews();
		initTimer();
		initialize();
	}

	/**
	 * 初始化
	 * 
	 * @Title: initialize
	 */
	private void initialize()
	{
		freedom_confirm_seekbar.setProgress(65); // 默认进度65
	}

	/**
	 * widget控件初始化，获取
	 * 
	 * @Title: initViews
	 */
	private void initViews()
	{
		timer = (ProgressWheel) findViewById(R.id.freedom_confirm_timer);
		freedom_confirm_seekbar = (MySeekBar) findViewById(R.id.freedom_confirm_seekbar);
	}

	/**
	 * Target date and time fields; only the year is taken from the clock, in initTimer.
	 */
	Time conferenceTime = new Time(Time.getCurrentTimezone()); // 指定时区
	int hour = 22; // 目标时间的小时
	int minute = 33; // 分钟
	int second = 60; // 秒钟
	int year;

	int monthDay = 28; // 具体时间
	int month = 7; // 具体时间的月

	private void initTimer()
	{
		conferenceTime.setToNow(); // 设置时间为当前时间
		year = conferenceTime.year; // 获取当前年

		// Time months count from 0, so 7 is August, and second 60 rolls over to minute 34, second
		// 0, once normalize runs.
		conferenceTime.set(second, minute, hour, monthDay, month, year); // 年月日时分秒
		conferenceTime.normalize(true); // 规范化时间

		long confMillis = conferenceTime.toMillis(true);

		// If the target has already passed this year, milliDiff is zero or negative, and
		// CountDownTimer then calls onFinish straight away.
		long milliDiff = confMillis - System.currentTimeMillis(); // 距目标时间的剩余毫秒

		countDownTimer = new CountDownTimer(milliDiff, 1000)
		{
			@Override
			public void onTick(long millisUntilFinished)
			{
				// [0,59]
				mDisplaySeconds = (int) (millisUntilFinished / 1000 % 60);
				RotateAnimation anAnimation = new RotateAnimation(0, 90, 250,
						273);
				anAnimation.setFillAfter(true); // 设置保持动画最后的状态
				timer.setText(String.valueOf(mDisplaySeconds));
				// 每秒对应6度
				timer.setProgress(mDisplaySeconds * 6);
			}

			@Override
			public void onFinish()
			{
				timer.setText("0");
				timer.setProgress(0);
			}
		}.start();

	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(mPageName); // 手动统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(mPageName); // 统计页面结束
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Stops the ticks so they no longer write into the wheel after the screen is gone.
		countDownTimer.cancel();
	}
}
