/*
 * Static hub for background work. Image loads are checked against the on-disk cache, and misses go
 * on a shared queue drained by one worker thread. startRequest runs each HTTP call on its own
 * RequestThread. Both paths report through the shared handler, with 6100 for images and 6000 for
 * HTTP responses.
 */
package com.zentevio.net;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

import com.zentevio.util.NetworkUtil;
import com.zentevio.util.ScreenUtil;

public class ImageCache
{
	private static HashMap pendingRequests = new HashMap();	
	/**
	 * The no-argument Handler constructor binds this to the Looper of the thread that loads the
	 * class, so that thread must have a Looper. Callbacks then run on that thread.
	 */
	public static Handler handler = new ResponseHandler();
	public static Queue downloadQueue = new LinkedBlockingQueue();
	private static Thread workerThread = null;
	private static ImageDownloadWorker worker = null;

	public ImageCache() 
	{
	}
	synchronized public static String fileNameFromUrl(String url) {
		String fileName = "image.jpg";
		url = url.trim();
		try {
			if(url.startsWith("http://www.youtube.com") || url.startsWith("https://www.youtube.com")) {
				url = NetworkUtil.resolveYoutubeUrl(url);
			}
			fileName = url.substring(url.lastIndexOf("//") + 2, url.length()).replaceAll("[\\W]", "_");
		} catch(Exception e) {			
		}		
		return fileName;
	}	

	synchronized public static void deleteOldFiles(int days) 
	{
		Calendar cal = Calendar.getInstance();
		File path = new File(ScreenUtil.getCachePath());

		if (path.exists() && path.isDirectory()) {
			File[] files = path.listFiles();
			for (int i = 0; i < files.length; i++) {
				long diff = cal.getTimeInMillis() - files[i].lastModified();
				// Age is compared as an absolute value, so files dated in the future are removed
				// too; days = 7 gives a limit of 604,800,000 ms.
				if(Math.abs(diff) > 24L*3600*1000*days)
				{
					files[i].delete();
				}
			}
		}
	}
	
	synchronized public static void startRequest(int what, ResponseCallback callback, String url, String verb, JSONObject json, String cookie)
	{
		RequestThread requestThread = new RequestThread(url, verb, cookie, json, what, callback);
		requestThread.start();
	}
	
	synchronized public static void putRequest(RequestError requestError)
	{
		pendingRequests.put(requestError.code, requestError);
	}
	
	private synchronized static void enqueue(ImageTask task) {
		downloadQueue.offer(task);
		// A worker exits once the queue is empty, so a new one is started whenever none is alive.
		if(workerThread == null || !workerThread.isAlive()) {
			worker = new ImageDownloadWorker();
			workerThread = new Thread(worker);
			workerThread.start();
		}
	}
	
	synchronized public static void loadImage(String url, ResponseCallback callback) 
	{

		if (url == null || url.equals(""))
		{
			return;
		}

		String fileName = ImageCache.fileNameFromUrl(url);
		ImageTask task = new ImageTask(url, fileName, callback, false);

		File file = new File(ScreenUtil.getCachePath() + fileName);
		if (!file.exists())
		{
			enqueue(task);
		}
		else
		{
			// Status 2 marks a cache hit. The message still goes through the handler, so the
			// callback runs on the handler's thread.
			task.status = 2;
			Message message = new Message();

			message.what = 6100;
			message.obj = task;
			handler.sendMessage(message);
		}
	}	
}
