/*
 * Renders one feed card with a title and a view-count label sized from the screen width; a tap
 * logs an analytics event and opens Question_Activity with no extras.
 */
package com.zentevio.view.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentevio.api.ArticleItem;
import com.zentevio.activity.question.Question_Activity;
import com.zentevio.util.Analytics;
import com.zentevio.util.ScreenUtil;
import com.zentevio.weread.R;

public class QaItemView extends LinearLayout implements View.OnClickListener {
	private ArticleItem item = null;
	private TextView viewCountLabel = null;
	private Context context;

	public QaItemView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_home_main_type_qa, this, true);
		// 要初始化變數
		viewCountLabel = (TextView) findViewById(R.id.tv_view);
		setOnClickListener(this);
	}

	private void bindData() {
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText(item.title);

		// Label width is 64% of the screen less two 10dp paddings, height 30% of that; 1080 px
		// with 30 px paddings gives 652 by 195.
		int paddingSize = (int) (context.getResources().getDimension(R.dimen.padding_10dp) * 2);
		int viewWidth = (int) ((ScreenUtil.getScreenWidth() - paddingSize) * 0.64);
		int viewHeight = (int) (viewWidth * 0.30);

		// Adjust View layout.
		LayoutParams params = (LayoutParams) viewCountLabel.getLayoutParams();
		params.width = viewWidth;
		params.height = viewHeight;
		viewCountLabel.setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {
		Analytics.getInstance().trackEvent("科知了", "click", item.title);
		Intent intent = new Intent();
		intent.setClass(context, Question_Activity.class);
		context.startActivity(intent);
	}

	public void setViewData(ArticleItem itemData) {
		item = itemData;
		bindData();
	}

}
