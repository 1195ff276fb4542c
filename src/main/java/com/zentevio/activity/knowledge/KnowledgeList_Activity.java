/*
 * Shows a paged list of articles with a category header. onCreate requests page 1 with code 5003.
 * Each response appends rows to listLayout, and the first page also fills the cover, title and
 * intro. When more pages remain, the response moves currentPage ahead and arms loadingMore. The
 * next bottom-of-scroll event clears the flag and requests that page, so each page is asked for
 * once. Rows open KnowledgeDetail_Activity through ListItemClickListener, and a rightward fling
 * acts as back.
 */
package com.zentevio.activity.knowledge;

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
import com.zentevio.api.CategoryPagedResponse;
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

public class KnowledgeList_Activity extends BaseActivity implements ScrollListener,ScrollStateListener
{
    private MyScrollView scrollView=null;
    private AsyncImageView coverImage=null;
    private TextView titleView=null;
    private TextView introView=null;
    private LinearLayout listLayout=null;
    private LinearLayout introLayout=null;
    private LinearLayout maskLayout=null;
    private Button backButton=null;
    private GestureDetector mGestureDetector =null;
    /**
     * True only while another page may be requested; cleared before each request so repeated
     * bottom events do not send duplicates.
     */
    private boolean loadingMore=false;
    /**
     * Once a response arrives this is the next page to request; while a request is pending it is
     * the page being fetched. Example with maxPages 3: page 1's response moves it to 2, page 2's
     * to 3, and page 3's leaves it and clears loadingMore.
     */
    private int currentPage=1;



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initView();
        // The page number is sent as a string.
        loadPage(""+currentPage);
    }


    private void loadPage(String page)
    {
        showProgress(null, null);
        ImageCache.startRequest(5003,this, ApiUrls.pagedKnowUrl(page),"GET",null,null);
    }

    /**
     * Created when the activity is constructed, so it exists when initView builds the detector.
     */
    public GestureDetector.SimpleOnGestureListener mGestureListener = new ListFlingListener(this);

    private void initView()
    {
        adjustLayout();
        setContentLayout(R.layout.activity_category_list);
        scrollView=(MyScrollView)contentView.findViewById(R.id.myscrollview);
        // Only the bottom listener is registered; no up/down listener is set here.
        scrollView.setMyScrollViewBottomListen(this);
        maskLayout=(LinearLayout)contentView.findViewById(R.id.ll_mask);
        maskLayout.setBackgroundResource(R.drawable.view_list_know);

        coverImage=(AsyncImageView)contentView.findViewById(R.id.categoryImage);
        // The cover is 0.33 of the screen width high; for example, 1080 gives 356.
        coverImage.setSize(screenWidth, (int) ((double) screenWidth * 0.33));

        titleView=(TextView)contentView.findViewById(R.id.tv_category_title);
        introView=(TextView)contentView.findViewById(R.id.tv_category_intro);

        listLayout=(LinearLayout)contentView.findViewById(R.id.ll_list);
        introLayout=(LinearLayout)contentView.findViewById(R.id.ll_intro);
        backButton=(Button)contentView.findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        mGestureDetector = new GestureDetector(this,mGestureListener);
    }

    @Override
    public void onResponse(int requestCode, Response response)
    {
        super.onResponse(requestCode, response);
        if(requestCode==5003)
        {
            CategoryPagedResponse result = new CategoryPagedResponse();
            result.parse(response.body);
            if (result.status.equals("1"))
            {
                // currentPage is still 1 only when page 1's response arrives, so the header is
                // filled once.
                if(currentPage==1)
                {
                    // The cover is loaded only when the URL is neither null nor empty.
                    if(!(result.cateImageUrl==null||result.cateImageUrl.equals("")))
                    {
                        coverImage.loadImage(result.cateImageUrl);
                    }
                    titleView.setText(result.cateName);
                    introView.setText(result.cateDescription);
                    introLayout.setBackgroundColor(getResources().getColor(R.color.bg_list_intro));
                }

                // Rows are appended, not replaced, so the pages stack up in order.
                for(int i=0;i<result.items.size();i++)
                {
                    ArticleItem item = (ArticleItem)result.items.get(i);
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    LinearLayout itemView=(LinearLayout)inflater.inflate(R.layout.adapter_categorylist_item, listLayout, false);
                    ((TextView)itemView.findViewById(R.id.tv_views)).setText(item.views);
                    ((TextView)itemView.findViewById(R.id.tv_date)).setText(item.date);
                    ((TextView)itemView.findViewById(R.id.tv_post_title)).setText(item.title);
                    ((AsyncImageView)itemView.findViewById(R.id.iv_image)).loadImageResized(item.imageUrl, (int) (0.3 * screenWidth), (int) (0.3 * screenWidth));
                    itemView.setTag(item);
                    itemView.setOnClickListener(itemClickListener);
                    listLayout.addView(itemView);
                }
            }
            else
            {
                showNetworkError();
            }
            // This check runs after failed responses too, using whatever maxPages the parse
            // produced.
            if(currentPage<result.maxPages)
            {
                currentPage++;
                loadingMore=true;
            }
            else
            {
                loadingMore=false;
            }
            // Progress is dismissed one second after every 5003 response.
            listLayout.postDelayed(new ListDelayedTask(this), 1000L);
        }
        else if(requestCode==7000)
        {
            // A 7000 response re-arms loading, so the next bottom event requests currentPage
            // again.
            loadingMore=true;
        }
    }

    View.OnClickListener itemClickListener=new ListItemClickListener(this);


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mGestureDetector.onTouchEvent(ev))
            return true;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        int id=v.getId();
        if(id==backButton.getId())
        {
            Analytics.getInstance().trackEvent("back鍵", "click");
            dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
    }

    @Override
    public void onBottomStateChanged(int state, boolean isBottom)
    {
        // Both are needed: loading is armed, and the scroll view reports the bottom.
        if(loadingMore&&isBottom)
        {
            loadingMore=false;
            loadPage(""+currentPage);
        }
    }

    @Override
    public void onScrollDirectionChanged(ScrollState scrollState)
    {
        // Direction changes are ignored on this screen.
        if(scrollState==ScrollState.DOWN)
        {
        }
        else if(scrollState==ScrollState.UP)
        {
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Each resume logs both the screen and a list view event.
        Analytics.getInstance().trackScreen("科學豆列表");
        Analytics.getInstance().trackEvent("科學豆列表", "view");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view consumed go to the same gesture detector.
        if (mGestureDetector.onTouchEvent(event))
            return true;
        return super.onTouchEvent(event);
    }
}
