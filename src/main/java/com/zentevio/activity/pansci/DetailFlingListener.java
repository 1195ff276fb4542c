/*
 * Turns a rightward swipe on the article page into a back press. When the horizontal travel from
 * the touch-down event to the fling's end event is larger than the screen's swipe threshold, it
 * logs an analytics event and dispatches a back key down and up to the activity. Otherwise the
 * fling falls through to the default listener, which does not consume it.
 */
package com.zentevio.activity.pansci;

import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zentevio.util.Analytics;
import com.zentevio.util.ScreenUtil;

class DetailFlingListener extends GestureDetector.SimpleOnGestureListener{
	final PanSciDetail_Activity activity;
	
	DetailFlingListener(PanSciDetail_Activity a){
		activity = a;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if ((e2.getX() - e1.getX()) > ScreenUtil.getSwipeThreshold()) {
			Analytics.getInstance().trackEvent("右滑回上頁","slide");
        	// Sending down then up imitates a full back press, so the activity's onKeyDown can
        	// first step back through web history.
        	activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        	activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        	return true;
        }else{
        	return super.onFling(e1, e2, velocityX, velocityY);
        }
	}
}
