package com.zentevio.view.MyScrollView;

public interface ScrollStateListener {
	/**
	 * Called each time the scroll direction changes.
	 */
	void onScrollDirectionChanged(ScrollState state);
}
