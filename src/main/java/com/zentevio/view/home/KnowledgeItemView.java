/*
 * Renders one feed card with a title, a scaled image and an overlay image sized to match. A tap
 * logs an analytics event with the title and post id, then opens KnowledgeDetail_Activity with the
 * post id. setViewData must run before a tap.
 */
package com.zentevio.view.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentevio.api.ArticleItem;
import com.zentevio.activity.knowledge.KnowledgeDetail_Activity;
import com.zentevio.util.Analytics;
import com.zentevio.util.ScreenUtil;
import com.zentevio.view.AsyncImageView.AsyncImageView;
import com.zentevio.weread.R;

public class KnowledgeItemView extends LinearLayout implements View.OnClickListener {
	private ArticleItem item = null;
	private AsyncImageView image = null;
	private ImageView coverView = null;
	private Context context;

	public KnowledgeItemView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_home_main_type_b, this, true);
		// 要初始化變數
		image = (AsyncImageView) findViewById(R.id.view_pansciimage);
		// coverView is the overlay whose size bindData sets from the image width.
		coverView = (ImageView) findViewById(R.id.imageView9);
		setOnClickListener(this);
	}

	private void bindData() {
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText(item.title);

		// Adjust Image size
		int paddingSize = (int) (context.getResources().getDimension(R.dimen.padding_10dp) * 4);
		int imageWidth = ScreenUtil.getScreenWidth() - paddingSize;
		// Height is 55% of the width; 960 px wide gives 528.
		int imageHeight = (int) (imageWidth * 0.55);

		image.loadImageResized(item.imageUrl, imageWidth, imageHeight);

		// Adjust overlay image size
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, (int) (imageWidth * 0.34));
		coverView.setLayoutParams(params);

	}

	@Override
	public void onClick(View v) {
		Analytics.getInstance().trackEvent("科學豆", "click", item.title + "_" + item.postId);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		bundle.putString("post_id", item.postId);

		intent.putExtras(bundle);
		intent.setClass(context, KnowledgeDetail_Activity.class);
		context.startActivity(intent);

	}

	public void setViewData(ArticleItem itemData) {
		item = itemData;
		bindData();
	}

}
