/*
 * Robolectric tests of the four post detail screens against the sample content stub. Each test
 * opens a screen by intent extra and waits for the loaded text or HTML. It then checks body
 * images, related-post routing, sharing, how the top bar reacts to scrolling, and going back. The
 * knowledge and flash screens show text in a scroll view; the issues and PanSci screens render
 * HTML in a web view.
 */
package com.zentevio.details;

import static com.zentevio.Api.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zentevio.Api;
import com.zentevio.activity.issues.IssuesDetail_Activity;
import com.zentevio.activity.knowledge.KnowledgeDetail_Activity;
import com.zentevio.activity.news.FlashDetail_Activity;
import com.zentevio.activity.pansci.PanSciDetail_Activity;
import com.zentevio.util.ScreenUtil;
import com.zentevio.view.MyScrollView.MyScrollView;
import com.zentevio.weread.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

    /**
     * Each test points the app at the sample stub and clears queued image downloads first.
     */
    @Before
    public void useSample() throws Exception {
        Api.useSample();
    }

    /**
     * Builds the screen with an intent carrying at most one extra and runs it through setup, so it
     * is created, started and resumed before the test touches it.
     */
    private static <T extends Activity> T open(Class<T> screen, String extra, String value) {
        Intent intent = new Intent();
        if (extra != null) {
            intent.putExtra(extra, value);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Collects the ImageSpan objects from the body text, which is read as Spanned.
     */
    private static ImageSpan[] bodyImages(Activity screen) {
        CharSequence body = ((TextView) screen.findViewById(R.id.tv_content)).getText();
        return ((Spanned) body).getSpans(0, body.length(), ImageSpan.class);
    }

    /** Waits for the body's image to be downloaded and drawn at the text width, aspect kept. */
    private static void awaitBodyImage(Activity screen) throws Exception {
        // Text width is the screen width less 30 dp; the image is drawn that wide and its height
        // keeps an 800 by 450 ratio within 2 pixels, e.g. width 450 gives 450 * 450 / 800 = 253.
        int width = ScreenUtil.getScreenWidth() - (int) (30 * ScreenUtil.getDensity());
        await(() -> bodyImages(screen).length == 1 && bodyImages(screen)[0].getDrawable().getBounds().width() == width);
        assertEquals(width * 450 / 800, bodyImages(screen)[0].getDrawable().getBounds().height(), 2);
    }

    /**
     * Clicks the related-post row at index and returns the next started activity, or null when
     * none started.
     */
    private static Intent clickRelated(Activity screen, int index) {
        ((ViewGroup) screen.findViewById(R.id.ll_related_posts)).getChildAt(index).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void knowledgePostShowsItsBodyImagesAndRoutesRelatedPosts() throws Exception {
        KnowledgeDetail_Activity screen = open(KnowledgeDetail_Activity.class, "post_id", "101");
        await(() -> text(screen, R.id.tv_title).equals("為什麼天空是藍色的？"));
        assertTrue(text(screen, R.id.tv_date_author).endsWith("作者：編輯部"));
        assertFalse(text(screen, R.id.tv_views).isEmpty());
        assertTrue(text(screen, R.id.tv_content).contains("為什麼天空是藍色的？的內文。"));
        awaitBodyImage(screen);

        // Row 2 opens the issues screen and finishes this one, while row 1 opens the flash screen
        // with its post id.
        assertEquals(IssuesDetail_Activity.class.getName(), clickRelated(screen, 2).getComponent().getClassName());
        assertTrue(screen.isFinishing());
        Intent flash = clickRelated(screen, 1);
        assertEquals(FlashDetail_Activity.class.getName(), flash.getComponent().getClassName());
        assertEquals("201", flash.getStringExtra("post_id"));

        ((MyScrollView) screen.findViewById(R.id.my_scrollview)).scrollTo(0, 200);
        // After scrolling down, a related post of the same kind starts no activity: the screen
        // returns to the top and loads the new post.
        assertNull(clickRelated(screen, 0));
        assertEquals(0, screen.findViewById(R.id.my_scrollview).getScrollY());
        await(() -> text(screen, R.id.tv_title).equals("彩虹如何形成"));
    }

    @Test
    public void flashPostRoutesRelatedPostsAndReloadsItsOwnKind() throws Exception {
        FlashDetail_Activity screen = open(FlashDetail_Activity.class, "post_id", "201");
        await(() -> text(screen, R.id.tv_title).equals("新型電池充電只要五分鐘"));
        awaitBodyImage(screen);
        Intent know = clickRelated(screen, 1);
        assertEquals(KnowledgeDetail_Activity.class.getName(), know.getComponent().getClassName());
        assertEquals("101", know.getStringExtra("post_id"));
        // A row of the flash screen's own kind reloads this screen in place.
        assertNull(clickRelated(screen, 0));
        await(() -> text(screen, R.id.tv_title).equals("深海發現發光魚群"));
    }

    @Test
    public void dailyPostRendersItsHtmlWithNoRelatedList() throws Exception {
        // Daily mode takes no post id; the HTML tags are rendered away and the related list is
        // hidden.
        FlashDetail_Activity screen = open(FlashDetail_Activity.class, "mode", "daily");
        await(() -> text(screen, R.id.tv_title).equals("科學史上的今天：第一張X光片"));
        assertFalse(text(screen, R.id.tv_content).contains("<p>"));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_related_posts).getVisibility());
        awaitBodyImage(screen);
    }

    @Test
    public void withoutPostIdTheErrorShowsAndTheScreenGoesBack() {
        // With no post id, the network error toast shows and the screen finishes.
        assertTrue(open(KnowledgeDetail_Activity.class, null, null).isFinishing());
        assertEquals("網路連線失敗，請稍後再試！", ShadowToast.getTextOfLatestToast());
        assertTrue(open(FlashDetail_Activity.class, null, null).isFinishing());
    }

    private static void checkWebPost(Activity screen, String html) throws Exception {
        WebView web = screen.findViewById(R.id.myWebView);
        // Waits until the HTML has been handed to the web view.
        await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(html));
        assertFalse(text(screen, R.id.tv_views).isEmpty());

        // A followed link stays in the web view, and back walks its history first.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://knowledge.example/more"));
        assertEquals("http://knowledge.example/more", shadowOf(web).getLastLoadedUrl());
        // With history, back steps the web view back once and the screen stays; without history,
        // back finishes the screen.
        shadowOf(web).setCanGoBack(true);
        screen.findViewById(R.id.btn_back).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(screen.isFinishing());
        shadowOf(web).setCanGoBack(false);
        screen.findViewById(R.id.btn_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void issuePostShowsItsHtmlAndBackWalksHistory() throws Exception {
        checkWebPost(open(IssuesDetail_Activity.class, "post_id", "301"), "特輯：極地科學之一的內文。");
    }

    @Test
    public void panSciPostShowsItsHtmlAndBackWalksHistory() throws Exception {
        checkWebPost(open(PanSciDetail_Activity.class, "post_id", "401"), "睡眠與記憶的關係的內文。");
    }

    @Test
    public void shareSendsThePostUrlThroughTheChooser() throws Exception {
        // Each screen shares the post address ending in its own id, sent as EXTRA_TEXT inside a
        // chooser intent.
        Activity[] screens = {open(KnowledgeDetail_Activity.class, "post_id", "101"),
                open(FlashDetail_Activity.class, "post_id", "201"), open(IssuesDetail_Activity.class, "post_id", "301"),
                open(PanSciDetail_Activity.class, "post_id", "401")};
        String[] ids = {"101", "201", "301", "401"};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = screens[i];
            // A filled views text means the post has loaded, so there is an address to share.
            await(() -> !text(screen, R.id.tv_views).isEmpty());
            screen.findViewById(R.id.btn_share).performClick();
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("http://knowledge.example/?p=" + ids[i], send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void topBarSlidesOutOnScrollUpAndBackOnScrollDown() {
        Activity[] screens = {open(KnowledgeDetail_Activity.class, "post_id", "101"),
                open(FlashDetail_Activity.class, "post_id", "201"), open(IssuesDetail_Activity.class, "post_id", "301"),
                open(PanSciDetail_Activity.class, "post_id", "401")};
        for (Activity screen : screens) {
            View bar = screen.findViewById(R.id.ll_topbar);
            // Web-view screens scroll the web view; the others scroll their scroll view.
            View scroll = screen.findViewById(screen.findViewById(R.id.myWebView) != null ? R.id.myWebView : R.id.my_scrollview);
            // Moving down to 40 is an UP scroll that hides the bar, and moving back to 10 is a
            // DOWN scroll that shows it; later() lets the slide animations finish.
            scroll.scrollTo(0, 40);
            Api.later();
            assertEquals(screen.getClass().getSimpleName(), View.GONE, bar.getVisibility());
            scroll.scrollTo(0, 10);
            Api.later();
            assertEquals(View.VISIBLE, bar.getVisibility());
        }
    }

    @Test
    public void backButtonAndRightwardSwipeGoBack() {
        Class<?>[] details = {KnowledgeDetail_Activity.class, FlashDetail_Activity.class, IssuesDetail_Activity.class,
                PanSciDetail_Activity.class};
        for (Class<?> detail : details) {
            // Every screen is opened with post id 101, which is enough for the back button and
            // swipe checks.
            Api.assertGoesBack(() -> open(detail.asSubclass(Activity.class), "post_id", "101"));
        }
    }
}
