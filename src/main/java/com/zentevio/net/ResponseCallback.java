/*
 * onResponse receives HTTP results; onMessage receives an image status and the cached file name.
 */
package com.zentevio.net;

public interface ResponseCallback {
    void onResponse(int what, Response response);

    void onMessage(int what, String data);
}
