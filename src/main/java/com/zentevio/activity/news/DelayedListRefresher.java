/*
 * Runnable that dismisses the list screen's progress indicator; posted one second after each page
 * response.
 */
package com.zentevio.activity.news;

class DelayedListRefresher implements Runnable {

	final FlashList_Activity activity;

	DelayedListRefresher(FlashList_Activity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.dismissProgress();
	}
	
}
