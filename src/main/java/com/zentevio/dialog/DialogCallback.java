package com.zentevio.dialog;

import android.app.Dialog;

/**
 * Implemented by the quiz listeners, each of which forwards onBack as a back-key press.
 */
public interface DialogCallback {
	abstract public void onConfirm(Dialog dialog);
	abstract public void onBack(Dialog dialog);
}
