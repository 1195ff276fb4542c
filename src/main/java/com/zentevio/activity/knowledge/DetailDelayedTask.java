/*
 * Dismisses the detail screen's progress indicator; it is posted one second after each post
 * response.
 */
package com.zentevio.activity.knowledge;

class DetailDelayedTask
implements Runnable
{
    final KnowledgeDetail_Activity activity;

    DetailDelayedTask(KnowledgeDetail_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.dismissProgress();
    }
}
