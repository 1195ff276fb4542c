package com.zentevio.activity.issues;

import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zentevio.util.Analytics;
import com.zentevio.util.ScreenUtil;

/**
 * Treats a long rightward fling as a back press.
 */
class DetailFlingListener extends GestureDetector.SimpleOnGestureListener {
    
    DetailFlingListener(final IssuesDetail_Activity activity) {
        this.activity = activity;
    }

    /** Sliding responding logic */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
        // Horizontal travel to the right must exceed the swipe threshold. Leftward or shorter
        // flings fall through to the default.
        if ((e2.getX() - e1.getX()) > ScreenUtil.getSwipeThreshold()) {
            // Trigger back button pressing event
            Analytics.getInstance().trackEvent("右滑回上頁", "slide");

            KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            activity.dispatchKeyEvent(key);
            key = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
            activity.dispatchKeyEvent(key);
            // Returning true consumes the fling, so dispatchTouchEvent stops the event.
            return true;
        }

        return super.onFling(e1, e2, vx, vy);
    }
    
    final IssuesDetail_Activity activity;
}
