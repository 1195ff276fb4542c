/*
 * Runs one HTTP request off the calling thread and hands the result to ImageCache.handler as
 * message 6000. It tags the result with the caller's code on success, or 7000 when the body is
 * empty.
 */
package com.zentevio.net;

import android.os.Message;

import org.json.JSONObject;

final class RequestThread extends Thread {
    final String url;
    final String method;
    final String cookie;
    final JSONObject body;
    final int errorCode;
    final ResponseCallback callback;

    RequestThread(String url, String method, String cookie, JSONObject body, int errorCode,
                  ResponseCallback callback) {
        this.url = url;
        this.method = method;
        this.cookie = cookie;
        this.body = body;
        this.errorCode = errorCode;
        this.callback = callback;
    }

    @Override
    public void run() {
        Response response = null;
        try {
            HttpRequest request = new HttpRequest(url, method, true, cookie);

            // method must be exactly "POST" or "GET"; only POST sends the JSON body.
            if (method.equals("POST")) {
                request.setBody(body);
                response = request.execute();
            } else if (method.equals("GET")) {
                response = request.get();
            }
        } catch (Exception exception) {
            response = new Response();
        } finally {
            // An empty body counts as failure: the request is recorded as a RequestError, and the
            // code becomes 7000 instead of errorCode.
            if (response.body != null && !response.body.equals("")) {
                response.code = errorCode;
            } else {
                ImageCache.putRequest(new RequestError(errorCode, url, method, body, null));
                response.code = 7000;
            }
            response.callback = callback;

            Message message = new Message();
            message.what = 6000;
            message.obj = response;
            ImageCache.handler.sendMessage(message);
        }
    }
}
