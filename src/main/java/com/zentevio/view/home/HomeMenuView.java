/*
 * Shows four category tiles and fills their covers and names from a categories request sent as
 * soon as the view is built. The constructor inflates and sizes the tiles, then sends the request
 * with code 5014 through ImageCache.startRequest, with this view as the callback. onResponse
 * matches each returned CoverItem to a tile by its type. Each tile's click logs an analytics event
 * and opens that category's list activity. The context must be a BaseActivity, since the loading
 * screen is shown through it.
 */
package com.zentevio.view.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentevio.activity.BaseActivity;
import com.zentevio.activity.issues.IssuesList_Activity;
import com.zentevio.activity.knowledge.KnowledgeList_Activity;
import com.zentevio.activity.news.FlashList_Activity;
import com.zentevio.activity.pansci.PanSciList_Activity;
import com.zentevio.api.CoverItem;
import com.zentevio.api.CoverListResponse;
import com.zentevio.net.ApiUrls;
import com.zentevio.net.ImageCache;
import com.zentevio.net.Response;
import com.zentevio.net.ResponseCallback;
import com.zentevio.util.Analytics;
import com.zentevio.util.ScreenUtil;
import com.zentevio.view.AsyncImageView.AsyncImageView;
import com.zentevio.weread.R;

public class HomeMenuView extends LinearLayout implements View.OnClickListener, ResponseCallback {
	private LinearLayout knowledgeButton = null;
	private LinearLayout newsButton = null;
	private LinearLayout issuesButton = null;
	private LinearLayout pansciButton = null;

	// 抓圖用
	private AsyncImageView knowledgeImage = null;
	private AsyncImageView flashImage = null;
	private AsyncImageView issueImage = null;
	private AsyncImageView pansciImage = null;
	private Context context;

	public HomeMenuView(Context context) {
		super(context);
		this.context = context;
		initView();
		// initView runs first so the image and text views exist before any response writes to
		// them.
		getApiHomePageCates();
	}

	private void getApiHomePageCates() {
		// Show loading screen.
		((BaseActivity) context).showProgress(null, null);

		// Set API url
		String url = ApiUrls.categoriesUrl();
		// Code 5014 is what onResponse checks to recognise this reply.
		ImageCache.startRequest(5014, this, url, "GET", null, null);
	}

	public void initView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_home_menu, this, true);
		// 要初始化變數
		knowledgeButton = (LinearLayout) findViewById(R.id.ll_knowledge);
		knowledgeButton.setOnClickListener(this);
		newsButton = (LinearLayout) findViewById(R.id.ll_news);
		newsButton.setOnClickListener(this);
		issuesButton = (LinearLayout) findViewById(R.id.ll_issues);
		issuesButton.setOnClickListener(this);
		pansciButton = (LinearLayout) findViewById(R.id.ll_pansci);
		pansciButton.setOnClickListener(this);
		// Init image and adjust image size
		int paddingSize = (int) (context.getResources().getDimension(R.dimen.padding_10dp) * 2);
		int imageWidth = ScreenUtil.getScreenWidth() - paddingSize;
		int imageHeight = imageWidth / 2;
		knowledgeImage = (AsyncImageView) findViewById(R.id.view_knowledgeimage);
		knowledgeImage.setSize(imageWidth, imageHeight);
		flashImage = (AsyncImageView) findViewById(R.id.view_flashimage);
		flashImage.setSize(imageWidth, imageHeight);
		issueImage = (AsyncImageView) findViewById(R.id.view_issueimage);
		issueImage.setSize(imageWidth, imageHeight);
		pansciImage = (AsyncImageView) findViewById(R.id.view_pansciimage);
		pansciImage.setSize(imageWidth, imageHeight);

	}

	@Override
	public void onResponse(int requestCode, Response response) {

		// Replies with any other code are ignored.
		if (requestCode == 5014) {
			CoverListResponse apiData = new CoverListResponse();
			apiData.parse(response.body);
			// Only status "1" fills the tiles; any other status leaves them as inflated.
			if (apiData.status.equals("1")) {
				for (int i = 0; i < apiData.items.size(); i++) {
					CoverItem item = (CoverItem) apiData.items.get(i);
					// 科學豆
					if (item.type.equals("know")) {
						knowledgeImage.loadImage(item.cover);
						TextView titleTV = (TextView) findViewById(R.id.tv_know);
						titleTV.setText(item.name);
					} else if (item.type.equals("flash")) {
						flashImage.loadImage(item.cover);
						TextView titleTV = (TextView) findViewById(R.id.tv_flash);
						titleTV.setText(item.name);
					} else if (item.type.equals("issue")) {
						issueImage.loadImage(item.cover);
						TextView titleTV = (TextView) findViewById(R.id.tv_issue);
						titleTV.setText(item.name);
					} else if (item.type.equals("post")) {
						pansciImage.loadImage(item.cover);
						TextView titleTV = (TextView) findViewById(R.id.tv_pansci);
						titleTV.setText(item.name);
					}
				}
			}
		}
	}

	/**
	 * Message callbacks are ignored.
	 */
	@Override
	public void onMessage(int requestCode, String message) {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		// Matches the clicked view's id against each tile's id, so the four layout ids must
		// differ; each branch starts its list activity with no extras.
		if (id == knowledgeButton.getId()) {
			Analytics.getInstance().trackEvent("分類_科學豆", "click");
			Intent intent = new Intent();
			intent.setClass(context, KnowledgeList_Activity.class);
			context.startActivity(intent);
		} else if (id == newsButton.getId()) {
			Analytics.getInstance().trackEvent("分類_超電報", "click");
			Intent intent = new Intent();
			intent.setClass(context, FlashList_Activity.class);
			context.startActivity(intent);
		} else if (id == issuesButton.getId()) {
			Analytics.getInstance().trackEvent("分類_特輯", "click");
			Intent intent = new Intent();
			intent.setClass(context, IssuesList_Activity.class);
			context.startActivity(intent);
		} else if (id == pansciButton.getId()) {
			Analytics.getInstance().trackEvent("分類_範例站", "click");
			Intent intent = new Intent();
			intent.setClass(context, PanSciList_Activity.class);
			context.startActivity(intent);
		}

	}

}
