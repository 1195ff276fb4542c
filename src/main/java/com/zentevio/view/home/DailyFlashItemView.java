/*
 * Renders one feed card from an ArticleItem and opens FlashDetail_Activity when tapped.
 * setViewData must run before any tap, because onClick reads the stored item; it fills the title,
 * excerpt, date and a screen-width image. The click logs an analytics event and passes either mode
 * "daily" or the item's post id.
 */
package com.zentevio.view.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentevio.api.ArticleItem;
import com.zentevio.activity.news.FlashDetail_Activity;
import com.zentevio.util.Analytics;
import com.zentevio.util.ScreenUtil;
import com.zentevio.view.AsyncImageView.AsyncImageView;
import com.zentevio.weread.R;

public class DailyFlashItemView extends LinearLayout implements View.OnClickListener {
	/**
	 * Null until setViewData; bindData and onClick both dereference it.
	 */
	private ArticleItem item = null;
	private AsyncImageView image = null;
	private Context context;

	public DailyFlashItemView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Attaching to this view puts the inflated children inside it, so findViewById below finds
		// them.
		inflater.inflate(R.layout.view_home_main_type_a, this, true);
		// 要初始化變數
		image = (AsyncImageView) findViewById(R.id.view_pansciimage);
		setOnClickListener(this);
	}

	private void bindData() {
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText(item.title);

		// A null or empty excerpt hides the intro with GONE, so it takes no space in the card.
		if (item.excerpt != null && !item.excerpt.equals("")) {
			TextView intro = (TextView) findViewById(R.id.tv_intro);
			intro.setText(item.excerpt);
		} else {
			TextView intro = (TextView) findViewById(R.id.tv_intro);
			intro.setVisibility(GONE);
		}

		TextView date = (TextView) findViewById(R.id.tv_date);
		date.setText(item.date);

		// Adjust Image size
		int paddingSize = (int) (context.getResources().getDimension(R.dimen.padding_10dp) * 4);
		int imageWidth = ScreenUtil.getScreenWidth() - paddingSize;
		int imageHeight = (int) (imageWidth * 0.45);

		image.loadImageResized(item.imageUrl, imageWidth, imageHeight);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		// item.type must be non-null. "daily" opens the detail screen with no post id, and every
		// other mode passes post_id.
		if (item.type.equals("daily")) {
			bundle.putString("mode", "daily");
			Analytics.getInstance().trackEvent("科學史上的今天", "click", item.title);
		} else {
			bundle.putString("post_id", item.postId);
			Analytics.getInstance().trackEvent("超電報", "click", item.title + "_" + item.postId);
		}

		intent.putExtras(bundle);
		intent.setClass(context, FlashDetail_Activity.class);
		context.startActivity(intent);
	}

	/**
	 * Replaces the item and rebinds all text and the image at once.
	 */
	public void setViewData(ArticleItem itemData) {
		item = itemData;
		bindData();
	}

}
