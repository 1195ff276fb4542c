/*
 * Runs a two-option quiz. onCreate builds the views and requests the question list, and onResponse
 * stores the questions, result texts and page id, renders the first question and opens a start
 * dialog. Each option tap or horizontal fling goes through selectOption, which scores the current
 * question, shows a correct or wrong dialog and advances currentIndex. That dialog's
 * NextQuestionListener then renders the next question or calls showResult. One QuestionDialog
 * instance is reused for the start, answer and final dialogs, and the back button, dialog back
 * actions and hardware back key all end in the onKeyDown leave prompt.
 */
package com.zentevio.activity.question;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentevio.activity.BaseActivity;
import com.zentevio.api.Question;
import com.zentevio.api.QuestionListResponse;
import com.zentevio.dialog.DialogCallback;
import com.zentevio.quiz.dialog.QuestionDialog;
import com.zentevio.net.ApiUrls;
import com.zentevio.net.ImageCache;
import com.zentevio.net.Response;
import com.zentevio.util.Analytics;
import com.zentevio.util.ScreenUtil;
import com.zentevio.view.AsyncImageView.AsyncImageView;
import com.zentevio.view.MyScrollView.ScrollListener;
import com.zentevio.weread.R;

import java.util.ArrayList;
import java.util.List;

public class Question_Activity extends BaseActivity implements ScrollListener
{	
	
	// 按鈕
	private Button backButton = null;
	/**
	 * Package-private so SlideGestureListener can click them when it detects a swipe.
	 */
	Button option1Button = null;
	Button option2Button = null;
	
	// 文字
	private TextView titleView = null;
	private TextView indexView = null;
	
	
	// image view
	private AsyncImageView imageView = null;
	
	// 題目
	List questions = new ArrayList<Question>();
	// 結果文字
	private List resultTexts = new ArrayList<String>();
	/**
	 * Index of the next question to show. selectOption advances it, NextQuestionListener reads it,
	 * and showResult resets it.
	 */
	int currentIndex = 0;
	/**
	 * Answers in the current run that matched Question.answer; showResult turns the count into a
	 * ratio and resets it.
	 */
	private int correctCount = 0;
	/**
	 * Single dialog reused for the start, correct/wrong and final screens; the listener classes
	 * reach it directly.
	 */
	QuestionDialog resultDialog = null;
	/**
	 * Excerpt of the loaded list, used as the analytics label; stays empty until a successful
	 * load.
	 */
	private String pageId =  "";
	
	private final int optionOne = 1;
	private final int optionTwo = 2;
	
	/**
	 * Score bands for showResult: a ratio of at most 0.4, below 0.8, below 0.99, or anything
	 * higher each pick one of four result texts.
	 */
	private final float scoreLow = 0.4f;
	private final float scoreMid = 0.8f;
	private final float scoreHigh = 0.99f;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	// 初始化畫面
    	initView();
    	
    	// The views must exist before the request, because onResponse writes to them.
    	loadQuestions();
    }
    
    private void initView(){
    	
    	adjustLayout();
		
		setContentLayout(R.layout.activity_question);
		
		imageView = (AsyncImageView)contentView.findViewById(R.id.qa_asyncimage);
		// The image fills the screen width minus twice the padding and is 0.6 of that tall: a
		// 1080-px screen with 90-px padding gives 900 by 540.
		int imageViewPadding = (int) (getResources().getDimension(R.dimen.padding_30dp) * 2);
		int imageViewWidth = ScreenUtil.getScreenWidth() - imageViewPadding;
		int imageViewHeight = (int)((double)imageViewWidth * 0.6);
		imageView.setSize(imageViewWidth, imageViewHeight);
		
		backButton = (Button)contentView.findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		option1Button = (Button)contentView.findViewById(R.id.btn_option1);
		option1Button.setOnClickListener(this);
		option2Button = (Button)contentView.findViewById(R.id.btn_option2);
		option2Button.setOnClickListener(this);
		titleView = (TextView)contentView.findViewById(R.id.tv_title);
		indexView = (TextView)contentView.findViewById(R.id.tv_index);
		
		resultDialog = new QuestionDialog(this);
		
		// gestureListener is a field initializer, so it is already built when onCreate reaches
		// this line.
		gestureDetector = new GestureDetector(this, gestureListener);
    }
    
    private void loadQuestions(){
		showProgress(null, null);
		// Request id 5009 is the value onResponse matches to parse the question list.
		ImageCache.startRequest(5009, this, ApiUrls.qnaListUrl(), "GET", null, null);
    }
    
    public GestureDetector.SimpleOnGestureListener gestureListener = new SlideGestureListener(this);
    
    private GestureDetector gestureDetector = null;
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
    	return super.onTouchEvent(event);
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
    	// Touches reach the detector before any view; when it reports an event handled, such as a
    	// recognized swipe, the views never see it.
    	if(gestureDetector.onTouchEvent(event)){
    		return true;
    	}
    	return super.dispatchTouchEvent(event);
    }
    
    @Override
    public void onClick(View v){
    	super.onClick(v);
    	
    	// A synthetic back press runs through onKeyDown, so the header back button shows the same
    	// leave prompt as the hardware key.
    	if(v.getId() == backButton.getId()){
    		dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    		dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    	}
    	else if(v.getId() == option1Button.getId()){
    		selectOption(optionOne);
    		
    	}else if(v.getId() == option2Button.getId()){
    		selectOption(optionTwo);
    	}
    }
    
    private void selectOption(int optionNum){
    	
    	Analytics.getInstance().trackEvent("點擊選項", "click");
    	
    	// Taps are ignored before any questions load and after the last answer, since currentIndex
    	// is then not below the list size; showResult sets it back to zero.
    	if(currentIndex < questions.size()){
    		if(((Question)questions.get(currentIndex)).answer == optionNum){
    			resultDialog.showCorrect(nextListener, ((Question)questions.get(currentIndex)));
    			resultDialog.show();
    			
    			correctCount++;
    		}
    		else{
    			resultDialog.showWrong(nextListener, ((Question)questions.get(currentIndex)));
    			resultDialog.show();
    		}
    		// Advanced only after the dialog is set up, so NextQuestionListener sees the index of
    		// the question to show next.
    		currentIndex++;
    	}
    }
    
    DialogCallback confirmListener = new ConfirmListener(this);
    
    DialogCallback nextListener = new NextQuestionListener(this);
    
    DialogCallback exitListener = new ExitListener(this);
    
    /**
     * Expects currentIndex to point at a loaded question.
     */
    final void showQuestion(){
    	imageView.loadImage(((Question)questions.get(currentIndex)).imageUrl);
    	titleView.setText(((Question)questions.get(currentIndex)).title);
    	option1Button.setText(((Question)questions.get(currentIndex)).option1);
    	option2Button.setText(((Question)questions.get(currentIndex)).option2);
    	// Shown one-based: the first of 5 questions reads 1/5.
    	indexView.setText((currentIndex+1)+"/"+questions.size());
    }
    
    
    @Override
    public void onResponse(int requestId, Response response)
    {		
    	super.onResponse(requestId, response);
    	
    	if(requestId == 5009){
    		QuestionListResponse res = new QuestionListResponse();
    		res.parse(response.body);
    		// Status "1" counts as success; any other value shows the network error and closes the
    		// screen.
    		if(res.status.equals("1")){
    			questions = res.questions;
    			resultTexts = res.descriptions;
    			pageId = res.excerpt;
    			// The first question is rendered before the start dialog opens over it, so
    			// confirming that dialog only needs to dismiss it.
    			showQuestion();
    			
    			resultDialog.showStart(confirmListener, res.excerpt);
    			resultDialog.show();
    			// Starts at 1 because showQuestion has already loaded the first image; the rest
    			// are prefetched into the cache.
    			for(int i=1;i<questions.size();i++){
    				ImageCache.loadImage(((Question)questions.get(i)).imageUrl, this);
    			}
    			Analytics.getInstance().trackEvent("科知了頁面", "view", pageId);
    		}
    		else{
    			showNetworkError();
    			finish();
    		}
    		
    		// The progress shown by loadQuestions is dismissed on both outcomes.
    		dismissProgress();
    	}
    	else if(requestId == 7000){
    		// The load failed; the base class has shown the network error.
    		finish();
    	}
    }
    
    @Override
	public void onBottomStateChanged(int scrollY, boolean touchBottom){}
    
    @Override
    protected void onResume(){
    	super.onResume();
    	Analytics.getInstance().trackScreen("科知了");
    	// On the first resume pageId is still empty, and onResponse sends the view event instead;
    	// later resumes send it here.
    	if(!pageId.equals("")){
    		Analytics.getInstance().trackEvent("科知了頁面", "view", pageId);
    	}
    }

	public void showResult() {
		
		String resultText = "";
		// Trace with 10 questions: 4 right gives 0.4 and text 0; 7 gives text 1; 9 gives text 2;
		// 10 gives 1.0 and text 3. resultTexts needs four entries.
		if((float)correctCount/(float)questions.size() <= scoreLow){
			resultText = (String) resultTexts.get(0);
		}
		else if((float)correctCount/(float)questions.size() < scoreMid){
			resultText = (String) resultTexts.get(1);
		}
		else if((float)correctCount/(float)questions.size() < scoreHigh){
			resultText = (String) resultTexts.get(2);
		}
		else{
			resultText = (String) resultTexts.get(3);
		}
		// This reconfigures the same dialog that is still showing the last answer.
		resultDialog.showFinish(exitListener, resultText);
		resultDialog.show();
		
		// The counters return to zero after the result is shown, so later option taps index from
		// the first question again.
		correctCount = 0;
		currentIndex = 0;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Search and back are consumed; any other key returns false without calling the
		// superclass.
		boolean consumedKey = true;
		
		switch(keyCode){
			case KeyEvent.KEYCODE_SEARCH:
				break;
			case KeyEvent.KEYCODE_BACK:
				// The prompt is not cancelable, so only its buttons close it: the positive one
				// does nothing and the negative one finishes the activity.
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setMessage("確認離開天天問");
	      		alertDialog.setCancelable(false);
	      		alertDialog.setPositiveButton("取消", new CancelListener(this));
	      		alertDialog.setNegativeButton("確認", new ConfirmExitListener(this));
	      		alertDialog.show();
				break;
			default:
				consumedKey = false;
				break;
		}
		return consumedKey;
	}
	
}
