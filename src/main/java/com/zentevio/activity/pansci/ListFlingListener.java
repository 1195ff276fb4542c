/*
 * Turns a rightward swipe on the article list into a back press. When the horizontal travel
 * between the fling's first and last events exceeds the screen's swipe threshold, it logs an
 * analytics event and dispatches a back key down and up to the list activity. Any other fling is
 * left to the default listener.
 */
package com.zentevio.activity.pansci;

import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zentevio.util.Analytics;
import com.zentevio.util.ScreenUtil;

class ListFlingListener extends GestureDetector.SimpleOnGestureListener{
	final PanSciList_Activity activity;
	
	ListFlingListener(PanSciList_Activity a){
		activity = a;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if ((e2.getX() - e1.getX()) > ScreenUtil.getSwipeThreshold()) {
			
			Analytics.getInstance().trackEvent("右滑回上頁", "slide");
        	// Sending both events imitates a full back key press, so the list closes through the
        	// activity's normal back handling.
        	activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        	activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        	return true;
        }else{
        	return super.onFling(e1, e2, velocityX, velocityY);
        }
	}
}
