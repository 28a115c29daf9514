/*
 * Draws five star paths side by side across the view. Each star is filled amber or grey by
 * comparing its index with a stored rating. setStar clamps and redraws, getStar rounds, and when
 * clicking is enabled an up event sets the rating from its x position. onMeasure asks for a 20 dp
 * square per star.
 */
package com.brireren.others;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五星评分控件:显示0到5颗星,可点击时由用户点选星数
 */
public class RatingBarView extends View {

	private static final int STAR_COUNT = 5;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mStar = new Path();
	private double mStarValue;
	private boolean mClickable;

	public RatingBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	//显示的星数
	public void setStar(double star) {
		// Clamps into 0..5, so 7 becomes 5 and -1 becomes 0.
		mStarValue = Math.max(0, Math.min(STAR_COUNT, star));
		invalidate();
	}

	//用户选择的星数,0表示未选
	public int getStar() {
		// Math.round rounds halves up: 3.5 gives 4 and 0.4 gives 0.
		return (int) Math.round(mStarValue);
	}

	//是否允许点击评分
	public void setmClickable(boolean clickable) {
		mClickable = clickable;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Width 0 means not yet laid out, and the division below would then be meaningless, so the
		// default View handling is used.
		if (!mClickable || getWidth() == 0) {
			return super.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Each star owns a fifth of the width. With width 500 and x 230, 230/100 = 2.3,
			// truncated to 2 plus one gives 3. A touch at the far right edge computes 6, which
			// setStar clamps to 5.
			int star = (int) (event.getX() / (getWidth() / (float) STAR_COUNT)) + 1;
			setStar(star);
			performClick();
		}
		// Consuming ACTION_DOWN is what makes ACTION_UP arrive here.
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 20 dp in pixels; at density 2 each star is 40 px, asking for 200×40 subject to the
		// parent's specs.
		int size = (int) (20 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(resolveSize(size * STAR_COUNT, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = getWidth() / (float) STAR_COUNT;
		// 90 % of half the smaller of cell width and height, leaving a margin around each star.
		float radius = Math.min(size, getHeight()) / 2f * 0.9f;
		for (int i = 0; i < STAR_COUNT; i++) {
			float cx = size * i + size / 2f;
			float cy = getHeight() / 2f;
			mStar.reset();
			for (int p = 0; p < 10; p++) {
				// Ten vertices 36° apart, starting straight up at −π/2. Even ones sit on the outer
				// radius and odd ones at 45 % of it, which forms the points.
				double angle = Math.PI / 5 * p - Math.PI / 2;
				float r = p % 2 == 0 ? radius : radius * 0.45f;
				float x = cx + (float) (r * Math.cos(angle));
				float y = cy + (float) (r * Math.sin(angle));
				if (p == 0) {
					mStar.moveTo(x, y);
				} else {
					mStar.lineTo(x, y);
				}
			}
			mStar.close();
			// Star i fills when the value is at least i + 0.5, so 2.5 fills stars 0, 1 and 2.
			mPaint.setColor(i + 0.5 <= mStarValue ? Color.rgb(0xFF, 0xB3, 0x00) : Color.rgb(0xDD, 0xDD, 0xDD));
			canvas.drawPath(mStar, mPaint);
		}
	}
}
