/*
 * Shows one article, either a flash post chosen by id or a daily post chosen by mode, fetched with
 * ImageCache.startRequest and rendered in onResponse. onCreate reads the intent extras and calls
 * loadDaily or loadFlash. Each shows progress, and the matching request-code branch fills the
 * title, HTML body and hero image, plus the related list for flash posts. Package helpers keep a
 * reference to this activity: DetailImageGetter resolves inline images, RelatedPostClickListener
 * reloads or navigates, DetailFlingListener maps a rightward swipe to back, and HideTopBarListener
 * completes hiding the top bar when scrolling up.
 */
package com.zentevio.activity.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentevio.activity.BaseActivity;
import com.zentevio.api.ArticleItem;
import com.zentevio.api.PostResponse;
import com.zentevio.api.PostWithRelatedResponse;
import com.zentevio.net.ApiUrls;
import com.zentevio.net.ImageCache;
import com.zentevio.net.Response;
import com.zentevio.util.Analytics;
import com.zentevio.view.AsyncImageView.AsyncImageView;
import com.zentevio.view.MyScrollView.MyScrollView;
import com.zentevio.view.MyScrollView.ScrollListener;
import com.zentevio.view.MyScrollView.ScrollState;
import com.zentevio.view.MyScrollView.ScrollStateListener;
import com.zentevio.weread.R;

public class FlashDetail_Activity extends BaseActivity implements
		ScrollListener, ScrollStateListener {

	/**
	 * Package-private so RelatedPostClickListener can scroll back to the top after loading another
	 * post in place.
	 */
	MyScrollView scrollView = null;
	private LinearLayout relatedPostsLayout = null;
	/**
	 * Package-private so HideTopBarListener can set it GONE when the slide-out animation ends.
	 */
	LinearLayout topBarLayout = null;
	private Button backButton = null, shareButton = null;
	private AsyncImageView detailImage = null;
	private TextView contentText = null;
	
	private GestureDetector gestureDetector = null;

	/**
	 * contentHtml is kept so onMessage can render the body again once more images are cached;
	 * shareUrl is the text the share button sends.
	 */
	private String shareUrl = "", contentHtml = "";

	/**
	 * Package-private; RelatedPostClickListener overwrites it when a related post is opened, so
	 * later analytics labels use the new id. Stays empty in daily mode.
	 */
	String postId = "";
	/**
	 * Either "flash" or "daily"; it picks the loading path in onCreate and the analytics labels in
	 * onResume and onClick.
	 */
	private String mode = "flash";
	/**
	 * Empty until a successful response, and onResume sends a view event only when it is
	 * non-empty.
	 */
	private String postTitle = "";
	
	/**
	 * Built at field initialisation with this; the listener only stores the reference, so nothing
	 * here needs the views yet.
	 */
	public GestureDetector.SimpleOnGestureListener flingListener = new DetailFlingListener(this);
	
	Html.ImageGetter imageGetter = new DetailImageGetter(this);
	
	View.OnClickListener relatedClickListener = new RelatedPostClickListener(this);
	
	private void loadDaily(String mode) {
		showProgress(null, null);
		// 5013 is the code onResponse matches to handle this daily-post result.
		ImageCache.startRequest(5013, this, ApiUrls.postByModeUrl(mode), "GET", null, null);
	}
	
	/**
	 * Package-private so RelatedPostClickListener can load another flash post into this same
	 * activity; the 5006 branch overwrites every view.
	 */
	final void loadFlash(String postId) {
		showProgress(null, null);
		ImageCache.startRequest(5006, this, ApiUrls.postDetailUrl(postId), "GET", null, null);
	}
	
	private void initView() {
		adjustLayout();
		setContentLayout(R.layout.activity_detail);
		scrollView = (MyScrollView) contentView.findViewById(R.id.my_scrollview);
		scrollView.setMyScrollViewBottomListen(this);
		scrollView.setMyScrollViewUpDownListen(this);
		relatedPostsLayout = (LinearLayout)contentView.findViewById(R.id.ll_related_posts);
		topBarLayout = (LinearLayout)contentView.findViewById(R.id.ll_topbar);
		backButton = (Button)contentView.findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		shareButton = (Button)contentView.findViewById(R.id.btn_share);
		shareButton.setOnClickListener(this);
		
		
		detailImage = (AsyncImageView)contentView.findViewById(R.id.detailimage);
		// Hero image height is 0.66 of the screen width, e.g. 1080 gives 712.
		detailImage.setSize(screenWidth, (int)(screenWidth*0.66));
		
		contentText = (TextView) contentView.findViewById(R.id.tv_content);
		// Makes links inside the rendered HTML respond to taps.
		contentText.setMovementMethod(LinkMovementMethod.getInstance());

		// Both dispatchTouchEvent and onTouchEvent use this detector.
		gestureDetector = new GestureDetector(this, flingListener);
	}

	@Override
	public void onResponse(int requestCode, Response response){
		super.onResponse(requestCode, response);
		if (requestCode == 5006) {
			PostWithRelatedResponse pst = new PostWithRelatedResponse();
			pst.parse(response.body);
			// Only status "1" counts as success; anything else shows the network error, and
			// progress is still dismissed below.
			if (pst.status.equals("1")) {
				detailImage.loadImage(pst.imageUrl);
				postTitle = pst.title;
				((TextView)contentView.findViewById(R.id.tv_views)).setText(pst.views);
				((TextView)contentView.findViewById(R.id.tv_title)).setText(pst.title);
				((TextView)contentView.findViewById(R.id.tv_date_author)).setText(pst.date+" 作者："+pst.authorName);
				shareUrl = pst.url;
				contentHtml = pst.content;
				// Html.fromHtml asks imageGetter for each image; images not yet on disk get no
				// drawable and are requested.
				contentText.setText(Html.fromHtml(contentHtml, imageGetter, null));

				// Cleared first because a related-post click reloads into this same activity;
				// without it the previous post's rows would remain.
				relatedPostsLayout.removeAllViews();
				for( int i = 0; i < pst.relatedPosts.size(); i++ ) {
					ArticleItem item = (ArticleItem) pst.relatedPosts.get(i);
					LayoutInflater layoutInflater = 
						(LayoutInflater)getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				    LinearLayout itemView = (LinearLayout)
						layoutInflater.inflate(R.layout.adapter_categorylist_item, relatedPostsLayout, false);
				    ((TextView)itemView.findViewById(R.id.tv_views)).setText(item.views);
				    ((TextView)itemView.findViewById(R.id.tv_date)).setText(item.date);
				    ((TextView)itemView.findViewById(R.id.tv_post_title)).setText(item.title);
					((AsyncImageView)itemView.findViewById(R.id.iv_image)).loadImageResized(item.imageUrl, (int)(screenWidth*0.3), (int)(screenWidth*0.3));
					// The tag is how RelatedPostClickListener finds the item for the tapped row.
					itemView.setTag(item);
					itemView.setOnClickListener(relatedClickListener);
					relatedPostsLayout.addView(itemView);
				}
				// With no related posts the heading and the empty list are both hidden.
				if (pst.relatedPosts.size() == 0) {
					((TextView)contentView.findViewById(R.id.textView12)).setVisibility(View.GONE);
					relatedPostsLayout.setVisibility(View.GONE);
				}
				else {
					((TextView)contentView.findViewById(R.id.textView12)).setBackgroundColor(getResources().getColor(R.color.bg_list_intro));
					((TextView)contentView.findViewById(R.id.textView12)).setVisibility(View.VISIBLE);
					relatedPostsLayout.setVisibility(View.VISIBLE);
				}
				
				Analytics.getInstance().trackEvent("超電報", "view", postTitle+"_"+postId);
			}
			else {
				showNetworkError();
			}
			// For flash posts progress ends at once, whether the load succeeded or not.
			dismissProgress();
		}
		else if (requestCode == 5013) {
			PostResponse pst = new PostResponse();
			pst.parse(response.body);
			if (pst.status.equals("1")) {
				detailImage.loadImage(pst.imageUrl);
				postTitle = pst.title;
				((TextView)contentView.findViewById(R.id.tv_views)).setText(pst.views);
				((TextView)contentView.findViewById(R.id.tv_title)).setText(pst.title);
				((TextView)contentView.findViewById(R.id.tv_date_author)).setText(pst.date);
				shareUrl = pst.url;
				contentHtml = pst.content;
				// Rendered as HTML like the flash branch. A later onMessage with code 1 renders
				// it again with the images cached since then.
				contentText.setText(Html.fromHtml(contentHtml, imageGetter, null));

				((TextView)contentView.findViewById(R.id.textView12)).setVisibility(View.GONE);
				relatedPostsLayout.setVisibility(View.GONE);
				((LinearLayout)contentView.findViewById(R.id.ll_views)).setVisibility(View.INVISIBLE);
				Analytics.getInstance().trackEvent("科學史上的今天", "view", postTitle);				
			}
			else {
				showNetworkError();
			}
			// Dismissal is posted one second later through DelayedRefresher on the UI thread; it
			// runs on failure as well.
			relatedPostsLayout.postDelayed(new DelayedRefresher(this), 1000);	
		}		
	}	

	@Override
	public void onMessage(int requestCode, String msg) {
		super.onMessage(requestCode, msg);
		if (requestCode == 1) {
			// Renders contentHtml again with the same getter, so images now in the cache receive
			// drawables.
			contentText.setText(Html.fromHtml(contentHtml, imageGetter, null));
		}
	}

	@Override
	public void onBottomStateChanged(int state, boolean isReachBottom) {
		
	}

	@Override
	public void onScrollDirectionChanged(ScrollState state) {
		// DOWN slides the bar in and UP slides it out; the visibility checks keep repeated
		// callbacks in one direction from restarting the animation.
		if( state == ScrollState.DOWN ) {
			if( topBarLayout.getVisibility() != View.VISIBLE ) {
		        Animation animation = AnimationUtils.loadAnimation(this,R.anim.view_top_in_anim);
		        animation.setAnimationListener(new Animation.AnimationListener(){
					@Override
					public void onAnimationStart(Animation animation) {
						// The bar is made visible as soon as the slide-in starts so the animation
						// can be seen; hiding waits for the end of the slide-out.
						topBarLayout.setVisibility(View.VISIBLE);
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
		        });
		        topBarLayout.startAnimation(animation);
			}
		}
		else if( state == ScrollState.UP ) {
			if( topBarLayout.getVisibility() != View.GONE ) {
				Animation animation = AnimationUtils.loadAnimation(this,R.anim.view_top_out_anim);
				animation.setAnimationListener(new HideTopBarListener(this));
				topBarLayout.startAnimation(animation);				
			}
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every touch reaches the gesture detector before the child views; when it reports the
		// event handled, as for the rightward fling, the event is not delivered further.
		if (gestureDetector.onTouchEvent(event))
			return true;
		return super.dispatchTouchEvent(event);
	}	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if( id == backButton.getId() ) {
			Analytics.getInstance().trackEvent("back鍵", "click");
			// A synthesized down/up KEYCODE_BACK pair sends the button through the same dispatch
			// path as the hardware back key.
			this.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			this.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		else if( id == shareButton.getId() ) {
			// In daily mode postId stays empty, so the label carries only the title.
			if (mode.equals("daily")) {
				Analytics.getInstance().trackEvent("分享", "click", postTitle);				
			}
			else {
				Analytics.getInstance().trackEvent("分享", "click", postTitle+"_"+postId);
			}
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
			sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); 
			startActivity(Intent.createChooser(sendIntent, "分享"));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must exist before the back button can be clicked below
		initView();
		Bundle extras = getIntent().getExtras();
		if( extras != null ) {
			// Any mode other than "daily" reads post_id; a missing extra yields null, which the
			// check below treats like an empty id.
			String requestedMode = extras.getString("mode", "flash");
			if (requestedMode.equals("daily"))
				mode = "daily";
			else
				postId = extras.getString("post_id");			
		}
		if (mode.equals("daily"))
			loadDaily(mode);
		else if( postId != null && !postId.equals("")) {
			loadFlash(postId);
		}
		else {
			// With neither a daily mode nor an id there is nothing to load, so after the error the
			// back button is clicked to leave the screen.
			showNetworkError();
			backButton.performClick();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The screen is tracked on every resume, and the view event is sent again only once a
		// title has loaded, e.g. when returning from the share chooser.
		if (mode.equals("daily")) {
			Analytics.getInstance().trackScreen("科科史上的今天單文頁");
			if (!postTitle.equals("")) {
				Analytics.getInstance().trackEvent("科學史上的今天", "view", postTitle);
			}
		}
		else {
			Analytics.getInstance().trackScreen("超電報單文頁");
			if (!postTitle.equals("")) {
				Analytics.getInstance().trackEvent("超電報", "view", postTitle+"_"+postId);
			}
		}
	}	
		
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no view consumed also pass through the detector, so a fling over empty
		// space still counts.
		if (gestureDetector.onTouchEvent(event))
			return true;
		else
			return super.onTouchEvent(event);
	}
}
