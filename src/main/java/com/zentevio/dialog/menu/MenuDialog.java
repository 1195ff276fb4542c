/*
 * Shows a side menu anchored to the left edge that covers 80 percent of the screen width and its
 * full height. The constructor inflates the layout, sizes the two menu rows and places the window.
 * Each of the four entries starts its list activity, finishes the host activity and dismisses the
 * menu. The host context must be a BaseActivity, since every click casts it in order to finish it.
 */
package com.zentevio.dialog.menu;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zentevio.activity.BaseActivity;
import com.zentevio.activity.issues.IssuesList_Activity;
import com.zentevio.activity.knowledge.KnowledgeList_Activity;
import com.zentevio.activity.news.FlashList_Activity;
import com.zentevio.activity.question.Question_Activity;
import com.zentevio.util.ScreenUtil;
import com.zentevio.weread.R;

public class MenuDialog extends Dialog implements View.OnClickListener{

	private Context context = null;
	private LayoutInflater inflater = null;

	private LinearLayout contentLayout = null;

	private WindowManager.LayoutParams windowParams = null;
	
	private LinearLayout knowledgeButton = null;
	private LinearLayout newsButton = null;
	private LinearLayout issuesButton = null;
	private LinearLayout questionButton = null;
	
	public MenuDialog(Context context)
	{
		super(context, R.style.dialogNobackground);
		this.context = context;

		// Back and touches outside the panel both close the menu without navigating.
		setCancelable(true);
		
		setCanceledOnTouchOutside(true); 

		setupViews();
		
		// The content view is set before the window is tuned; the attributes are edited in place
		// on the window's params object and then passed to onWindowAttributesChanged.
		getWindow().setWindowAnimations(R.style.dialogAnimstyle);
		getWindow().setGravity(Gravity.LEFT);
		windowParams = getWindow().getAttributes();
		windowParams.x = 0;
		windowParams.y = 0;
		// On a 1080 by 1920 screen the panel is 864 px wide and 1920 px tall, pinned at x 0, y 0.
		windowParams.width = (int) (ScreenUtil.getScreenWidth() * 0.8);
		windowParams.height = ScreenUtil.getScreenHeight();
		onWindowAttributesChanged(windowParams);
	}

	private void setupViews()
	{
		inflater = LayoutInflater.from(context);
		contentLayout = (LinearLayout) inflater.inflate(R.layout.dialog_menu, null);
		setContentView(contentLayout);
		
		knowledgeButton = (LinearLayout)contentLayout.findViewById(R.id.ll_knowledge);
		knowledgeButton.setOnClickListener(this);
		newsButton = (LinearLayout)contentLayout.findViewById(R.id.ll_news);
		newsButton.setOnClickListener(this);
		issuesButton = (LinearLayout)contentLayout.findViewById(R.id.ll_issues);
		issuesButton.setOnClickListener(this);
		questionButton = (LinearLayout)contentLayout.findViewById(R.id.ll_question);
		questionButton.setOnClickListener(this);
		
		// Each menu row is as wide as the panel and half that tall: a 1080-px screen gives 864 by
		// 432.
		LinearLayout menuLayout1 = (LinearLayout)contentLayout.findViewById(R.id.ll_menu1);
		ViewGroup.LayoutParams menuParams = menuLayout1.getLayoutParams();
		menuParams.width = (int) (ScreenUtil.getScreenWidth() * 0.8);
		menuParams.height = (int) (ScreenUtil.getScreenWidth() * 0.4);
		menuLayout1.setLayoutParams(menuParams);
		
		LinearLayout menuLayout2 = (LinearLayout)contentLayout.findViewById(R.id.ll_menu2);
		ViewGroup.LayoutParams menuParams2 = menuLayout2.getLayoutParams();
		menuParams2.width = (int) (ScreenUtil.getScreenWidth() * 0.8);
		menuParams2.height = (int) (ScreenUtil.getScreenWidth() * 0.4);
		menuLayout2.setLayoutParams(menuParams2);
		
	}
	
	@Override
	public void onClick(View v){
		// Each branch starts its target before finishing the host, then dismisses the menu;
		// choosing the quiz entry from the quiz screen replaces it with a new instance.
		if(v.getId() == knowledgeButton.getId()){
			Intent intent = new Intent();
			intent.setClass(context, KnowledgeList_Activity.class);
			context.startActivity(intent);
			((BaseActivity)context).finish();
			dismiss();
		}
		else if(v.getId() == newsButton.getId()){
			Intent intent = new Intent();
			intent.setClass(context, FlashList_Activity.class);
			context.startActivity(intent);
			((BaseActivity)context).finish();
			dismiss();
		}
		else if(v.getId() == issuesButton.getId()){
			Intent intent = new Intent();
			intent.setClass(context, IssuesList_Activity.class);
			context.startActivity(intent);
			((BaseActivity)context).finish();
			dismiss();
		}
		else if(v.getId() == questionButton.getId()){
			Intent intent = new Intent();
			intent.setClass(context, Question_Activity.class);
			context.startActivity(intent);
			((BaseActivity)context).finish();
			dismiss();
		}
	}
}
