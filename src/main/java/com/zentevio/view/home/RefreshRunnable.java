/*
 * Closes the host activity's loading screen when run; HomeView posts it after each page reply.
 */
package com.zentevio.view.home;

import com.zentevio.activity.BaseActivity;

class RefreshRunnable implements Runnable {
	final HomeView homeView;
	
	RefreshRunnable(HomeView homeView) {
		this.homeView = homeView;
	}
	
	@Override
	public void run() {
		((BaseActivity) this.homeView.context).dismissProgress();
	}
}
