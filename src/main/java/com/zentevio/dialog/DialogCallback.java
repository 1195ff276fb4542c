/*
 * Confirm and back actions that a dialog reports to its caller.
 */
package com.zentevio.dialog;

import android.app.Dialog;

public interface DialogCallback {
	void onConfirm(Dialog dialog);
	void onBack(Dialog dialog);
}
