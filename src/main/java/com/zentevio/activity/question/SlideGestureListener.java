/*
 * Turns a horizontal fling into an answer. It compares the gesture's start and end x positions
 * against the screen's swipe threshold and clicks the matching option button on Question_Activity,
 * so a swipe takes the same path as a tap.
 */
package com.zentevio.activity.question;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zentevio.util.Analytics;
import com.zentevio.util.ScreenUtil;

final class SlideGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final Question_Activity activity;
	
	SlideGestureListener(Question_Activity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
    		float velocityX, float velocityY)
	{
		boolean consumed = true;
		
		// A rightward swipe picks option 2 and a leftward one picks option 1; anything shorter
		// falls back to the default result.
		if(e2.getX() - e1.getX() > ScreenUtil.getSwipeThreshold()){
			Analytics.getInstance().trackEvent("滑動選項", "slide");
			activity.option2Button.performClick();
		}
		else if(e1.getX() - e2.getX() > ScreenUtil.getSwipeThreshold()){
			Analytics.getInstance().trackEvent("滑動選項", "slide");
			activity.option1Button.performClick();
		}
		else{
			consumed = super.onFling(e1, e2, velocityX, velocityY);
		}
		return consumed;
	}
}
