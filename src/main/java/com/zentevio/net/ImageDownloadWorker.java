/*
 * Drains ImageCache.downloadQueue one task at a time. It downloads each file that is not yet
 * cached and shrinks images wider than the screen. It sets status 1 on success or 0 on failure and
 * posts the task to the handler as message 6100. The thread ends when the queue is empty.
 */
package com.zentevio.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import com.zentevio.util.ScreenUtil;

public class ImageDownloadWorker implements Runnable
{
	public ImageDownloadWorker() {
	}
	
	@Override
	public void run() {
		ImageTask task;
		while(ImageCache.downloadQueue.peek() != null) {
			task = (ImageTask) ImageCache.downloadQueue.poll();
			
			File file = new File(ScreenUtil.getCachePath() + task.fileName);
			if (!file.exists())
			{
				HttpRequest request = new HttpRequest(task.url, "GET", true, null);
				request.download(ScreenUtil.getCachePath(), task.fileName);
			}
			
			
			try {
		    	BitmapFactory.Options options = new BitmapFactory.Options();
		    	options.inJustDecodeBounds = true;
	    		BitmapFactory.decodeFile(ScreenUtil.getCachePath() + task.fileName, options);
	    		
	    		// Downscale images wider than the screen.
	    		if(Math.abs((float)options.outWidth/(float)ScreenUtil.getScreenWidth()) > 1.001) {
	    			int sampleSize = Math.round((float)options.outWidth/(float)ScreenUtil.getScreenWidth());
	    			options.inJustDecodeBounds = false;
	    			options.inSampleSize = sampleSize;

	    			Bitmap bitmap = BitmapFactory.decodeFile(ScreenUtil.getCachePath() + task.fileName, options);
	    			file.delete();
	    			OutputStream output = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
					output.flush();
					output.close();
	    		}
	    		// A failed download leaves no file, and that is no image to show.
	    		task.status = file.exists() ? 1 : 0;
	    	} catch (Exception error) {
	    		task.status = 0;
	    		file.delete();
	    	} finally {
	    		// Sent in finally so each task reports once, whether it succeeded or failed.
	    		Message message = new Message();
	            message.what = 6100;
	            message.obj = task;
	            ImageCache.handler.sendMessage(message);
	    	}
			try {
				Thread.sleep(100);
			} catch (Exception error) {}
		}
	}
}
