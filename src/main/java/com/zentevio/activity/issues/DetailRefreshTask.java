/*
 * Runnable that hides the detail activity's progress indicator when posted, such as after a delay.
 */
package com.zentevio.activity.issues;

class DetailRefreshTask implements Runnable {

    DetailRefreshTask(final IssuesDetail_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissProgress();
    }

    final IssuesDetail_Activity activity;

}
