package com.zentevio.home;

import static com.zentevio.Api.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentevio.Api;
import com.zentevio.activity.home.Home_Activity;
import com.zentevio.view.home.DailyFlashItemView;
import com.zentevio.view.home.EventItemView;
import com.zentevio.view.home.IssueItemView;
import com.zentevio.view.home.KnowledgeItemView;
import com.zentevio.view.home.QaItemView;
import com.zentevio.weread.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private Home_Activity home;
    private ViewGroup feed;

    @Before
    public void open() throws Exception {
        Api.useSample();
        home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        feed = home.findViewById(R.id.ll_main);
    }

    @Test
    public void opensWithTwoTabsAndPager() {
        assertEquals("首頁", ((TextView) home.findViewById(R.id.tv_home)).getText().toString());
        assertEquals("分類", ((TextView) home.findViewById(R.id.tv_menu)).getText().toString());
        ViewPager pager = home.findViewById(R.id.vp_main);
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void homeFeedShowsOneCardPerTopItemInOrder() throws Exception {
        await(() -> feed.getChildCount() > 0);
        Class<?>[] kinds = {DailyFlashItemView.class, DailyFlashItemView.class, KnowledgeItemView.class,
                QaItemView.class, IssueItemView.class, EventItemView.class};
        assertEquals(kinds.length, feed.getChildCount());
        for (int i = 0; i < kinds.length; i++) {
            assertEquals(kinds[i], feed.getChildAt(i).getClass());
        }
        assertEquals("新型電池充電只要五分鐘", ((TextView) feed.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
    }
}
