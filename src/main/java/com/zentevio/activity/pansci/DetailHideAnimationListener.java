/*
 * Sets the top bar to GONE when its slide-out animation ends. Until then the bar stays visible, so
 * the activity's visibility check treats it as shown for the whole animation.
 */
package com.zentevio.activity.pansci;

import android.view.View;
import android.view.animation.Animation;

class DetailHideAnimationListener implements Animation.AnimationListener{

	final PanSciDetail_Activity activity;
	
	DetailHideAnimationListener(PanSciDetail_Activity a){
		activity = a;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		activity.topBar.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}
}
