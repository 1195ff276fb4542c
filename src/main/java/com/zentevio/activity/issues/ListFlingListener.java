/*
 * Turns a long rightward fling on the issue list into a back key press and logs the gesture first.
 */
package com.zentevio.activity.issues;

import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zentevio.util.Analytics;
import com.zentevio.util.ScreenUtil;

class ListFlingListener extends GestureDetector.SimpleOnGestureListener {

    /** 滑动响应 */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
        // Rightward travel must exceed the swipe threshold. Other flings get the default handling.
        if ((e2.getX() - e1.getX()) > ScreenUtil.getSwipeThreshold()) {
            // Trigger back button pressing event
            Analytics.getInstance().trackEvent("右滑回上頁", "slide");

            // Both halves are sent because the default Activity back handling acts on the key up
            // that follows a tracked key down.
            KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            activity.dispatchKeyEvent(key);
            key = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
            activity.dispatchKeyEvent(key);

            // Returning true marks the fling as consumed, so the activity's touch dispatch
            // swallows the event.
            return true;
        }

        return super.onFling(e1, e2, vx, vy);
    }
    
    ListFlingListener(final IssuesList_Activity activity) {
        this.activity = activity;
    }

    final IssuesList_Activity activity;
}
