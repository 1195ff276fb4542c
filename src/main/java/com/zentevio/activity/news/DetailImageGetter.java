/*
 * Supplies drawables for images inside the detail HTML, reading them only from the on-disk cache.
 * A cached file is decoded and sized to the content width. An uncached one returns null, so
 * Html.fromHtml gets no drawable for it this pass, and ImageCache.loadImage is asked to fetch it
 * with the activity as the callback target.
 */
package com.zentevio.activity.news;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.zentevio.net.ImageCache;
import com.zentevio.util.ScreenUtil;

import java.io.File;

class DetailImageGetter implements Html.ImageGetter {
	
	final FlashDetail_Activity activity;

	DetailImageGetter(FlashDetail_Activity activity) {
		this.activity = activity;
	}	
	
	@Override
	public Drawable getDrawable(String source) {
		Drawable drawable = null;
		
    	String path = ScreenUtil.getCachePath()+ImageCache.fileNameFromUrl(source);
    	File file = new File(path);
    	if(file.exists()) {	
    		drawable = Drawable.createFromPath(path);
            if(drawable != null) {
            	BitmapFactory.Options newOpts = new BitmapFactory.Options();
                // Bounds-only decode reads the pixel dimensions without allocating the bitmap
                // again.
                newOpts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, newOpts);
                int width = newOpts.outWidth;
                int height = newOpts.outHeight;
                // Scale the image to the screen width minus margins, keeping its aspect ratio
                int contentWidth = ScreenUtil.getScreenWidth() - (int)(30*ScreenUtil.getDensity());
                // Example: screen width 1080 and density 3 give 1080 - 90 = 990; a 600x400 image
                // then gets 990 / 600 * 400 = 660 as its height.
                int contentHeight = (int)(contentWidth / (float)width * height);
            	drawable.setBounds(0, 0, contentWidth, contentHeight);
            }
    	}
    	else {
    		ImageCache.loadImage(source, activity);
    	}
		return drawable;
	}
	
}
