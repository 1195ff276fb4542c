/*
 * Supplies a ViewPager with a fixed list of pre-built page views. Each page object is the view
 * itself: instantiateItem adds it to the pager and destroyItem removes it by position. No pager
 * state is saved or restored.
 */
package com.zentevio.activity.home;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class HomePagerAdapter extends PagerAdapter {

    /** container is ViewPager. */
    @Override
    public void startUpdate(View container) {
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) pages.get(position), 0);
        // The view itself serves as the page key, which is why isViewFromObject can compare by
        // identity.
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View pager, Object page) {
        return pager == page;
    }

    /** container is ViewPager. */
    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager keeps no adapter state to restore later.
        return null;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) pages.get(position));
    }

    public HomePagerAdapter(final Home_Activity activity, final List pages) {
        this.activity = activity;
        this.pages = pages;
    }

    final Home_Activity activity;
    public List pages;

}
