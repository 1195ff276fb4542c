/*
 * Shows one article fetched by its post id. onCreate reads "post_id" from the intent and calls
 * loadPost, which shows progress and starts request 5004. onResponse fills the header texts,
 * renders the HTML body with ArticleImageGetter and rebuilds the related-post rows, whose clicks
 * go to RelatedPostClickListener. After every 5004 response, DetailDelayedTask dismisses the
 * progress one second later. Touches pass through a gesture detector, where a rightward swipe acts
 * as back, and scroll direction slides the top bar in or out. postId, scrollView and topBarLayout
 * are package visible so the helper listeners can reach them.
 */
package com.zentevio.activity.knowledge;

import android.content.Context;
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
import com.zentevio.api.RelatedPostsDetailResponse;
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

public class KnowledgeDetail_Activity extends BaseActivity implements ScrollListener,ScrollStateListener
{
    MyScrollView scrollView=null;
    private LinearLayout relatedPostsLayout=null;
    LinearLayout topBarLayout=null;
    private Button backButton=null;
    private Button shareButton=null;
    private AsyncImageView coverImage=null;
    private TextView contentText=null;
    /**
     * Holds the post currently shown. getString leaves it null when the extra is missing, and
     * RelatedPostClickListener overwrites it before reloading.
     */
    String postId="";
    /**
     * Post URL from the last successful response; until then it is empty, and sharing sends empty
     * text.
     */
    private String shareText="";
    /**
     * Kept so onMessage can render the same body again once images are cached.
     */
    private String contentHtml="";
    /**
     * Stays empty until a response succeeds, and onResume uses that to skip its view event.
     */
    private String postTitle="";

    private GestureDetector mGestureDetector =null;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // views must exist before the back button can be clicked below
        initView();
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null)
        {
            postId=bundle.getString("post_id");
        }
        // Both a null and an empty id lead to the error branch.
        if(postId!=null&&!postId.equals(""))
        {
            loadPost(postId);
        }
        else
        {
            showNetworkError();
            // performClick runs onClick's back branch, so the screen closes just as the user's
            // back button would close it.
            backButton.performClick();
        }
    }

    final void loadPost(String postId)
    {
        showProgress(null, null);
        // Request code 5004 is the only code onResponse acts on in this activity.
        ImageCache.startRequest(5004,this, ApiUrls.postUrl(postId),"GET",null,null);
    }



    /**
     * Field initialisers run when the activity is constructed, before onCreate, so initView
     * can hand this listener to the detector.
     */
    public GestureDetector.SimpleOnGestureListener mGestureListener = new DetailFlingListener(this);

    private void initView()
    {
        adjustLayout();
        setContentLayout(R.layout.activity_detail);
        scrollView=(MyScrollView)contentView.findViewById(R.id.my_scrollview);
        scrollView.setMyScrollViewBottomListen(this);
        scrollView.setMyScrollViewUpDownListen(this);
        relatedPostsLayout=(LinearLayout)contentView.findViewById(R.id.ll_related_posts);
        topBarLayout=(LinearLayout)contentView.findViewById(R.id.ll_topbar);
        backButton=(Button)contentView.findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        shareButton=(Button)contentView.findViewById(R.id.btn_share);
        shareButton.setOnClickListener(this);

        coverImage=(AsyncImageView)contentView.findViewById(R.id.detailimage);
        // The cover is 0.66 of the screen width high; for example, 1080 gives 712 after
        // truncation.
        coverImage.setSize(screenWidth, (int) ((double) screenWidth * 0.66));

        contentText=(TextView)contentView.findViewById(R.id.tv_content);
        // LinkMovementMethod makes links in the rendered HTML clickable.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());

        mGestureDetector = new GestureDetector(this,mGestureListener);
    }

    /**
     * One getter is shared by the render in onResponse and the one in onMessage.
     */
    Html.ImageGetter imageGetterInstance=new ArticleImageGetter(this);

    @Override
    public void onResponse(int requestCode, Response response)
    {
        super.onResponse(requestCode, response);
        if(requestCode==5004)
        {
            RelatedPostsDetailResponse result = new RelatedPostsDetailResponse();
            result.parse(response.body);
            // Only status "1" counts as success; any other value shows the network error and
            // leaves the previous content in place.
            if (result.status.equals("1"))
            {
                coverImage.loadImage(result.imageUrl);

                postTitle=result.title;
                ((TextView)contentView.findViewById(R.id.tv_views)).setText(result.views);
                ((TextView)contentView.findViewById(R.id.tv_title)).setText(result.title);
                ((TextView)contentView.findViewById(R.id.tv_date_author)).setText(result.date + " 作者：" + result.authorName);
                shareText=result.url;
                contentHtml=result.content;

                // fromHtml calls the getter once per img tag, synchronously, so images that are
                // not yet cached start downloading here.
                contentText.setText(Html.fromHtml(contentHtml, imageGetterInstance, null));

                // The rows are cleared first, because a related "know" post reloads this same
                // activity and would otherwise append to the old list.
                relatedPostsLayout.removeAllViews();
                for(int i=0;i<result.relatedPosts.size();i++)
                {
                    ArticleItem item = (ArticleItem)result.relatedPosts.get(i);
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    LinearLayout itemView=(LinearLayout)inflater.inflate(R.layout.adapter_categorylist_item, relatedPostsLayout, false);
                    ((TextView)itemView.findViewById(R.id.tv_views)).setText(item.views);
                    ((TextView)itemView.findViewById(R.id.tv_date)).setText(item.date);
                    ((TextView)itemView.findViewById(R.id.tv_post_title)).setText(item.title);
                    ((AsyncImageView) itemView.findViewById(R.id.iv_image)).loadImageResized(item.imageUrl, (int) (0.3 * screenWidth), (int) (0.3 * screenWidth));
                    itemView.setTag(item);
                    itemView.setOnClickListener(itemClickListener);
                    relatedPostsLayout.addView(itemView);
                }
                // The heading and list are set both ways on every load, because an earlier post
                // may have hidden them.
                if(result.relatedPosts.size()==0)
                {
                    ((TextView)contentView.findViewById(R.id.textView12)).setVisibility(View.GONE);
                    relatedPostsLayout.setVisibility(View.GONE);
                }
                else
                {
                    ((TextView)contentView.findViewById(R.id.textView12)).setBackgroundColor(getResources().getColor(R.color.bg_list_intro));
                    ((TextView)contentView.findViewById(R.id.textView12)).setVisibility(View.VISIBLE);
                    relatedPostsLayout.setVisibility(View.VISIBLE);
                }
                // The view event is logged on each successful load, including reloads through
                // related posts.
                Analytics.getInstance().trackEvent("科學豆", "view", postTitle + "_" + postId);
            }
            else
            {
                showNetworkError();
            }
            // The dismissal is posted after both success and failure, so progress shown by
            // loadPost always ends about a second later.
            relatedPostsLayout.postDelayed(new DetailDelayedTask(this), 1000L);
        }
    }

    @Override
    public void onMessage(int what, String message)
    {
        super.onMessage(what, message);
        // Message 1 re-runs the whole HTML render, giving ArticleImageGetter another chance to
        // find downloaded files.
        if(what==1)
        {
            contentText.setText(Html.fromHtml(contentHtml, imageGetterInstance, null));
        }
    }

    @Override
    public void onBottomStateChanged(int state, boolean isTop)
    {

    }

    @Override
    public void onScrollDirectionChanged(ScrollState scrollState)
    {
        // Visibility changes only when an animation ends: here in the anonymous listener, and on
        // hiding in TopBarHideListener. Until then each check sees the state from before the
        // running animation.
        if(scrollState==ScrollState.DOWN)
        {
            if(topBarLayout.getVisibility()!=View.VISIBLE)
            {
                Animation anim=AnimationUtils.loadAnimation(this, R.anim.view_top_in_anim);
                anim.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {
                        topBarLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {

                    }
                });
                topBarLayout.startAnimation(anim);
            }
        }
        else if(scrollState==ScrollState.UP)
        {
            if(topBarLayout.getVisibility()!=View.GONE)
            {
                Animation anim=AnimationUtils.loadAnimation(this, R.anim.view_top_out_anim);
                anim.setAnimationListener(new TopBarHideListener(this));
                topBarLayout.startAnimation(anim);
            }
        }
    }

    /**
     * A single listener serves every related-post row; it reads the row's ArticleItem from its
     * tag.
     */
    View.OnClickListener itemClickListener=new RelatedPostClickListener(this);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees each touch before any child view. Its listener returns true only for a
        // qualifying rightward fling, so only that event is held back from the views.
        if (mGestureDetector.onTouchEvent(ev))
            return true;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        int id=v.getId();
        // backButton is always bound by initView, which runs before any click can arrive.
        if(id==backButton.getId())
        {
            // The back button sends the same DOWN/UP key pair that the swipe sends.
            Analytics.getInstance().trackEvent("back鍵", "click");
            dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        else if(id==shareButton.getId())
        {
            Analytics.getInstance().trackEvent("分享", "click", postTitle + "_" + postId);
            // A plain-text ACTION_SEND carrying the post URL, offered through a chooser.
            Intent intent=new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "分享"));
        }

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        Analytics.getInstance().trackScreen("科學豆單文頁");
        // The screen is logged on every resume. The view event waits until a title exists, so the
        // first resume, which comes before any response, leaves it to onResponse.
        if(!postTitle.equals(""))
        {
            Analytics.getInstance().trackEvent("科學豆", "view", postTitle + "_" + postId);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view consumed reach the same gesture detector here.
        if (mGestureDetector.onTouchEvent(event))
            return true;
        return super.onTouchEvent(event);
    }
}
