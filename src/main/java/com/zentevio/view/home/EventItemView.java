/*
 * Shows a title, date and half-height image for one ArticleItem. On tap, it logs an analytics
 * event and fires an ACTION_VIEW intent for the item's url.
 */
package com.zentevio.view.home;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentevio.api.ArticleItem;
import com.zentevio.util.Analytics;
import com.zentevio.util.ScreenUtil;
import com.zentevio.view.AsyncImageView.AsyncImageView;
import com.zentevio.weread.R;

/**
 * HomeView builds this card for "event" items. A click hands item.url to whatever app handles the
 * URI.
 */
public class EventItemView extends LinearLayout implements View.OnClickListener {
	/**
	 * Null until setViewData; both bindData and onClick dereference it.
	 */
	private ArticleItem item = null;
	private AsyncImageView image = null;
	private Context context;

	public EventItemView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_home_main_type_d, this, true);
		// 要初始化變數
		image = (AsyncImageView) findViewById(R.id.view_pansciimage);
		setOnClickListener(this);
	}

	private void bindData() {
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText(item.title);

		TextView date = (TextView) findViewById(R.id.tv_date);
		date.setText(item.date);

		// Adjust Image size
		int paddingSize = (int) (context.getResources().getDimension(R.dimen.padding_5dp) * 2);
		int imageWidth = ScreenUtil.getScreenWidth() - paddingSize;
		int imageHeight = (int) (imageWidth * 0.5);

		image.loadImageResized(item.imageUrl, imageWidth, imageHeight);

	}

	@Override
	public void onClick(View v) {
		// The event is logged before the start attempt, so it is counted even when no app opens
		// the link.
		Analytics.getInstance().trackEvent("活動", "click", item.title);
		// If no installed app resolves the URI, the tap opens nothing.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(item.url));
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}

	/**
	 * Must be called before the card can be tapped, since onClick reads item.url.
	 */
	public void setViewData(ArticleItem itemData) {
		item = itemData;
		bindData();
	}

}
