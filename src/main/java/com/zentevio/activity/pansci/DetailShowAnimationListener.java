package com.zentevio.activity.pansci;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the top bar as the slide-in starts, so the animation can be seen.
 */
class DetailShowAnimationListener implements Animation.AnimationListener{

	final PanSciDetail_Activity activity;
	
	DetailShowAnimationListener(PanSciDetail_Activity a){
		activity = a;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		activity.topBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {}

	@Override
	public void onAnimationRepeat(Animation animation) {}
}
