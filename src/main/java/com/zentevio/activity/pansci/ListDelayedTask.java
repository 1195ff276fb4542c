/*
 * Runnable that dismisses the list page's progress indicator one second after each page response.
 */
package com.zentevio.activity.pansci;

class ListDelayedTask implements Runnable{
	
	final PanSciList_Activity activity;
	
	ListDelayedTask(PanSciList_Activity a){
		activity = a;
	}
	
	@Override
	public void run() {
		activity.dismissProgress();
	}
}
