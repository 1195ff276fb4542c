/*
 * Completes the top bar's slide-out by setting it GONE only when the out animation ends, so it
 * stays visible while it animates and later visibility checks see it hidden.
 */
package com.zentevio.activity.news;

import android.view.View;
import android.view.animation.Animation;

class HideTopBarListener implements Animation.AnimationListener {
	final FlashDetail_Activity activity;

	HideTopBarListener(FlashDetail_Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		activity.topBarLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
			
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}	
}
