/*
 * Reacts to page selection in the home pager by highlighting the chosen page's tab, clearing the
 * other tab and logging a list view event. It also logs a swipe event, unless the activity's
 * trackSwipe flag was cleared by a tab tap. In that case it only sets the flag again for the next
 * change.
 */
package com.zentevio.activity.home;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

import com.zentevio.util.Analytics;
import com.zentevio.weread.R;

public class PageChangeListener implements ViewPager.OnPageChangeListener {

    public PageChangeListener(final Home_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int page) {
        // Page 0 is the home list and any other index is the menu page; the home activity builds
        // exactly two pages.
        if (page == 0) {
            activity.homeTab.setBackgroundColor(activity.getResources().getColor(R.color.bg_list_intro));
            activity.homeTabText.setBackgroundResource(R.drawable.button_main_press);
            activity.menuTab.setBackgroundColor(Color.WHITE);
            activity.menuTabText.setBackgroundResource(R.drawable.button_class_nopress);

            Analytics.getInstance().trackEvent("首頁列表", "view");
        } else {
            activity.homeTab.setBackgroundColor(Color.WHITE);
            activity.homeTabText.setBackgroundResource(R.drawable.button_main_nopress);
            activity.menuTab.setBackgroundColor(activity.getResources().getColor(R.color.bg_list_intro));
            activity.menuTabText.setBackgroundResource(R.drawable.button_class_press);

            Analytics.getInstance().trackEvent("分類列表", "view");
        }

        if (activity.trackSwipe) {
            if (page == 0) {
                Analytics.getInstance().trackEvent("頁籤滑動", "slide", "首頁");
            } else {
                Analytics.getInstance().trackEvent("頁籤滑動", "slide", "分類");
            }
        } else {
            // Setting the flag again here means a tab tap suppresses exactly one swipe event.
            activity.trackSwipe = true;
        }
    }

    @Override
    public void onPageScrolled(int page, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    final Home_Activity activity;

}
