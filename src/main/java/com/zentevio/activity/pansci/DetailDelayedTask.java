/*
 * Runnable that dismisses the detail page's progress indicator, posted one second after each
 * article response.
 */
package com.zentevio.activity.pansci;

class DetailDelayedTask implements Runnable{
	
	final PanSciDetail_Activity activity;
	
	DetailDelayedTask(PanSciDetail_Activity a){
		activity = a;
	}
	
	@Override
	public void run() {
		activity.dismissProgress();
	}
}
