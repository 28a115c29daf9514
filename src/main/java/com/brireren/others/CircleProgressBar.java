/*
 * Ring progress view that draws a grey full circle, a blue arc running clockwise from the top for
 * the progress, and the percentage as centred text. The stroke width and text size scale with
 * screen density.
 */
package com.brireren.others;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条:画出0到100的进度和百分比
 */
public class CircleProgressBar extends View {

	private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mProgress;

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mRingPaint.setStyle(Paint.Style.STROKE);
		mRingPaint.setStrokeWidth(8 * density);
		mTextPaint.setColor(Color.DKGRAY);
		mTextPaint.setTextSize(20 * density);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setProgress(int progress) {
		// Clamped to 0..100, so 130 becomes 100 and -5 becomes 0. invalidate then schedules a
		// redraw.
		mProgress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	public int getProgress() {
		return mProgress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Inset by a full stroke width so the stroke, which is centred on the oval's edge, stays
		// inside the view.
		float inset = mRingPaint.getStrokeWidth();
		RectF bounds = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
		mRingPaint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
		canvas.drawArc(bounds, 0, 360, false, mRingPaint);
		mRingPaint.setColor(Color.rgb(0x2E, 0x9A, 0xFE));
		// Start angle -90 is the top, and each percent is 3.6 degrees, so 25 gives a 90 degree
		// sweep.
		canvas.drawArc(bounds, -90, mProgress * 3.6f, false, mRingPaint);
		// Shifts the baseline by half of ascent plus descent so the text is centred vertically
		// instead of sitting on the middle line.
		float y = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
		canvas.drawText(mProgress + "%", getWidth() / 2f, y, mTextPaint);
	}
}
