/*
 * Result of one HTTP exchange; code is set by RequestThread.
 */
package com.zentevio.net;

public class Response
{
	public String body = "";
	public String cookie = "";
	public ResponseCallback callback = null;
	public int code = 0;
	
	public Response()
	{
	}
}
