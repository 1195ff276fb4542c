/*
 * Gesture listener for the detail screen. A rightward fling longer than the shared swipe threshold
 * is logged and then turned into a back key press. Any other fling is left to the default
 * listener.
 */
package com.zentevio.activity.knowledge;

import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zentevio.util.Analytics;
import com.zentevio.util.ScreenUtil;

class DetailFlingListener extends GestureDetector.SimpleOnGestureListener
{
    final KnowledgeDetail_Activity activity;

    DetailFlingListener(KnowledgeDetail_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        boolean consumed = false;
        // a long enough swipe to the right acts as the back key
        if(e2.getX() - e1.getX() > ScreenUtil.getSwipeThreshold())
        {
            Analytics.getInstance().trackEvent("\u53F3\u6ED1\u56DE\u4E0A\u9801", "slide");
            // A DOWN followed by an UP forms a full key press, which the activity handles like the
            // hardware back key.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            consumed = true;
        } else
        {
            // The base SimpleOnGestureListener returns false, so other flings are not consumed.
            consumed = super.onFling(e1, e2, velocityX, velocityY);
        }
        return consumed;
    }
}
