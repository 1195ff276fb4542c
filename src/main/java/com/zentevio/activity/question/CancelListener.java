/*
 * Click handler for the leave prompt's positive button; it does nothing, and the alert dialog
 * closes itself.
 */
package com.zentevio.activity.question;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener
{
	
	final Question_Activity activity;
	
	CancelListener(Question_Activity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{}

}
