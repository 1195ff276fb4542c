/*
 * Builds the home feed as a vertical list of cards and appends further pages as the scroll view
 * reaches its bottom. setHomeTopData renders the first list and arms paging. Each armed bottom
 * event then sends a request with code 5012. onResponse appends the returned cards, moves page on
 * and posts RefreshRunnable to close the loading screen. canLoadMore is cleared when a request is
 * sent and set again when its reply arrives.
 */
package com.zentevio.view.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zentevio.activity.BaseActivity;
import com.zentevio.api.ArticleItem;
import com.zentevio.api.PagedMixedFeedResponse;
import com.zentevio.net.ApiUrls;
import com.zentevio.net.ImageCache;
import com.zentevio.net.Response;
import com.zentevio.net.ResponseCallback;
import com.zentevio.view.MyScrollView.MyScrollView;
import com.zentevio.view.MyScrollView.ScrollListener;
import com.zentevio.weread.R;

import java.util.List;

public class HomeView extends LinearLayout implements ResponseCallback, ScrollListener {
	private static int FIRST_PAGE = 0;
	private static int NO_TOTAL = -1;
	private LinearLayout container = null;
	private MyScrollView scrollView = null;
	/**
	 * Raw list of ArticleItem objects; renderItems casts each element.
	 */
	private List homeData = null;
	private boolean canLoadMore = false;
	/**
	 * Next page number to request; the first bottom event asks for page 1. With maxPages 3 the
	 * view requests 1, 2 and 3, then stops.
	 */
	private int page = 1;
	Context context;

	public HomeView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	/**
	 * item.type must be non-null. "daily" and "flash" share a card type, and any unlisted type is
	 * silently skipped.
	 */
	private void addCard(ArticleItem item) {
		if (item.type.equals("daily")) {
			DailyFlashItemView card = new DailyFlashItemView(context);
			card.setViewData(item);
			container.addView(card);
		} else if (item.type.equals("know")) {
			KnowledgeItemView card = new KnowledgeItemView(context);
			card.setViewData(item);
			container.addView(card);
		} else if (item.type.equals("flash")) {
			DailyFlashItemView card = new DailyFlashItemView(context);
			card.setViewData(item);
			container.addView(card);
		} else if (item.type.equals("qna")) {
			QaItemView card = new QaItemView(context);
			card.setViewData(item);
			container.addView(card);
		} else if (item.type.equals("issue")) {
			IssueItemView card = new IssueItemView(context);
			card.setViewData(item);
			container.addView(card);
		} else if (item.type.equals("event")) {
			EventItemView card = new EventItemView(context);
			card.setViewData(item);
			container.addView(card);
		} else if (item.type.equals("post")) {
			PanSciItemView card = new PanSciItemView(context);
			card.setViewData(item);
			container.addView(card);
		}
	}

	/**
	 * The parameter shadows the page field and is sent as text.
	 */
	private void requestPage(String page) {
		// Show loading screen.
		((BaseActivity) context).showProgress(null, null);

		// Set API url
		String url = ApiUrls.pagedHomeUrl(page);

		ImageCache.startRequest(5012, this, url, "GET", null, null);
	}

	public void initView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_home_main, this, true);
		// 要初始化變數
		container = (LinearLayout) findViewById(R.id.ll_main);

		scrollView = (MyScrollView) findViewById(R.id.myScrollView);
		scrollView.setMyScrollViewBottomListen(this);
	}

	@Override
	public void onResponse(int requestCode, Response response) {
		((BaseActivity) context).onResponse(requestCode, response);
		if (requestCode == 5012) {
			PagedMixedFeedResponse apiData = new PagedMixedFeedResponse();
			apiData.parse(response.body);

			// A non-"1" status re-arms paging without moving page, so the next bottom event
			// retries the same page.
			if (apiData.status.equals("1")) {
				// If success, render views
				for (int i = 0; i < apiData.items.size(); i++) {
					ArticleItem item = (ArticleItem) apiData.items.get(i);
					addCard(item);
				}
				// Add page
				if (this.page < apiData.maxPages) {
					this.page++;
					canLoadMore = true;
				} else {
					canLoadMore = false;
				}
			} else {
				canLoadMore = true;
			}

			// The loading screen closes one second after any 5012 reply, successful or not.
			postDelayed(new RefreshRunnable(this), 1000);

		} else if (requestCode == 7000) {
			canLoadMore = true;

		}

	}

	@Override
	public void onMessage(int requestCode, String message) {

	}

	@Override
	public void onBottomStateChanged(int id, boolean bottom) {
		if (canLoadMore) {
			if (bottom) {
				// Clearing the flag before requesting keeps repeated bottom events from sending
				// duplicate requests.
				canLoadMore = false;
				requestPage("" + page);
			}
		}
	}

	/**
	 * homeData must be set first; the cards are appended after any already in the container.
	 */
	public void renderItems() {
		for (int i = 0; i < homeData.size(); i++) {
			ArticleItem item = (ArticleItem) homeData.get(i);
			addCard(item);
		}
		// We can load more now
		this.canLoadMore = true;
	}

	public void setHomeTopData(List data) {
		homeData = data;
		renderItems();
	}

}
