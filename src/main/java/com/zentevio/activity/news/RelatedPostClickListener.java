/*
 * Handles taps on related-post rows in the detail screen, using the ArticleItem tag set in its
 * onResponse. A "flash" item reloads in the same activity and scrolls to the top; "know" and
 * "issue" items open their own detail activity with the post id and finish this one, so back skips
 * it. Any other type only logs and updates postId.
 */
package com.zentevio.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zentevio.api.ArticleItem;
import com.zentevio.activity.issues.IssuesDetail_Activity;
import com.zentevio.activity.knowledge.KnowledgeDetail_Activity;
import com.zentevio.util.Analytics;

class RelatedPostClickListener implements View.OnClickListener {
	final FlashDetail_Activity activity;

	RelatedPostClickListener(FlashDetail_Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ArticleItem item = (ArticleItem)v.getTag();
		if( item != null ) {
			Analytics.getInstance().trackEvent("推薦文章", "click", item.title + "_" + item.postId);
			// Set before branching, so the activity's postId changes even for types that navigate
			// away or match no branch.
			activity.postId = item.postId;
			if (item.type.equals("flash")) {
				activity.loadFlash(item.postId);
				// The reused scroll view would otherwise keep the old post's scroll position.
				activity.scrollView.scrollTo(0,0);
			}
			else if (item.type.equals("know")) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("post_id", item.postId);
				intent.putExtras(bundle);
				intent.setClass(activity, KnowledgeDetail_Activity.class);
				activity.startActivity(intent);			
				activity.finish();
			}
			else if (item.type.equals("issue")) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("post_id", item.postId);
				intent.putExtras(bundle);
				intent.setClass(activity, IssuesDetail_Activity.class);
				activity.startActivity(intent);			
				activity.finish();
			}
		}		
	}
	
}
