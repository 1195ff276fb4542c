/*
 * Holds a failed HTTP request's code, URL, method and body; RequestThread stores one in ImageCache
 * whenever a reply comes back empty.
 */
package com.zentevio.net;

import org.json.JSONObject;

public class RequestError
{
	public int code = 0;
	public String url = "";
	public String method = "POST";
	public JSONObject body = null;
	public JSONObject response = null;

	public RequestError(int code, String url, String method, JSONObject body, JSONObject response)
	{
		this.code = code;
		this.url = url;
		this.method = method;
		this.body = body;
		this.response = response;
	}
}
