package com.zentevio.activity.knowledge;

import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zentevio.util.Analytics;
import com.zentevio.util.ScreenUtil;

/**
 * Turns a rightward fling on the list screen into a back press.
 */
class ListFlingListener extends GestureDetector.SimpleOnGestureListener
{
    final KnowledgeList_Activity activity;

    ListFlingListener(KnowledgeList_Activity knowledgelist_activity)
    {
        activity = knowledgelist_activity;
    }

    @Override
    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        boolean flag = false;
        // a long enough swipe to the right acts as the back key
        if(motionevent1.getX() - motionevent.getX() > ScreenUtil.getSwipeThreshold())
        {
            Analytics.getInstance().trackEvent("\u53F3\u6ED1\u56DE\u4E0A\u9801", "slide");
            // 0 and 1 are KeyEvent.ACTION_DOWN and ACTION_UP, and 4 is KEYCODE_BACK.
            activity.dispatchKeyEvent(new KeyEvent(0, 4));
            activity.dispatchKeyEvent(new KeyEvent(1, 4));
            flag = true;
        } else
        {
            // Other flings get the default result, which leaves the event unconsumed.
            flag = super.onFling(motionevent, motionevent1, f, f1);
        }
        return flag;
    }
}
