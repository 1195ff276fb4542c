package com.zentevio.activity.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentevio.activity.BaseActivity;
import com.zentevio.api.MixedFeedResponse;
import com.zentevio.net.ApiUrls;
import com.zentevio.net.ImageCache;
import com.zentevio.net.Response;
import com.zentevio.util.Analytics;
import com.zentevio.view.MyScrollView.ScrollListener;
import com.zentevio.view.home.HomeMenuView;
import com.zentevio.view.home.HomeView;
import com.zentevio.weread.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts a two-page pager (home feed and menu) with two tabs; the home feed's top data comes from
 * request 5002.
 */
public class Home_Activity extends BaseActivity implements ScrollListener {
	private ViewPager viewPager;
	/**
	 * Page order matters: index 0 is the home view and index 1 the menu view, matching the tab
	 * indices in onClick and PageChangeListener.
	 */
	private List pages;
	private ImageView cursor;
	private int currentPage = 0;

	LinearLayout homeTab = null;
	LinearLayout menuTab = null;
	TextView homeTabText = null;
	TextView menuTabText = null;

	private HomeView homeView = null;
	/**
	 * Stays true except between a tab click and the next page change, so only swipes are tracked
	 * as slide events.
	 */
	boolean trackSwipe = true;

	/**
	 * Builds the layout, pager and tabs. It must run before loadHomeTop, because onResponse uses
	 * homeView and homeTab.
	 */
	private void initView() {
		adjustLayout();
		setExitPrompt(true);
		setContentLayout(R.layout.activity_home);
		// set view layout end

		viewPager = (ViewPager) contentView.findViewById(R.id.vp_main);
		pages = new ArrayList();
		homeView = new HomeView(this);
		pages.add(homeView);
		pages.add(new HomeMenuView(this));

		viewPager.setAdapter(new HomePagerAdapter(this, pages));
		// Recolours the tabs and logs the page change when the user swipes or a tab is tapped.
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		cursor = (ImageView) contentView.findViewById(R.id.iv_cursor);
		viewPager.setCurrentItem(0);

		homeTab = (LinearLayout) contentView.findViewById(R.id.ll_home);
		homeTab.setOnClickListener(this);
		menuTab = (LinearLayout) contentView.findViewById(R.id.ll_menu);
		menuTab.setOnClickListener(this);

		homeTabText = (TextView) contentView.findViewById(R.id.tv_home);
		menuTabText = (TextView) contentView.findViewById(R.id.tv_menu);
		// setting end
	}

	private void loadHomeTop() {
		// The progress indicator stays up until onResponse schedules HomeRefreshTask.
		showProgress(null, null);
		ImageCache.startRequest(5002, this,
				ApiUrls.homeTopUrl(), "GET", null, null);
	}

	@Override
	public void onResponse(int responseCode, Response resp) {
		super.onResponse(responseCode, resp);

		// 5002 matches the code passed to startRequest in loadHomeTop; other codes are left to the
		// base class.
		if (responseCode == 5002) {
			MixedFeedResponse res = new MixedFeedResponse();
			res.parse(resp.body);

			// Only status "1" counts as success; any other value shows the network error and
			// leaves the home view unchanged.
			if (res.status.equals("1")) {
				homeView.setHomeTopData(res.items);
			} else {
				showNetworkError();
			}

			// Hide the progress indicator after a short delay.
			homeTab.postDelayed(new HomeRefreshTask(this), 1000);
		}
	}

	@Override
	public void onBottomStateChanged(int id, boolean down) {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		int id = v.getId();

		if (id == homeTab.getId()) {
			// Cleared before switching pages so the page-change handler does not log this as a
			// swipe. The tab of the page already shown changes no page, so it leaves the flag set.
			trackSwipe = viewPager.getCurrentItem() == 0;

			Analytics.getInstance().trackEvent("頁籤按鈕", "click", "首頁");

			viewPager.setCurrentItem(0);
		} else if (id == menuTab.getId()) {
			trackSwipe = viewPager.getCurrentItem() == 1;

			Analytics.getInstance().trackEvent("頁籤按鈕", "click", "分類");

			viewPager.setCurrentItem(1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		loadHomeTop();

		Analytics.getInstance().trackScreen("首頁");
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		Analytics.getInstance().trackScreen("首頁");

		// Index 0 is the home list; any other index is treated as the menu list.
		if (viewPager.getCurrentItem() == 0) {
			Analytics.getInstance().trackEvent("首頁列表", "view");
		} else {
			Analytics.getInstance().trackEvent("分類列表", "view");
		}
	}
}
