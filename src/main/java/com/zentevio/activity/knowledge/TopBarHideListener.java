/*
 * Hides the detail screen's top bar once its slide-out animation ends, setting GONE only after the
 * bar has finished leaving the screen.
 */
package com.zentevio.activity.knowledge;

import android.view.View;
import android.view.animation.Animation;

class TopBarHideListener
    implements Animation.AnimationListener
{
    final KnowledgeDetail_Activity activity;

    TopBarHideListener(KnowledgeDetail_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // Until this runs the bar still reports VISIBLE, so the activity's checks treat it as
        // shown.
        activity.topBarLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
