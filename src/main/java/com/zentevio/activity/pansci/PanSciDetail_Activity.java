/*
 * Shows one article in a web view with a top bar for back and share. onCreate reads the post id
 * from the "post_id" extra and fires request 5016. It then calls initView, which inflates the
 * layout, creates the gesture detector and configures the web view. onResponse renders the
 * returned HTML, stores the title and share URL, logs a view and posts DetailDelayedTask to hide
 * the progress indicator a second later. Scroll direction slides the top bar in or out, and a
 * right swipe or the back button acts as a back key press that first walks the web view's own
 * history.
 */
package com.zentevio.activity.pansci;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentevio.activity.BaseActivity;
import com.zentevio.api.PostBriefResponse;
import com.zentevio.net.ApiUrls;
import com.zentevio.net.ImageCache;
import com.zentevio.net.Response;
import com.zentevio.util.Analytics;
import com.zentevio.view.MyScrollView.ScrollState;
import com.zentevio.view.MyScrollView.ScrollStateListener;
import com.zentevio.view.MyWebView.MyWebView;
import com.zentevio.weread.R;

public class PanSciDetail_Activity extends BaseActivity implements ScrollStateListener{
	
	/**
	 * Package-visible so DetailHideAnimationListener can set it to GONE when the slide-out ends.
	 */
	LinearLayout topBar = null;
	private MyWebView webView = null;
	private Button backButton = null;
	private Button shareButton = null;
	
	/**
	 * Stays "" if the intent has no extras, and becomes null if the extras lack "post_id";
	 * onCreate skips the request in both cases.
	 */
	private String postId = "";
	private String shareUrl = "";
	private String postTitle = "";
	
	/**
	 * Built in initView; both touch handlers use it, so they rely on onCreate having run.
	 */
	private GestureDetector gestureDetector = null;
	
	/**
	 * The field initializer runs at construction, so the listener already exists when initView
	 * passes it to the GestureDetector.
	 */
	public GestureDetector.SimpleOnGestureListener gestureListener = new DetailFlingListener(this);
	
	
	@Override
	public void onScrollDirectionChanged(ScrollState direction) {
		// DOWN slides the bar in and UP slides it out; each check skips the animation when the bar
		// is already in the target state.
		if(direction == ScrollState.DOWN){
			if(topBar.getVisibility() != View.VISIBLE){
				Animation animation = AnimationUtils.loadAnimation(PanSciDetail_Activity.this, R.anim.view_top_in_anim);
				animation.setAnimationListener(new DetailShowAnimationListener(this));
				topBar.startAnimation(animation);
			}
		}else if(direction == ScrollState.UP){	
			// Visibility becomes GONE only when the out animation ends, so another UP during the
			// animation restarts it.
			if(topBar.getVisibility() != View.GONE){
				Animation animation = AnimationUtils.loadAnimation(PanSciDetail_Activity.this, R.anim.view_top_out_anim);
				animation.setAnimationListener(new DetailHideAnimationListener(this));
				topBar.startAnimation(animation);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A swipe the detector consumes never reaches the web view; other events continue through
		// normal dispatch.
		if(gestureDetector.onTouchEvent(ev)){
			return true;
		}else{
			return super.dispatchTouchEvent(ev);
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		int viewId = v.getId();
		
		if(viewId == backButton.getId()){//回上頁
			Analytics.getInstance().trackEvent("back鍵", "click");
			// Same down and up pair as a right swipe, so the button also steps back through web
			// history before leaving the page.
			PanSciDetail_Activity.this.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        	PanSciDetail_Activity.this.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        	
		}else if(viewId == shareButton.getId()){
			Analytics.getInstance().trackEvent("分享", "click", postTitle + "_" + postId);
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			intent.setType("text/plain");
			// shareUrl is "" until request 5016 succeeds, so a share before then sends empty text.
			intent.putExtra(Intent.EXTRA_TEXT, shareUrl);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(Intent.createChooser(intent,"分享"));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = PanSciDetail_Activity.this.getIntent().getExtras();
		if (extras != null) {
			postId = extras.getString("post_id");
		}
		
		// The article request is fired before initView creates the web view that onResponse writes
		// into.
		if(postId != null && !postId.equals("")){
			loadPost(postId);
		}
		initView();
	}

	@Override
	protected void onDestroy() {
		// Stopping and destroying the web view before super.onDestroy ends any page load still
		// running when the activity closes.
		if(webView != null){
			webView.stopLoading();
			webView.destroy();
			webView = null;
		}
		
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first moves through pages opened inside the web view; only when there is no history
        // does the activity handle it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {  
        	webView.goBack();
            return true;
        }

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		Analytics.getInstance().trackScreen("泛科學單文頁");
		// postTitle stays "" until an article loads, so a resume only reports a view after the
		// first one, which onResponse sends.
		if(!postTitle.equals("")){
			Analytics.getInstance().trackEvent("泛科學", "view", postTitle + "_" + postId);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(gestureDetector.onTouchEvent(event)){
			return true;
		}else{
			return super.onTouchEvent(event);
		}
	}

	@Override
	public void onResponse(int requestCode, Response response) {
		super.onResponse(requestCode, response);
		
		// 5016: single article request
		if(requestCode == 5016){
			PostBriefResponse result = new PostBriefResponse();
			result.parse(response.body);
			
			// On any status other than "1" the error is shown, but the delayed dismissal below
			// still runs.
			if(result.status.equals("1")){
				
				// The title is the first part of the analytics labels "title_postId".
				postTitle = result.title;
				// The asset base URL lets the article HTML reference files bundled under the app's
				// assets by relative path.
				webView.loadDataWithBaseURL("file:///android_asset/", result.content, "text/html", "utf-8", null);
				shareUrl = result.url;
				
				((TextView)contentView.findViewById(R.id.tv_views)).setText(result.views);
				
				Analytics.getInstance().trackEvent("泛科學", "view", postTitle + "_" + postId);
				
			}else{
				showNetworkError();
			}
			
			// Posting on the web view delays dismissal by 1000 ms, whether the load succeeded or
			// failed.
			webView.postDelayed(new DetailDelayedTask(this), 1000);
		}
	}
	
	private void loadPost(String postId){
		showProgress(null, null);
		// Tagged with request code 5016, which onResponse matches to parse a single post.
		ImageCache.startRequest(5016, PanSciDetail_Activity.this, ApiUrls.postLinkUrl(postId), "GET", null, null);
	}
	
	// Inflates the detail layout and wires up its views.
	private void initView(){
		adjustLayout();
		
		setContentLayout(R.layout.activity_web_detail);
		
		topBar = (LinearLayout)contentView.findViewById(R.id.ll_topbar);
		
		backButton = (Button)contentView.findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		
		shareButton = (Button)contentView.findViewById(R.id.btn_share);
		shareButton.setOnClickListener(this);
		
		// Needs gestureListener, which the field initializer has already set.
		gestureDetector = new GestureDetector(PanSciDetail_Activity.this, gestureListener);
		
		webView = (MyWebView)contentView.findViewById(R.id.myWebView);
		webView.setMyScrollViewUpDownListen(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// Together with the chrome client, lets page scripts open windows; the chrome client's
		// onCloseWindow receives their closing.
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebViewClient(new DetailWebViewClient(this));
		webView.setWebChromeClient(new DetailWebChromeClient(this));
		
	}
	
}
