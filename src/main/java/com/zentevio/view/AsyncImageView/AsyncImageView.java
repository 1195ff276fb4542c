package com.zentevio.view.AsyncImageView;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zentevio.net.ImageCache;
import com.zentevio.net.Response;
import com.zentevio.net.ResponseCallback;
import com.zentevio.util.ScreenUtil;

/**
 * An image view that shows a picture from the image cache once ImageCache has it on disk.
 */
public class AsyncImageView extends ImageView implements ResponseCallback {

	public AsyncImageView(Context context) {
		super(context);
	}

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSize(int width, int height) {
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(width, height);
		} else {
			params.width = width;
			params.height = height;
		}
		setLayoutParams(params);
	}

	public void loadImage(String url) {
		ImageCache.loadImage(url, this);
	}

	public void loadImageResized(String url, int width, int height) {
		setSize(width, height);
		loadImage(url);
	}

	@Override
	public void onResponse(int what, Response response) {
	}

	/**
	 * Status 1 (downloaded) and 2 (already cached) show the file; 0 (failed) leaves the view as it
	 * is.
	 */
	@Override
	public void onMessage(int status, String fileName) {
		if (status == 1 || status == 2) {
			setImageBitmap(BitmapFactory.decodeFile(ScreenUtil.getCachePath() + fileName));
		}
	}
}
