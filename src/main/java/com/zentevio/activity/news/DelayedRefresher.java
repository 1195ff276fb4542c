/*
 * Runnable that dismisses the detail screen's progress indicator; posted one second after a
 * daily-post response.
 */
package com.zentevio.activity.news;

class DelayedRefresher implements Runnable {
	final FlashDetail_Activity activity;

	DelayedRefresher(FlashDetail_Activity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.dismissProgress();
	}	
}
