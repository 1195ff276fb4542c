/*
 * Callback for the correct/wrong dialog shown after each answer: confirming moves to the next
 * question or to the score, and back replays a back key press.
 */
package com.zentevio.activity.question;

import android.app.Dialog;
import android.view.KeyEvent;

import com.zentevio.dialog.DialogCallback;

final class NextQuestionListener implements DialogCallback
{
	final Question_Activity activity;
	
	NextQuestionListener(Question_Activity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onConfirm(Dialog dialog)
	{
		// selectOption has already advanced currentIndex, so with 5 questions, answering the fifth
		// makes it 5 and shows the result; showResult reuses the open dialog, so it is not
		// dismissed here.
		if(activity.currentIndex >= activity.questions.size()){
			activity.showResult();
		}
		else{
			activity.showQuestion();
			activity.resultDialog.dismiss();
		}
	}

	@Override
	public void onBack(Dialog dialog)
	{
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    	activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
