/*
 * Runnable that hides the home activity's progress indicator when posted, such as after a delay.
 */
package com.zentevio.activity.home;

class HomeRefreshTask implements Runnable {

    HomeRefreshTask(final Home_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissProgress();
    }
    
    final Home_Activity activity;

}
