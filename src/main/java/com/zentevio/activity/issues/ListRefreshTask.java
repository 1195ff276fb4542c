/*
 * Runnable that hides the issue list's progress indicator when posted, such as after a delay.
 */
package com.zentevio.activity.issues;

class ListRefreshTask implements Runnable {

    ListRefreshTask(final IssuesList_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissProgress();
    }

    final IssuesList_Activity activity;

}
