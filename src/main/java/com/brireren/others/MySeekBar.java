/*
 * Lets a touch gesture move the progress only if its ACTION_DOWN lands on or near the thumb. Any
 * other gesture is swallowed until the next ACTION_DOWN.
 */
package com.brireren.others;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 防止误触发拿取优惠的控件:只有从滑块上开始的拖动才会改变进度
 */
public class MySeekBar extends SeekBar {

	private boolean mDragging;

	public MySeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The tolerance is one full thumb width either side of its centre. With a width of 40
			// and centre 100, x minus left padding may range from 60 to 140.
			mDragging = getThumb() != null && getThumb().getBounds().width() > 0
					&& Math.abs(event.getX() - getPaddingLeft() - getThumb().getBounds().centerX()) <= getThumb().getBounds().width();
		}
		if (!mDragging) {
			// Returning true consumes the rejected gesture, so no other view gets it.
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			// Resetting before delegating still lets SeekBar finish its own drag handling.
			mDragging = false;
		}
		return super.onTouchEvent(event);
	}
}
