package com.zentevio.view.MyScrollView;

public interface ScrollListener {
	/**
	 * Called as the view reaches its bottom (true) or leaves it (false).
	 */
	void onBottomStateChanged(int id, boolean bottom);
}
