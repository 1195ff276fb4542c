/*
 * Click handler for the leave prompt's negative button: it finishes the held activity, closing the
 * quiz screen.
 */
package com.zentevio.activity.question;

import android.content.DialogInterface;

final class ConfirmExitListener implements DialogInterface.OnClickListener
{
	
	final Question_Activity activity;
	
	ConfirmExitListener(Question_Activity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
	}

}
