/*
 * Opens the article detail page for a tapped list row. Each row's tag holds its ArticleItem. After
 * logging an analytics event labelled title_postId, the item's postId is passed under the
 * "post_id" extra, which PanSciDetail_Activity reads in onCreate.
 */
package com.zentevio.activity.pansci;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zentevio.api.ArticleItem;
import com.zentevio.util.Analytics;

class ListItemClickListener implements View.OnClickListener{

	final PanSciList_Activity activity;
	
	ListItemClickListener(PanSciList_Activity a){
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		ArticleItem item = (ArticleItem)v.getTag();
		// Views without an ArticleItem tag are ignored.
		if(item != null){
			
			Analytics.getInstance().trackEvent("內文", "click", item.title + "_" +item.postId);
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("post_id", item.postId);
            intent.putExtras(bundle);
            
            intent.setClass(activity, PanSciDetail_Activity.class);
            activity.startActivity(intent);

		}
	}
}
