/*
 * Renders one feed card showing an ArticleItem's title and a scaled image; a tap logs an analytics
 * event and opens IssuesList_Activity. No item data goes into that intent, so every such card
 * opens the same list.
 */
package com.zentevio.view.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentevio.api.ArticleItem;
import com.zentevio.activity.issues.IssuesList_Activity;
import com.zentevio.util.Analytics;
import com.zentevio.util.ScreenUtil;
import com.zentevio.view.AsyncImageView.AsyncImageView;
import com.zentevio.weread.R;

public class IssueItemView extends LinearLayout implements View.OnClickListener {
	/**
	 * Null until setViewData; bindData and onClick both read it.
	 */
	private ArticleItem item = null;
	private AsyncImageView image = null;
	private Context context;

	public IssueItemView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_home_main_type_c, this, true);
		// 要初始化變數
		image = (AsyncImageView) findViewById(R.id.view_pansciimage);
		setOnClickListener(this);
	}

	private void bindData() {
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText(item.title);

		// Adjust Image size
		int paddingSize = (int) (context.getResources().getDimension(R.dimen.padding_10dp) * 4);
		int imageWidth = ScreenUtil.getScreenWidth() - paddingSize;
		int imageHeight = (int) (imageWidth * 0.45);

		image.loadImageResized(item.imageUrl, imageWidth, imageHeight);

	}

	@Override
	public void onClick(View v) {
		Analytics.getInstance().trackEvent("特輯", "click", item.title);
		Intent intent = new Intent();
		intent.setClass(context, IssuesList_Activity.class);
		context.startActivity(intent);
	}

	/**
	 * Must run before the card is tapped.
	 */
	public void setViewData(ArticleItem itemData) {
		item = itemData;
		bindData();
	}

}
