/*
 * Chrome client for the detail web view; it keeps the activity reference and passes window-close
 * requests to the default handling.
 */
package com.zentevio.activity.issues;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class DetailChromeClient extends WebChromeClient {

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }

    DetailChromeClient(final IssuesDetail_Activity activity) {
        this.activity = activity;
    }

    final IssuesDetail_Activity activity;
}
