/*
 * Web view that feeds each scroll step through ScrollState.track and keeps the returned direction,
 * so its listener hears only changes of direction.
 */
package com.zentevio.view.MyWebView;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.zentevio.view.MyScrollView.ScrollState;
import com.zentevio.view.MyScrollView.ScrollStateListener;

/**
 * A web view that reports each change of scroll direction, as MyScrollView does.
 */
public class MyWebView extends WebView {
	private ScrollStateListener directionListener = null;
	/**
	 * Starts null, so the first move in either direction is reported; equal offsets leave it
	 * unchanged.
	 */
	private ScrollState direction = null;

	public MyWebView(Context context) {
		super(context);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMyScrollViewUpDownListen(ScrollStateListener listener) {
		directionListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		direction = ScrollState.track(direction, t, oldt, directionListener);
	}
}
