/*
 * Wraps one HttpURLConnection for a single exchange. The constructor opens the connection and
 * applies the method, fixed headers and an optional cookie. Then execute (send the body, read the
 * reply), get (read the reply) or download (stream to a file) is called, and each disconnects when
 * it ends. All three share the one Response held in the field, so that same instance comes back
 * carrying the body and any Set-Cookie value. Failures are printed rather than thrown.
 */
package com.zentevio.net;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HttpRequest
{
	private HttpURLConnection connection = null;
	private URL targetUrl = null;
	private String method = "POST";
	private String body = "";
	private Response response = new Response();
	private String cookie = "";

	
	/**
	 * Any failure here, such as a malformed URL, is only printed, leaving connection null or
	 * partly set up; later calls then fail inside their own try blocks.
	 */
	public HttpRequest(String urlPath, String method, boolean trustAllHosts, String cookie) {
		try {
			this.targetUrl = new URL(urlPath);
			this.method = method;
			this.cookie = cookie;
			connection = (HttpURLConnection) targetUrl.openConnection();
			this.setMethod(method);
			this.applyHeaders();
			this.applyCookie();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	
	// Set request method.
	private void setMethod(String method)
	{
		this.method = method;
		try {
			// A null or empty method falls back to POST, while the field keeps the value that was
			// given.
			if(method == null || method.equals("")) {
				connection.setRequestMethod("POST");
			}
			else {
				connection.setRequestMethod(this.method);
			}
		} catch (ProtocolException exception) {
			exception.printStackTrace();
		}
	}
	
	// Applying basic headers.
	private void applyHeaders() {
		connection.setAllowUserInteraction(false);
		connection.setUseCaches (false);
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(90000);
		connection.setRequestProperty("Content-Type", "application/json");
		connection.setRequestProperty("User-Agent", "mHealth android");
		connection.setRequestProperty("Accept-Language", "zh-TW");
	}
	
	// Attach session cookie to request header.
	private void applyCookie()
	{
		if (cookie != null && !cookie.equals("")) {
			connection.setRequestProperty ("Cookie", cookie);
		}
	}
	
	// Read response cookie.
	private void readCookies()
	{
		if (connection != null) {
			Map<String, List<String>> headers = connection.getHeaderFields();
			Iterator<Map.Entry<String, List<String>>> iterator = headers.entrySet().iterator();

			while (iterator.hasNext()) {
				Map.Entry<String, List<String>> entry = iterator.next();
				String key = entry.getKey();

				// Header names are compared case-insensitively, and only the first Set-Cookie
				// entry is used because of the break.
				if (key != null && key.equalsIgnoreCase("set-cookie")) 
				{
					Iterator<String> values = entry.getValue().iterator();
					String cookie = "";

					// Values are joined with "; " and the trailing separator is cut: ["a=1",
					// "b=2"] gives "a=1; b=2; " and then "a=1; b=2". The length check keeps
					// substring from getting -1 on an empty list.
					while (values.hasNext()) {
						cookie += values.next() + "; ";
					}

					if (cookie != null && cookie.length() > 0) 
					{
						cookie = cookie.substring(0, cookie.lastIndexOf("; "));
					}

					response.cookie = cookie;
					break;
				}
			}
		}
	}
	
	// Set content, use only for POST method.
	public void setBody(JSONObject content) {
		// A null object, or one whose toString throws, gives an empty body, which execute still
		// writes.
		if(content == null) {
			this.body = "";
		}
		else {
			try {
				this.body = content.toString();
			} catch (Exception exception) {
				exception.printStackTrace();
				this.body = "";
			}
		}
	}
	
	public Response execute() {
		DataOutputStream outputStream = null;
		InputStream inputStream = null;
		ByteArrayOutputStream outputBytes = null;
		
		try{
			connection.connect();
			
			// If getOutputStream fails here, the catch drops this connection and opens a new one.
			// It reapplies the method, headers and cookie and enables output and input before the
			// stream request connects it, because those flags can only change before connecting.
			try {
				outputStream = new DataOutputStream(connection.getOutputStream());
			} catch (Exception exception) {
				connection.disconnect();
				
				connection = (HttpURLConnection) targetUrl.openConnection();
				this.setMethod(method);
				connection.setDoOutput(true);
				connection.setDoInput(true);
				this.applyHeaders();
				this.applyCookie();
				
				outputStream = new DataOutputStream(connection.getOutputStream());
			}				
			
			outputStream.write(this.body.getBytes());
			outputStream.flush();
			outputStream.close();
			
			// The reply is read byte by byte into memory. A Content-Encoding header value, when
			// present, is used as the charset name for decoding; otherwise the platform default
			// applies.
			String encoding = connection.getContentEncoding();
			int b;

			inputStream = connection.getInputStream();
			outputBytes = new ByteArrayOutputStream();
			
			while ((b = inputStream.read()) != -1) {
				outputBytes.write(b);
			}
			
			byte[] data = outputBytes.toByteArray();
			outputBytes.close();
			
			if(encoding != null) {
				response.body = new String(data, encoding);
			} else {
				response.body = new String(data);
			}
			
			this.readCookies();
		} catch (Exception exception) {
			exception.printStackTrace();
			// Any failure, including an error status that makes getInputStream throw, leaves an
			// empty body. RequestThread treats an empty body as a failed request.
			response.body = "";
		} finally {
			try {
				if (outputStream != null) outputStream.close();
				if (inputStream != null) inputStream.close();
				if (outputBytes != null) outputBytes.close();
				connection.disconnect();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}		
		return response;
	}
	
	public Response get() {
		InputStream inputStream = null;
		ByteArrayOutputStream outputBytes = null;
		
		// Unlike execute, nothing is written and no cookies are read. A failure is swallowed and
		// leaves body at its prior value, which is empty for a fresh request.
		try{
			connection.connect();
			
			String encoding = connection.getContentEncoding();
			int b;

			inputStream = connection.getInputStream();
			outputBytes = new ByteArrayOutputStream();
			
			while ((b = inputStream.read()) != -1) {
				outputBytes.write(b);
			}
			
			byte[] data = outputBytes.toByteArray();
			outputBytes.close();
			
			if(encoding != null) {
				response.body = new String(data, encoding);
			} else {
				response.body = new String(data);
			}
		} catch (Exception exception) {
			// Streams are closed in finally.
		} finally {
			try {
				if (inputStream != null) inputStream.close();
				if (outputBytes != null) outputBytes.close();
				connection.disconnect();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}		
		return response;
	}
	
	public void download(String path, String filename)
	{
		InputStream inputStream = null;
		FileOutputStream out = null;
		
		try {
			// The input stream is opened before any existing file is deleted, so a failed
			// connection keeps the old file. path must end with a separator, because the file name
			// is appended directly.
			inputStream = connection.getInputStream();
			File file = new File(path + filename);
			if (file.exists()) {
				file.delete();
			}

			out = new FileOutputStream(file);
			int len = 0;
			byte[] buffer = new byte[1024];
					
			while ((len = inputStream.read(buffer)) != -1) { 
				out.write(buffer, 0, len); 
			}
			out.flush();
		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			try {
				if (out != null) out.close();
				if (inputStream != null) inputStream.close();
				connection.disconnect();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}
	
}
