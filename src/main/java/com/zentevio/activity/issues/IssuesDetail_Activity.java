/*
 * Shows one post in a web view. onCreate reads the post_id extra and requests the post, and
 * onResponse loads the returned HTML, view count and share URL when the status is "1". A gesture
 * detector sees touches first, so a rightward fling acts as back, and back steps through web
 * history before leaving. Scroll direction from the web view slides the top bar out and back in.
 */
package com.zentevio.activity.issues;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentevio.activity.BaseActivity;
import com.zentevio.api.PostSummaryResponse;
import com.zentevio.net.ApiUrls;
import com.zentevio.net.ImageCache;
import com.zentevio.net.Response;
import com.zentevio.util.Analytics;
import com.zentevio.view.MyScrollView.ScrollState;
import com.zentevio.view.MyScrollView.ScrollStateListener;
import com.zentevio.view.MyWebView.MyWebView;
import com.zentevio.weread.R;

public class IssuesDetail_Activity extends BaseActivity implements ScrollStateListener {

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            postId = extras.getString("post_id");
        }

        // A missing or empty post_id sends no request, so nothing is loaded into the web view.
        if ((postId != null) && !postId.equals("")) {
            loadPost(postId);
        }

        initView();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back first steps through the web view's own history, so pages opened from the post are
        // left one at a time before the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Analytics.getInstance().trackScreen("特輯單文頁");

        // postTitle stays empty until a successful response, so the first resume logs only the
        // screen and onResponse logs the post view itself.
        if (!postTitle.equals("")) {
            Analytics.getInstance().trackEvent("特輯", "view", postTitle + "_" + postId);
        }
    }

    private void loadPost(final String id) {
        showProgress(null, null);
        // Request code 5008 is how onResponse tells this reply apart from others passed to the
        // base class.
        ImageCache.startRequest(5008, this, ApiUrls.postUrlById(id), "GET", null, null);
    }

    private void initView() {
        adjustLayout();
        setContentLayout(R.layout.activity_web_detail);
        setTitle("特輯");

        topBar = (LinearLayout) contentView.findViewById(R.id.ll_topbar);
        backButton = (Button) contentView.findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        shareButton = (Button) contentView.findViewById(R.id.btn_share);
        shareButton.setOnClickListener(this);

        // The detector routes flings to flingListener, which is already set when the activity
        // object is constructed.
        gestureDetector = new GestureDetector(this, flingListener);

        // Show post
        webView = (MyWebView) contentView.findViewById(R.id.myWebView);
        // Scroll direction changes arrive in onScrollDirectionChanged.
        webView.setMyScrollViewUpDownListen(this);
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebViewClient(new DetailWebViewClient(this));
        webView.setWebChromeClient(new DetailChromeClient(this));

    }

    @Override
    public void onResponse(final int responseCode, final Response resp) {
        super.onResponse(responseCode, resp);
        if (responseCode == 5008) {
            PostSummaryResponse psr = new PostSummaryResponse();
            psr.parse(resp.body);
            // Any status other than "1" shows the network error and leaves the web view and the
            // share text unchanged.
            if (psr.status.equals("1")) {
                postTitle = psr.title;

                String html = psr.content;

                // With the asset base URL, relative links and resources in the HTML resolve to
                // files bundled in the app's assets folder.
                webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);

                // titleText here is the tv_views field and receives the view count.
                TextView titleText = (TextView) contentView.findViewById(R.id.tv_views);
                titleText.setText(psr.views);

                // The post URL becomes the text sent by the share button; before a successful
                // response it is empty.
                shareText = psr.url;

                Analytics.getInstance().trackEvent("特輯", "view", postTitle + "_" + postId);
            } else {
                showNetworkError();
            }

            // Hide the progress indicator after a short delay.
            webView.postDelayed(new DetailRefreshTask(this), 1000);
        }
    }

    @Override
    public void onScrollDirectionChanged(final ScrollState scrollState) {
        // DOWN runs the in animation only when the bar is not visible. UP runs the out animation
        // only when the bar is not yet GONE, and TopBarAnimationListener sets the bar to GONE when
        // that animation ends.
        if (scrollState == ScrollState.DOWN) {
            if (topBar.getVisibility() != View.VISIBLE) {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.view_top_in_anim);
                anim.setAnimationListener(new TopBarInAnimationListener(this));
                topBar.startAnimation(anim);
            }
        } else if (scrollState == ScrollState.UP) {
            if (topBar.getVisibility() != View.GONE) {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.view_top_out_anim);
                anim.setAnimationListener(new TopBarAnimationListener(this));
                topBar.startAnimation(anim);
            }
        }
    }

    /** Detecting screen sliding events begins. */
    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // Each touch reaches the detector before the window and web view see it; a consumed fling
        // ends dispatch of that event here.
        if (gestureDetector.onTouchEvent(ev)) {
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        if (gestureDetector.onTouchEvent(ev)) {
            return true;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);

        int id = v.getId();

        if (id == backButton.getId()) {
            Analytics.getInstance().trackEvent("back鍵", "click");

            // A synthetic down and up pair takes the same path as the hardware back key, including
            // the web history step in onKeyDown.
            KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            dispatchKeyEvent(key);
            key = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
            dispatchKeyEvent(key);
        } else if (id == shareButton.getId()) {
            Analytics.getInstance().trackEvent("分享", "click", postTitle + "_" + postId);

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The chooser lets the user pick the app that receives the post URL.
            startActivity(Intent.createChooser(intent, "分享"));
        }
    }

    public GestureDetector.SimpleOnGestureListener flingListener = new DetailFlingListener(this);

    /**
     * Package-private so the animation listeners can change its visibility.
     */
    LinearLayout topBar = null;
    private Button backButton = null;
    private Button shareButton = null;

    private MyWebView webView = null;
    private String postId = "";
    private String shareText = "";
    /**
     * postTitle must not be null because onResume calls equals on it. postId and shareText stay
     * empty until the extra and the response fill them.
     */
    private String postTitle = "";

    private GestureDetector gestureDetector = null;
}
