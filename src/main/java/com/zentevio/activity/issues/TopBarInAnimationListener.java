package com.zentevio.activity.issues;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the top bar as the slide-in starts, so the animation can be seen.
 */
class TopBarInAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(final Animation animation) {
        activity.topBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    TopBarInAnimationListener(final IssuesDetail_Activity activity) {
        this.activity = activity;
    }

    final IssuesDetail_Activity activity;
    
}
