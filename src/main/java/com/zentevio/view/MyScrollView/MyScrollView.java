/*
 * Scroll view that passes each scroll step to ScrollState.track to follow direction changes. It
 * tells the bottom listener, with the view's id, only when the at-bottom state flips.
 */
package com.zentevio.view.MyScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A scroll view that reports reaching or leaving its bottom and each change of scroll direction.
 */
public class MyScrollView extends ScrollView {
	private ScrollListener bottomListener = null;
	private ScrollStateListener directionListener = null;
	private boolean atBottom = false;
	/**
	 * Null until the first real move, so the first scroll in either direction is reported.
	 */
	private ScrollState direction = null;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMyScrollViewBottomListen(ScrollListener listener) {
		bottomListener = listener;
	}

	public void setMyScrollViewUpDownListen(ScrollStateListener listener) {
		directionListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		direction = ScrollState.track(direction, t, oldt, directionListener);

		View child = getChildAt(0);
		// At bottom when scroll offset plus view height reaches the child's measured height, e.g.
		// 600 + 400 >= 1000; with no child it is never at bottom.
		boolean bottom = child != null && t + getHeight() >= child.getMeasuredHeight();
		if (bottom != atBottom) {
			atBottom = bottom;
			if (bottomListener != null) {
				bottomListener.onBottomStateChanged(getId(), bottom);
			}
		}
	}
}
