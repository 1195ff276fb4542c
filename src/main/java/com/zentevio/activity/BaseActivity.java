package com.zentevio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.zentevio.dialog.menu.MenuDialog;
import com.zentevio.net.Response;
import com.zentevio.net.ResponseCallback;
import com.zentevio.util.ScreenUtil;

/**
 * Shared screen base: layout, screen figures, one progress dialog, the network error, the exit
 * prompt and the side menu.
 */
public class BaseActivity extends Activity implements View.OnClickListener, ResponseCallback {

	/** The screen's inflated layout, set by setContentLayout. */
	protected View contentView = null;
	protected int screenWidth = 0;

	private boolean exitPrompt = false;
	private ProgressDialog progressDialog = null;

	/**
	 * Measures the screen. Must run before a screen builds its views.
	 */
	public void adjustLayout() {
		ScreenUtil.measure(getResources().getDisplayMetrics(), getCacheDir());
		screenWidth = ScreenUtil.getScreenWidth();
	}

	public void setContentLayout(int layoutId) {
		contentView = getLayoutInflater().inflate(layoutId, null);
		setContentView(contentView);
	}

	/**
	 * When set, back asks to confirm leaving before the screen finishes.
	 */
	public void setExitPrompt(boolean prompt) {
		exitPrompt = prompt;
	}

	public void showProgress(String title, String message) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
		}
		progressDialog.setTitle(title);
		progressDialog.setMessage(message);
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void showNetworkError() {
		Toast.makeText(this, "網路連線失敗，請稍後再試！", Toast.LENGTH_LONG).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			new MenuDialog(this).show();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!exitPrompt) {
				// Finished on the key press itself, so a back sent while the screen is still
				// being created (before its window tracks keys) also leaves it.
				finish();
				return true;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("確認離開？");
			builder.setPositiveButton("取消", null);
			builder.setNegativeButton("確認", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			builder.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Code 7000 is a failed request: the progress closes and the network error shows.
	 */
	@Override
	public void onResponse(int code, Response response) {
		if (code == 7000) {
			dismissProgress();
			showNetworkError();
		}
	}

	@Override
	public void onMessage(int status, String data) {
	}

	@Override
	public void onClick(View v) {
	}
}
