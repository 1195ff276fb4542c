/*
 * Sets the detail screen's top bar to GONE when the hiding animation finishes.
 * onScrollDirectionChanged reads that visibility to decide whether to show or hide the bar next.
 */
package com.zentevio.activity.issues;

import android.view.View;
import android.view.animation.Animation;

class TopBarAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        activity.topBar.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    TopBarAnimationListener(final IssuesDetail_Activity activity) {
        this.activity = activity;
    }

    final IssuesDetail_Activity activity;
    
}
