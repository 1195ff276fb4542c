/*
 * Opens the detail screen for a tapped list row. It logs the click, reads the post from the row's
 * tag and passes the post's id as the post_id extra.
 */
package com.zentevio.activity.issues;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zentevio.api.ArticleItem;
import com.zentevio.util.Analytics;

class CategoryItemClickListener implements View.OnClickListener {

    @Override
     public void onClick(final View v) {
        ArticleItem itemTag = (ArticleItem) v.getTag();

        // A view without an ArticleItem tag is ignored, so no event is logged and nothing opens.
        if (null != itemTag) {
            Analytics.getInstance().trackEvent("內文", "click", itemTag.title + "_" + itemTag.postId);

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("post_id", itemTag.postId);
            intent.putExtras(bundle);

            intent.setClass(activity, IssuesDetail_Activity.class);
            activity.startActivity(intent);
        }
    }

    CategoryItemClickListener(final IssuesList_Activity activity) {
        this.activity = activity;
    }

    final IssuesList_Activity activity;
}
