/*
 * Shows one issue. onCreate requests it, and onResponse fills the cover image, name and
 * description, then inflates one clickable row per article into the list container. Each row
 * carries its ArticleItem as its tag and shares one click listener that opens the detail screen.
 * Touches pass through a gesture detector first so a rightward fling acts as back, and the back
 * button sends a back key pair.
 */
package com.zentevio.activity.issues;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentevio.activity.BaseActivity;
import com.zentevio.api.ArticleItem;
import com.zentevio.api.IssueResponse;
import com.zentevio.net.ApiUrls;
import com.zentevio.net.ImageCache;
import com.zentevio.net.Response;
import com.zentevio.util.Analytics;
import com.zentevio.view.AsyncImageView.AsyncImageView;
import com.zentevio.view.MyScrollView.MyScrollView;
import com.zentevio.view.MyScrollView.ScrollListener;
import com.zentevio.weread.R;

public class IssuesList_Activity extends BaseActivity implements ScrollListener {

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);

        loadIssue();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The screen is tracked on every resume; the list view event is also sent by onResponse
        // after a successful load.
        Analytics.getInstance().trackScreen("特輯列表");

        if (!titleText.getText().equals("")) {
            Analytics.getInstance().trackEvent("特輯列表", "view");
        }
    }

    private void initView() {
        adjustLayout();
        setContentLayout(R.layout.activity_category_list);

        scrollView = (MyScrollView) contentView.findViewById(R.id.myscrollview);
        scrollView.setMyScrollViewBottomListen(this);

        maskView = (LinearLayout) contentView.findViewById(R.id.ll_mask);
        maskView.setBackgroundResource(R.drawable.view_list_issue);

        coverImage = (AsyncImageView) contentView.findViewById(R.id.categoryImage);
        // The cover is full screen width and about a third as tall. At 1080 pixels wide it gets
        // 1080 x 356, because the int cast truncates 356.4.
        coverImage.setSize(screenWidth, (int) (screenWidth * 0.33));

        titleText = (TextView) contentView.findViewById(R.id.tv_category_title);
        introText = (TextView) contentView.findViewById(R.id.tv_category_intro);
        listContainer = (LinearLayout) contentView.findViewById(R.id.ll_list);
        introLayout = (LinearLayout) contentView.findViewById(R.id.ll_intro);

        backButton = (Button) contentView.findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);

        gestureDetector = new GestureDetector(this, flingListener);
    }

    private void loadIssue() {
        showProgress(null, null);
        ImageCache.startRequest(5007, this, ApiUrls.issueUrl(), "GET", null, null);
    }

    @Override
    public void onResponse(final int responseCode, final Response resp) {
        super.onResponse(responseCode, resp);
        // 5007 matches the code used in loadIssue.
        if (responseCode == 5007) {
            IssueResponse res = new IssueResponse();
            res.parse(resp.body);

            if (res.status.equals("1")) {
                // A null or empty image URL leaves the cover as it is.
                if (res.issueImageUrl != null && !res.issueImageUrl.equals("")) {
                    coverImage.loadImage(res.issueImageUrl);
                }
                titleText.setText(res.issueName);
                introText.setText(res.issueDescription);

                introLayout.setBackgroundColor(getResources().getColor(R.color.bg_list_intro));

                // Rows are appended to whatever the container already holds; an empty item list
                // adds none.
                for (int i = 0; i < res.items.size(); i++) {
                    ArticleItem item = (ArticleItem) res.items.get(i);

                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // listContainer gives the row its layout params only. The last argument must be
                    // false, or the row would be added to listContainer a second time.
                    LinearLayout view = (LinearLayout) inflater.inflate(R.layout.adapter_categorylist_item, listContainer, false);

                    TextView viewText = (TextView) view.findViewById(R.id.tv_views);
                    viewText.setText(item.views);

                    TextView dateText = (TextView) view.findViewById(R.id.tv_date);
                    dateText.setText(item.date);

                    TextView postTitleText = (TextView) view.findViewById(R.id.tv_post_title);
                    postTitleText.setText(item.title);

                    AsyncImageView thumbnail = (AsyncImageView) view.findViewById(R.id.iv_image);
                    // Thumbnails are square at 30 percent of screen width, for example 324 x 324
                    // at 1080 pixels.
                    thumbnail.loadImageResized(item.imageUrl, (int) (screenWidth * 0.3), (int) (screenWidth * 0.3));

                    // CategoryItemClickListener uses this tag to find the post to open; a row
                    // without it does nothing when tapped.
                    view.setTag(item);

                    // A single listener instance serves every row.
                    view.setOnClickListener(itemClickListener);

                    listContainer.addView(view);
                }

                Analytics.getInstance().trackEvent("特輯列表", "view");
            } else {
                // A failed status shows a toast and leaves the cover, texts and rows unchanged;
                // the progress indicator is still hidden below.
                Toast.makeText(this, "網路連線失敗，請稍後再試！", Toast.LENGTH_LONG).show();
            }

            // Hide the progress indicator after a short delay.
            listContainer.postDelayed(new ListRefreshTask(this), 1000);
        }
    }

    @Override
    public void onBottomStateChanged(final int id, final boolean down) {
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // The detector sees each touch before the views do, and a consumed fling ends dispatch of
        // that event.
        if (gestureDetector.onTouchEvent(ev)) {
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        // Touches that no child view handled also reach the detector here.
        if (gestureDetector.onTouchEvent(ev)) {
            return true;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);

        if (v.getId() == backButton.getId()) {
            Analytics.getInstance().trackEvent("back鍵", "click");

            // The synthetic down and up pair goes through the activity's normal back key handling.
            KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            dispatchKeyEvent(key);
            key = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
            dispatchKeyEvent(key);
        }
    }

    /**
     * Built when the activity object is constructed and handed to the gesture detector in
     * initView.
     */
    public GestureDetector.SimpleOnGestureListener flingListener = new ListFlingListener(this);

    View.OnClickListener itemClickListener = new CategoryItemClickListener(this);

    private MyScrollView scrollView = null;
    private AsyncImageView coverImage = null;

    private TextView titleText = null;
    private TextView introText = null;
    private LinearLayout listContainer = null;
    private LinearLayout maskView = null;
    private LinearLayout introLayout = null;
    private Button backButton = null;

    /**
     * Stays null until initView runs, so touch handling relies on onCreate having called initView.
     */
    private GestureDetector gestureDetector = null;
}
