/*
 * Drives the home screen under Robolectric against the sample data chosen in open: the two tabs
 * and their pager, the six top cards of the home feed, paging that appends cards when the feed is
 * scrolled to its bottom, the screens each card and category tile starts, the side menu on the
 * menu key, the leave prompt on back, and what happens when requests fail. Each test gets a
 * freshly built Home_Activity and reads its views by id. Card counts in feed are the sign that a
 * page has arrived, so most tests wait on a count before acting.
 */
package com.zentevio.home;

import static com.zentevio.Api.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentevio.Api;
import com.zentevio.activity.home.Home_Activity;
import com.zentevio.activity.issues.IssuesList_Activity;
import com.zentevio.activity.knowledge.KnowledgeDetail_Activity;
import com.zentevio.activity.knowledge.KnowledgeList_Activity;
import com.zentevio.activity.news.FlashDetail_Activity;
import com.zentevio.activity.news.FlashList_Activity;
import com.zentevio.activity.pansci.PanSciDetail_Activity;
import com.zentevio.activity.pansci.PanSciList_Activity;
import com.zentevio.activity.question.Question_Activity;
import com.zentevio.view.MyScrollView.MyScrollView;
import com.zentevio.view.home.PanSciItemView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Built anew before each test; the menu test builds its own instances because each menu entry
     * finishes the screen.
     */
    private Home_Activity home;
    /**
     * Holds one child per card: indexes 0 to 5 are the top cards, and each later page is appended
     * after them.
     */
    private ViewGroup feed;

    @Before
    public void open() throws Exception {
        // Chosen before the activity is built so that the loading started during setup reads the
        // sample data.
        Api.useSample();
        // setup() takes the activity through create, start and resume, so its views exist and its
        // first loads have begun when findViewById runs.
        home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        feed = home.findViewById(R.id.ll_main);
    }

    @Test
    public void opensWithTwoTabsAndPager() {
        assertEquals("首頁", ((TextView) home.findViewById(R.id.tv_home)).getText().toString());
        assertEquals("分類", ((TextView) home.findViewById(R.id.tv_menu)).getText().toString());
        ViewPager pager = home.findViewById(R.id.vp_main);
        // One pager page per tab.
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void homeFeedShowsOneCardPerTopItemInOrder() throws Exception {
        // Waits for any card at all; the next assertion then demands exactly six, so the whole top
        // list must arrive at once and not card by card.
        await(() -> feed.getChildCount() > 0);
        // Expected card type by position: two daily flash cards, then knowledge, Q&A, issue and
        // event.
        Class<?>[] kinds = {DailyFlashItemView.class, DailyFlashItemView.class, KnowledgeItemView.class,
                QaItemView.class, IssueItemView.class, EventItemView.class};
        assertEquals(kinds.length, feed.getChildCount());
        for (int i = 0; i < kinds.length; i++) {
            assertEquals(kinds[i], feed.getChildAt(i).getClass());
        }
        // The second flash card carries the same title the flash list shows first, the sample's
        // first flash post.
        assertEquals("新型電池充電只要五分鐘", ((TextView) feed.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * The cast requires the activity to paint tab backgrounds as plain colours; any other drawable
     * fails with ClassCastException.
     */
    private int tabColor(int id) {
        return ((ColorDrawable) home.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void tabClickAndSwipeSwitchPageAndRecolourTabs() {
        ViewPager pager = home.findViewById(R.id.vp_main);
        int highlight = home.getResources().getColor(R.color.bg_list_intro);
        // Clicking the second tab moves the pager to page 1, gives that tab the highlight colour
        // and turns the other white.
        home.findViewById(R.id.ll_menu).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(highlight, tabColor(R.id.ll_menu));
        assertEquals(0xFFFFFFFF, tabColor(R.id.ll_home));
        // Setting the page directly, as a swipe does, must recolour the tabs too, so the colouring
        // follows the pager and not only the click.
        pager.setCurrentItem(0);
        assertEquals(highlight, tabColor(R.id.ll_home));
        assertEquals(0xFFFFFFFF, tabColor(R.id.ll_menu));
    }

    /**
     * Scrolls to the top first and then to the feed's height, so every call changes the scroll
     * offset even when the view already sits at the bottom; a scrollTo to the current position
     * would change nothing.
     */
    private void scrollFeedToBottom() {
        MyScrollView scroll = home.findViewById(R.id.myScrollView);
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, feed.getHeight());
    }

    @Test
    public void reachingTheBottomAppendsPagesUntilTheLast() throws Exception {
        // All six top cards must be in place before paging starts.
        await(() -> feed.getChildCount() == 6);
        // 23 posts at 4 a page: pages 1 to 6, the last with 3.
        int[] expected = {10, 14, 18, 22, 26, 29};
        for (int count : expected) {
            Api.later();
            scrollFeedToBottom();
            await(() -> feed.getChildCount() == count);
        }
        // Position 19 is the fourteenth appended post; a PanSci card is expected there, and the
        // card test below expects it to open post 401.
        assertEquals(PanSciItemView.class, feed.getChildAt(6 + 13).getClass());
        // One more bottom after the last page must add nothing; the sleep and the second Api.later
        // give any request that went out time to come back before 29 is checked.
        Api.later();
        scrollFeedToBottom();
        Thread.sleep(300);
        Api.later();
        assertEquals(29, feed.getChildCount());
    }

    /**
     * Robolectric records started intents instead of launching them, so this returns the intent
     * the click started, or null when it started none.
     */
    private Intent clickCard(int index) {
        feed.getChildAt(index).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void cardClicksOpenTheirScreens() throws Exception {
        await(() -> feed.getChildCount() == 6);
        // Card 0 is the daily card: it opens the flash detail in daily mode and not with a post
        // id.
        Intent daily = clickCard(0);
        assertEquals(FlashDetail_Activity.class.getName(), daily.getComponent().getClassName());
        assertEquals("daily", daily.getStringExtra("mode"));
        Intent flash = clickCard(1);
        assertEquals(FlashDetail_Activity.class.getName(), flash.getComponent().getClassName());
        assertEquals("201", flash.getStringExtra("post_id"));
        Intent know = clickCard(2);
        assertEquals(KnowledgeDetail_Activity.class.getName(), know.getComponent().getClassName());
        assertEquals("101", know.getStringExtra("post_id"));
        assertEquals(Question_Activity.class.getName(), clickCard(3).getComponent().getClassName());
        assertEquals(IssuesList_Activity.class.getName(), clickCard(4).getComponent().getClassName());
        Intent event = clickCard(5);
        // The event card starts an ACTION_VIEW intent on its link and not an app screen.
        assertEquals(Intent.ACTION_VIEW, event.getAction());
        assertEquals("http://knowledge.example/event", event.getDataString());
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // no activity resolves; the link has no handler here, so the second click must return
        // normally and start nothing.
        shadowOf(home.getApplication()).checkActivities(true);
        assertNull(clickCard(5));

        // Four more pages, 10 up to 22 cards, are enough to reach index 19.
        for (int count : new int[] {10, 14, 18, 22}) {
            Api.later();
            scrollFeedToBottom();
            await(() -> feed.getChildCount() == count);
        }
        Intent post = clickCard(6 + 13);
        assertEquals(PanSciDetail_Activity.class.getName(), post.getComponent().getClassName());
        assertEquals("401", post.getStringExtra("post_id"));
    }

    @Test
    public void categoryTilesShowTitlesAndOpenTheLists() throws Exception {
        // Category titles arrive from a load of their own, so both the last tile title and the six
        // cards are awaited.
        TextView last = home.findViewById(R.id.tv_pansci);
        await(() -> last.getText().length() > 0 && feed.getChildCount() == 6);
        Api.later();
        // The loading progress dialog must be closed once both loads are done.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        int[] titles = {R.id.tv_know, R.id.tv_flash, R.id.tv_issue, R.id.tv_pansci};
        String[] names = {"科學豆", "超電報", "特輯", "泛科學"};
        int[] tiles = {R.id.ll_knowledge, R.id.ll_news, R.id.ll_issues, R.id.ll_pansci};
        Class<?>[] screens = {KnowledgeList_Activity.class, FlashList_Activity.class, IssuesList_Activity.class,
                PanSciList_Activity.class};
        // Each tile's title is checked, and its click must start the matching list screen in the
        // same order as the arrays.
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], ((TextView) home.findViewById(titles[i])).getText().toString());
            home.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void menuKeyOpensTheSideMenuWhoseEntriesReplaceTheScreen() {
        // The side menu reuses the tile ids ll_knowledge, ll_news and ll_issues inside its dialog;
        // the fourth entry opens the quiz.
        int[] entries = {R.id.ll_knowledge, R.id.ll_news, R.id.ll_issues, R.id.ll_question};
        Class<?>[] screens = {KnowledgeList_Activity.class, FlashList_Activity.class, IssuesList_Activity.class,
                Question_Activity.class};
        for (int i = 0; i < 4; i++) {
            // A new screen per entry, since each entry finishes the screen that showed the menu.
            Home_Activity screen = Robolectric.buildActivity(Home_Activity.class).setup().get();
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
            android.app.Dialog menu = ShadowDialog.getLatestDialog();
            assertTrue(menu.isShowing());
            menu.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            // Unlike a home tile, a menu entry replaces the screen: after starting the next one
            // the activity is finishing.
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void backAsksBeforeLeaving() {
        // A full back press, down then up, only brings up the prompt and does not finish.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(!home.isFinishing());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button keeps the app open; only the negative one below lets the activity
        // finish.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Api.later();
        assertTrue(!home.isFinishing());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Api.later();
        assertTrue(home.isFinishing());
    }

    @Test
    public void failedRequestClosesProgressShowsErrorAndRearmsPaging() throws Exception {
        await(() -> feed.getChildCount() == 6);
        Api.later();
        // From here requests fail, so the page asked for by the next scroll fails.
        Api.useNoServer();
        scrollFeedToBottom();
        await(() -> "網路連線失敗，請稍後再試！".equals(ShadowToast.getTextOfLatestToast()));
        // The progress shown for the page must be closed again after the failure.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        // With the sample back, one more bottom loads the first page again, 6 + 4 = 10 cards, so a
        // failure does not advance the page and paging still responds.
        Api.useSample();
        scrollFeedToBottom();
        await(() -> feed.getChildCount() == 10);
    }
}
