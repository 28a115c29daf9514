/*
 * Builds a sliding drawer by shifting the last child right over the first. open and close animate
 * that offset between 0 and the menu width. Touch handling intercepts mostly horizontal drags,
 * follows the finger within that range, and on release picks open or closed. mOpen holds the
 * chosen state and makes a tap on the shifted content close it.
 */
package com.brireren.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 侧滑菜单:第一个子View是左侧菜单,最后一个是主界面。主界面右移露出菜单;
 * 打开时点击主界面关闭菜单,左右拖动打开或关闭菜单。
 */
public class DragLayout extends FrameLayout {

	private final int mTouchSlop;
	private View mMenu;
	private View mMain;
	private boolean mOpen;
	private float mDownX;
	private float mDownY;
	private float mDownTranslation;

	public DragLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Needs at least one child; with only one, menu and main are the same view.
		mMenu = getChildAt(0);
		mMain = getChildAt(getChildCount() - 1);
	}

	public void open() {
		mOpen = true;
		// Before layout the menu width is 0, so opening then moves nothing.
		mMain.animate().translationX(mMenu.getWidth()).setDuration(250);
	}

	public void close() {
		mOpen = false;
		mMain.animate().translationX(0).setDuration(250);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			// The translation at down is kept so moves are applied relative to where the drag
			// began, whether the menu was open or closed.
			mDownTranslation = mMain.getTranslationX();
			// 菜单打开时,主界面上的触摸全部由本控件处理
			return mOpen && ev.getX() >= mMain.getTranslationX();
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - mDownX;
			// Intercepts once horizontal travel exceeds the slop and beats vertical travel. With
			// slop 16, dx 20 and dy 5 intercepts; dx 20 and dy 30 leaves the event to the child.
			return Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY);
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// mDownX comes from onInterceptTouchEvent, which sees every ACTION_DOWN before this method
		// does.
		float dx = ev.getX() - mDownX;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// Clamped to the menu width: with a 300 px menu, starting closed, dx 400 gives 300 and
			// dx −50 gives 0.
			mMain.setTranslationX(Math.max(0, Math.min(mMenu.getWidth(), mDownTranslation + dx)));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A rightward drag past the slop opens, a leftward one closes, and a release within
			// the slop while open (a tap on the shifted content) closes.
			if (dx > mTouchSlop) {
				open();
			} else if (dx < -mTouchSlop || mOpen) {
				close();
			}
			break;
		default:
			break;
		}
		// Returning true keeps the rest of the gesture coming here.
		return true;
	}
}
