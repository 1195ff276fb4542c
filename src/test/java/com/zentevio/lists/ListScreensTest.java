/*
 * Exercises the four list screens against the sample data. The knowledge, flash and PanSci lists
 * share checkPagedList, which checks the header, the first four rows, a second page of two rows,
 * that paging then stops, and that the first row opens its detail screen with the post id. The
 * issue list shows one issue with two rows. Going back is left to Api.assertGoesBack, and the last
 * test makes a page fail and then load on the next attempt.
 */
package com.zentevio.lists;

import static com.zentevio.Api.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentevio.Api;
import com.zentevio.activity.issues.IssuesDetail_Activity;
import com.zentevio.activity.issues.IssuesList_Activity;
import com.zentevio.activity.knowledge.KnowledgeDetail_Activity;
import com.zentevio.activity.knowledge.KnowledgeList_Activity;
import com.zentevio.activity.news.FlashDetail_Activity;
import com.zentevio.activity.news.FlashList_Activity;
import com.zentevio.activity.pansci.PanSciDetail_Activity;
import com.zentevio.activity.pansci.PanSciList_Activity;
import com.zentevio.view.MyScrollView.MyScrollView;
import com.zentevio.weread.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    @Before
    public void useSample() throws Exception {
        // Runs before every test, so a test that switched to useNoServer does not affect the next
        // one.
        Api.useSample();
    }

    /**
     * Reads a text from the screen's own views; the View overload below reads inside one row.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * One child per row.
     */
    private static ViewGroup rows(Activity screen) {
        return screen.findViewById(R.id.ll_list);
    }

    /**
     * Runs Api.later first, then scrolls from the top down to the bottom of the rows, so the
     * offset changes on every call even when the view already sits at the bottom; the id is
     * myscrollview in lower case, unlike the home screen's.
     */
    private static void scrollToBottom(Activity screen) {
        Api.later();
        MyScrollView scroll = screen.findViewById(R.id.myscrollview);
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, rows(screen).getBottom());
    }

    /**
     * Opens a paged list: the first page fills the header and four rows, the bottom loads the last
     * two, and another bottom loads nothing more; a row opens its post.
     */
    private void checkPagedList(Class<? extends Activity> list, String category, String firstTitle, String firstId,
            Class<? extends Activity> detail) throws Exception {
        Activity screen = Robolectric.buildActivity(list).setup().get();
        // Four rows make one full page.
        await(() -> rows(screen).getChildCount() == 4);
        assertEquals(category, text(screen, R.id.tv_category_title));
        // Intro and view count only have to be non-empty, so their exact text in the sample can
        // change.
        assertFalse(text(screen, R.id.tv_category_intro).isEmpty());
        assertEquals(firstTitle, text(rows(screen).getChildAt(0), R.id.tv_post_title));
        assertFalse(text(rows(screen).getChildAt(0), R.id.tv_views).isEmpty());

        scrollToBottom(screen);
        // The second page adds two rows, 4 + 2 = 6, so each paged list has six posts in the
        // sample.
        await(() -> rows(screen).getChildCount() == 6);
        // A bottom reached after the short last page must load nothing; the sleep and Api.later
        // give a request, if one went out, time to land before six is checked.
        scrollToBottom(screen);
        Thread.sleep(300);
        Api.later();
        assertEquals(6, rows(screen).getChildCount());

        rows(screen).getChildAt(0).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(detail.getName(), opened.getComponent().getClassName());
        assertEquals(firstId, opened.getStringExtra("post_id"));
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void knowledgeListPagesAndOpensPosts() throws Exception {
        checkPagedList(KnowledgeList_Activity.class, "科學豆", "為什麼天空是藍色的？", "101", KnowledgeDetail_Activity.class);
    }

    @Test
    public void flashListPagesAndOpensPosts() throws Exception {
        checkPagedList(FlashList_Activity.class, "超電報", "新型電池充電只要五分鐘", "201", FlashDetail_Activity.class);
    }

    @Test
    public void panSciListPagesAndOpensPosts() throws Exception {
        checkPagedList(PanSciList_Activity.class, "泛科學", "睡眠與記憶的關係", "401", PanSciDetail_Activity.class);
    }

    @Test
    public void issueListShowsTheIssueAndOpensPosts() throws Exception {
        Activity screen = Robolectric.buildActivity(IssuesList_Activity.class).setup().get();
        // Two rows and no paging; the header shows the issue's own title and intro instead of a
        // category name.
        await(() -> rows(screen).getChildCount() == 2);
        assertEquals("極地科學", text(screen, R.id.tv_category_title));
        assertEquals("走進南北極的研究現場", text(screen, R.id.tv_category_intro));
        // The second row opens post 302.
        rows(screen).getChildAt(1).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(IssuesDetail_Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("302", opened.getStringExtra("post_id"));
    }

    @Test
    public void backButtonAndRightwardSwipeGoBack() {
        Class<?>[] lists = {KnowledgeList_Activity.class, FlashList_Activity.class, PanSciList_Activity.class,
                IssuesList_Activity.class};
        for (Class<?> list : lists) {
            // assertGoesBack gets a supplier that builds a new screen of the list class;
            // asSubclass narrows Class<?> to an Activity class and throws ClassCastException for
            // any other class.
            Api.assertGoesBack(() -> Robolectric.buildActivity(list.asSubclass(Activity.class)).setup().get());
        }
    }

    @Test
    public void failedPageShowsErrorKeepsRowsAndIsAskedAgain() throws Exception {
        Activity screen = Robolectric.buildActivity(KnowledgeList_Activity.class).setup().get();
        await(() -> rows(screen).getChildCount() == 4);
        Api.useNoServer();
        scrollToBottom(screen);
        await(() -> "網路連線失敗，請稍後再試！".equals(ShadowToast.getTextOfLatestToast()));
        // The rows already shown stay after the failed page.
        assertEquals(4, rows(screen).getChildCount());
        Api.useSample();
        scrollToBottom(screen);
        // The next bottom asks for the same page again and reaches 4 + 2 = 6 rows.
        await(() -> rows(screen).getChildCount() == 6);
    }
}
