/*
 * Carries one image load from ImageCache through the download worker to the handler; status ends
 * as 0 (failed), 1 (downloaded) or 2 (already cached).
 */
package com.zentevio.net;

public class ImageTask 
{
	public String url = "";
	public String fileName = "";
	public ResponseCallback callback = null;
	public boolean fromCache = false;
	public boolean loading = false;
	public int status = 0;
	
	public ImageTask(String url, String fileName, ResponseCallback callback, boolean fromCache)
	{
		this.url = url;
		this.fileName = fileName;
		this.callback = callback;
		this.fromCache = fromCache;
	}
}
