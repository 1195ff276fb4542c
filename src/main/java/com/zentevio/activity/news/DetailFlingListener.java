/*
 * Turns a fling on the detail screen into a back action when its rightward travel exceeds
 * ScreenUtil.getSwipeThreshold(): it logs an analytics event and sends the activity a KEYCODE_BACK
 * down/up pair, then returns true so the touch is consumed. Only horizontal distance is compared,
 * so vertical movement and velocity play no part.
 */
package com.zentevio.activity.news;

import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zentevio.util.Analytics;
import com.zentevio.util.ScreenUtil;

class DetailFlingListener extends GestureDetector.SimpleOnGestureListener {

	final FlashDetail_Activity activity;
	
	DetailFlingListener(FlashDetail_Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){
		boolean bFling = false;
		// A rightward swipe goes back to the previous page
		if (e2.getX()-e1.getX() > ScreenUtil.getSwipeThreshold()) {
			bFling = true;
			Analytics.getInstance().trackEvent("右滑回上頁", "slide");
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}else 
		{	
			// Leftward or short flings go to SimpleOnGestureListener, whose onFling returns false,
			// so the touch continues to the views.
			bFling = super.onFling(e1, e2, velocityX, velocityY);
		}	
		return bFling;
    }	
}
