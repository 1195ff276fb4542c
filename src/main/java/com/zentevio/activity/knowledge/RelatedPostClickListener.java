/*
 * Handles taps on related-post rows in the detail screen, choosing the destination by the item's
 * type. A "know" post reloads in the same activity, while "flash" and "issue" posts open their own
 * screens and close this one.
 */
package com.zentevio.activity.knowledge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zentevio.activity.issues.IssuesDetail_Activity;
import com.zentevio.activity.news.FlashDetail_Activity;
import com.zentevio.api.ArticleItem;
import com.zentevio.util.Analytics;

class RelatedPostClickListener
implements View.OnClickListener
{
    final KnowledgeDetail_Activity activity;

    RelatedPostClickListener(KnowledgeDetail_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        ArticleItem item = (ArticleItem)view.getTag();
        if(item != null)
        {
            Analytics.getInstance().trackEvent("推薦文章", "click", item.title  + "_" + item.postId);
            // postId is set before the type is checked, so even an unknown type changes the id
            // used later for sharing and analytics.
            activity.postId = item.postId;
            if(item.type.equals("know"))
            {
                // The same activity reloads in place; onResponse replaces the content and rebuilds
                // the related rows.
                activity.loadPost(item.postId);
                // Scrolls to the top so the new post starts at its header.
                activity.scrollView.scrollTo(0, 0);
            } else
            if(item.type.equals("flash"))
            {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("post_id", item.postId);
                intent.putExtras(bundle);
                intent.setClass(activity, FlashDetail_Activity.class);
                activity.startActivity(intent);
                // Finishing means back from the new screen skips this one.
                activity.finish();
            } else
            if(item.type.equals("issue"))
            {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("post_id", item.postId);
                intent.putExtras(bundle);
                intent.setClass(activity, IssuesDetail_Activity.class);
                activity.startActivity(intent);
                // Finishing means back from the new screen skips this one.
                activity.finish();
            }
        }
    }
}
