/*
 * Callback for the final score dialog. Confirming dismisses it and then finishes the activity.
 * Back sends a back key down/up pair, which leads to the activity's leave prompt.
 */
package com.zentevio.activity.question;

import android.app.Dialog;
import android.view.KeyEvent;

import com.zentevio.dialog.DialogCallback;

final class ExitListener implements DialogCallback
{

	final Question_Activity activity;
	
	ExitListener(Question_Activity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onConfirm(Dialog dialog)
	{
		activity.resultDialog.dismiss();
		activity.finish();
	}

	@Override
	public void onBack(Dialog dialog)
	{
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    	activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

}
