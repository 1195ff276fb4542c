/*
 * Callbacks fired when the slider ball is dragged to either edge.
 */
package com.zentevio.view.Question;

public interface SliderListener {
	void onReachRight();

	void onReachLeft();
}
