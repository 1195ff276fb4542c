package com.zentevio.util;

import android.net.Uri;

public class NetworkUtil {

	/**
	 * Turns a YouTube watch link into the address of that video's still image, taken from its v=
	 * id. Other links come back unchanged.
	 */
	public static String resolveYoutubeUrl(String url) {
		String id = Uri.parse(url).getQueryParameter("v");
		if (id == null || id.equals("")) {
			return url;
		}
		return "http://img.youtube.com/vi/" + id + "/0.jpg";
	}
}
