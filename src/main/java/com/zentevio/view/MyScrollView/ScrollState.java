package com.zentevio.view.MyScrollView;

/**
 * UP: the content moves up (the reader goes further down the page). DOWN: it moves back down.
 */
public enum ScrollState {
	UP, DOWN;

	/**
	 * Tells the listener when a scroll from oldt to t turns the direction away from last, and
	 * returns the direction now. MyScrollView and MyWebView both track theirs with it.
	 */
	public static ScrollState track(ScrollState last, int t, int oldt, ScrollStateListener listener) {
		ScrollState state = t > oldt ? UP : DOWN;
		if (t == oldt || state == last) {
			return last;
		}
		if (listener != null) {
			listener.onScrollDirectionChanged(state);
		}
		return state;
	}
}
