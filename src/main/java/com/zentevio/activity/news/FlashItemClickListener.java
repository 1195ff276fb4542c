/*
 * Click handler for list rows: it reads the ArticleItem tag that FlashList_Activity set on each
 * row, logs a click, and starts FlashDetail_Activity with the post id under "post_id", the extra
 * its onCreate reads. Rows without a tag are ignored.
 */
package com.zentevio.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zentevio.api.ArticleItem;
import com.zentevio.util.Analytics;

class FlashItemClickListener implements View.OnClickListener {
	
	final FlashList_Activity activity;

	FlashItemClickListener(FlashList_Activity activity) {
		this.activity = activity;
	}	
	
	@Override
	public void onClick(View v) {
		ArticleItem item = (ArticleItem)v.getTag();
		if( item != null ) {
			Analytics.getInstance().trackEvent("內文", "click", item.title + "_" + item.postId);			
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("post_id", item.postId);
			intent.putExtras(bundle);
			intent.setClass(activity,FlashDetail_Activity.class);
			activity.startActivity(intent);
		}
	}
	
}
