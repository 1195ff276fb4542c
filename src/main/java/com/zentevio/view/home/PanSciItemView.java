/*
 * Renders one feed card with title, optional excerpt, date and a scaled image, and opens
 * PanSciDetail_Activity with the item's post id when tapped. Unlike the other cards in this
 * package, the tap logs no analytics event.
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
import com.zentevio.activity.pansci.PanSciDetail_Activity;
import com.zentevio.util.ScreenUtil;
import com.zentevio.view.AsyncImageView.AsyncImageView;
import com.zentevio.weread.R;

public class PanSciItemView extends LinearLayout implements View.OnClickListener {
	private ArticleItem item = null;
	private AsyncImageView image = null;
	private Context context;

	public PanSciItemView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_home_main_type_e, this, true);
		// 要初始化變數
		image = (AsyncImageView) findViewById(R.id.view_pansciimage);
		setOnClickListener(this);
	}

	private void bindData() {
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText(item.title);

		// A null or empty excerpt hides the intro line with GONE.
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
		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		// onClick reads item, so setViewData must have run before a tap.
		bundle.putString("post_id", item.postId);

		intent.putExtras(bundle);
		intent.setClass(context, PanSciDetail_Activity.class);
		context.startActivity(intent);

	}

	/**
	 * Stores the item and binds it immediately.
	 */
	public void setViewData(ArticleItem itemData) {
		item = itemData;
		bindData();
	}

}
