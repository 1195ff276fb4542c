/*
 * Paged list of flash posts. onCreate builds the views and requests page 1; each 5005 response
 * appends one row per item, fills the category header from the first page, and decides whether
 * more pages remain. The loading flag and page counter hold the paging state: onBottomStateChanged
 * fetches the next page only when loading is true and the scroll view reports the bottom. Rows
 * carry their ArticleItem as a tag and open details through FlashItemClickListener, while
 * ListFlingListener turns a rightward swipe into back.
 */
package com.zentevio.activity.news;

import android.app.Activity;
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
import com.zentevio.api.CategoryPostsResponse;
import com.zentevio.net.ApiUrls;
import com.zentevio.net.ImageCache;
import com.zentevio.net.Response;
import com.zentevio.util.Analytics;
import com.zentevio.view.AsyncImageView.AsyncImageView;
import com.zentevio.view.MyScrollView.MyScrollView;
import com.zentevio.view.MyScrollView.ScrollListener;
import com.zentevio.weread.R;

public class FlashList_Activity extends BaseActivity implements
		ScrollListener {

	private MyScrollView scrollView = null;
	private AsyncImageView categoryImage = null;
	private TextView categoryTitle = null, categoryIntro = null;
	private LinearLayout listLayout = null;
	private LinearLayout introLayout = null;
	private LinearLayout maskLayout = null;
	private Button backButton = null;

	private GestureDetector gestureDetector = null;
	
	/**
	 * True only while another page may be fetched; a response sets it when pages remain, and a
	 * bottom event clears it.
	 */
	private boolean loading = false;
	/**
	 * Next page to request; starts at 1 and advances after each response while below maxPages.
	 */
	private int page = 1;

	View.OnClickListener itemClickListener = new FlashItemClickListener(this);
	
	public GestureDetector.SimpleOnGestureListener flingListener = new ListFlingListener(this);
	
	private void loadPage(String page) {
		showProgress(null, null);
		ImageCache.startRequest(5005, this, ApiUrls.pagedFlashUrl(page), "GET", null, null);
	}	

	private void initView() {
		adjustLayout();
		setContentLayout(R.layout.activity_category_list);
		scrollView = (MyScrollView) contentView.findViewById(R.id.myscrollview);
		scrollView.setMyScrollViewBottomListen(this);
		maskLayout = (LinearLayout)contentView.findViewById(R.id.ll_mask);
		maskLayout.setBackgroundResource(R.drawable.view_list_flash);
		categoryImage = (AsyncImageView) contentView.findViewById(R.id.categoryImage);
		// Header image height is a third of the screen width, e.g. 1080 gives 356.
		categoryImage.setSize(screenWidth, (int)(screenWidth*0.33));
		categoryTitle = (TextView)contentView.findViewById(R.id.tv_category_title);
		categoryIntro = (TextView)contentView.findViewById(R.id.tv_category_intro);
		listLayout = (LinearLayout)contentView.findViewById(R.id.ll_list);
		introLayout = (LinearLayout)contentView.findViewById(R.id.ll_intro);
		backButton = (Button)contentView.findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		gestureDetector = new GestureDetector(this, flingListener);
	}
	
	@Override
	public void onResponse(int requestCode, Response response){
		super.onResponse(requestCode, response);
		if (requestCode == 5005) {
			CategoryPostsResponse lst = new CategoryPostsResponse();
			lst.parse(response.body);
			if (lst.status.equals("1")) {
				// page still holds the number just loaded, because the increment comes later, so
				// only the first page fills the header.
				if (page == 1) {
					if ((lst.cateImageUrl != null) && !lst.cateImageUrl.equals("")) {
						categoryImage.loadImage(lst.cateImageUrl);
					}
					categoryTitle.setText(lst.cateName);
					categoryIntro.setText(lst.cateDescription);
					introLayout.setBackgroundColor(getResources().getColor(R.color.bg_list_intro));
				}	
				for( int i = 0; i < lst.items.size(); i++ ) {
					ArticleItem item = (ArticleItem) lst.items.get(i);
					LayoutInflater layoutInflater = 
						(LayoutInflater)getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				    LinearLayout itemView = (LinearLayout)
						layoutInflater.inflate(R.layout.adapter_categorylist_item, listLayout, false);
				    ((TextView)itemView.findViewById(R.id.tv_views)).setText(item.views);
				    ((TextView)itemView.findViewById(R.id.tv_date)).setText(item.date);
				    ((TextView)itemView.findViewById(R.id.tv_post_title)).setText(item.title);
					((AsyncImageView)itemView.findViewById(R.id.iv_image)).loadImageResized(item.imageUrl,(int)(screenWidth*0.3), (int)(screenWidth*0.3));					
					// Each row keeps its item as the tag that FlashItemClickListener reads on
					// click.
					itemView.setTag(item);
					itemView.setOnClickListener(itemClickListener);
					listLayout.addView(itemView);				}
			}
			else {
				showNetworkError();
			}
			// Example with maxPages 3: page 1 loads and page becomes 2 with loading true; the
			// bottom loads "2" and page becomes 3; the bottom loads "3", 3 is not below 3, loading
			// becomes false and paging stops.
			if( page < lst.maxPages ) {
				page++;
				loading = true;
			}
			else {
				loading = false;
			}
			// Progress is dismissed one second later through DelayedListRefresher, after both
			// success and error.
			listLayout.postDelayed(new DelayedListRefresher(this), 1000);			
		}	
		else if (requestCode == 7000) {
			// Sets loading again without changing page, so the next bottom event requests the same
			// page.
			loading = true;
		}
	}

	@Override
	public void onBottomStateChanged(int state, boolean isReachBottom) {
		if( loading && isReachBottom ) {
			// Cleared before the request so further bottom callbacks while it is pending start no
			// duplicate load.
			loading = false;
			loadPage("" + page);
		}
	}	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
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
			this.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			this.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		// page is 1 here, so the first request also fills the category header.
		loadPage("" + page);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Analytics.getInstance().trackScreen("超電報列表");
		Analytics.getInstance().trackEvent("超電報列表", "view");
	}	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (gestureDetector.onTouchEvent(event))
			return true;
		else
			return super.onTouchEvent(event);
	}
}
