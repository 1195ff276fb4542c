/*
 * Opens the detail screen for a tapped list row. It reads the ArticleItem stored in the row's tag
 * and passes its postId as "post_id".
 */
package com.zentevio.activity.knowledge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zentevio.api.ArticleItem;
import com.zentevio.util.Analytics;

class ListItemClickListener
    implements View.OnClickListener
{
    final KnowledgeList_Activity activity;

    ListItemClickListener(KnowledgeList_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        ArticleItem item = (ArticleItem)view.getTag();
        // Views with no tag are ignored.
        if(item != null)
        {
            Analytics.getInstance().trackEvent("\u5167\u6587", "click", item.title + "_" + item.postId);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("post_id", item.postId);
            intent.putExtras(bundle);
            intent.setClass(activity, KnowledgeDetail_Activity.class);
            // This list activity stays open beneath the detail screen.
            activity.startActivity(intent);
        }
    }
}
