/*
 * Callback for the start dialog shown once questions load. Confirming only dismisses the shared
 * result dialog, which reveals the first question already rendered behind it. Back replays a back
 * key press on the activity.
 */
package com.zentevio.activity.question;

import android.app.Dialog;
import android.view.KeyEvent;

import com.zentevio.dialog.DialogCallback;

final class ConfirmListener implements DialogCallback
{

	final Question_Activity activity;
	
	ConfirmListener(Question_Activity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onConfirm(Dialog dialog)
	{
		activity.resultDialog.dismiss();
	}

	@Override
	public void onBack(Dialog dialog)
	{
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    	activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

}
