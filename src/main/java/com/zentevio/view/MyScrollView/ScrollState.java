package com.zentevio.view.MyScrollView;

/**
 * UP: the content moves up (the reader goes further down the page). DOWN: it moves back down.
 */
public enum ScrollState {
	UP, DOWN
}
