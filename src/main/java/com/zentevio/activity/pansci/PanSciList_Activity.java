/*
 * Shows a paged list of articles under a header with cover image, title and intro. onCreate builds
 * the views and requests page 1 with code 5015. Each response fills the header on the first page
 * only, appends one tapped-to-open row per item, advances the page counter and posts
 * ListDelayedTask to hide the progress indicator. Reaching the bottom of the scroll view loads the
 * next page only while loading is true. The response handler sets the flag when pages remain and
 * the bottom handler clears it before each request, so one bottom hit triggers at most one
 * request. A right swipe or the back button acts as a back key press.
 */
package com.zentevio.activity.pansci;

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

import com.zentevio.activity.BaseActivity;
import com.zentevio.api.ArticleItem;
import com.zentevio.api.CategoryPostsListResponse;
import com.zentevio.net.ApiUrls;
import com.zentevio.net.ImageCache;
import com.zentevio.net.Response;
import com.zentevio.util.Analytics;
import com.zentevio.view.AsyncImageView.AsyncImageView;
import com.zentevio.view.MyScrollView.MyScrollView;
import com.zentevio.view.MyScrollView.ScrollListener;
import com.zentevio.weread.R;

public class PanSciList_Activity extends BaseActivity implements ScrollListener{
	
	private MyScrollView scrollView = null;
	
	private AsyncImageView coverImage = null;
	private TextView titleView = null;
	private TextView introView = null;
	private LinearLayout listLayout = null;
	private LinearLayout introLayout = null;
	private LinearLayout maskLayout = null;
	private Button backButton = null;
	
	private GestureDetector gestureDetector = null;
	
	/**
	 * True only while another page can be fetched and no fetch is pending.
	 */
	private boolean loading = false;
	
	/**
	 * Number of the next page to request; it advances only in onResponse.
	 */
	private int page = 1;
	
	View.OnClickListener itemClickListener = new ListItemClickListener(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		loadPage("" + page);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		Analytics.getInstance().trackScreen("泛科學文章列表");
		Analytics.getInstance().trackEvent("泛科學列表", "view");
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
	public void onBottomStateChanged(int bottom, boolean reach) {
		// Example with maxPages 3: page 1 arrives, page becomes 2 and loading true; the bottom
		// fires request 2 and clears loading; page 2 arrives, page becomes 3; page 3 arrives and 3
		// < 3 fails, so loading stays false and no more requests follow.
		if(loading && reach){
			loading = false;
			loadPage("" + page);
		}
	}
	
	@Override
	public void onResponse(int requestCode, Response response) {
		super.onResponse(requestCode, response);
		
		// 5015: paged article list request
		if(requestCode == 5015){
			CategoryPostsListResponse result = new CategoryPostsListResponse();
			result.parse(response.body);
			
			if(result.status.equals("1")){
				
				// page is still 1 only for the first response, because the increment happens after
				// this block, so the header is filled once.
				if(page == 1){
					if(result.cateImageUrl != null && !result.cateImageUrl.equals("")){
						coverImage.loadImage(result.cateImageUrl);
					}
					titleView.setText(result.cateName);
					introView.setText(result.cateDescription);
					
					introLayout.setBackgroundColor(getResources().getColor(R.color.bg_list_intro));
				}
				
				// Rows are appended, so earlier pages stay in the list while later pages are added
				// below.
				for(int i=0;i<result.items.size();i++){
					ArticleItem item = (ArticleItem)result.items.get(i);
					// Inflating with attachToRoot false applies listLayout's layout params without
					// attaching, and addView then adds the row once.
					LinearLayout itemView = (LinearLayout)((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.adapter_categorylist_item, listLayout, false);
					
					((TextView)itemView.findViewById(R.id.tv_views)).setText(item.views);
					((TextView)itemView.findViewById(R.id.tv_date)).setText(item.date);
					((TextView)itemView.findViewById(R.id.tv_post_title)).setText(item.title);
					((AsyncImageView)itemView.findViewById(R.id.iv_image)).loadImageResized(item.imageUrl, (int)(screenWidth * 0.3), (int)(screenWidth * 0.3));
					
					// The tag carries the item to ListItemClickListener, which reads postId from
					// it.
					itemView.setTag(item);
					itemView.setOnClickListener(itemClickListener);
					listLayout.addView(itemView);
				}
				
			}else{
				showNetworkError();
			}
			
			// Runs after failures too, so the counter depends on whatever maxPages the parsed
			// result holds.
			if(page < result.maxPages){				
				page = page + 1;
				loading = true;
			}else{
				loading = false;
			}
			
			// The progress indicator is hidden 1000 ms after every page response.
			listLayout.postDelayed(new ListDelayedTask(this), 1000);
		}else if(requestCode == 7000){
			// Request code 7000 re-enables bottom loading without changing page, so the current
			// page number is fetched at the next bottom hit.
			loading = true;
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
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
		if(viewId == backButton.getId()){
			Analytics.getInstance().trackEvent("back鍵", "click");
			PanSciList_Activity.this.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        	PanSciList_Activity.this.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
	}
	
	/**
	 * Although it is declared after the methods, this initializer runs at construction, before
	 * initView builds the detector from it.
	 */
	public GestureDetector.SimpleOnGestureListener gestureListener = new ListFlingListener(this);
	

	
	private void loadPage(String page){
		showProgress(null, null);
		// Tagged with request code 5015, which onResponse matches to parse a page of posts.
		ImageCache.startRequest(5015, PanSciList_Activity.this, ApiUrls.pagedPostUrl(page), "GET", null, null);
	}
	
	// Inflates the list layout and wires up its views.
	private void initView(){
		adjustLayout();
		
		setContentLayout(R.layout.activity_category_list);
	
		scrollView = (MyScrollView)contentView.findViewById(R.id.myscrollview);
		scrollView.setMyScrollViewBottomListen(this);

		maskLayout = (LinearLayout)contentView.findViewById(R.id.ll_mask);
		maskLayout.setBackgroundResource(R.drawable.view_list_pansci);
		
		coverImage = (AsyncImageView)contentView.findViewById(R.id.categoryImage);
		// Cover height is a third of the width; on a 1080 px screen, 1080 × 0.33 = 356.4, cast to
		// 356.
		coverImage.setSize(screenWidth, (int)(screenWidth * 0.33));
		
		titleView = (TextView)contentView.findViewById(R.id.tv_category_title);
		introView = (TextView)contentView.findViewById(R.id.tv_category_intro);
		listLayout = (LinearLayout)contentView.findViewById(R.id.ll_list);
		
		introLayout = (LinearLayout)contentView.findViewById(R.id.ll_intro);
		
		backButton = (Button)contentView.findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		
		// Both touch handlers depend on this detector, so it must be created during onCreate.
		gestureDetector = new GestureDetector(PanSciList_Activity.this, gestureListener);
	}
	

}
