/*
 * Dismisses the list screen's progress indicator; it is posted one second after each page
 * response.
 */
package com.zentevio.activity.knowledge;

class ListDelayedTask
implements Runnable
{
    final KnowledgeList_Activity activity;

    ListDelayedTask(KnowledgeList_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.dismissProgress();
    }
}
